/*
 * Declares one setting update chosen by operation and option, with a boolean flag.
 */
package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.net.callback.ApiObserver;

public interface RoomSettingApi {
    void updateSetting(int operation, int option, boolean flag, ApiObserver listener);
}
