/*
 * Bundles a content id, like state, like count and comment count as public fields, each zero or
 * false until assigned.
 */
package com.jalvetor.mutter.ui.dynamic.event;

public class UpdateDynamicEvent {
    /**
     * 动态id
     */
    public int contentId;
    /**
     * 是否点赞
     */
    public boolean isLike;
    /**
     * 点赞数量
     */
    public int likeCount;

    /**
     * 评论数
     */
    public int commentCount;
}
