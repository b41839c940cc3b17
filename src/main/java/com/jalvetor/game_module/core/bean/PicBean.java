/*
 * Wraps one image string for transfer.
 */
package com.jalvetor.game_module.core.bean;

public class PicBean {
    //图片base64
    public String imageData;

    public String getImageData() {
        return imageData;
    }

    public void setImageData(String imageData) {
        this.imageData = imageData;
    }
}
