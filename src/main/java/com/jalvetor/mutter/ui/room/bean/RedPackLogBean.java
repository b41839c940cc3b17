/*
 * One red packet log row; userId and money are kept as strings.
 */
package com.jalvetor.mutter.ui.room.bean;

public class RedPackLogBean {

    public String userId;
    public String userName;
    public String icon;

    public int goodsType;
    public String money;

}
