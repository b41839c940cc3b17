/*
 * Wraps one gift wall info object in a public field filled by the constructor.
 */
package com.jalvetor.mutter.ui.personalcenter.event;

import com.jalvetor.mutter.ui.personalcenter.bean.GiftWallPerInfo;

public class GiftBiographyUnlockEvent {
    public GiftWallPerInfo giftInfo;

    public GiftBiographyUnlockEvent(GiftWallPerInfo giftInfo) {
        this.giftInfo = giftInfo;
    }
}
