package com.jalvetor.mutter.ui.dynamic.bean;

import java.util.List;

/**
 * One page of comments (or of replies to a comment) of a dynamic.
 */
public class DynamicCommentInfo {
    private List<DynamicCommentBean> data;
    private boolean isShowFakeDanMu;

    public List<DynamicCommentBean> getData() {
        return data;
    }

    public void setData(List<DynamicCommentBean> data) {
        this.data = data;
    }

    public boolean isShowFakeDanMu() {
        return isShowFakeDanMu;
    }
}
