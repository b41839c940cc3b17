/*
 * Implements RequestCallback by forwarding the room id, page index and observer unchanged to
 * VoiceAuctionApi.inviteToVoiceAuction, keeping no state of its own.
 */
package com.jalvetor.mutter.i.api.impl;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.network.api.VoiceAuctionApi;
import com.jalvetor.mutter.mvp.view.RequestCallback;

public class RelationRequestApi implements RequestCallback {
    @Override
    public void onRequest(int roomId, int pageIndex, ApiObserver callback) {
        VoiceAuctionApi.inviteToVoiceAuction(roomId, pageIndex, callback);
    }
}
