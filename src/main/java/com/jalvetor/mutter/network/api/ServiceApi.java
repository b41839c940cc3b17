/*
 * Wraps the app's HTTP endpoints as static calls. Each call turns a key into an address with
 * UrlUtils.getHostUrl, then passes that address and its own arguments to the matching method of
 * HttpManager's API service. Methods that take an ApiObserver or BaseObserver run the whole chain
 * themselves: the service result goes through HttpManager.BaseBeanMapper, then through
 * ApiSchedulers.getIoMainTransformer, and finally to the observer. Methods that return a Flowable
 * stop after the service call and leave mapping, threading and subscribing to the caller. Several
 * calls read the current user from UserSessionManager, and every report call shares the "report"
 * key and passes its own fixed type number.
 */
package com.jalvetor.mutter.network.api;

import ai.zile.app.base.retrofit.BaseResult;

import android.text.TextUtils;

import com.jalvetor.mutter.common.bean.GiftBagInfo;
import com.jalvetor.mutter.net.progress.ProgressRequestBody;
import com.jalvetor.mutter.avatar.HttpManager;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.callback.BaseObserver;
import com.jalvetor.mutter.net.scheduler.ApiSchedulers;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.manage.api.bean.ContractExitResultBean;
import com.jalvetor.mutter.manage.api.bean.CpInfoBean;
import com.jalvetor.mutter.manage.api.bean.UserAgreeBean;
import com.jalvetor.mutter.manage.bean.CallFansBean;
import com.jalvetor.mutter.manage.bean.ConfigBean;
import com.jalvetor.mutter.manage.bean.ConfigGameBean;
import com.jalvetor.mutter.manage.bean.ContractGoodsInfo;
import com.jalvetor.mutter.manage.bean.HealthStatusBean;
import com.jalvetor.mutter.manage.bean.LevelConfigBean;
import com.jalvetor.mutter.manage.bean.LevelProgressBean;
import com.jalvetor.mutter.manage.bean.PlayCardInfo;
import com.jalvetor.mutter.manage.bean.RingGoodsInfo;
import com.jalvetor.mutter.manage.bean.UpgradeConfig;
import com.jalvetor.mutter.mine.ui.expectencounter.bean.TacticMessageListInfo;
import com.jalvetor.mutter.mine.ui.expectencounter.sub.managetactic.sub.setting.bean.DataInfo;
import com.jalvetor.mutter.mine.ui.main.sub.signature.bean.SignatureCommitBean;
import com.jalvetor.mutter.mine.ui.main.sub.signature.bean.SignatureItemBean;
import com.jalvetor.mutter.mine.ui.main.sub.union.bean.AlipayVerifyBean;
import com.jalvetor.mutter.mine.ui.profile.sub.accompany.bean.AccompanyTimesBean;
import com.jalvetor.mutter.mine.ui.profile.sub.accompany.bean.DaemonRankBean;
import com.jalvetor.mutter.mine.ui.profile.sub.accompany.bean.TodayRevenueBean;
import com.jalvetor.mutter.mine.ui.profile.sub.customgift.sub.pavilion.bean.CustomGoodInfo;
import com.jalvetor.mutter.mine.ui.profile.sub.lightgift.bean.UserDetailPerBean2;
import com.jalvetor.mutter.ui.dynamic.bean.DynamicClanInfo;
import com.jalvetor.mutter.ui.home.bean.MonthlyCardBean;
import com.jalvetor.mutter.ui.home.bean.MonthlyCardRewardListBean;
import com.jalvetor.mutter.ui.personalcenter.bean.BillDealingsPerBean;
import com.jalvetor.mutter.ui.personalcenter.bean.BillRespBean;
import com.jalvetor.mutter.ui.personalcenter.bean.BlackListPerBean;
import com.jalvetor.mutter.ui.personalcenter.bean.CoupleRewardBean;
import com.jalvetor.mutter.ui.personalcenter.bean.GiftWallPerBean;
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean;
import com.jalvetor.mutter.ui.personalcenter.bean.LuckHistoryInfoPerBean;
import com.jalvetor.mutter.ui.personalcenter.bean.PayOrderPerBean;
import com.jalvetor.mutter.ui.personalcenter.bean.PayOrderStatusInfo;
import com.jalvetor.mutter.ui.personalcenter.bean.PicListPerBean;
import com.jalvetor.mutter.ui.personalcenter.bean.ProfileRingInfoBean;
import com.jalvetor.mutter.ui.personalcenter.bean.SilverConversionInfo;
import com.jalvetor.mutter.ui.personalcenter.bean.ToCashConfigInfo;
import com.jalvetor.mutter.ui.personalcenter.bean.UserDetailPerBean;
import com.jalvetor.mutter.ui.personalcenter.bean.UserDynamicBean;
import com.jalvetor.mutter.ui.personalcenter.bean.UserSafe;
import com.jalvetor.mutter.ui.register.bean.LoginBean;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.bean.Mic;
import com.jalvetor.mutter.ui.soultag.bean.UserMatchRate;
import com.jalvetor.mutter.utils.JsonUtils;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no fields, so calls share no state of their own. They share only the singletons they read:
 * HttpManager, UserSessionManager and UrlUtils' key lookup.
 */
public class ServiceApi {

