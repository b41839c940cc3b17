/*
 * Forwards three microphone commands for index i to RoomApiRequests, each sending an empty string
 * as its text argument and reporting through the given observer.
 */
package com.jalvetor.mutter.ui.room.model;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.network.api.RoomApiRequests;
import com.jalvetor.mutter.contract.GiftApi;

public class RoomCommandModel implements GiftApi {
    @Override public void loadGiftA(int i, ApiObserver<Object> o) {RoomApiRequests.cleanMicrophoneName(i, "", o);}
    @Override public void loadGiftB(int i, ApiObserver<Object> o) {RoomApiRequests.cleanMicrophonePic(i, "", o);}
    /**
     * t goes to disableMicrophone unchanged, ahead of the empty string.
     */
    @Override public void loadGiftC(int i, long t, ApiObserver<Object> o) {RoomApiRequests.disableMicrophone(i, t, "", o);}
}
