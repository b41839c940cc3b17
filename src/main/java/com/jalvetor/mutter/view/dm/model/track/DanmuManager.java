/*
 * Wires a single renderer, pending queue, progress ticker and scheduler around one view.
 * attachPlayer gives the renderer its player and starts both Handler loops, and the running flag
 * stops a second attach from starting duplicate loops. detachPlayer halts the loops but keeps the
 * player. release tears everything down and nulls the renderer and queue. After that, attachPlayer
 * and removeItem return early. initLanes must run before rendering, so that both lane arrays
 * exist.
 */
package com.jalvetor.mutter.view.dm.model.track;

import android.view.View;

import com.jalvetor.mutter.common.videoplay.MyVideoPlayer;
import com.jalvetor.mutter.ui.dynamic.bean.DynamicCommentBean;
import com.jalvetor.mutter.view.dm.DmViewCallback;
import com.jalvetor.mutter.view.dm.model.DanmuItem;
import com.jalvetor.mutter.view.dm.model.engine.DanmuRenderer;
import com.jalvetor.mutter.view.dm.model.engine.DanmuScheduler;
import com.jalvetor.mutter.view.dm.model.engine.PendingQueue;
import com.jalvetor.mutter.view.dm.model.engine.ProgressTicker;
import com.jalvetor.mutter.view.dm.presenter.factory.DanmuItemCreator;

/**
 * 弹幕管理类
 * <p>
 * 封装所有弹幕管理的逻辑
 */
public class DanmuManager {

    // 弹幕渲染管理类
    private DanmuRenderer renderer = new DanmuRenderer();

    // 弹幕进度轮询器
    private ProgressTicker ticker;

    private DanmuScheduler scheduler;

    // 是否在运行
    private boolean running;

    private PendingQueue queue = new PendingQueue();

    public DanmuManager(DmViewCallback view) {
        ticker = new ProgressTicker(renderer,view);
        scheduler = new DanmuScheduler(queue,renderer,view);
    }

    public void addComment(int index, DynamicCommentBean comment) {
        // Dropped unless the scheduler has been started by attachPlayer.
        scheduler.schedule(index,comment);
    }

    public void initLanes(int width, int height) {
        // The renderer and the queue each build their own lanes from the same size, so a slot
        // index means the same lane in both.
        renderer.initTracks(width,height);
        queue.initTracks(width,height);
    }

    // 渲染弹幕条目
    public void render(long playPos,View view) {
        ticker.render(playPos,view);
    }

    // 销毁
    public void release() {
        // The ticker clears the renderer's items, and stopping the scheduler clears the pending
        // comments.
        ticker.release();
        scheduler.stop();
        renderer = null;
        queue = null;
        running = false;
    }

    public void removeItem(DanmuItem item) {
        if(renderer == null){
            return;
        }
        renderer.removeItem(item);
    }

    public void setItemFactory(DanmuItemCreator creator) {
        queue.setItemFactory(creator);
    }

    // 依附视频播放器开始渲染弹幕
    public void attachPlayer(MyVideoPlayer player) {
        if(renderer == null){
            return;
        }
        // The player is set and the loops started only on the first attach after creation or
        // detach.
        if(!running){
            running = true;
            renderer.setPlayer(player);
            ticker.start();
            scheduler.start();
        }
    }

    public void detachPlayer() {
        ticker.stop();
        scheduler.pause();
        // Resetting the flag lets the next attachPlayer set a player and restart both loops.
        running = false;
    }
}
