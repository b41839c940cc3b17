/*
 * Holds one prize entry as plain fields with getters and setters and turns it into a
 * ShopInfoPurBean. toShopInfo creates an empty shop entry and passes it to fill, which copies all
 * sixteen fields across through the setter of the same name. Because fill is protected and does
 * the copying, a subclass can override it to copy extra fields after calling the base version, and
 * toShopInfo picks that up.
 */
package com.jalvetor.mutter.ui.purchase.bean;

/**
 * A prize or decoration offered in the shop/prize lists, as the server sends it; toShopInfo() turns it into the
 * ShopInfoPurBean the shop lists show.
 */
public class PrizeInfoPurBean {
    private int activeGift;
    private int cgoodsId;
    private int cgoodsNum;
    private int ctype;
    private String gif;
    private long goodsExAt;
    /**
     * goodsId is text while cgoodsId and goodsShopId are numbers; fill hands each to the shop
     * setter of the same name, so a type changed here must change there too.
     */
    private String goodsId;
    private int goodsShopId;
    private int goodsUnit;
    /**
     * goodsExAt and goodsValue are long where the other numeric fields are int, and fill passes
     * them on at that width.
     */
    private long goodsValue;
    private int grade;
    private String name;
    private String pic;
    private String svg;
    private int type;
    private int worth;

    /**
     * Builds a new entry on every call, so two calls give two separate objects, each holding the
     * values this object had at that moment.
     */
    public ShopInfoPurBean toShopInfo() {
        ShopInfoPurBean info = new ShopInfoPurBean();
        fill(info);
        return info;
    }

    /**
     * Copies the prize fields into a shop entry.
     */
    protected void fill(ShopInfoPurBean info) {
        // Null strings are passed on as null, and fill calls nothing beyond these sixteen setters
        // on the target.
        info.setActiveGift(activeGift);
        info.setCgoodsId(cgoodsId);
        info.setCgoodsNum(cgoodsNum);
        info.setCtype(ctype);
        info.setGif(gif);
        info.setGoodsExAt(goodsExAt);
        info.setGoodsId(goodsId);
        info.setGoodsShopId(goodsShopId);
        info.setGoodsUnit(goodsUnit);
        info.setGoodsValue(goodsValue);
        info.setGrade(grade);
        info.setName(name);
        info.setPic(pic);
        info.setSvg(svg);
        info.setType(type);
        info.setWorth(worth);
    }

    public int getActiveGift() {
        return activeGift;
    }

    public void setActiveGift(int activeGift) {
        this.activeGift = activeGift;
    }

    public int getCgoodsId() {
        return cgoodsId;
    }

    public void setCgoodsId(int cgoodsId) {
        this.cgoodsId = cgoodsId;
    }

    public int getCgoodsNum() {
        return cgoodsNum;
    }

    public void setCgoodsNum(int cgoodsNum) {
        this.cgoodsNum = cgoodsNum;
    }

    public int getCtype() {
        return ctype;
    }

    public void setCtype(int ctype) {
        this.ctype = ctype;
    }

    public String getGif() {
        return gif;
    }

    public void setGif(String gif) {
        this.gif = gif;
    }

    public long getGoodsExAt() {
        return goodsExAt;
    }

    public void setGoodsExAt(long goodsExAt) {
        this.goodsExAt = goodsExAt;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public int getGoodsShopId() {
        return goodsShopId;
    }

    public void setGoodsShopId(int goodsShopId) {
        this.goodsShopId = goodsShopId;
    }

    public int getGoodsUnit() {
        return goodsUnit;
    }

    public void setGoodsUnit(int goodsUnit) {
        this.goodsUnit = goodsUnit;
    }

    public long getGoodsValue() {
        return goodsValue;
    }

    public void setGoodsValue(long goodsValue) {
        this.goodsValue = goodsValue;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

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

    public String getSvg() {
        return svg;
    }

    public void setSvg(String svg) {
        this.svg = svg;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getWorth() {
        return worth;
    }

    public void setWorth(int worth) {
        this.worth = worth;
    }
}
