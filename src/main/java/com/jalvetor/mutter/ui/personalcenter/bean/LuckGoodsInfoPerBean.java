package com.jalvetor.mutter.ui.personalcenter.bean;

/**
 * A prize the user won from a lucky draw (the prize history pages list them): which prize, its
 * picture, how many and when.
 */
public class LuckGoodsInfoPerBean {
    private String name;
    private String pic;
    private int count;
    private long createTime;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
