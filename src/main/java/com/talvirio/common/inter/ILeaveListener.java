package com.talvirio.common.inter;

/**
 * 智齿客服留言监听
 */
public interface ILeaveListener {
}
