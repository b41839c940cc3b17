/*
 * Game launch data with a code, game name, virtual user id and untyped custom config.
 */
package com.jalvetor.mutter.ui.room.bean;

public class OpenRoomGameBean {

    public String code;

    public String gameName;
    public String virtualUserId;

    public Object customConfig;

}
