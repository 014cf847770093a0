package com.talvirio.common.logic.track;

/**
 * @Desc 数数用户 (交给渠道用户插件)
 */
public class Thinking {
}
