package com.jalvetor.mutter.ui.personalcenter.bean;

/**
 * A label picture shown on the user's profile, with its size in dp.
 */
public class UserLabelBean {
    private String bgImage;
    private float width;
    private float height;

    public String getBgImage() {
        return bgImage;
    }

    public void setBgImage(String bgImage) {
        this.bgImage = bgImage;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }
}
