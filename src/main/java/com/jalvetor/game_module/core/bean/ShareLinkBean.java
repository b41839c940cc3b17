package com.jalvetor.game_module.core.bean;

/**
 * A link a game asks to share: title, description, the link itself and its image.
 */
public class ShareLinkBean {
    private String title;
    private String desc;
    private String link;
    private String imgUrl;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getLink() {
        return link;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
