/*
 * Describes one shop listing as a mutable bean and exposes it through the SendGoodInfo interface,
 * so code written against that interface can read its name, picture, id and time. Rows can nest:
 * subList holds child listings of the same type, and isHeaderTitle marks a row as a header.
 * CompareByLevel sorts listings by grade from highest to lowest.
 */
package com.jalvetor.mutter.ui.purchase.bean;

import java.util.Comparator;
import java.util.List;

public class ShopInfoPurBean implements SendGoodInfo {

    private int activeGift;
    private int cgoodsId;
    private int cgoodsNum;
    private int ctype;
    private String gif;
    private long goodsExAt;
    /**
     * Stored as text; getGoodsId does not return it as stored but normalises it to an integer
     * string.
     */
    private String goodsId;
    private int goodsShopId;
    private int goodsUnit;
    private long goodsValue;
    private int grade;
    private String name;
    private String pic;
    private String svg;
    private int type;
    private int worth;
    /**
     * Public and with no accessor, so callers read and write it directly.
     */
    public boolean isContractByScroll;
    private boolean isHeaderTitle;
    /**
     * Children of the same type, so one listing can hold a nested list; null until setSubList
     * runs.
     */
    private List<ShopInfoPurBean> subList;

    public int getActiveGift() {
        return activeGift;
    }

    public int getCgoodsId() {
        return cgoodsId;
    }

    public int getCgoodsNum() {
        return cgoodsNum;
    }

    public int getCtype() {
        return ctype;
    }

    public String getGif() {
        return gif;
    }

    public long getGoodsExAt() {
        return goodsExAt;
    }

    public String getGoodsId() {
        // Parses the stored text as a double and truncates to int, so "12.0" returns "12" and
        // "7.9" returns "7"; a null or non-numeric value makes the Double constructor throw.
        return String.valueOf(new Double(goodsId).intValue());
    }

    public int getGoodsShopId() {
        return goodsShopId;
    }

    public int getGoodsUnit() {
        return goodsUnit;
    }

    public long getGoodsValue() {
        return goodsValue;
    }

    /**
     * Boxes the int grade so CompareByLevel can call compareTo on it; the result is never null.
     */
    public Integer getGrade() {
        return grade;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public List<ShopInfoPurBean> getSubList() {
        return subList;
    }

    public String getSvg() {
        return svg;
    }

    public int getType() {
        return type;
    }

    public int getWorth() {
        return worth;
    }

    public boolean isHeaderTitle() {
        return isHeaderTitle;
    }

    public void setActiveGift(int activeGift) {
        this.activeGift = activeGift;
    }

    public void setCgoodsId(int cgoodsId) {
        this.cgoodsId = cgoodsId;
    }

    public void setCgoodsNum(int cgoodsNum) {
        this.cgoodsNum = cgoodsNum;
    }

    public void setCtype(int ctype) {
        this.ctype = ctype;
    }

    public void setGif(String gif) {
        this.gif = gif;
    }

    public void setGoodsExAt(long goodsExAt) {
        this.goodsExAt = goodsExAt;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsShopId(int goodsShopId) {
        this.goodsShopId = goodsShopId;
    }

    public void setGoodsUnit(int goodsUnit) {
        this.goodsUnit = goodsUnit;
    }

    public void setGoodsValue(long goodsValue) {
        this.goodsValue = goodsValue;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    /**
     * Sets the flag that isHeaderTitle returns.
     */
    public void setIsHeader(boolean isHeaderTitle) {
        this.isHeaderTitle = isHeaderTitle;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setSubList(List<ShopInfoPurBean> subList) {
        this.subList = subList;
    }

    public void setSvg(String svg) {
        this.svg = svg;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWorth(int worth) {
        this.worth = worth;
    }

    /**
     * The arguments are swapped in the comparison, giving descending order: grades 1, 3, 2 sort to
     * 3, 2, 1.
     */
    static public class CompareByLevel implements Comparator<ShopInfoPurBean> {
        @Override
        public int compare(ShopInfoPurBean o1, ShopInfoPurBean o2) {
            return o2.getGrade().compareTo(o1.getGrade());
        }
    }

    @Override
    public String getSendGoodsName() {
        return name;
    }

    @Override
    public String getSendGoodsPic() {
        return pic;
    }

    /**
     * Reports goodsShopId, not goodsId, as the id seen through SendGoodInfo.
     */
    @Override
    public int getSendGoodsId() {
        return goodsShopId;
    }

    /**
     * goodsExAt serves as the send time value.
     */
    @Override
    public long getSendGoodsTime() {
        return goodsExAt;
    }
}
