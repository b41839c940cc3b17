/*
 * Holds one shared IWXAPI instance and builds every outgoing WeChat request: login, web-page and
 * image shares to a chat or the timeline, and app payment. Each request goes out through getApi(),
 * which creates the instance on first use. Replies come back to WXEntryActivity and
 * WXPayEntryActivity, which also read and reset inviteFlag from here. The ByUrl and ByPath share
 * helpers first produce thumbnail bytes, asynchronously behind a full-screen loading dialog
 * whenever a thumbnail source is given. They then call shareWebpageToSession or
 * shareWebpageToTimeline, and both of those end in sendWebpage.
 */
package com.jalvetor.mutter.wxapi.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.base.app.NanApplication;
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.ui.personalcenter.bean.PayOrderPerBean;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.DeviceInfo;
import com.jalvetor.mutter.utils.ImageUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

/**
 * Class Name：WeChatManager
 * <p>
 * Class Describe：微信管理类，主要用于登录、分享、支付等
 */
public class WeChatManager {

    /**
     * App id used for every IWXAPI this class creates, through getApi or initApi.
     */
    private static final String APP_ID = "WECHAT_APP_ID_PLACEHOLDER";
    /**
     * The single shared instance: initApi overwrites it, unregister clears it to null, and getApi
     * rebuilds it on the next call.
     */
    private static IWXAPI api;

    /**
     * WXEntryActivity shows the invite-success toast for a share response only while this is 1,
     * then sets it back to 0, so it must be set to 1 before the share is sent.
     */
    public static int inviteFlag = 0;

    /**
     * Builds the instance lazily with the application context, so it works for callers without an
     * activity; after that the same object is returned until initApi or unregister replaces or
     * clears it.
     */
    public static IWXAPI getApi() {
        if (api == null) {
            api = WXAPIFactory.createWXAPI(NanApplication.appContext, APP_ID, true);
        }
        return api;
    }

    /**
     * Unlike getApi, always builds a fresh instance from the supplied context, overwriting any
     * existing one.
     */
    public static void initApi(Context context) {
        api = WXAPIFactory.createWXAPI(context, APP_ID, true);
    }

    /**
     * 发送登录请求
     */
    public static void sendLoginRequest() {
        // Goes through getApi(), so a missing or unregistered API is created first. The reply
        // arrives in WXEntryActivity.onResp as COMMAND_SENDAUTH.
        SendAuth.Req req = new SendAuth.Req();
        // The scope asks for profile-level authorization; state is a fixed string rather than a
        // per-request value.
        req.scope = "snsapi_userinfo";
        req.state = "app_wechat_sdk_login";
        getApi().sendReq(req);
    }

    /**
     * 注销
     */
    public static void unregister() {
        // Acts only when an instance exists; nulling it makes the next getApi call build a new one
        // with the application context.
        if (api != null) {
            api.unregisterApp();
            api = null;
        }
    }


    /**
     * 调用微信-分享到好友并填充缩略图
     *
     * @param title       分享标题
     * @param description 描述
     * @param webpageUrl  网页地址
     * @param thumbData   缩略图数据
     */
    public static void shareWebpageToSession(String title, String description, String webpageUrl, byte[] thumbData) {
        // WXSceneSession targets a single chat; the thumbnail bytes pass unchanged to sendWebpage.
        sendWebpage(title, description, webpageUrl, thumbData, SendMessageToWX.Req.WXSceneSession);
    }


    /**
     * 调用微信-分享朋友圈并填充缩略图
     *
     * @param title       分享标题
     * @param description 描述
     * @param webpageUrl  网页地址
     * @param thumbData   缩略图数据
     */
    public static void shareWebpageToTimeline(String title, String description, String webpageUrl, byte[] thumbData) {
        // Same as shareWebpageToSession but with WXSceneTimeline as the scene.
        sendWebpage(title, description, webpageUrl, thumbData, SendMessageToWX.Req.WXSceneTimeline);
    }

