/*
 * Plain mutable holder of comment fields with public access and no accessors; only resourceType
 * has a non-zero default, 10.
 */
package com.jalvetor.mutter.ui.dynamic.bean;

public class CommentInput {
    public String atInfo;
    public String commentContent;
    public int commentId;//评论ID
    public int commentObjId;//评论对象ID
    public int commentObjUserId;//评论对象的用户ID
    public int commentUserId;//评论者id
    public int replyUserId;//回复的评论对象ID
    public String replyUserName;//回复评论对象昵称
    public int resourceType = 10;//评论类型
    public String resourceUrl;//语音url
}
