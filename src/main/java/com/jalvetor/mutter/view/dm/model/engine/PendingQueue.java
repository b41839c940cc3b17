/*
 * Holds comments until the item factory can turn them into items. collectReady gives every pending
 * comment to the factory with the view's current play position and this queue's own lane array. It
 * keeps each comment for which the factory returns null for the next poll. setItemFactory and
 * initTracks must run before collectReady. The lanes are laid out like DanmuRenderer's but are
 * separate objects.
 */
package com.jalvetor.mutter.view.dm.model.engine;

import com.jalvetor.mutter.ui.dynamic.bean.DynamicCommentBean;
import com.jalvetor.mutter.view.dm.DmDimens;
import com.jalvetor.mutter.view.dm.DmViewCallback;
import com.jalvetor.mutter.view.dm.model.DanmuItem;
import com.jalvetor.mutter.view.dm.model.track.Lane;
import com.jalvetor.mutter.view.dm.presenter.factory.DanmuItemCreator;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

public class PendingQueue {

    private volatile ArrayList<DynamicCommentBean> pending = new ArrayList<>();
    private Lane[] tracks;
    private DanmuItemCreator itemFactory;
    private ReentrantLock lock = new ReentrantLock();

    /**
     * An index above -1 inserts at that position and must not exceed the current size, otherwise
     * ArrayList throws. Any other value appends.
     */
    public void enqueue(int index,DynamicCommentBean comment){
        lock.lock();
        try{
            if(index > -1){
                pending.add(index,comment);
            } else {
                pending.add(comment);
            }
        } finally {
            lock.unlock();
        }
    }

    public void clear() {
        pending.clear();
    }

    /**
     * Returns null when the queue is empty, otherwise a list of the items built in this pass,
     * which may be empty.
     */
    public synchronized ArrayList<DanmuItem> collectReady(DmViewCallback view) {
        if (pending.size() == 0) {
            return null;
        }
        ArrayList<DanmuItem> items = new ArrayList<>();
        for (int i = 0; i < pending.size(); i++) {
            DynamicCommentBean comment = pending.get(i);
            DanmuItem item = itemFactory.createItem(view.getPlayPosition(),comment,tracks,view);
            if(item != null){
                items.add(item);
                // Removing a ready comment shifts the next one into i, hence the step back. For
                // [c1, c2, c3] with only c2 ready, the result is [item2] and pending becomes [c1,
                // c3].
                pending.remove(i);
                i--;
            }
        }
        return items;
    }

    public void initTracks(int width, int height) {
        int spacing = DmDimens.height;
        int len = height / spacing * 2 + 1;
        tracks = new Lane[len];
        for (int i = 0; i < len; i++) {
            Lane track = new Lane();
            track.baseY = width;
            track.spacing = spacing;
            if (i == 0) {
                track.offset = spacing*0;
            } else {
                track.offset = spacing * ((i + 1)/2);
            }
            tracks[i] = track;
        }
    }

    public void setItemFactory(DanmuItemCreator itemFactory) {
        this.itemFactory = itemFactory;
    }
}
