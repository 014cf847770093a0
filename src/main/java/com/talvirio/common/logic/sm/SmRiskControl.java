package com.talvirio.common.logic.sm;

/**
 * @Desc 数美风控 (ApiMiddle.initSm 未接入)
 */
public class SmRiskControl {
}
