package com.jalvetor.mutter.ui.cp.bean;

/**
 * A goods item that can be sent as a meeting gift in private chat: its goods id, the send id the server expects,
 * name, icon and price.
 */
public class GoodsMeetBean {
    public int goodsId;
    public int goodsSendId;
    public String goodsName;
    public String goodsIoc;
    public int goodsWorth;
}
