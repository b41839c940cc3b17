/*
 * Holds one item inside a gift bag: ids, type codes, name, icon and expiry text, plus a per-user
 * expiry and count, all in private fields whose getters and setters store and return values
 * unchecked.
 */
package com.jalvetor.mutter.common.bean;

public class GiftBagGoodsInfo{
	private int goodsId;
	private String icon;
	private String name;
	private int goodsType;
	/**
	 * Ready-made text kept beside the int userGoodsExpire; the setters do not keep the two in
	 * step.
	 */
	private String expireText;
	private int typeName;
	private int userGoodsExpire;
	private int userGoodsNum;
 
	public String getExpireText() {
		return expireText;
	}
 
	public int getGoodsId() {
		return goodsId;
	}
 
	public int getGoodsType() {
		return goodsType;
	}
 
	public String getIcon() {
		return icon;
	}
 
	public String getName() {
		return name;
	}
 
	public int getTypeName() {
		return typeName;
	}
 
	public int getUserGoodsExpire() {
		return userGoodsExpire;
	}
 
	public int getUserGoodsNum() {
		return userGoodsNum;
	}
 
	public void setExpireText(String expireText) {
		this.expireText = expireText;
	}
 
	public void setGoodsId(int goodsId) {
		this.goodsId = goodsId;
	}
 
	public void setGoodsType(int goodsType) {
		this.goodsType = goodsType;
	}
 
	public void setIcon(String icon) {
		this.icon = icon;
	}
 
	public void setName(String name) {
		this.name = name;
	}
 
	public void setTypeName(int typeName) {
		this.typeName = typeName;
	}
 
	public void setUserGoodsExpire(int userGoodsExpire) {
		this.userGoodsExpire = userGoodsExpire;
	}
 
	public void setUserGoodsNum(int userGoodsNum) {
		this.userGoodsNum = userGoodsNum;
	}
 
}
