/*
 * Sends song actions for the current voice room. Each method resolves an endpoint by key, adds the
 * room id and room type read from RoomController at call time, and subscribes the caller's
 * observer to the mapped request. The three chorus submissions share one endpoint and differ only
 * in the operation code string they send. They describe the local user through
 * RoomApiRequests.buildUserParam(UserInfo.BuildSelf()).
 */
package com.jalvetor.mutter.network.api;

import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.avatar.HttpManager;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.net.scheduler.ApiSchedulers;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.ui.register.bean.UserInfo;

public class VoiceSongApi {

    /**
     * Sends songId with the fixed code "11" and the session uid. Room id and type reflect whatever
     * room RoomController holds at the moment of the call.
     */
    public static void operateVoiceSong( String songId, ApiObserver<Object> obs) {
        String url = UrlUtils.getHostUrl("voice_song_operate");
        HttpManager.getInstance()
                .getApiService()
                .sendSongOperate(url, songId, "11", UserSessionManager.getInstance().getUid(),
                RoomController.getInstance().getRoomId(),RoomController.getInstance().getRoomType())
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(obs);
    }

    /**
     * Same request as submitChorusType46 and submitChorusType31 except for the code "45", with
     * sign forwarded as given.
     */
    public static void submitChorusType45(String songId, String sign, ApiObserver<Object> obs) {
        String url = UrlUtils.getHostUrl("voice_song_chorus");
        HttpManager.getInstance()
                .getApiService()
                .operateSong(url, "45", sign, songId, RoomApiRequests.buildUserParam(UserInfo.BuildSelf()),
                        RoomController.getInstance().getRoomId(),RoomController.getInstance().getRoomType())
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(obs);
    }

    public static void submitChorusType46(String songId, String sign, ApiObserver<Object> obs) {
        String url = UrlUtils.getHostUrl("voice_song_chorus");
        HttpManager.getInstance()
                .getApiService()
                .operateSong(url, "46", sign, songId, RoomApiRequests.buildUserParam(UserInfo.BuildSelf()),
                        RoomController.getInstance().getRoomId(),RoomController.getInstance().getRoomType())
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(obs);
    }

    public static void submitChorusType31(String songId, String sign, ApiObserver<Object> obs) {
        String url = UrlUtils.getHostUrl("voice_song_chorus");
        HttpManager.getInstance()
                .getApiService()
                .operateSong(url, "31", sign, songId, RoomApiRequests.buildUserParam(UserInfo.BuildSelf()),
                        RoomController.getInstance().getRoomId(),RoomController.getInstance().getRoomType())
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(obs);
    }


    /**
     * Forwards sore, bestFlag, operateType and seconds unchanged to submitSongScore, together with
     * songId, sign and the current room's id and type.
     */
    public static void submitSingScore(String songId, String sign, int sore, int bestFlag, int operateType, int seconds, ApiObserver<Object> obs) {
        String url = UrlUtils.getHostUrl("voice_song_sing_score");
        HttpManager.getInstance()
                .getApiService()
                .submitSongScore(url, songId, sign, sore, bestFlag, operateType, seconds,
                RoomController.getInstance().getRoomId(),RoomController.getInstance().getRoomType())
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(obs);
    }
}
