/*
 * Declares creating a room from its name, type, style and several setting codes.
 */
package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.net.callback.ApiObserver;

public interface RoomCreateApi {
    void createRoom(String name, int content, String type, String style, int sex, int mic, ApiObserver<Object> listener);
}
