/*
 * Callback set through which rendered markdown reports clicks on users, images, image routes,
 * topics and links. Markdown hands it to DefaultSpanFactory.
 */
package com.jalvetor.markdown;

import com.jalvetor.markdown.model.ItemClickEvent;
import com.jalvetor.markdown.model.TopicBean;

public interface MarkdownListener {

    //用户点击
    void onUserClick(ItemClickEvent itemClickEvent);
    //用户长按
    void onUserLongClick(ItemClickEvent itemClickEvent);
    //查看大图
    void onImageClick(String url);
    //图片路由地址
    void onImageRouteClick(String url);
    //点击话题
    void onTopicClick(TopicBean topicBean);
    //路由
    void router(String url);
}
