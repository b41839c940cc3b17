package com.jalvetor.mutter.manage.api.bean;

import java.util.List;

/**
 * One page of a paged reply: the entries of this page and the total count over all pages.
 */
public class PageInfoBean<T> {
    private int total;
    private List<T> data;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }
}
