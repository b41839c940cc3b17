/*
 * Holds one public content id, which is 0 until a sender assigns it.
 */
package com.jalvetor.mutter.ui.dynamic.event;

/**
 * 关注某个人，需要将该人发的动态进行关注
 */
public class FollowDynamicEvent {
    public int contentId;
}
