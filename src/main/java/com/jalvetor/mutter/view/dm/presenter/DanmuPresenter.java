/*
 * Entry point for a danmu view. It creates one DanmuManager and one DanmuItemFactory, hands the
 * factory to the manager's queue, and passes each call through to the manager. The view given to
 * the constructor must implement DmViewCallback, since it is cast to that type. Lanes are built
 * only on the first initLanes call.
 */
package com.jalvetor.mutter.view.dm.presenter;

import android.view.View;

import com.jalvetor.mutter.common.videoplay.MyVideoPlayer;
import com.jalvetor.mutter.ui.dynamic.bean.DynamicCommentBean;
import com.jalvetor.mutter.view.dm.DmViewCallback;
import com.jalvetor.mutter.view.dm.model.DanmuItem;
import com.jalvetor.mutter.view.dm.model.track.DanmuManager;
import com.jalvetor.mutter.view.dm.presenter.factory.DanmuItemFactory;

/**
 * 弹幕代理器
 */
public class DanmuPresenter {

    private boolean started = false;

    // 弹幕管理器
    private DanmuManager manager;

    // 弹幕ItemModel创建器
    private DanmuItemFactory itemFactory;

    public DanmuPresenter(View view) {
        // Both fields start null, so these checks always pass in the constructor.
        if(manager == null){
            manager = new DanmuManager((DmViewCallback)view);
        }
        if(itemFactory == null){
            itemFactory = new DanmuItemFactory();
        }
        manager.setItemFactory(itemFactory);
    }

    // 添加弹幕数据
    public void addComment(int index, DynamicCommentBean comment) {
        manager.addComment(index,comment);
    }

    // 弹幕渲染
    public void render(long playPos,View view) {
        manager.render(playPos,view);
    }

    // 弹幕布局初始化
    public void initLanes(int width, int height) {
        // Later calls with a different size are ignored, so the lane layout stays as first
        // measured.
        if(started == false){
            // 初始化弹幕轨道信息
            manager.initLanes(width,height);
            started = true;
        }
    }

    public void destroy() {
        manager.release();
    }

    public void removeItem(DanmuItem item) {
        manager.removeItem(item);
    }

    public void attachPlayer(MyVideoPlayer player) {
        manager.attachPlayer(player);
    }

    public void detachPlayer() {
        manager.detachPlayer();
    }
}
