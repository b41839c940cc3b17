package com.jalvetor.mutter.mine.ui.profile.sub.lightgift.bean;

import com.jalvetor.mutter.ui.personalcenter.bean.GiftWallPerInfo;

/**
 * A gift of the light-up gift wall: the gift-wall entry plus whether the user has lit it up.
 */
public class GiftWallPerInfo2 extends GiftWallPerInfo {
    public boolean isLighten;
}
