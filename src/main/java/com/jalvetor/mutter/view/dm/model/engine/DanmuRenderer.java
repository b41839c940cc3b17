/*
 * Runs one render pass per call over the items handed in by DanmuScheduler through addItem. For
 * each item it lets the item's lane mark it active, moves every child view of the container, and
 * creates a view for an item that is active but not yet rendered. Any item still inactive after
 * the lane check is removed from the list. The view passed in is cast both to FrameLayout and to
 * DmViewCallback, so it must be both. initTracks must run before render, because render indexes
 * the lane array.
 */
package com.jalvetor.mutter.view.dm.model.engine;

import android.view.View;
import android.widget.FrameLayout;

import com.jalvetor.mutter.common.videoplay.MyVideoPlayer;
import com.jalvetor.mutter.view.dm.DmDimens;
import com.jalvetor.mutter.view.dm.DmViewCallback;
import com.jalvetor.mutter.view.dm.model.DanmuItem;
import com.jalvetor.mutter.view.dm.item.layout.DmItemPositioner;
import com.jalvetor.mutter.view.dm.model.track.Lane;

import java.util.ArrayList;

/**
 * 弹幕渲染管理类
 */
public class DanmuRenderer {

    /**
     * Written by addItem and removeItem, and walked and pruned by renderItems.
     */
    private volatile ArrayList<DanmuItem> activeItems = new ArrayList<>();

    private MyVideoPlayer player;

    private Lane[] tracks;

    // 弹幕绘制
    private DmItemPositioner itemDrawer;

    public DanmuRenderer() {
        itemDrawer = new DmItemPositioner();
    }

    private synchronized void renderItems(ArrayList<DanmuItem> items, long playPos, View view) {
        for (int i = 0; i < items.size(); i++) {
            DanmuItem item = items.get(i);
            // A slot beyond the lane count is skipped but stays in the list.
            if (item.getType() >= tracks.length) {
                continue;
            }

            Lane track = tracks[(item.getType())];

            // 更新弹幕的可见性
            track.updateVisibility(playPos, item);

            // This runs once per item, so with N items in the list every child view gets N
            // updateItem calls in one pass.
            renderChildren(playPos, track, view);

            if (item.isActive()) {
                // createView runs for every active item whose rendered flag is still false.
                if(!item.rendered){
                    itemDrawer.createView(
                            ((DmViewCallback) view),
                            item,
                            track
                    );
                }
            } else {
                // Removing at i shifts the next item into i, so i is stepped back. For [A, B] with
                // A inactive, A is removed, i goes to -1, then the loop increment brings it back
                // to 0, which is now B.
                items.remove(i);
                i--;
            }
        }
    }

    // 更新子视图的位移坐标
    private void renderChildren(long startPos, Lane track, View view) {
        FrameLayout container = ((FrameLayout) view);
        if (container.getChildCount() > 0) {
            for (int i = 0; i < container.getChildCount(); i++) {
                View child = container.getChildAt(i);
                itemDrawer.updateItem(startPos, ((DmViewCallback) view), child, track);
            }
        }
    }

    public void clear() {
        activeItems.clear();
    }

    public void initTracks(int width, int height) {
        int spacing = DmDimens.height;
        // Uses integer division, and DmDimens.height must be non-zero. Example: a height of 300
        // and a spacing of 100 give 300/100*2+1 = 7 lanes.
        int len = height / spacing * 2 + 1;
        tracks = new Lane[len];
        for (int i = 0; i < len; i++) {
            Lane track = new Lane();
            // baseY receives the width argument.
            track.baseY = width;
            track.spacing = spacing;
            if (i == 0) {
                track.offset = spacing*0;
            } else {
                // Lanes pair up on the same offset. Lane 0 gets 0, lanes 1 and 2 get one spacing,
                // lanes 3 and 4 get two, and lanes 5 and 6 get three.
                track.offset = spacing * ((i + 1)/2);
            }
            tracks[i] = track;
        }
    }

    public void render(long startPos, View view) {
        renderItems(activeItems,startPos,view);
    }

    /**
     * ProgressTicker's handler reads the current play position through this player.
     */
    public MyVideoPlayer getPlayer() {
        return player;
    }

    // 添加弹幕对象
    public void addItem(DanmuItem item) {
        activeItems.add(item);
    }

    public void removeItem(DanmuItem item) {
        activeItems.remove(item);
    }

    public void setPlayer(MyVideoPlayer player) {
        this.player = player;
    }
}
