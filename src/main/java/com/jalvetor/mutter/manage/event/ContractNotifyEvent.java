package com.jalvetor.mutter.manage.event;

/**
 * 关系到期的系统通知
 */

public class ContractNotifyEvent {
}
