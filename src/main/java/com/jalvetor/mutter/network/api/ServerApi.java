/*
 * Static entry points for the app's server calls, all built the same way: look up an endpoint URL
 * by key through UrlUtils.getHostUrl, get the request from HttpManager's API service, map it
 * through HttpManager.BaseBeanMapper, compose the ApiSchedulers transformer and subscribe.
 * Subscribing is what starts each request, and results reach the caller's ApiObserver. Shared
 * state is only read here: NanApplication.oaid and analyticsId, and the user and token held by
 * UserSessionManager. Three calls (keep-alive, login time, logout) supply their own observers that
 * just log the outcome, and logout also clears the saved token.
 */
package com.jalvetor.mutter.network.api;

import android.text.TextUtils;

import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.avatar.HttpManager;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.net.scheduler.ApiSchedulers;
import com.jalvetor.mutter.base.app.NanApplication;
import com.jalvetor.mutter.base.db.bean.MyUrlBean;
import com.jalvetor.mutter.base.im.bean.IMConfigInfoBean;
import com.jalvetor.mutter.base.im.bean.RoomJoinInfoBean;
import com.jalvetor.mutter.common.bean.ChannelGiftInfo;
import com.jalvetor.mutter.ui.home.bean.GuideKtvGrabRoomInfo;
import com.jalvetor.mutter.ui.home.bean.GuideRoomInfo;
import com.jalvetor.mutter.ui.home.bean.MentorPushInfo;
import com.jalvetor.mutter.ui.home.bean.NewUserRoomPushBean;
import com.jalvetor.mutter.ui.home.bean.QuickMatchRoomBean;
import com.jalvetor.mutter.ui.pal.bean.PalInfo;
import com.jalvetor.mutter.ui.register.bean.LoginBean;
import com.jalvetor.mutter.ui.register.bean.RegisterInfo;
import com.jalvetor.mutter.ui.register.bean.TokenBean;
import com.jalvetor.mutter.ui.register.bean.User;
import com.jalvetor.mutter.ui.register.bean.UserLevelBean;
import com.jalvetor.mutter.ui.room.bean.Room;
import com.jalvetor.mutter.utils.LogUtils;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * Holds no state and every method returns void, so a caller learns the outcome only through the
 * observer it passes in, or not at all for the calls that build their own observer.
 */
public class ServerApi {

    /**
     * Picks the endpoint by whether verifyCode is empty. If it is null or "", phone, type, code,
     * ticket, randstr and oaid go to the login_mobile_bind_code endpoint. Any other value sends
     * phone, verifyCode, type and code to user_bind_mobile_code, and ticket and randstr are not
     * sent.
     */
    public static void loginByMobile(int code, String phone, String verifyCode, int type,
                                     String ticket, String randstr,
                                     ApiObserver<LoginBean> observer) {
        if (TextUtils.isEmpty(verifyCode)) {
            String uri = UrlUtils.getHostUrl("login_mobile_bind_code");
            // A null oaid is sent as an empty string. getUserSelf and bindMobile pass the same
            // field without this substitution.
            String oaid = NanApplication.oaid;
            HttpManager.getInstance()
                    .getApiService()
                    .loginByPhone(uri, phone, type, code,  ticket, randstr, oaid == null ? "" : oaid)
                    .map(new HttpManager.BaseBeanMapper<>())
                    .compose(ApiSchedulers.getIoMainTransformer())
                    .subscribe(observer);
        } else {
            String uri = UrlUtils.getHostUrl("user_bind_mobile_code");
            HttpManager.getInstance()
                    .getApiService()
                    .loginByBind(uri, phone, verifyCode, type, code)
                    .map(new HttpManager.BaseBeanMapper<>())
                    .compose(ApiSchedulers.getIoMainTransformer())
                    .subscribe(observer);
        }
    }

    /**
     * Shorthand for loginByThirdPartyFull with empty strings for both the access and the refresh
     * token.
     */
    public static void loginByThirdParty(String openId, int type, ApiObserver<TokenBean> observer) {
        loginByThirdPartyFull(openId, type, "", "", observer);
    }