    /**
     * 调用微信-分享朋友圈并填充缩略图-（url方式）
     *
     * @param title       分享标题
     * @param description 描述
     * @param shareUrl    分享链接
     * @param thumbUrl    缩略图的URL地址
     */
    public static void shareWebpageToTimelineByUrl(Activity activity, String title, String description, String shareUrl, String thumbUrl) {
        // A non-empty thumbUrl is handed to ImageUtils.decodeBase64Async and the share waits
        // behind the loading dialog; null or empty falls back to the launcher icon and shares at
        // once on the calling thread.
        if (!TextUtils.isEmpty(thumbUrl)) {
            FullScreenLoadingDialog.getInstance(activity).show();
            // The Observable emits one compressed thumbnail through onNext or fails through
            // onError; it runs on the IO scheduler and is observed on the main thread, so the
            // dialog and share steps below run on the main thread.
            Observable.<byte[]>create(emitter -> ImageUtils.decodeBase64Async(thumbUrl, new ImageUtils.BitmapCallback() {
                @Override
                public void onLoaded(Bitmap bitmap) {
                    // createScaledBitmap forces exactly 150 by 150, so a 300 by 150 source is
                    // squeezed to half its width rather than cropped; the result is compressed
                    // with the same 32L limit as the launcher-icon fallback.
                    byte[] bytes = ImageUtils.compressBitmapToBytes(
                            Bitmap.createScaledBitmap(bitmap, 150, 150, true), 32L);
                    emitter.onNext(bytes);
                }

                @Override
                public void onFailed() {
                    // 触发onError()
                    emitter.onError(null);
                }
            }))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(bytes -> {
                        // 分享逻辑
                        if (!ActivityUtils.isActivityDestroyed(activity)) {
                            // The dialog is dismissed only while the activity is alive, but the
                            // share below runs either way, since it goes through the static API,
                            // not the activity.
                            FullScreenLoadingDialog.getInstance(activity).dismiss();
                        }
                        shareWebpageToTimeline(title, description, shareUrl, bytes);
                    }, throwable -> {
                        // 直接结束loading弹窗。
                        if (!ActivityUtils.isActivityDestroyed(activity)) {
                            // On failure this variant only closes the dialog and shares nothing,
                            // unlike the ByPath variants, which fall back to the launcher icon.
                            FullScreenLoadingDialog.getInstance(activity).dismiss();
                        }
                    });
        } else {
            // 使用默认图标代替
            Bitmap tempBitmap = BitmapFactory.decodeResource(NanApplication.appContext.getResources(), R.mipmap.ic_launcher);
            // BitmapFactory.decodeResource returns null when the resource can't be decoded into a
            // bitmap; then the method returns and nothing is shared.
            if (tempBitmap == null) return;
            byte[] thumbData = ImageUtils.compressBitmapToBytes(tempBitmap, 32L);
            shareWebpageToTimeline(title, description, shareUrl, thumbData);
        }
    }

