package com.jalvetor.mutter.ui.dynamic.bean;

import java.util.List;

/**
 * A page of the user's dynamic notifications (the news page only passes it on).
 */
public class DynamicNewsListBean {
    private List<DynamicNewsBean> data;

    public List<DynamicNewsBean> getData() {
        return data;
    }

    public void setData(List<DynamicNewsBean> data) {
        this.data = data;
    }
}
