/*
 * Holds one gift bag offer: its goods list, cover, name, description, type, two int prices and a
 * trade number, exposed through getters and setters that store values as given.
 */
package com.jalvetor.mutter.common.bean;

import java.util.List;

/**
 * 礼包奖励
 */
public class GiftBagInfo{
	/**
	 * The list is kept by reference: getGoodsList returns this same list and setGoodsList stores
	 * the caller's list, so a change made on either side is seen on both.
	 */
	private List<GiftBagGoodsInfo> goodsList;
	private String cover;
	/**
	 * Both prices are plain ints; nothing checks how one relates to the other.
	 */
	private int originPrice;
	private int discountPrice;
	private int type;
	private String desc;
	private String name;
	private String trade_no;
 
	public String getCover() {
		return cover;
	}
 
	public String getDesc() {
		return desc;
	}
 
	public int getDiscountPrice() {
		return discountPrice;
	}
 
	public List<GiftBagGoodsInfo> getGoodsList() {
		return goodsList;
	}
 
	public String getName() {
		return name;
	}
 
	public int getOriginPrice() {
		return originPrice;
	}
 
	public String getTrade_no() {
		return trade_no;
	}
 
	public int getType() {
		return type;
	}
 
	public void setCover(String cover) {
		this.cover = cover;
	}
 
	public void setDesc(String desc) {
		this.desc = desc;
	}
 
	public void setDiscountPrice(int discountPrice) {
		this.discountPrice = discountPrice;
	}
 
	public void setGoodsList(List<GiftBagGoodsInfo> goodsList) {
		this.goodsList = goodsList;
	}
 
	public void setName(String name) {
		this.name = name;
	}
 
	public void setOriginPrice(int originPrice) {
		this.originPrice = originPrice;
	}
 
	public void setTrade_no(String trade_no) {
		this.trade_no = trade_no;
	}
 
	public void setType(int type) {
		this.type = type;
	}
 
}
