/*
 * Carries the result of one roll as plain data: a list of GoodsNumInfoPerBean, a list of
 * LuckListBean entries and an int times count. No method computes anything; each getter returns
 * the stored reference, so callers share the same lists, and a bean built without setters returns
 * null for both lists.
 */
package com.jalvetor.mutter.ui.purchase.bean;

import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean;

import java.util.List;

/**
 * roll 物品回馈
 */
public class RollResultPurBean {

    /**
     * Typed to the personal-center GoodsNumInfoPerBean, so entries here are the same class used in
     * that package.
     */
    private List<GoodsNumInfoPerBean> goodsNumInfoBeanList;

    public List<GoodsNumInfoPerBean> getGoodsNumInfoBeanList() {
        return goodsNumInfoBeanList;
    }

    public void setGoodsNumInfoBeanList(List<GoodsNumInfoPerBean> goodsNumInfoBeanList) {
        this.goodsNumInfoBeanList = goodsNumInfoBeanList;
    }

    /**
     * Returns the entry list itself, not a copy, so changes made by a caller are visible through
     * this bean.
     */
    public List<LuckListBean> getList() {
        return list;
    }

    public void setList(List<LuckListBean> list) {
        this.list = list;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    private List<LuckListBean> list;

    /**
     * Stays 0 when setTimes is never called.
     */
    private int times;

    /**
     * Static nested type, so entries can be built without an enclosing RollResultPurBean; each one
     * holds one item's count, id, name, img, grade, type, goodsExchange and two long time fields,
     * all behind plain accessors with no checks.
     */
    public static class LuckListBean {

        private int count;
        private long createTime;
        private int goodsExchange;
        private long goodsExpireTime;
        private int goodsGrade;
        private int id;
        private String img;
        private String name;
        private int type;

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

        public int getGoodsExchange() {
            return goodsExchange;
        }

        public void setGoodsExchange(int goodsExchange) {
            this.goodsExchange = goodsExchange;
        }

        public long getGoodsExpireTime() {
            return goodsExpireTime;
        }

        public void setGoodsExpireTime(long goodsExpireTime) {
            this.goodsExpireTime = goodsExpireTime;
        }

        public int getGoodsGrade() {
            return goodsGrade;
        }

        public void setGoodsGrade(int goodsGrade) {
            this.goodsGrade = goodsGrade;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
