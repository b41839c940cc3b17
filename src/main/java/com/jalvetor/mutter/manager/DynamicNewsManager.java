package com.jalvetor.mutter.manager;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.network.api.DynamicApi;
import com.jalvetor.mutter.ui.dynamic.bean.DynamicNewsNumBean;
import com.jalvetor.mutter.ui.dynamic.event.DynamicNewsChangeEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * The feed's interaction notices (comments, barrages, likes, @s, gifts, follows, clan) and the
 * "friends posted something new" flag. Counts come from the server at login (requestDynamicNews)
 * and from the system IM message that reports them; every change is announced with a
 * DynamicNewsChangeEvent so that badges refresh.
 */
public class DynamicNewsManager {
    private static volatile DynamicNewsManager instance;

    private long unread;
    private int commentCount;
    private int danMuCount;
    private int likeCount;
    private int atCount;
    private int sendGiftCount;
    private int userFollowCount;
    private int clanCount;
    private boolean friendDynamicNews;

    public static DynamicNewsManager getInstance() {
        if (instance == null) {
            synchronized (DynamicNewsManager.class) {
                if (instance == null) instance = new DynamicNewsManager();
            }
        }
        return instance;
    }

    private DynamicNewsManager() {
    }

    /** Loads the unread notice counts from the server. */
    public void requestDynamicNews() {
        DynamicApi.getUnreadMessageCount(new ApiObserver<DynamicNewsNumBean>() {
            @Override
            public void onSuccess(DynamicNewsNumBean bean) {
                if (bean == null) return;
                synchronized (DynamicNewsManager.this) {
                    unread = bean.getUnread();
                    commentCount = bean.getCommentCount();
                    danMuCount = bean.getDanMuCount();
                    likeCount = bean.getLikeCount();
                    atCount = bean.getAtCount();
                    sendGiftCount = bean.getSendGiftCount();
                    userFollowCount = bean.getUserFollowCount();
                    clanCount = bean.getClanCount();
                }
                notifyChanged();
            }

            @Override
            public void onError(ApiException e) {
            }
        });
    }

    public void updateUnread(long unread) {
        synchronized (this) {
            this.unread = unread;
        }
        notifyChanged();
    }

    public void updateCounts(int commentCount, int danMuCount, int likeCount, int atCount,
                             int sendGiftCount, int userFollowCount, int clanCount) {
        synchronized (this) {
            this.commentCount = commentCount;
            this.danMuCount = danMuCount;
            this.likeCount = likeCount;
            this.atCount = atCount;
            this.sendGiftCount = sendGiftCount;
            this.userFollowCount = userFollowCount;
            this.clanCount = clanCount;
        }
        notifyChanged();
    }

    /** Unread interaction notices, as the server counts them. */
    public synchronized long getUnread() {
        return unread;
    }

    /** The unread notices as a badge number. */
    public synchronized int getTotalCount() {
        return (int) unread;
    }

    /** The sum of the per-kind notice counts. */
    public synchronized int getTotal() {
        return commentCount + danMuCount + likeCount + atCount + sendGiftCount + userFollowCount + clanCount;
    }

    public void markFriendDynamicNews() {
        synchronized (this) {
            friendDynamicNews = true;
        }
        notifyChanged();
    }

    public void clearFriendDynamicNews() {
        synchronized (this) {
            friendDynamicNews = false;
        }
        notifyChanged();
    }

    /** Whether friends posted since the follow feed was last loaded (the tab's red dot). */
    public synchronized boolean hasFriendDynamicNews() {
        return friendDynamicNews;
    }

    /** The same flag, read by the follow feed on resume to decide whether to reload. */
    public synchronized boolean hasFriendDynamicNewsFlag() {
        return friendDynamicNews;
    }

    private void notifyChanged() {
        EventBus.getDefault().post(new DynamicNewsChangeEvent());
    }
}
