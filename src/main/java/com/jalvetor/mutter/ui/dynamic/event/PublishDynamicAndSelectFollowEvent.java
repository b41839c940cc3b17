package com.jalvetor.mutter.ui.dynamic.event;

/**
 * 选择到关注，发送动态成功
 */
public class PublishDynamicAndSelectFollowEvent {
}
