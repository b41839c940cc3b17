/*
 * Carries image data as a single string in the public field imageData.
 */
package com.jalvetor.mutter.common.dsbridge.common.core.bean;

public class PicBean {

    public String imageData;

    public String getImageData() {
        return imageData;
    }

    public void setImageData(String imageData) {
        this.imageData = imageData;
    }
}