    /**
     * Sends openId, type, both tokens and oaid (null becomes "") to the login_third endpoint, and
     * the TokenBean result goes to the observer.
     */
    public static void loginByThirdPartyFull(String openId, int type, String accessToken, String refreshToken, ApiObserver<TokenBean> observer) {
        String uri = UrlUtils.getHostUrl("login_third");
        String oaid = NanApplication.oaid;
        HttpManager.getInstance()
                .getApiService()
                .loginByThirdParty(uri, openId, type, accessToken, refreshToken, oaid == null ? "" : oaid)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * oaid and analyticsId are passed as they stand here, so either may be null when sent.
     */
    public static void getUserSelf(ApiObserver<Object> observer) {
        String uri = UrlUtils.getHostUrl("user_self");
        HttpManager.getInstance().getApiService()
                .getCachedInfo(uri, NanApplication.oaid, NanApplication.analyticsId)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }


    /**
     * Uses the getTextConfig request and hands the mapped result to the observer as a String.
     */
    public static void getUserChatToken(ApiObserver<String> observer) {
        String uri = UrlUtils.getHostUrl("user_chat_token");
        HttpManager.getInstance()
                .getApiService()
                .getTextConfig(uri)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * Picks the goods list by the session user's regression flag: true uses
     * regression_channel_goods_list and false uses register_channel_goods_list. With no user in
     * the session the URL stays "" and the request is still issued with it.
     */
    public static void getChannelGoodsList(ApiObserver<ChannelGiftInfo> observer) {
        String url = "";
        User user = UserSessionManager.getInstance().getUser();

        if (user != null) {
            url = user.regression ? UrlUtils.getHostUrl("regression_channel_goods_list") : UrlUtils.getHostUrl("register_channel_goods_list");
        }
        HttpManager.getInstance()
                .getApiService()
                .getChannelGift(url)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * Fetches from the mentor_push endpoint and delivers a MentorPushInfo to obs.
     */
    public static void getMentorPush(ApiObserver<MentorPushInfo> obs) {
        String uri = UrlUtils.getHostUrl("mentor_push");
        HttpManager.getInstance().getApiService()
                .getMentorPush(uri)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(obs);
    }

    /**
     * Fetches from the get_new_user_push_room endpoint through getNewUserRoomPush.
     */
    public static void getNewUserPushRoom(ApiObserver<NewUserRoomPushBean> obs) {
        String uri = UrlUtils.getHostUrl("get_new_user_push_room");
        HttpManager.getInstance().getApiService()
                .getNewUserRoomPush(uri)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(obs);
    }

    /**
     * mode is forwarded unchanged to getGuideRoom, and the result is read as GuideRoomInfo.
     */
    public static void getRegisterRecommendRoom(int mode, ApiObserver<GuideRoomInfo> obs) {
        String uri = UrlUtils.getHostUrl("register_recommend_room");
        HttpManager.getInstance().getApiService()
                .getGuideRoom(uri, mode)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(obs);
    }

    /**
     * Takes no arguments; the result is read as GuideKtvGrabRoomInfo.
     */
    public static void getSingRoomRecommend(ApiObserver<GuideKtvGrabRoomInfo> obs) {
        String uri = UrlUtils.getHostUrl("voice_carry_sing_room_recommend");
        HttpManager.getInstance().getApiService()
                .getGuideKtvRoom(uri)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(obs);
    }

    /**
     * Reuses the quickMatchRoom request with mode, so the result arrives as QuickMatchRoomBean.
     */
    public static void getTogetherSingRoom(int mode, ApiObserver<QuickMatchRoomBean> obs) {
        String uri = UrlUtils.getHostUrl("voice_carry_room_together_sing");
        HttpManager.getInstance().getApiService()
                .quickMatchRoom(uri, mode)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(obs);
    }

    /**
     * Fetched through getStatusText, with the result delivered as a String.
     */
    public static void getNickName(ApiObserver<String> obs) {
        String uri = UrlUtils.getHostUrl("get_nick_name");
        HttpManager.getInstance().getApiService()
                .getStatusText(uri)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(obs);
    }

    /**
     * Builds a JSON object holding only the fields that are set, under numeric string keys, and
     * sends it as one string. For example, nickName "Ann", sex 2 and all other fields empty give
     * {"1":"Ann","2":"2"}. registerInfo itself must not be null, since its fields are read
     * directly.
     */
    public static void initUserAttr(RegisterInfo registerInfo, ApiObserver<Object> observer) {
        String uri = UrlUtils.getHostUrl("user_init_attr");
        JsonObject js = new JsonObject();
        if (!TextUtils.isEmpty(registerInfo.nickName)) {
            js.addProperty("1", registerInfo.nickName);
        }
        if (!TextUtils.isEmpty(registerInfo.picUrl)) {
            js.addProperty("3", registerInfo.picUrl);
        }
        if (!TextUtils.isEmpty(registerInfo.birthday)) {
            js.addProperty("4", registerInfo.birthday);
        }
        // Only sex values 1 and 2 are sent, converted to strings. A value of 0 or anything else
        // leaves the key out.
        if (registerInfo.sex == 1 || registerInfo.sex == 2) {
            js.addProperty("2", String.valueOf(registerInfo.sex));
        }
        // 提交邀请码
        if (!TextUtils.isEmpty(registerInfo.inviteCode)) {
            js.addProperty("246", registerInfo.inviteCode);
        }
        HttpManager.getInstance().getApiService()
                .updateAttribute(uri, js.toString())
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * Looks up one user by userId and delivers a User.
     */
    public static void selectUser(String userId, ApiObserver<User> obs) {
        String uri = UrlUtils.getHostUrl("user_select");
        HttpManager.getInstance().getApiService()
                .getUserByUid(uri, userId)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(obs);
    }

    /**
     * Uses the triggerRefresh request against the user_skip_attr endpoint; the response is
     * delivered as a plain Object.
     */
    public static void skipUserAttr(ApiObserver<Object> observer) {
        String uri = UrlUtils.getHostUrl("user_skip_attr");
        HttpManager.getInstance().getApiService()
                .triggerRefresh(uri)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * userId selects whose levels are fetched, and the result is a list of
     * UserLevelBean.DataInfoBean.
     */
    public static void getLevelList(String userId, ApiObserver<List<UserLevelBean.DataInfoBean>> obs) {
        String uri = UrlUtils.getHostUrl("level_all");
        HttpManager.getInstance().getApiService()
                .getUserLevelInfos(uri, userId)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(obs);
    }

    public static void getSelfVoiceRoom(ApiObserver<Room> obs) {
        String uri = UrlUtils.getHostUrl("voice_self_room");
        HttpManager.getInstance().getApiService()
                .getRoom(uri)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(obs);
    }

    /**
     * roomId is an int here, while uploadRoomImData takes its room id as a long.
     */
    public static void joinVoiceGroup(String userId, int roomId, ApiObserver<RoomJoinInfoBean> obs) {
        String uri = UrlUtils.getHostUrl("add_voice_group_id");
        HttpManager.getInstance().getApiService()
                .getRoomJoinInfo(uri, userId, roomId)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(obs);
    }

    /**
     * Uses getRoomDetail against the random_voice endpoint, delivering a Room.
     */
    public static void getRandomVoiceRoom(ApiObserver<Room> obs) {
        String uri = UrlUtils.getHostUrl("random_voice");
        HttpManager.getInstance().getApiService()
                .getRoomDetail(uri)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(obs);
    }

    public static void getPalPush(ApiObserver<PalInfo> obs) {
        String uri = UrlUtils.getHostUrl("daZiPush");
        HttpManager.getInstance().getApiService()
                .getPalInfo(uri)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(obs);
    }

    /**
     * Fetches IM configuration for userId as an IMConfigInfoBean.
     */
    public static void getUserChatTokenV2(String userId, ApiObserver<IMConfigInfoBean> obs) {
        String uri = UrlUtils.getHostUrl("user_chat_token_v2");
        HttpManager.getInstance().getApiService()
                .getImConfig(uri, userId)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(obs);
    }

    /**
     * Unlike every other call here, no endpoint key is resolved: env is handed straight to
     * getUrlConfig.
     */
    public static void getMyUrl( String env, ApiObserver<MyUrlBean> obs) {
        HttpManager.getInstance().getApiService()
                .getUrlConfig(env)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(obs);
    }

    /**
     * uidType is forwarded through the getRoomStatus request to the immortal_user_profile
     * endpoint.
     */
    public static void getImmortalUserProfile(int uidType, ApiObserver<Object> obs) {
        String uri = UrlUtils.getHostUrl("immortal_user_profile");
        HttpManager.getInstance()
                .getApiService()
                .getRoomStatus(uri, uidType)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(obs);
    }

    /**
     * Uses the getRoomExtra request against the immortal_js_code endpoint.
     */
    public static void getImmortalJsCode(ApiObserver<Object> obs) {
        String url = UrlUtils.getHostUrl("immortal_js_code");
        HttpManager.getInstance()
                .getApiService()
                .getRoomExtra(url)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(obs);
    }

    /**
     * Forwards all arguments plus oaid and analyticsId, which are sent without the null-to-empty
     * step the login calls apply.
     */
    public static void bindMobile(String direction, String phone, String code, String ticket, int landmark, ApiObserver<Object> obs) {
        String url = UrlUtils.getHostUrl("user_bind_mobile");
        HttpManager.getInstance()
                .getApiService()
                .bindPhone(url, direction, phone, code, ticket, landmark, NanApplication.oaid, NanApplication.analyticsId)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(obs);
    }

    /**
     * Forwards type and levelId through verifyCodeForPhone.
     */
    public static void checkOldMobileCode(String type, int levelId, ApiObserver<Object> obs) {
        String url = UrlUtils.getHostUrl("user_check_old_mobile_code");
        HttpManager.getInstance()
                .getApiService()
                .verifyCodeForPhone(url, type, levelId)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(obs);
    }

    /**
     * Always requests the regression goods list, whatever the user's regression flag, unlike
     * getChannelGoodsList.
     */
    public static void getRegressionChannelGoods(ApiObserver<ChannelGiftInfo> obs) {
        String url = UrlUtils.getHostUrl("regression_channel_goods_list");
        HttpManager.getInstance()
                .getApiService()
                .getChannelGift(url)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(obs);
    }

    /**
     * Fire-and-forget: the caller gets no callback, and the inline observer only writes a log line
     * on success or failure.
     */
    public static void keepUserOnline() {
        String url = UrlUtils.getHostUrl("user_online_keep");
        HttpManager.getInstance().getApiService()
                .startCheck(url)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(new ApiObserver<Object>() {
                    @Override
                    public void onError(ApiException e) {
                        LogUtils.log("用户保活失败");
                    }

                    @Override
                    public void onSuccess(Object data) {
                        LogUtils.log("用户保活成功");
                    }
                });
    }


    /**
     * Forwards the room, source and target ids, count, good and data unchanged through
     * reportRiskInfo.
     */
    public static void uploadRoomImData(long roomId, long src, long target, int count, int good, String data, ApiObserver<Object> obs) {
        String url = UrlUtils.getHostUrl("upload_room_im_data");
        HttpManager.getInstance().getApiService()
                .reportRiskInfo(url, roomId, src, target, count, good, data)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(obs);
    }


    public static void updateLoginTime(int loginTime) {
        // With no saved token the call returns early, so nothing is sent and nothing is logged.
        if (!UserSessionManager.getInstance().hasToken()) {
            return;
        }
        String uri = UrlUtils.getHostUrl("login_time");

        HttpManager.getInstance()
                .getApiService()
                .submitSourceFrom(uri, loginTime)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onError(ApiException e) {
                        LogUtils.log("更新登录时间失败");
                    }

                    @Override
                    public void onSuccess(Object data) {
                        LogUtils.log("更新登录时间成功");
                    }
                });
    }

    /**
     * Reuses the startCheck request against the login_logout endpoint. The server's answer does
     * not change the local outcome: both callbacks save an empty token, so the token is cleared
     * once the request finishes either way, and it stays saved until then.
     */
    public static void logout() {
        String uri = UrlUtils.getHostUrl("login_logout");
        HttpManager.getInstance()
                .getApiService()
                .startCheck(uri)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(new ApiObserver<Object>() {
                    @Override
                    public void onError(ApiException e) {
                        LogUtils.log("退出登录-请求失败");
                        // Clearing the token on error too means a failed request still ends the
                        // session locally.
                        UserSessionManager.getInstance().saveToken("");
                    }

                    @Override
                    public void onSuccess(Object data) {
                        LogUtils.log("退出登录-请求成功");
                        UserSessionManager.getInstance().saveToken("");
                    }
                });
    }

    /**
     * Sends parentId through notifyUser to the mentor_im endpoint.
     */
    public static void notifyUser(int parentId, ApiObserver<Object> obs) {
        String uri = UrlUtils.getHostUrl("mentor_im");
        HttpManager.getInstance().getApiService()
                .notifyUser(uri, parentId)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(obs);
    }

}