    /**
     * 调用微信-分享朋友圈并填充缩略图
     *
     * @param title       分享标题
     * @param description 描述
     * @param shareUrl    分享链接
     * @param path        缩略图的存储地址
     */
    public static void shareWebpageToTimelineByPath(final Activity activity, final String title, final String description, final String shareUrl, String path) {
        // The dialog is always shown, with no empty check on path; the path is resolved by
        // UrlUtils.resolveImageUrl and loaded at 150 by 150 by ImageUtils.loadBitmapSized, so the
        // bitmap is compressed without further scaling.
        FullScreenLoadingDialog.getInstance(activity).show();
        Observable.<byte[]>create(emitter -> ImageUtils.loadBitmapSized(activity, UrlUtils.resolveImageUrl(path), 150, 150, new ImageUtils.BitmapCallback() {
            @Override
            public void onLoaded(Bitmap bitmap) {
                byte[] bytes = ImageUtils.compressBitmapToBytes(bitmap, 32L);
                emitter.onNext(bytes);
            }

            @Override
            public void onFailed() {
                // 触发onError()
                emitter.onError(null);
            }
        }))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bytes -> {
                    // 分享逻辑
                    if (!ActivityUtils.isActivityDestroyed(activity)) {
                        FullScreenLoadingDialog.getInstance(activity).dismiss();
                    }
                    shareWebpageToTimeline(title, description, shareUrl, bytes);
                }, throwable -> {
                    // 直接结束loading弹窗。
                    if (!ActivityUtils.isActivityDestroyed(activity)) {
                        // The launcher-icon fallback runs only while the activity is alive, so a
                        // failure after it is destroyed shares nothing, whereas a success still
                        // shares.
                        FullScreenLoadingDialog.getInstance(activity).dismiss();

                        // 使用默认图标代替
                        Bitmap tempBitmap = BitmapFactory.decodeResource(NanApplication.appContext.getResources(), R.mipmap.ic_launcher);
                        // This return leaves only the error lambda, so a null icon ends with the
                        // dialog dismissed and no share.
                        if (tempBitmap == null) return;
                        byte[] thumbData = ImageUtils.compressBitmapToBytes(tempBitmap, 32L);
                        shareWebpageToTimeline(title, description, shareUrl, thumbData);
                    }
                });
    }


    /**
     * 调用微信-分享链接并填充缩略图（url方式）
     *
     * @param title       分享标题
     * @param description 描述
     * @param shareUrl    分享链接
     * @param thumbUrl    缩略图的URL地址
     */
    public static void shareWebpageToSessionByUrl(Activity activity, String title, String description, String shareUrl, String thumbUrl) {
        // Same flow as shareWebpageToTimelineByUrl, including sharing nothing on a failed decode,
        // but the result goes to a chat through shareWebpageToSession.
        if (!TextUtils.isEmpty(thumbUrl)) {
            FullScreenLoadingDialog.getInstance(activity).show();
            Observable.<byte[]>create(emitter -> ImageUtils.decodeBase64Async(thumbUrl, new ImageUtils.BitmapCallback() {
                @Override
                public void onLoaded(Bitmap bitmap) {
                    byte[] bytes = ImageUtils.compressBitmapToBytes(
                            Bitmap.createScaledBitmap(bitmap, 150, 150, true), 32L);
                    emitter.onNext(bytes);

                }

                @Override
                public void onFailed() {
                    // 触发onError()
                    emitter.onError(null);
                }
            }))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(bytes -> {
                        // 分享逻辑
                        if (!ActivityUtils.isActivityDestroyed(activity)) {
                            FullScreenLoadingDialog.getInstance(activity).dismiss();
                        }
                        shareWebpageToSession(title, description, shareUrl, bytes);
                    }, throwable -> {
                        // 直接结束loading弹窗。
                        if (!ActivityUtils.isActivityDestroyed(activity)) {
                            FullScreenLoadingDialog.getInstance(activity).dismiss();
                        }
                    });
        } else {
            // 使用默认图标代替
            Bitmap tempBitmap = BitmapFactory.decodeResource(NanApplication.appContext.getResources(), R.mipmap.ic_launcher);
            if (tempBitmap == null) return;
            byte[] thumbData = ImageUtils.compressBitmapToBytes(tempBitmap, 32L);
            shareWebpageToSession(title, description, shareUrl, thumbData);
        }
    }


    /**
     * 调用微信-分享link分享
     *
     * @param title       分享标题
     * @param description 描述
     * @param shareUrl    分享链接
     * @param path        缩略图的存储地址
     */
    public static void shareWebpageToSessionByPath(final Activity activity, final String title, final String description, final String shareUrl, String path) {
        // Same flow as shareWebpageToTimelineByPath, including the launcher-icon fallback on
        // failure, but the result goes to a chat.
        FullScreenLoadingDialog.getInstance(activity).show();
        Observable.<byte[]>create(emitter -> ImageUtils.loadBitmapSized(activity, UrlUtils.resolveImageUrl(path), 150, 150, new ImageUtils.BitmapCallback() {
            @Override
            public void onLoaded(Bitmap bitmap) {
                byte[] bytes = ImageUtils.compressBitmapToBytes(bitmap, 32L);
                emitter.onNext(bytes);
            }

            @Override
            public void onFailed() {
                // 触发onError()
                emitter.onError(null);
            }
        }))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bytes -> {
                    // 分享逻辑
                    if (!ActivityUtils.isActivityDestroyed(activity)) {
                        FullScreenLoadingDialog.getInstance(activity).dismiss();
                    }
                    shareWebpageToSession(title, description, shareUrl, bytes);
                }, throwable -> {
                    // 直接结束loading弹窗。
                    if (!ActivityUtils.isActivityDestroyed(activity)) {
                        FullScreenLoadingDialog.getInstance(activity).dismiss();

                        // 使用默认图标代替
                        Bitmap tempBitmap = BitmapFactory.decodeResource(NanApplication.appContext.getResources(), R.mipmap.ic_launcher);
                        if (tempBitmap == null) return;
                        byte[] thumbData = ImageUtils.compressBitmapToBytes(tempBitmap, 32L);
                        shareWebpageToSession(title, description, shareUrl, thumbData);
                    }
                });
    }

    /**
     * 调用微信分享网站
     */
    private static void sendWebpage(String title, String description, String shareUrl, byte[] thumbData, int wxSceneSession) {
        // The last parameter carries whichever scene the caller chose, session or timeline; title,
        // description and thumbnail are set on the message exactly as given, without checks.
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = shareUrl;

        WXMediaMessage msg = new WXMediaMessage();
        msg.sdkVer = DeviceInfo.getSdkVersion();
        msg.title = title;
        msg.description = description;
        msg.thumbData = thumbData;
        msg.mediaObject = webpageObject;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        req.scene = wxSceneSession;

        // Like sendLoginRequest, this uses getApi(), so a missing API is created first.
        getApi().sendReq(req);
    }

    /**
     * Copies the order fields into a PayReq unchanged and adds only the fixed packageValue;
     * WXPayEntryActivity.onResp then turns the pay response into a WeChatPayResultEvent.
     */
    public static void pay(PayOrderPerBean payOrder) {
        PayReq request = new PayReq();
        request.appId = payOrder.getAppid();
        request.nonceStr = payOrder.getNoncestr();
        request.packageValue = "Sign=WXPay";
        request.partnerId = payOrder.getPartnerid();
        request.prepayId = payOrder.getPrepayid();
        request.timeStamp = payOrder.getTimestamp();
        request.sign = payOrder.getSign();
        getApi().sendReq(request);
    }

    // ====================== 分享图片 ======================


    private static void sendImage(Activity activity, String imgStr, final int scene) {
        // imgStr is decoded by ImageUtils.decodeBase64Async; a null bitmap or a call to onFailed
        // sends nothing and shows no message.
        ImageUtils.decodeBase64Async(imgStr, new ImageUtils.BitmapCallback() {
            @Override
            public void onLoaded(Bitmap bitmap) {
                if (bitmap != null) {
                    // The full image is compressed with the 350L limit, while the thumbnail below
                    // is a quarter-size copy compressed with 10L.
                    byte[] imageData = ImageUtils.compressBitmapToBytes(bitmap, 350L);
                    WXImageObject imageObject = new WXImageObject(imageData);

                    WXMediaMessage msg = new WXMediaMessage();
                    msg.mediaObject = imageObject;
                    // Integer division quarters each side, so a 1080 by 1920 image gives a 270 by
                    // 480 thumbnail; a side under 4 pixels gives 0, which createScaledBitmap
                    // rejects with an exception.
                    Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 4, bitmap.getHeight() / 4, true);
                    msg.thumbData = ImageUtils.compressBitmapToBytes(thumbBmp, 10L);

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.message = msg;
                    req.scene = scene;

                    getApi().sendReq(req);
                }
            }

            @Override
            public void onFailed() {

            }
        });
    }


    /**
     * The two image-share entry points differ only in the scene they pass to sendImage.
     */
    public static void shareImageToSession(Activity activity, String imgStr) {
        sendImage(activity, imgStr, SendMessageToWX.Req.WXSceneSession);
    }


    public static void shareImageToTimeline(Activity activity, String imgStr) {
        sendImage(activity, imgStr, SendMessageToWX.Req.WXSceneTimeline);
    }

    private static void sendImageByUrl(String imgStr, int scene) {

        // Glide loads through the application context, so the load is not tied to an activity's
        // lifecycle; the image and thumbnail are then built exactly as in sendImage.
        Glide.with(NanApplication.appContext)
                .asBitmap()
                .load(imgStr)
                .into(new SimpleTarget<Bitmap>() {
                    // Only the success callback is overridden, so a failed load sends nothing.
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        byte[] imageData = ImageUtils.compressBitmapToBytes(bitmap, 350L);
                        WXImageObject imageObject = new WXImageObject(imageData);

                        WXMediaMessage msg = new WXMediaMessage();
                        msg.mediaObject = imageObject;
                        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 4, bitmap.getHeight() / 4, true);
                        msg.thumbData = ImageUtils.compressBitmapToBytes(thumbBmp, 10L);

                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.message = msg;
                        req.scene = scene;

                        getApi().sendReq(req);
                    }
                });
    }

    /**
     * These two differ only in the scene they hand to sendImageByUrl.
     */
    public static void shareUrlImageToSession(String imgStr) {
        sendImageByUrl(imgStr, SendMessageToWX.Req.WXSceneSession);
    }

    public static void shareUrlImageToTimeline(String imgStr) {
        sendImageByUrl(imgStr, SendMessageToWX.Req.WXSceneTimeline);
    }
}