    /**
     * 用户线上关系信息
     */
    public static void fetchUserRelationContracts(int type, ApiObserver<List<UserAgreeBean>> observer) {
        // The address is looked up on every call rather than stored, so each request uses whatever
        // getHostUrl returns at that moment.
        String url = UrlUtils.getHostUrl("user_relation_contract");
        // Observer-style methods all keep this order: build the request, map, compose, subscribe.
        // map comes first so the observer receives the mapped type, and subscribe comes last
        // because it is what starts the chain.
        HttpManager.getInstance().getApiService().getUserRelationContract(url, type)
                .map(new HttpManager.BaseBeanMapper<List<UserAgreeBean>>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * 不当信息举报，上报类型为5
     */
    public static void reportMisconduct(int target, int subReason, int roomId, int channelId, ApiObserver observer) {
        // Uses the shared "report" key; the report calls below differ only in their fixed type
        // number and in the fields they send.
        String url = UrlUtils.getHostUrl("report");
        // The fixed 5 is the report type. The reporter uid is read from getUser(), so a logged-in
        // user is a precondition: if getUser() returned null, .uid would throw
        // NullPointerException before any request is built.
        HttpManager.getInstance().getApiService().reportMisconduct(url, 5,
                UserSessionManager.getInstance().getUser().uid, target, subReason, roomId, channelId)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * 获取契约戒指列表
     */
    public static void fetchContractEquityList(ApiObserver<ContractGoodsInfo> observer) {
        // Takes no request arguments; only the address is needed.
        String url = UrlUtils.getHostUrl("contract_equity_list");
        // The mapper is typed to ContractGoodsInfo to match the observer, so the observer gets one
        // object rather than a list.
        HttpManager.getInstance().getApiService().getContractEquityList(url)
                .map(new HttpManager.BaseBeanMapper<ContractGoodsInfo>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * 获取绑定手机号的验证码
     */
    public static io.reactivex.Flowable<BaseResult<LoginBean>> requestBindMobileCode(String phone, int loginType) {
        // Only resolves the address; nothing is subscribed here.
        String url = UrlUtils.getHostUrl("extract_bind_mobile_code");
        // Hands back the service's Flowable unchanged, with no mapper and no scheduler
        // transformer. The caller therefore receives the full BaseResult<LoginBean>, must
        // subscribe itself and must choose the threads.
        return HttpManager.getInstance().getApiService()
                .getBindMobileCode(url, phone, loginType);
    }

    /**
     * 获取戒指上配置的个人信息
     */
    public static void fetchContractGoodsCpList(int contractGoodsUserUid, ApiObserver<List<CpInfoBean>> observer) {
        // The uid is passed as an int, not read from the session, so the caller picks whose ring
        // is queried.
        String url = UrlUtils.getHostUrl("contract_goods_cp_list");
        // The mapper's List<CpInfoBean> must match the observer's type argument, or the subscribe
        // call will not compile.
        HttpManager.getInstance().getApiService().getContractGoodsCpList(url, contractGoodsUserUid)
                .map(new HttpManager.BaseBeanMapper<List<CpInfoBean>>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * 送积分
     */
    public static io.reactivex.Flowable<BaseResult<AccompanyTimesBean>> sendIntegral(int visitCount) {
        // Only resolves the address for this Flowable-returning call.
        String url = UrlUtils.getHostUrl("send_integral");
        // visitCount is forwarded unchanged, and the raw BaseResult<AccompanyTimesBean> goes back
        // to the caller unsubscribed.
        return HttpManager.getInstance().getApiService().sendIntegral(url, visitCount);
    }

    /**
     * 获取收益\消耗
     */
    public static void fetchGoodsBalance(ApiObserver<List<GoodsNumInfoPerBean>> observer) {
        // Same key as fetchGoodsBalanceObservable, but this variant maps and subscribes here
        // instead of returning the stream.
        String url = UrlUtils.getHostUrl("goods_balance");
        // Goes through getGoodsBalance, whereas the Flowable variant calls queryGoodsBalance on
        // the same address.
        HttpManager.getInstance().getApiService().getGoodsBalance(url)
                .map(new HttpManager.BaseBeanMapper<List<GoodsNumInfoPerBean>>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * 未成年设置
     */
    public static void setMinorMark(int minorMark, int birthType, ApiObserver<Object> observer) {
        // Both ints are forwarded as given; no range check is made here.
        String url = UrlUtils.getHostUrl("minor_mark");
        // The observer is typed Object, so the mapped payload is passed on without a specific bean
        // type.
        HttpManager.getInstance().getApiService().setMinorMark(url, minorMark, birthType)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * 获取收益\消耗
     */
    public static io.reactivex.Flowable<BaseResult<List<GoodsNumInfoPerBean>>> fetchGoodsBalanceObservable() {
        // Same key as fetchGoodsBalance; pick this one when the caller needs to combine or thread
        // the stream itself.
        String url = UrlUtils.getHostUrl("goods_balance");
        // No mapper is applied, so the caller must unwrap BaseResult<List<GoodsNumInfoPerBean>>
        // itself.
        return HttpManager.getInstance().getApiService().queryGoodsBalance(url);
    }

    /**
     * 个人中心top设置
     */
    public static void setPersonalTop(int personalTop, int openAll, int weekTop, ApiObserver<Object> observer) {
        // The three flags travel together in one request, so changing one flag means sending all
        // three values.
        String url = UrlUtils.getHostUrl("set_personal_top");
        // Values are forwarded unchanged; any meaning of 0 or 1 is decided by the server.
        HttpManager.getInstance().getApiService().setPersonalTop(url, personalTop, openAll, weekTop)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * 守护排行
     */
    public static io.reactivex.Flowable<BaseResult<List<DaemonRankBean>>> fetchDaemonRank(int userId) {
        // Only resolves the address.
        String url = UrlUtils.getHostUrl("daemon_rank");
        // userId picks whose rank is requested; the result stays wrapped in BaseResult for the
        // caller.
        return HttpManager.getInstance().getApiService().getDaemonRank(url, userId);
    }

    /**
     * 提交个性签名
     */
    public static io.reactivex.Flowable<BaseResult<SignatureCommitBean>> commitUserSign(int tagId, int signId) {
        // Only resolves the address.
        String url = UrlUtils.getHostUrl("user_sign");
        // tagId and signId are sent together; the returned Flowable has not been subscribed, so
        // nothing is committed until the caller subscribes.
        return HttpManager.getInstance().getApiService().commitUserSign(url, tagId, signId);
    }

    /**
     * 获取先币收益、花费记录
     */
    public static void fetchGoodsCostRevenue(int fromType, int page, int pageSize, ApiObserver<BillDealingsPerBean> observer) {
        // The "goods_cost_revenue_worth" key backs this paged record query.
        String url = UrlUtils.getHostUrl("goods_cost_revenue_worth");
        // fromType, page and pageSize pass through without any adjustment, so the caller decides
        // where paging starts.
        HttpManager.getInstance().getApiService().getGoodsCostRevenue(url, fromType, page, pageSize)
                .map(new HttpManager.BaseBeanMapper<BillDealingsPerBean>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * 个人中心hidden设置
     */
    public static void setPersonalHidden(int hidden, int openGender, int openAge, ApiObserver<Object> observer) {
        // Like setPersonalTop, all three values are always sent together.
        String url = UrlUtils.getHostUrl("set_personal_hidden");
        // Forwards hidden, openGender and openAge as given.
        HttpManager.getInstance().getApiService().setPersonalHidden(url, hidden, openGender, openAge)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * 构建用户信息Json
     */
    private static JSONObject buildUserInfoJson(UserInfo userInfo) {
        // A new object is built on every call, so the caller owns it and nothing leaks between
        // requests.
        JSONObject json = new JSONObject();
        // userInfo must be non-null. A null argument throws NullPointerException at the first
        // getter, and the JSONException catch below does not handle that.
        try {
            // The keys are the names the request body uses; most getters map one to one, but
            // getNid() goes under "surfing", getUserName() under "nickName" and getCarId() under
            // "car".
            json.put("userId", userInfo.getUid());
            json.put("surfing", userInfo.getNid());
            json.put("nickName", userInfo.getUserName());
            json.put("headPic", userInfo.getAvatar());
            json.put("wealth", userInfo.getWealth());
            json.put("charm", userInfo.getCharm());
            json.put("birthday", userInfo.getBirthday());
            json.put("sex", userInfo.getSex());
            json.put("car", userInfo.getCarId());
            json.put("headgearId", userInfo.getHeadGearId());
            json.put("intro", userInfo.getIntro());
            // duration is added only when it is greater than zero, so zero or a negative value
            // leaves the key out instead of sending it. For example, 30 adds "duration":30, while
            // 0 adds nothing.
            if (userInfo.getDuration() > 0) {
                json.put("duration", userInfo.getDuration());
            }
        } catch (JSONException e) {
            // The error is only printed, so the partly filled object is still returned and sent.
            e.printStackTrace();
        }
        // Never returns null; after a failure the object is simply incomplete.
        return json;
    }

    /**
     * 更新用户属性信息
     */
    public static void updateUserAttr(String attr, ApiObserver observer) {
        // attr is sent as an already-formatted string; its content is built by the caller.
        String url = UrlUtils.getHostUrl("user_update_attr");
        // The untyped ApiObserver leaves the payload type open.
        HttpManager.getInstance().getApiService().updateUserAttr(url, attr)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * 我的礼包信息
     */
    public static void fetchGiftPackageInfo(ApiObserver<GiftBagInfo> observer) {
        // Takes no request arguments.
        String url = UrlUtils.getHostUrl("gift_package_info");
        // The mapper converts into GiftBagInfo to match the observer.
        HttpManager.getInstance().getApiService().getGiftPackageInfo(url)
                .map(new HttpManager.BaseBeanMapper<GiftBagInfo>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * 图片上传
     */
    public static void uploadPicture(final int socialType, final File file, final BaseObserver<String> observer) {
        // The multipart upload goes to the "picture_fileUpload" address.
        String url = UrlUtils.getHostUrl("picture_fileUpload");
        // The media type is always image/jpg, whatever the file's real format. okhttp reads a file
        // body when the request is written, so the file must still exist after subscription.
        RequestBody body = RequestBody.create(MediaType.parse("image/jpg"), file);
        // The wrapper is given the same observer that later subscribes to the response, so one
        // object serves both the body and the result.
        ProgressRequestBody progressRequestBody = new ProgressRequestBody<>(body, observer);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // The part is named "file" and carries the local file name.
        builder.addFormDataPart("file", file.getName(), progressRequestBody);
        // socialType is sent as decimal text; for example, 2 becomes "2" in the "picAddType" part.
        builder.addFormDataPart("picAddType", String.valueOf(socialType));
        // FORM sets multipart/form-data; without this call MultipartBody.Builder would use its
        // mixed default.
        builder.setType(MultipartBody.FORM);
        // build throws IllegalStateException when there are no parts, but at least the file part
        // is always present here.
        MultipartBody multipartBody = builder.build();
        // The shared uploadFile method is used here; only url decides the endpoint, and
        // uploadUserPic and uploadLoginFeedbackPicture call it with other keys.
        HttpManager.getInstance().getApiService().uploadFile(url, multipartBody)
                .map(new HttpManager.BaseBeanMapper<String>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * 等级标志配置信息
     */
    public static void fetchUserLevelBadgeConfig(ApiObserver<List<LevelConfigBean>> observer) {
        // Takes no request arguments.
        String url = UrlUtils.getHostUrl("user_level_badge_config");
        // Returns a list of LevelConfigBean to the observer.
        HttpManager.getInstance().getApiService().getUserLevelBadgeConfig(url)
                .map(new HttpManager.BaseBeanMapper<List<LevelConfigBean>>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * 上传用户图片
     */
    public static void uploadUserPic(final int index, final File file, final BaseObserver<String> observer) {
        // Same upload shape as uploadPicture, sent to the "user_pic_add" address.
        String url = UrlUtils.getHostUrl("user_pic_add");
        // Again always declared image/jpg.
        RequestBody body = RequestBody.create(MediaType.parse("image/jpg"), file);
        // Ties the upload body to the result observer, as in uploadPicture.
        ProgressRequestBody progressRequestBody = new ProgressRequestBody<>(body, observer);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // Here the file part is named "pic" rather than "file", so the field name depends on which
        // upload method is used.
        builder.addFormDataPart("pic", file.getName(), progressRequestBody);
        // index is sent as decimal text; for example, 0 becomes "0".
        builder.addFormDataPart("index", String.valueOf(index));
        // Sets form-data encoding instead of the builder's mixed default.
        builder.setType(MultipartBody.FORM);
        // Two parts are always present, so build cannot fail for lack of parts.
        MultipartBody multipartBody = builder.build();
        // Uses the same uploadFile service method as the other uploads; only url and the parts
        // differ.
        HttpManager.getInstance().getApiService().uploadFile(url, multipartBody)
                .map(new HttpManager.BaseBeanMapper<String>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * 获取用户平台等级
     */
    public static void fetchPlatformLevel(ApiObserver<LevelProgressBean> observer) {
        // The uid is read when the call is made, so it belongs to whoever is logged in at that
        // moment; this call uses getUid() rather than getUser().uid.
        int uid = UserSessionManager.getInstance().getUid();
        // Resolved after the uid is read; the order does not matter, since neither step depends on
        // the other.
        String url = UrlUtils.getHostUrl("user_platform_level");
        // The uid is passed as an explicit request argument together with the address.
        HttpManager.getInstance().getApiService().getPlatformLevel(url, uid)
                .map(new HttpManager.BaseBeanMapper<LevelProgressBean>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * 登录意见反馈图片上传
     */
    public static void uploadLoginFeedbackPicture(File file, final BaseObserver<String> observer) {
        // Upload used by the login feedback flow.
        String url = UrlUtils.getHostUrl("login_feedback_picture_fileUpload");
        // Always declared image/jpg.
        RequestBody body = RequestBody.create(MediaType.parse("image/jpg"), file);
        // The same observer sees the upload body and receives the result.
        ProgressRequestBody progressRequestBody = new ProgressRequestBody<>(body, observer);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // A single "file" part is sent; unlike the other uploads there is no extra field.
        builder.addFormDataPart("file", file.getName(), progressRequestBody);
        // Sets form-data rather than the mixed default.
        builder.setType(MultipartBody.FORM);
        // build succeeds because the file part is always added.
        MultipartBody multipartBody = builder.build();
        // Goes through the shared uploadFile method with this key's address.
        HttpManager.getInstance().getApiService().uploadFile(url, multipartBody)
                .map(new HttpManager.BaseBeanMapper<String>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * 幸运历史记录
     */
    public static void fetchLuckHistory(int type, ApiObserver<List<LuckHistoryInfoPerBean>> observer) {
        // type is forwarded unchanged.
        String url = UrlUtils.getHostUrl("luck_history");
        // The result list is typed LuckHistoryInfoPerBean.
        HttpManager.getInstance().getApiService().getLuckHistory(url, type)
                .map(new HttpManager.BaseBeanMapper<List<LuckHistoryInfoPerBean>>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * 协议限制
     */
    public static void limitUserAgree(String userAgreeId, String sign, ApiObserver<Object> observer) {
        // Both strings are sent as given; no encoding or validation happens here.
        String url = UrlUtils.getHostUrl("user_agree_limit");
        // The payload is untyped Object.
        HttpManager.getInstance().getApiService().limitUserAgree(url, userAgreeId, sign)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * 获取戒指列表
     */
    public static void fetchFingerEquityList(ApiObserver<List<RingGoodsInfo>> observer) {
        // Takes no request arguments.
        String url = UrlUtils.getHostUrl("finger_equity_list");
        // Returns a list of RingGoodsInfo.
        HttpManager.getInstance().getApiService().getFingerEquityList(url)
                .map(new HttpManager.BaseBeanMapper<List<RingGoodsInfo>>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * 检测用户验证码是否正确，验证类型固定为4
     */
    public static void checkUserCode(int targetUid, String newMobileNum, ApiObserver observer) {
        // targetUid and newMobileNum come from the caller.
        String url = UrlUtils.getHostUrl("user_check_code");
        // The fixed 4 is appended as the verification type, so callers cannot choose another type
        // through this method.
        HttpManager.getInstance().getApiService().checkUserCode(url, targetUid, newMobileNum, 4)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * 先币兑换银币物品接口
     */
    public static void fetchSilverConversionItems(ApiObserver<List<SilverConversionInfo>> observer) {
        // Takes no request arguments.
        String url = UrlUtils.getHostUrl("goods_silver_conversion_item");
        // Returns a list of SilverConversionInfo.
        HttpManager.getInstance().getApiService().getSilverConversionItems(url)
                .map(new HttpManager.BaseBeanMapper<List<SilverConversionInfo>>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * 设置当前用户登录模式
     */
    public static void setUserLoginMode(int mode, int birthday, ApiObserver observer) {
        // Both values are ints; birthday is therefore an int, not a formatted date string.
        String url = UrlUtils.getHostUrl("user_login_mode");
        // The untyped observer leaves the payload type open.
        HttpManager.getInstance().getApiService().setUserLoginMode(url, mode, birthday)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * 获取配置详情
     */
    public static io.reactivex.Flowable<BaseResult<List<DataInfo>>> fetchConfigDetail(int configId) {
        // configId selects the entry.
        String url = UrlUtils.getHostUrl("get_config_detail");
        // Returns the setting-package DataInfo list inside BaseResult, unmapped.
        return HttpManager.getInstance().getApiService().getConfigDetail(url, configId);
    }

    /**
     * 获取所有配置列表
     */
    public static io.reactivex.Flowable<BaseResult<List<com.jalvetor.mutter.mine.ui.expectencounter.sub.managetactic.bean.DataInfo>>> fetchConfigs() {
        // The return type names a different DataInfo from the managetactic package in full,
        // because the import already binds the short name to the setting-package class.
        String url = UrlUtils.getHostUrl("get_configs");
        // No arguments besides the address; the caller subscribes.
        return HttpManager.getInstance().getApiService().getConfigs(url);
    }

    /**
     * 获取提现开关
     */
    public static void fetchCashOutSwitch(ApiObserver<ToCashConfigInfo> observer) {
        // Uses the "cashOutSwitch" key, which is camel-case unlike most keys, so it must be looked
        // up exactly as written.
        String url = UrlUtils.getHostUrl("cashOutSwitch");
        // Returns a single ToCashConfigInfo.
        HttpManager.getInstance().getApiService().getCashOutSwitch(url)
                .map(new HttpManager.BaseBeanMapper<ToCashConfigInfo>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * 获取今日收益
     */
    public static io.reactivex.Flowable<BaseResult<List<TodayRevenueBean>>> fetchTodayRevenue(int userId) {
        // Only resolves the address.
        String url = UrlUtils.getHostUrl("today_revenue");
        // userId selects whose revenue is fetched; the result comes back as a list.
        return HttpManager.getInstance().getApiService().getTodayRevenue(url, userId);
    }

    /**
     * 获取目前等级进度
     */
    public static void fetchUpgradeLevelInfo(ApiObserver<UpgradeConfig> observer) {
        // Takes no request arguments.
        String url = UrlUtils.getHostUrl("upgrade_level_info");
        // Returns a single UpgradeConfig.
        HttpManager.getInstance().getApiService().getUpgradeLevelInfo(url)
                .map(new HttpManager.BaseBeanMapper<UpgradeConfig>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * 获取搭讪消息列表
     */
    public static io.reactivex.Flowable<BaseResult<TacticMessageListInfo>> fetchAccostLogs() {
        // Only resolves the address.
        String url = UrlUtils.getHostUrl("user_accost_logs");
        // Returns BaseResult<TacticMessageListInfo> unmapped.
        return HttpManager.getInstance().getApiService().getAccostLogs(url);
    }

    /**
     * 获取搭讪次数
     */
    public static io.reactivex.Flowable<BaseResult<Integer>> fetchAccostTimes() {
        // Only resolves the address.
        String url = UrlUtils.getHostUrl("user_accost_times");
        // The count arrives as a boxed Integer inside BaseResult, so the caller must allow for a
        // null value when unboxing.
        return HttpManager.getInstance().getApiService().getAccostTimes(url);
    }

    /**
     * 获取公会信息
     */
    public static void fetchClanBaseInfo(String clanId, ApiObserver<DynamicClanInfo> observer) {
        // clanId is a String and is forwarded unchanged.
        String url = UrlUtils.getHostUrl("clan_base_info");
        // Returns a single DynamicClanInfo.
        HttpManager.getInstance().getApiService().getClanBaseInfo(url, clanId)
                .map(new HttpManager.BaseBeanMapper<DynamicClanInfo>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * 获取用户个人信息
     */
    public static void fetchUserDetail(String uid, ApiObserver<UserDetailPerBean> observer) {
        // The key gives a format template, and the uid is inserted by String.format; with a
        // template ending in %s and uid "1001", the address ends in 1001. String.valueOf turns a
        // null uid into "null". If the template has no specifier, the uid is silently ignored.
        String url = String.format(UrlUtils.getHostUrl("cache_user_detail"), String.valueOf(uid));
        // The uid travels only inside the address, so no separate argument is passed.
        HttpManager.getInstance().getApiService().getUserDetail(url)
                .map(new HttpManager.BaseBeanMapper<UserDetailPerBean>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }
    /**
     * 获取用户个人信息
     */
    public static io.reactivex.Flowable<BaseResult<UserDetailPerBean2>> fetchUserDetailObservable(String uid) {
        // Builds the same address as fetchUserDetail.
        String url = String.format(UrlUtils.getHostUrl("cache_user_detail"), String.valueOf(uid));
        // Calls a different service method that yields UserDetailPerBean2, left wrapped for the
        // caller.
        return HttpManager.getInstance().getApiService().getLightGiftUserDetail(url);
    }

    /**
     * 获取用户动态
     */
    public static void fetchUserContentList(int page, int totalPage, ApiObserver<UserDynamicBean> observer) {
        // page and totalPage are forwarded as given.
        String url = UrlUtils.getHostUrl("user_content_list");
        // Returns a single UserDynamicBean.
        HttpManager.getInstance().getApiService().getUserContentList(url, page, totalPage)
                .map(new HttpManager.BaseBeanMapper<UserDynamicBean>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * 获取TA与我的匹配度
     */
    public static void fetchUserMatchRate(String otherUid, ApiObserver<UserMatchRate> observer) {
        // otherUid is formatted into the address template, as in fetchUserDetail but without
        // String.valueOf.
        String url = String.format(UrlUtils.getHostUrl("get_user_match_rate"), otherUid);
        // The same otherUid is also passed as a request argument, so the value appears twice in
        // the request.
        HttpManager.getInstance().getApiService().getUserMatchRate(url, otherUid)
                .map(new HttpManager.BaseBeanMapper<UserMatchRate>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * 注销账号
     */
    public static void logoffAccount(String securityParams, int securityType, ApiObserver<Object> observer) {
        // securityParams and securityType come from whichever security option the caller chose.
        String url = UrlUtils.getHostUrl("account_logoff");
        // The payload is untyped Object.
        HttpManager.getInstance().getApiService().logoffAccount(url, securityParams, securityType)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * 获取佩戴戒指详情
     */
    public static void fetchContractRingDetail(String uid, ApiObserver<ProfileRingInfoBean> observer) {
        // uid is a String here, unlike the int uids elsewhere.
        String url = UrlUtils.getHostUrl("contract_wear_finger_ring_detail");
        // The diamond mapper produces the ProfileRingInfoBean the observer expects.
        HttpManager.getInstance().getApiService().getContractRingDetail(url, uid)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * 添加提现密码
     */
    public static io.reactivex.Flowable<BaseResult<String>> addExtractPassword(String bizType, String targetUid, String type, int onStart, int onEnd) {
        // Only resolves the address.
        String url = UrlUtils.getHostUrl("add_extract_password");
        // All five values pass through unchanged; no scheduler is applied.
        return HttpManager.getInstance().getApiService().addExtractPassword(url, bizType, targetUid, type, onStart, onEnd);
    }

    /**
     * 个性签名列表
     */
    public static io.reactivex.Flowable<BaseResult<SignatureItemBean>> fetchUserSignList() {
        // Only resolves the address.
        String url = UrlUtils.getHostUrl("user_sign_list");
        // Returns BaseResult<SignatureItemBean> for the caller to unwrap.
        return HttpManager.getInstance().getApiService().getUserSignList(url);
    }

    /**
     * 向指定地址提交以逗号拼接的列表
     */
    public static void submitJoinedList(String url, List<String> list, ApiObserver observer) {
        // A comma follows every element, including the last: ["a","b"] gives "a,b,", ["a"] gives
        // "a,", and an empty list gives an empty string. A null element is appended as "null", and
        // a null list throws NullPointerException at the loop.
        StringBuilder joinedList = new StringBuilder();
        for (String str : list) {
            joinedList.append(str).append(",");
        }

        // url is taken as given, not resolved from a key, so the caller must pass a full address.
        HttpManager.getInstance().getApiService().submitJoinedList(url, joinedList.toString())
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * 获取连麦应援信息
     */
    public static void fetchCallFansCountInfo(ApiObserver<CallFansBean> observer) {
        // Takes no request arguments.
        String url = UrlUtils.getHostUrl("call_fans_count_info");
        // Returns a CallFansBean through the diamond mapper.
        HttpManager.getInstance().getApiService().getCallFansCountInfo(url)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * 新增配置
     */
    public static io.reactivex.Flowable<BaseResult<String>> addConfigs(String key, int type, String value) {
        // Only resolves the address.
        String url = UrlUtils.getHostUrl("add_configs");
        // key, type and value pass through unchanged.
        return HttpManager.getInstance().getApiService().addConfigs(url, key, type, value);
    }

    /**
     * 初始化加载相关配置
     */
    public static void initResource(ApiObserver<ConfigBean> observer) {
        // Takes no request arguments.
        String url = UrlUtils.getHostUrl("init_resource");
        // Returns a single ConfigBean.
        HttpManager.getInstance().getApiService().initResource(url)
                .map(new HttpManager.BaseBeanMapper<ConfigBean>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * 向指定地址提交设置信息
     */
    public static void submitSettings(String url, String value, ApiObserver observer) {
        // url comes from the caller. value.toString() returns the same string, but a null value
        // throws NullPointerException before the request is made.
        HttpManager.getInstance().getApiService().submitSettings(url, value.toString())
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * 获取派对游戏列表
     */
    public static void fetchPartyGameList(ApiObserver<ConfigGameBean> observer) {
        // Looked up with the exact key "getPartyGameGameList".
        String url = UrlUtils.getHostUrl("getPartyGameGameList");
        // Returns a ConfigGameBean.
        HttpManager.getInstance().getApiService().getPartyGameList(url)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * 事件上报，上报类型为8；未登录时uid为0
     */
    public static void reportEventTimed(int eventType, int timed, long time, ApiObserver observer) {
        // Starts at 0 so the report can still be sent when no one is logged in.
        int uid = 0;
        // getUser() is checked before .uid is read, so this report, unlike the ones that read .uid
        // directly, does not throw for a logged-out session.
        if (UserSessionManager.getInstance().getUser() != null) {
            uid = UserSessionManager.getInstance().getUser().uid;
        }
        // Shares the "report" address with the other report calls.
        String url = UrlUtils.getHostUrl("report");
        // The fixed 8 is the report type; time is a long, while timed is an int.
        HttpManager.getInstance().getApiService().reportEventTimed(url, 8, uid, eventType, timed, time)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * 获取青少年模式状态
     */
    public static void fetchYouthModelStatus(ApiObserver<HealthStatusBean> observer) {
        // Takes no request arguments.
        String url = UrlUtils.getHostUrl("is_on_youth_model");
        // Returns a HealthStatusBean.
        HttpManager.getInstance().getApiService().getYouthModelStatus(url)
                .map(new HttpManager.BaseBeanMapper<HealthStatusBean>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * 事件上报，上报类型为7；未登录时uid为0
     */
    public static void reportLongEvent(int status, long duration, ApiObserver observer) {
        // Falls back to 0 when no one is logged in, as in reportEventTimed.
        int uid = 0;
        // The null check keeps a logged-out session from throwing at .uid.
        if (UserSessionManager.getInstance().getUser() != null) {
            uid = UserSessionManager.getInstance().getUser().uid;
        }
        // Shares the "report" address.
        String url = UrlUtils.getHostUrl("report");
        // The fixed 7 is the report type; duration is a long.
        HttpManager.getInstance().getApiService().reportLongEvent(url, 7, uid, status, duration)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * 获取全部PlayCard消息总数
     */
    public static void fetchPlayCardWaitReceiveNum(ApiObserver<PlayCardInfo> observer) {
        // Takes no request arguments.
        String url = UrlUtils.getHostUrl("playcard_waitreceive_num");
        // Returns a single PlayCardInfo.
        HttpManager.getInstance().getApiService().getPlayCardWaitReceiveNum(url)
                .map(new HttpManager.BaseBeanMapper<PlayCardInfo>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * 通过暗号进入连麦应援房间
     */
    public static void joinCallFansRoom(int num, String password, ApiObserver<CallFansBean> observer) {
        // num and password are forwarded as given.
        String url = UrlUtils.getHostUrl("call_fans_join_room");
        // Returns a CallFansBean, the same type as fetchCallFansCountInfo.
        HttpManager.getInstance().getApiService().joinCallFansRoom(url, num, password)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * 获取余额历史记录
     */
    public static void fetchGoodsBalanceHistory(final int pageIndex, final int pageSize, ApiObserver<BillRespBean> observer) {
        // The balance history uses the "goods_balance_history" key.
        String url = UrlUtils.getHostUrl("goods_balance_history");
        // Two fixed -1 values go ahead of the paging arguments, and pageIndex and pageSize are
        // forwarded without adjustment.
        HttpManager.getInstance().getApiService().getGoodsBalanceHistory(url, -1, -1, pageIndex, pageSize)
                .map(new HttpManager.BaseBeanMapper<BillRespBean>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * 充值完成
     */
    public static void finishRecharge(String ticket, ApiObserver observer) {
        // ticket is forwarded unchanged.
        String url = UrlUtils.getHostUrl("recharge_finish");
        // The payload is untyped.
        HttpManager.getInstance().getApiService().finishRecharge(url, ticket)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * 获取收益礼物
     */
    public static void fetchGoodsRevenueGoods(ApiObserver<List<GiftWallPerBean>> observer) {
        // Takes no request arguments.
        String url = UrlUtils.getHostUrl("goods_revenue_goods");
        // Returns a list of GiftWallPerBean.
        HttpManager.getInstance().getApiService().getGoodsRevenueGoods(url)
                .map(new HttpManager.BaseBeanMapper<List<GiftWallPerBean>>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * 获取订单状态
     *
     * @param orderId 订单信息
     */
    public static void fetchOrderStatus(String orderId, ApiObserver<PayOrderStatusInfo> observer) {
        // orderId is forwarded unchanged.
        String url = UrlUtils.getHostUrl("getOrderStatus");
        // Returns a PayOrderStatusInfo.
        HttpManager.getInstance().getApiService().getOrderStatus(url, orderId)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * 获取礼物历史记录
     */
    public static void fetchGoodsRevenueGoodsHistory(int pageIndex, int pageSize, ApiObserver<BillRespBean> observer) {
        // Uses the "goods_revenue_goods_history" key.
        String url = UrlUtils.getHostUrl("goods_revenue_goods_history");
        // Same fixed -1, -1 prefix ahead of the paging values as the other history calls.
        HttpManager.getInstance().getApiService().getGoodsRevenueGoodsHistory(url, -1, -1, pageIndex, pageSize)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * 获取族长余额历史记录
     */
    public static void fetchClanLeaderBalanceHistory(int pageIndex, int pageSize, ApiObserver<BillRespBean> observer) {
        // Uses the "clan_leader_balance_history" key.
        String url = UrlUtils.getHostUrl("clan_leader_balance_history");
        // Same fixed -1, -1 prefix, then the paging values unchanged.
        HttpManager.getInstance().getApiService().getClanLeaderBalanceHistory(url, -1, -1, pageIndex, pageSize)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * 获取礼物历史记录
     */
    public static void fetchGoodsSendGoodsHistory(int pageIndex, int pageSize, ApiObserver<BillRespBean> observer) {
        // Uses the "goods_send_goods_history" key.
        String url = UrlUtils.getHostUrl("goods_send_goods_history");
        // Same fixed -1, -1 prefix, then the paging values.
        HttpManager.getInstance().getApiService().getGoodsSendGoodsHistory(url, -1, -1, pageIndex, pageSize)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * 先币兑换银币
     */
    public static void exchangeGoodsSilver(final int goodsNum, ApiObserver<List<GoodsNumInfoPerBean>> observer) {
        // goodsNum is forwarded with no range check here.
        String url = UrlUtils.getHostUrl("goods_silver_conversion");
        // The result is a list of GoodsNumInfoPerBean, the same shape fetchGoodsBalance returns.
        HttpManager.getInstance().getApiService().exchangeGoodsSilver(url, goodsNum)
                .map(new HttpManager.BaseBeanMapper<List<GoodsNumInfoPerBean>>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * 获取银币历史记录
     */
    public static void fetchGoodsSilverHistory(int pageIndex, int pageSize, ApiObserver<BillRespBean> observer) {
        // The silver history has its own key.
        String url = UrlUtils.getHostUrl("goods_silver_history");
        // Reuses getGoodsBalanceHistory with the silver address, so the request has the same shape
        // as fetchGoodsBalanceHistory and only the endpoint differs.
        HttpManager.getInstance().getApiService().getGoodsBalanceHistory(url, -1, -1, pageIndex, pageSize)
                .map(new HttpManager.BaseBeanMapper<BillRespBean>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * 创建自定义充值
     */
    public static void createCustomRecharge(final int customMoney, final int rechargeType, final int goodsNum, ApiObserver<PayOrderPerBean> observer) {
        // All three amounts are ints and are forwarded unchanged.
        String url = UrlUtils.getHostUrl("recharge_create_custom");
        // An empty string is always passed after goodsNum.
        HttpManager.getInstance().getApiService().createCustomRecharge(url, customMoney, rechargeType, goodsNum, "")
                .map(new HttpManager.BaseBeanMapper<PayOrderPerBean>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * 获取注销安全状态选项
     */
    public static void fetchLogoffSecurityStatus(ApiObserver<UserSafe> observer) {
        // Takes no request arguments.
        String url = UrlUtils.getHostUrl("logoff_security_status");
        // Returns a UserSafe.
        HttpManager.getInstance().getApiService().getLogoffSecurityStatus(url)
                .map(new HttpManager.BaseBeanMapper<UserSafe>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * 创建充值
     */
    public static void createRecharge(int target, int rechargeType, String rechargeProductId, int version, ApiObserver<PayOrderPerBean> observer) {
        // target, rechargeType, rechargeProductId and version come from the caller.
        String url = UrlUtils.getHostUrl("recharge_create");
        // An empty string is always passed after rechargeProductId.
        HttpManager.getInstance().getApiService().createRecharge(url, target, rechargeType, rechargeProductId, "", version)
                .map(new HttpManager.BaseBeanMapper<PayOrderPerBean>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * 发送注销验证码
     */
    public static void sendLogoffCode(int type, ApiObserver<LoginBean> observer) {
        // type is forwarded unchanged.
        String url = UrlUtils.getHostUrl("logoff_send_code");
        // Returns a LoginBean, the same type the bind-mobile code call yields.
        HttpManager.getInstance().getApiService().sendLogoffCode(url, type)
                .map(new HttpManager.BaseBeanMapper<LoginBean>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * 获取定制礼物数据
     */
    public static io.reactivex.Flowable<BaseResult<List<CustomGoodInfo>>> fetchCustomGoods() {
        // Only resolves the address.
        String url = UrlUtils.getHostUrl("custom_goods");
        // Returns the list inside BaseResult for the caller to unwrap.
        return HttpManager.getInstance().getApiService().getCustomGoods(url);
    }

    /**
     * 麦位信息上报，上报类型为4
     */
    public static void reportMicRecords(int roomUid, int subReason, List<Mic> micOnList, List<Mic> micOffList, ApiObserver observer) {
        // Shares the "report" address.
        String url = UrlUtils.getHostUrl("report");
        // The fixed 4 is the report type. Both mic lists are turned into strings with
        // JsonUtils.toJson before sending, and getUser().uid requires a logged-in user.
        HttpManager.getInstance().getApiService().reportMicRecords(url, 4, UserSessionManager.getInstance().getUser().uid, roomUid, subReason, JsonUtils.toJson(micOnList), JsonUtils.toJson(micOffList))
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * 删除配置
     */
    public static io.reactivex.Flowable<BaseResult<String>> deleteConfig(int id) {
        // Only resolves the address.
        String url = UrlUtils.getHostUrl("del_config");
        // id selects the entry to delete; the caller subscribes.
        return HttpManager.getInstance().getApiService().deleteConfig(url, id);
    }

    /**
     * 移动用户图片
     */
    public static void moveUserPic(int prePicOrder, int picOrder, ApiObserver observer) {
        // Both positions are forwarded as given.
        String url = UrlUtils.getHostUrl("user_pic_move");
        // The payload is untyped.
        HttpManager.getInstance().getApiService().moveUserPic(url, prePicOrder, picOrder)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * 删除搭讪消息
     */
    public static io.reactivex.Flowable<BaseResult<Object>> deleteAccostLogs(String accostIds) {
        // Only resolves the address.
        String url = UrlUtils.getHostUrl("del_accost_logs");
        // accostIds is sent as a single string, so joining several ids is left to the caller.
        return HttpManager.getInstance().getApiService().deleteAccostLogs(url, accostIds);
    }

    /**
     * 获取月卡即时奖励
     */
    public static void fetchMonthCardInstant(ApiObserver<List<MonthlyCardRewardListBean>> observer) {
        // Takes no request arguments.
        String url = UrlUtils.getHostUrl("month_card_instant");
        // Returns a list of MonthlyCardRewardListBean.
        HttpManager.getInstance().getApiService().getMonthCardInstant(url)
                .map(new HttpManager.BaseBeanMapper<List<MonthlyCardRewardListBean>>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * 解除契约关系
     */
    public static void removeUserRelationContract(int targetId, UserInfo userInfo, ApiObserver observer) {
        // Resolves the removal address.
        String url = UrlUtils.getHostUrl("user_relation_contract_remove");
        // buildUserInfoJson is serialized to text and sent with targetId; a null userInfo throws
        // NullPointerException before any request is made.
        HttpManager.getInstance().getApiService().removeUserRelationContract(url, targetId, buildUserInfoJson(userInfo).toString())
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * 获取月卡每日奖励
     */
    public static void fetchMonthCardDaily(ApiObserver<MonthlyCardBean> observer) {
        // Takes no request arguments.
        String url = UrlUtils.getHostUrl("month_card_daily");
        // Returns a MonthlyCardBean.
        HttpManager.getInstance().getApiService().getMonthCardDaily(url)
                .map(new HttpManager.BaseBeanMapper<MonthlyCardBean>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * 用户删除内容
     */
    public static void deleteContent(int contentId, ApiObserver<Object> observer) {
        // contentId is forwarded unchanged.
        String url = UrlUtils.getHostUrl("delete_content");
        // The payload is untyped Object.
        HttpManager.getInstance().getApiService().deleteContent(url, contentId)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * 领取完善资料奖励
     */
    public static void receiveCompleteInfoReward(ApiObserver observer) {
        // Takes no request arguments besides the address.
        String url = UrlUtils.getHostUrl("receive_complete_info_reward");
        // The payload is untyped.
        HttpManager.getInstance().getApiService().receiveCompleteInfoReward(url)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * 举报多张文字或图片信息，上报类型为2
     */
    public static void reportPictures(String content, String reason, List<PicListPerBean> picList, ApiObserver observer) {
        // Joins the picture urls with a trailing comma after each one kept. For urls "a", null and
        // "b" the result is "a,b,", and a null or empty list gives an empty string.
        StringBuilder pictures = new StringBuilder();
        // The null check lets a missing list send an empty string instead of throwing.
        if (picList != null && picList.size() > 0) {
            for (PicListPerBean info : picList) {
                // TextUtils.isEmpty is true for both null and "", so entries without a url are
                // skipped.
                if (!TextUtils.isEmpty(info.url)) {
                    pictures.append(info.url).append(",");
                }
            }
        }
        // Shares the "report" address.
        String url = UrlUtils.getHostUrl("report");
        // The fixed 2 is the report type; the uid comes from getUid() rather than getUser().uid.
        HttpManager.getInstance().getApiService().reportPictures(url, 2, UserSessionManager.getInstance().getUid(), content, reason, pictures.toString())
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * 获取认证展示信息
     */
    public static void showVerifyBInfo(ApiObserver<Object> observer) {
        // Looked up with the exact camel-case key "showVerifyBShowInfo".
        String url = UrlUtils.getHostUrl("showVerifyBShowInfo");
        // Returns the payload as a plain Object.
        HttpManager.getInstance().getApiService().getVerifyBShowInfo(url)
                .map(new HttpManager.BaseBeanMapper<Object>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * 获取积分次数
     */
    public static io.reactivex.Flowable<BaseResult<AccompanyTimesBean>> fetchIntegralTimes(int type) {
        // Only resolves the address.
        String url = UrlUtils.getHostUrl("integral_times");
        // type selects which counts are fetched; the result is left wrapped.
        return HttpManager.getInstance().getApiService().getIntegralTimes(url, type);
    }

    /**
     * 激活上报
     */
    public static void reportActivation(String device, ApiObserver<Object> observer) {
        // device is forwarded unchanged.
        String url = UrlUtils.getHostUrl("report_activation");
        // The payload is typed Object.
        HttpManager.getInstance().getApiService().reportActivation(url, device)
                .map(new HttpManager.BaseBeanMapper<Object>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * 更新用户搭讪信息状态
     */
    public static io.reactivex.Flowable<BaseResult<Object>> updateAccostStatus(int status, int accostIds) {
        // Only resolves the address.
        String url = UrlUtils.getHostUrl("update_accost_status");
        // Both values are ints, so this call updates one accost id at a time.
        return HttpManager.getInstance().getApiService().updateAccostStatus(url, status, accostIds);
    }

    /**
     * 举报多张文字或图片信息，上报类型由第二个参数给出
     */
    public static void reportUserPictures(int gender, int age, int height, String location, String sign, List<PicListPerBean> picList, ApiObserver observer) {
        // Builds the same trailing-comma url list as reportPictures, skipping empty urls.
        StringBuilder pictures = new StringBuilder();
        // A null or empty list yields an empty string.
        if (picList != null && picList.size() > 0) {
            for (PicListPerBean info : picList) {
                // Skips entries whose url is null or empty.
                if (!TextUtils.isEmpty(info.url)) {
                    pictures.append(info.url).append(",");
                }
            }
        }
        // Shares the "report" address.
        String url = UrlUtils.getHostUrl("report");
        // Reads getUser().uid, so a logged-in user is required; the location and sign strings are
        // forwarded unchanged.
        HttpManager.getInstance().getApiService().reportUserPictures(url, age, UserSessionManager.getInstance().getUser().uid, gender, height, location, sign, pictures.toString())
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * 获取支付宝认证信息
     */
    public static io.reactivex.Flowable<BaseResult<AlipayVerifyBean>> fetchAlipayVerify(int bizType, String type, String bankNames, String bankName, String mobileNum, Integer position) {
        // Only resolves the address.
        String url = UrlUtils.getHostUrl("get_alipay_verify");
        // position is a boxed Integer and is passed through as is, so a null value reaches the
        // service method.
        return HttpManager.getInstance().getApiService().getAlipayVerify(url, bizType, type, bankNames, bankName, mobileNum, position);
    }

    /**
     * 举报多张带图片文字，上报类型为3
     */
    public static void reportPictureList(int gender, int age, int height, String sign, List<PicListPerBean> picList, ApiObserver observer) {
        // Same trailing-comma url joining as reportPictures.
        StringBuilder pictures = new StringBuilder();
        // A null or empty list yields an empty string.
        if (picList != null && picList.size() > 0) {
            for (PicListPerBean info : picList) {
                // Entries without a url are left out.
                if (!TextUtils.isEmpty(info.url)) {
                    pictures.append(info.url).append(",");
                }
            }
        }
        // Shares the "report" address.
        String url = UrlUtils.getHostUrl("report");
        // The fixed 3 is the report type; getUser().uid requires a logged-in user.
        HttpManager.getInstance().getApiService().reportPictureList(url, 3, UserSessionManager.getInstance().getUser().uid, gender, age, height, sign, pictures.toString())
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * 获取黑名单数据
     */
    public static void fetchBlackList(int pageIndex, int pageSize, ApiObserver<BlackListPerBean> observer) {
        // pageIndex and pageSize are forwarded unchanged.
        String url = UrlUtils.getHostUrl("user_black_list");
        // Returns a single BlackListPerBean page.
        HttpManager.getInstance().getApiService().getBlackList(url, pageIndex, pageSize)
                .map(new HttpManager.BaseBeanMapper<BlackListPerBean>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * 举报，上报类型为11
     */
    public static void reportTypeEleven(int userId, int contentId, String subReason, ApiObserver observer) {
        // Shares the "report" address.
        String url = UrlUtils.getHostUrl("report");
        // The fixed 11 is the report type; subReason is a String here, unlike the int subReason in
        // reportMisconduct.
        HttpManager.getInstance().getApiService().reportTypeEleven(url, 11, UserSessionManager.getInstance().getUser().uid, userId, contentId, subReason)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * 情侣奖励
     */
    public static void fetchCoupleReward(ApiObserver<CoupleRewardBean> observer) {
        // Looked up with the key "contract_relation_cp_grade_reward".
        String url = UrlUtils.getHostUrl("contract_relation_cp_grade_reward");
        // Returns a CoupleRewardBean.
        HttpManager.getInstance().getApiService().getCoupleReward(url)
                .map(new HttpManager.BaseBeanMapper<CoupleRewardBean>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * 举报带图片文字，上报类型为1
     */
    public static void reportPicsTypeOne(int userId, int contentId, String subReason, List<PicListPerBean> picList, ApiObserver observer) {
        // Same trailing-comma url joining as reportPictures.
        StringBuilder pictures = new StringBuilder();
        // A null or empty list yields an empty string.
        if (picList != null && picList.size() > 0) {
            for (PicListPerBean info : picList) {
                // Entries whose url is null or empty are skipped.
                if (!TextUtils.isEmpty(info.url)) {
                    pictures.append(info.url).append(",");
                }
            }
        }
        // Shares the "report" address.
        String url = UrlUtils.getHostUrl("report");
        // The fixed 1 is the report type; getUser().uid requires a logged-in user.
        HttpManager.getInstance().getApiService().reportPicsTypeOne(url, 1, UserSessionManager.getInstance().getUser().uid, userId, contentId, subReason, pictures.toString())
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * 获取解约结果
     */
    public static void fetchContractExitResult(long contractId, ApiObserver<ContractExitResultBean> observer) {
        // Looked up with the key "user_relation_contract_level".
        String url = UrlUtils.getHostUrl("user_relation_contract_level");
        // contractId is a long and is forwarded unchanged.
        HttpManager.getInstance().getApiService().getContractExitResult(url, contractId)
                .map(new HttpManager.BaseBeanMapper<ContractExitResultBean>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * 举报，上报类型为10
     */
    public static void reportTypeTen(int roomOwnerUid, String roomOwnerLiveNumber, ApiObserver observer) {
        // Shares the "report" address.
        String url = UrlUtils.getHostUrl("report");
        // The fixed 10 is the report type; roomOwnerLiveNumber is sent as a String alongside the
        // int roomOwnerUid.
        HttpManager.getInstance().getApiService().reportTypeTen(url, 10, UserSessionManager.getInstance().getUser().uid, roomOwnerUid, roomOwnerLiveNumber)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

}
