package com.jalvetor.game_module.core.bean;

/**
 * One share option of a game or room: type "link" (title, desc, link and imgUrl) or "image"
 * (imageData), sent through channel (we_chat, qq, ...), shown under channelName.
 */
public class ShareLinkImageBean {
    public String type;
    public String channel;
    public String channelName;
    public String title;
    public String desc;
    public String link;
    public String imgUrl;
    public String imageData;
}
