package com.jalvetor.mutter.view.dm;

import android.content.Context;
import android.view.View;

import com.jalvetor.mutter.ui.dynamic.bean.DynamicCommentBean;
import com.jalvetor.mutter.view.dm.model.DanmuItem;

/**
 * Contract between the danmaku view and its scheduler. View tags are DanmuItem, and assignSlot
 * returns a lane index or -1 when none is free.
 */
public interface DmViewCallback {

    /**
     * 分配货架位置
     * @param cmt 弹幕数据 {@link DynamicCommentBean}
     * @return 位置索引
     */
    int assignSlot(DynamicCommentBean cmt);

    /**
     * 添加弹幕
     * @param view 弹幕 view, tag 为 {@link com.jalvetor.mutter.view.dm.model.DanmuItem}
     */
    void addDanmakuView(View view);

    /**
     * 删除弹幕
     * @param view 弹幕 view, tag 为 {@link com.jalvetor.mutter.view.dm.model.DanmuItem}
     */
    void removeDanmakuView(View view);

    /**
     * 音频播放时刷新弹幕
     * @param position 时间进度
     */
    void updatePlayPosition(long position);

    /**
     * 获取当前上下文环境
     * @return Context
     */
    Context getDmContext();

    /**
     * 获取高亮弹幕
     * @return 高亮弹幕 id
     */
    int getHighLightDmId();

    /**
     * 获取当前播放位置
     * @return 播放位置
     */
    long getPlayPosition();

    /**
     * 获取当前选中弹幕
     * @return 选中的弹幕 id
     */
    int getSelectDmId();

    /**
     * 弹幕点击回调
     * @param clk 点击的弹幕 model {@link DanmuItem}
     */
    void onItemClick(DanmuItem clk);

    /**
     * 弹幕点赞回调
     * @param clk 点赞的弹幕 model {@link DanmuItem}
     */
    void onItemLike(DanmuItem clk);

}
