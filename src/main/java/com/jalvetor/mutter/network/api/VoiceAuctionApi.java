/*
 * Sends one voice auction invite through the shared API service, reporting the outcome only to the
 * given observer.
 */
package com.jalvetor.mutter.network.api;

import com.jalvetor.mutter.avatar.HttpManager;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.scheduler.ApiSchedulers;

public class VoiceAuctionApi {

    public static void inviteToVoiceAuction(int seatSelected, int micId, ApiObserver observer) {
        String api = UrlUtils.getHostUrl("voice_auction_invite");

        // seatSelected and micId reach the service unchanged and in that order, with no checks
        // here.
        HttpManager.getInstance().getApiService().voiceAuctionInvite(api, seatSelected, micId)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }
}
