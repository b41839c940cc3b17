package com.jalvetor.mutter.ui.purchase.bean;

/**
 * A goods item that can be sent to another user: its name, picture, the id to send it by and its time.
 */
public interface SendGoodInfo extends java.io.Serializable {
    String getSendGoodsName();

    String getSendGoodsPic();

    int getSendGoodsId();

    long getSendGoodsTime();
}
