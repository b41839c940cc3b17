package com.jalvetor.mutter.ui.personalcenter.bean;

/**
 * The uploaded ID card pictures (front, back), posted from the ID card screen to the withdrawal screen.
 */
public class IdCardBean {
    public String idCardFaceUrl;
    public String idCardEmblemUrl;

    public IdCardBean(String idCardFaceUrl, String idCardEmblemUrl) {
        this.idCardFaceUrl = idCardFaceUrl;
        this.idCardEmblemUrl = idCardEmblemUrl;
    }
}
