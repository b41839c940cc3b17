/*
 * Declares loading clan gashapon info for a tag id through an observer callback.
 */
package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.ui.room.bean.ClanGashaponInfo;

public interface GashaponApi {
    void loadGashapon(int tagId, ApiObserver<ClanGashaponInfo> listener);
}
