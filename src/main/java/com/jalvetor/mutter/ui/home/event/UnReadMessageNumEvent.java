package com.jalvetor.mutter.ui.home.event;

/**
 * 未读消息数量变化
 */
public class UnReadMessageNumEvent {
}
