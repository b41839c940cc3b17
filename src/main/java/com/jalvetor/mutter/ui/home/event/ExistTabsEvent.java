/*
 * Pairs a RoomsInfo.ExtInfo with the current category string, stored in public fields exactly as
 * passed, nulls included.
 */
package com.jalvetor.mutter.ui.home.event;

import com.jalvetor.mutter.ui.home.bean.RoomsInfo;

public class ExistTabsEvent {
    public RoomsInfo.ExtInfo extInfo;
    public String currentCategory;

    public ExistTabsEvent(RoomsInfo.ExtInfo extInfo, String currentCategory) {
        this.extInfo = extInfo;
        this.currentCategory = currentCategory;
    }
}
