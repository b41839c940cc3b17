package com.jalvetor.mutter.ui.cp.bean;

import java.util.List;

/**
 * One page of a user search as the search screens read it: the page asked for, its size, how many pages there
 * are in all, and the entries.
 */
public class QueryResult<T> {
    private int page;
    private int pageSize;
    private int pageCount;
    private List<T> list;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }
}
