/*
 * Holds one owned package item as a mutable bean with plain getters and setters, a lookup of its
 * catalogue entry and a comparator for sorting. getGoodsItem joins the stored goodsId to the
 * shared GoodsResourceManager singleton, so catalogue data is fetched on each call rather than
 * kept here. CompareGoodsState orders beans by the boxed comparatorid, which has to be set on
 * every bean in a list before sorting. The decompose dialog reads num, blockCount, type, grade,
 * goodsStatus and exAt from this bean to build its screen.
 */
package com.jalvetor.mutter.ui.purchase.bean;

import com.jalvetor.mutter.common.bean.GoodsItemBean;
import com.jalvetor.mutter.goods.GoodsResourceManager;

import java.util.Comparator;
import java.util.List;

public class PackageInfoPurBean {
    /**
     * Per-unit multiplier: the decompose dialog shows the chosen count times this value, so a
     * count of 3 with blockCount 4 displays 12.
     */
    private int blockCount;
    /**
     * Boxed so it stays null until a setter runs; CompareGoodsState unboxes it through compareTo
     * and needs a value on both sides.
     */
    private Integer comparatorid;
    private int consumeAddLevelScore;
    private long exAt;
    private int goodsExchange;

    /**
     * Also the catalogue key: getGoodsItem and the decompose dialog turn it into its decimal
     * string, so 105 becomes "105".
     */
    private int goodsId;
    private String goodsIoc;
    private int goodsStatus;
    /**
     * 等级
     */
    private int grade;
    private int isDisintegrated;
    /**
     * 幸运物类型
     */
    private int luckType;
    private String name;
    private String gif;
    /**
     * The decompose dialog uses this as both the upper bound and the step count of its quantity
     * slider.
     */
    private int num;
    private String svg;
    /**
     * The decompose dialog treats type 9 differently, drawing the item image as a stretched
     * background behind a text view instead of in the icon view.
     */
    private int type;
    private int uid;
    private int userGoodsId;
    private boolean isHeaderTitle;
    private boolean isSubTitle;

    private String goodsSecondName;
    private int goodsSecondNameState;
    private int goodsWorth;
    private int goodsType;
    private int goodsSubType;

    public int getBlockCount() {
        return blockCount;
    }

    public void setBlockCount(int blockCount) {
        this.blockCount = blockCount;
    }

    public Integer getComparatorid() {
        return comparatorid;
    }

    /**
     * Autoboxes the int; only the Integer overload further down can put null back into the field.
     */
    public void setComparatorid(int comparatorid) {
        this.comparatorid = comparatorid;
    }

    public int getConsumeAddLevelScore() {
        return consumeAddLevelScore;
    }

    public void setConsumeAddLevelScore(int consumeAddLevelScore) {
        this.consumeAddLevelScore = consumeAddLevelScore;
    }

    public long getExAt() {
        return exAt;
    }

    public void setExAt(long exAt) {
        this.exAt = exAt;
    }

    public String getGif() {
        return gif;
    }

    public void setGif(String gif) {
        this.gif = gif;
    }

    public int getGoodsExchange() {
        return goodsExchange;
    }

    public void setGoodsExchange(int goodsExchange) {
        this.goodsExchange = goodsExchange;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public String getGoodsIoc() {
        return goodsIoc;
    }

    /**
     * Looks up the catalogue entry on every call by passing the id as a string to the shared
     * GoodsResourceManager instance; nothing is cached in the bean.
     */
    public GoodsItemBean getGoodsItem() {
        return GoodsResourceManager.getInstance().findGoodsById(String.valueOf(goodsId));
    }

    public String getGoodsSecondName() {
        return goodsSecondName;
    }

    public int getGoodsSecondNameState() {
        return goodsSecondNameState;
    }

    /**
     * Returns the int field boxed, so the result is never null and callers comparing it with == 2
     * unbox it.
     */
    public Integer getGoodsStatus() {
        return goodsStatus;
    }

    public int getGrade() {
        return grade;
    }

    public int getIsDisintegrated() {
        return isDisintegrated;
    }

    public int getLuckType() {
        return luckType;
    }

    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }

    public String getSvg() {
        return svg;
    }

    public int getType() {
        return type;
    }

    public int getUid() {
        return uid;
    }

    public int getUserGoodsId() {
        return userGoodsId;
    }

    public boolean isHeaderTitle() {
        return isHeaderTitle;
    }

    public boolean isSubTitle() {
        return isSubTitle;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsIoc(String goodsIoc) {
        this.goodsIoc = goodsIoc;
    }

    public void setGoodsSecondName(String goodsSecondName) {
        this.goodsSecondName = goodsSecondName;
    }

    public void setGoodsSecondNameState(int goodsSecondNameState) {
        this.goodsSecondNameState = goodsSecondNameState;
    }

    public void setGoodsStatus(int goodsStatus) {
        this.goodsStatus = goodsStatus;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public void setHeaderTitle(boolean headerTitle) {
        isHeaderTitle = headerTitle;
    }

    public void setIsDisintegrated(int isDisintegrated) {
        this.isDisintegrated = isDisintegrated;
    }

    public void setLuckType(int luckType) {
        this.luckType = luckType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setSubTitle(boolean subTitle) {
        isSubTitle = subTitle;
    }

    public void setSvg(String svg) {
        this.svg = svg;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUserGoodsId(int userGoodsId) {
        this.userGoodsId = userGoodsId;
    }

    public void setComparatorid(Integer comparatorid) {
        this.comparatorid = comparatorid;
    }

    public int getGoodsWorth() {
        return goodsWorth;
    }

    public void setGoodsWorth(int goodsWorth) {
        this.goodsWorth = goodsWorth;
    }

    public int getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(int goodsType) {
        this.goodsType = goodsType;
    }

    public int getGoodsSubType() {
        return goodsSubType;
    }

    public void setGoodsSubType(int goodsSubType) {
        this.goodsSubType = goodsSubType;
    }

    /**
     * Sorts ascending by comparatorid, so values 3, 1, 2 come out as 1, 2, 3.
     */
    static public class CompareGoodsState implements Comparator<PackageInfoPurBean> {
        @Override
        public int compare(PackageInfoPurBean o1, PackageInfoPurBean o2) {
            // compareTo runs on o1's boxed value with o2's as argument, so a bean whose
            // comparatorid was never set cannot take part in a sort.
            return o1.getComparatorid().compareTo(o2.getComparatorid());
        }
    }

    /**
     * Separate from exAt; the decompose dialog reads only exAt.
     */
    private long goodsExAt;

    /**
     * The getter hands back the same list object given to the setter, so changes made through
     * either side are shared.
     */
    private List<Integer> goodsScene;

    public List<Integer> getGoodsScene() {
        return goodsScene;
    }

    public void setGoodsScene(List<Integer> goodsScene) {
        this.goodsScene = goodsScene;
    }

    public long getGoodsExAt() {
        return goodsExAt;
    }

    public void setGoodsExAt(long goodsExAt) {
        this.goodsExAt = goodsExAt;
    }
}
