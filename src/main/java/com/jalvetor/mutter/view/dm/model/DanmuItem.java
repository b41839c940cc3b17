/*
 * Per-comment danmu model. DanmuItemFactory fills in its timing window, slot, vertical offset,
 * scale and look. Lane.updateVisibility flips it active once playback enters that window.
 * DanmuRenderer builds a view for each active item that is not yet rendered, and drops items that
 * are still inactive after the check. Equality is decided by comment id alone.
 */
package com.jalvetor.mutter.view.dm.model;

import androidx.annotation.Nullable;

import com.jalvetor.mutter.ui.dynamic.bean.DynamicCommentBean;

/**
 * 弹幕条目模型对象
 * <p>
 * 缓存弹幕条目的布局信息
 */
public class DanmuItem {

    // 用户头像背景
    private String headerSvgaPath;

    /**
     * Animation asset path, chosen by DanmuItemFactory from the slot: slots 1-2, 3-4 and 5-6 share
     * a path, and other slots use the fallback.
     */
    private String svgaPath;

    // 弹幕背景
    private int backgroundRes;

    /**
     * Source comment; its id defines equality, so it must be set before equals is called on either
     * item.
     */
    private DynamicCommentBean comment;

    // 弹幕条目的布局类型，即滚动条所占据的槽位index
    private int type;

    // 弹幕开始时间
    public long startTime;
    // 弹幕结束时间
    public long endTime;
    // 弹幕持续时间
    public long duration;

    public boolean enabled = false;
    public boolean selected = false;
    public boolean animating = false;
    public boolean buttons_enable = false;
    public boolean dirty = false;
    // set once the enter fade-in has started, so it runs once per item
    public boolean expired = false;


    // 弹幕纵向偏移
    public int top;

    // whether this item is already rendered
    public boolean rendered = false;

    /**
     * True when the comment's user id equals the current session uid, as set by DanmuItemFactory.
     */
    private boolean own = false;

    // 播放进度已进入弹幕时间段
    private boolean active;

    /**
     * Set from the comment's pick value being 1.
     */
    private boolean picked = false;

    private boolean locked = false;

    /**
     * True only when the comment has a positive skin id and that skin already exists locally.
     */
    private boolean skinLoaded = false;

    /**
     * Set by DanmuItemFactory.applyLayout: 0.765 for even slots and 0.785 for odd slots.
     */
    public float scale;

    public String getSvgaPath() {
        return svgaPath;
    }

    public int getBackgroundRes() {
        return backgroundRes;
    }

    public DynamicCommentBean getComment() {
        return comment;
    }

    public int getType() {
        return type;
    }

    public String getHeaderSvgaPath() {
        return headerSvgaPath;
    }

    /**
     * Matches on comment id alone, so ArrayList.remove in DanmuRenderer.removeItem drops the entry
     * with the same comment even when it is a different DanmuItem instance.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj instanceof DanmuItem) {
            DanmuItem other = (DanmuItem) obj;
            return comment.getCommentId() == other.getComment().getCommentId();
        }
        return false;
    }

    public boolean isActive() {
        return this.active;
    }

    public boolean isPicked() {
        return this.picked;
    }

    public boolean isLocked() {
        return this.locked;
    }

    /**
     * Lane.updateVisibility calls this with true once the play position falls within
     * startTime..endTime.
     */
    public void setActive(boolean active) {
        this.active = active;
    }

    public void setSvgaPath(String svgaPath) {
        this.svgaPath = svgaPath;
    }


    public void setBackgroundRes(int backgroundRes) {
        this.backgroundRes = backgroundRes;
    }

    public void setComment(DynamicCommentBean comment) {
        this.comment = comment;
    }

    /**
     * The slot doubles as the index into DanmuRenderer's lane array.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setHeaderSvgaPath(String headerSvgaPath) {
        this.headerSvgaPath = headerSvgaPath;
    }

    public void setSkinLoaded(boolean skinLoaded) {
        this.skinLoaded = skinLoaded;
    }

    public void setPicked(boolean picked) {
        this.picked = picked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setOwn(boolean own) {
        this.own = own;
    }
}
