/*
 * Holds one fetched batch of DynamicInfoBean items together with a hasMore flag and two counts,
 * all as plain fields with no cross-checks.
 */
package com.jalvetor.mutter.ui.personalcenter.bean;

import com.jalvetor.mutter.ui.dynamic.bean.DynamicInfoBean;

import java.util.List;

public class UserDynamicBean {
    /**
     * Defaults to false, so an unset flag reads the same as an explicit false.
     */
    private boolean hasMore;
    private int likeContentNum;//当前用户点赞总数
    private int totalNum;//当前用户动态总数
    /**
     * Null until set; totalNum is stored separately and need not equal this list's size.
     */
    private List<DynamicInfoBean> contentList;

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public int getLikeContentNum() {
        return likeContentNum;
    }

    public void setLikeContentNum(int likeContentNum) {
        this.likeContentNum = likeContentNum;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public List<DynamicInfoBean> getContentList() {
        return contentList;
    }

    public void setContentList(List<DynamicInfoBean> contentList) {
        this.contentList = contentList;
    }
}
