/*
 * Wraps the QQ SDK client (Tencent) for QQ login and for sharing to QQ and Qzone, and reports
 * every outcome as a QqLoginResultEvent or QqShareResultEvent on the default EventBus. Each public
 * entry point sets requestType (1 for login, 2 for any share) just before it calls the SDK with
 * this object as the IUiListener, and onComplete, onError and onCancel switch on that field to
 * choose the login or share handling. The client and the Activity saved by init are shared state:
 * getTencent builds the client lazily from the tracked current activity, and release clears both.
 * The share methods prefer the saved Activity over their argument and stop silently if neither is
 * alive. The asynchronous variants first turn base64 data or an image URL into a Bitmap, save it
 * to a timestamp-named file, and then pass that file path to a synchronous share method on the
 * main thread.
 */
package com.jalvetor.mutter.qq.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.connect.auth.QQToken;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.base.app.ActivityTracker;
import com.jalvetor.mutter.base.app.NanApplication;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog;
import com.jalvetor.mutter.ui.register.event.QqLoginResultEvent;
import com.jalvetor.mutter.ui.register.event.QqShareResultEvent;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.FileUtils;
import com.jalvetor.mutter.utils.ImageUtils;
import com.jalvetor.mutter.utils.ToastUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Acts as the single callback object for every SDK request made here, so only one request's
 * outcome can be told apart at a time: a later call overwrites requestType before an earlier
 * callback arrives.
 */
public class QqShareManager implements IUiListener {
    /**
     * Public static flag shared across the app; within this class it is only written, reset to 0
     * when a share is cancelled.
     */
    public static int shareStatus;

    /**
     * Holds the one instance that getInstance creates on first use.
     */
    private static QqShareManager instance;



    /**
     * Activity stored by init, or by the lazy init in getTencent; each share method uses it
     * instead of its own argument while it is alive, and release sets it to null.
     */
    private Activity activity;

    /**
     * SDK client; null until init runs and again after release, in which case the next getTencent
     * call rebuilds it.
     */
    private Tencent tencent;

    /**
     * Routing key for the listener callbacks: 1 means login and 2 means share, while any other
     * value, including the initial 0, makes onComplete, onError and onCancel do nothing.
     */
    private int requestType;

    /**
     * Private so the only way to get an instance is getInstance.
     */
    private QqShareManager() {

    }

    /**
     * Returns the same instance on every call after the first; the check and the creation are not
     * guarded by any lock.
     */
    public static QqShareManager getInstance() {
        if (instance == null) {
            instance = new QqShareManager();
        }
        return instance;
    }

    /**
     * Can be called again to replace the saved Activity and the client; a null act still yields a
     * client, built on the application object.
     */
    public void init(Activity act) {
        activity = act;
        // Falls back to the application instance as context when no Activity is given, so the
        // client can exist without a page.
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity == null ? NanApplication.getInstance() : activity, "com.jalvetor.coolcp.provider");
        String model = Build.MODEL;
        // Sets the SDK's permission flag to true together with the device model each time a client
        // is created through init.
        Tencent.setIsPermissionGranted(true,model);
    }

    /**
     * Lazy path: if no client exists yet, init runs with the tracked current Activity, which also
     * overwrites the saved activity field.
     */
    public Tencent getTencent() {
        if (tencent == null) {
            init(ActivityTracker.getInstance().getCurrentActivity());
        }
        return tencent;
    }

    /**
     * Returns whatever token the client holds, which handleLoginResponse sets after a successful
     * login.
     */
    public String getAccessToken() {
        return getTencent().getAccessToken();
    }

    /**
     * Same source as getAccessToken; set through setOpenId in handleLoginResponse.
     */
    public String getOpenId() {
        return getTencent().getOpenId();
    }

    

    /**
     * 开启登录
     */
    public void startLogin() {
        // Must be set before login so that the callback, whenever it arrives, is handled as a
        // login response.
        requestType = 1;
        // getTencent() is evaluated before the activity argument, so if the client was null the
        // lazy init stores the tracked Activity first and that Activity is the one passed to
        // login.
        getTencent().login(activity, "all", this, true);
    }

    /**
     * 释放登录资源
     */
    public void release() {
        // After this, the next getTencent call re-creates the client from the current tracked
        // Activity, and share methods rely on their own Activity argument until then.
        activity = null;
        tencent = null;
    }

    /**
     * Turns the SDK's login result into an event: a null or empty JSON object posts a failure, and
     * a missing key makes getString throw, which the catch block reports as a failure with the
     * exception message.
     */
    private void handleLoginResponse(Object response) {
        if (response == null) {
            postLoginFailure("登录失败，QQ返回数据为空");
            return;
        }
        JSONObject jsonResponse = (JSONObject) response;
        if (jsonResponse.length() == 0) {
            postLoginFailure("登录失败，QQ返回数据为空");
            return;
        }
        try {
            String token = jsonResponse.getString("access_token");
            String expires = jsonResponse.getString("expires_in");
            String openId = jsonResponse.getString("openid");

            // The token and open id are stored only when all three values are non-empty; the
            // success event below is posted once the three reads have succeeded.
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
                    && !TextUtils.isEmpty(openId)) {
                // Stores the token with its expiry so later getAccessToken calls and SDK requests
                // can use it.
                getTencent().setAccessToken(token, expires);
                getTencent().setOpenId(openId);
            }
            EventBus.getDefault().post(new QqLoginResultEvent(true, "登录成功"));
        } catch (Exception e) {
            // Any exception from the reads or the setters ends here, and its message becomes the
            // failure text.
            EventBus.getDefault().post(new QqLoginResultEvent(false, e.getMessage()));
        }

    }

    /**
     * A share counts as successful as soon as the SDK returns a non-null, non-empty JSON object;
     * its fields are not examined.
     */
    private void handleShareResponse(Object response) {
        if (response == null) {
            postShareFailure("分享失败，QQ返回数据为空");
            return;
        }
        JSONObject jsonResponse = (JSONObject) response;
        if (jsonResponse.length() == 0) {
            postShareFailure("分享失败，QQ返回数据为空");
            return;
        }

        EventBus.getDefault().post(new QqShareResultEvent(true, "分享成功"));
    }

    @Override
    public void onComplete(Object response) {
        // The branch depends on the last value written to requestType, not on which call produced
        // this callback.
        switch (requestType) {
            case 1:
                handleLoginResponse(response);
                break;
            case 2:
                handleShareResponse(response);
                break;
        }
    }

    @Override
    public void onError(UiError uiError) {
        // The SDK's errorDetail is appended to the fixed prefix, so the event message carries the
        // SDK's own explanation.
        switch (requestType) {
            case 1:
                postLoginFailure("登录发生异常：" + uiError.errorDetail);
                break;
            case 2:
                postShareFailure("分享发生异常：" + uiError.errorDetail);
                break;
        }
    }

    @Override
    public void onCancel() {
        // Cancellation is reported as a failure event; for a share it also resets the public
        // shareStatus flag.
        switch (requestType) {
            case 1:
                postLoginFailure("QQ登录取消");
                break;
            case 2:
                postShareFailure("QQ分享取消");
                shareStatus = 0;
                break;
        }
    }

    /**
     * Warnings from the SDK are ignored and produce no event.
     */
    @Override
    public void onWarning(int i) {

    }

    /*************分享*********/


    public QQToken getShareApi() {
        // Returns the token object of the current client, creating the client first if needed.
        return getTencent().getQQToken();
    }

    /**
     * @param activity 当前页面，可为null
     * @param url      分享的链接地址
     * @param title    分享的标题
     * @param desc     分享描述
     * @param iconUrl  分享图标
     */
    public void shareAppToQq(Activity activity, String title, String desc, String url, String iconUrl) {
        // 优先使用初始化时保存的页面
        Activity currentActivity = this.activity;
        // Example: if init saved page A and the caller passes page B, A is used while it is alive
        // and B only when A has gone; this replaces the parameter for the rest of the method.
        if (ActivityUtils.isAlive(currentActivity)) {
            activity = currentActivity;
        }
        // With neither Activity alive the method returns without a toast, an event or a change to
        // requestType, so the caller hears nothing back.
        if (!ActivityUtils.isAlive(activity)) {
            return;
        }

        // The isQQInstalled() check runs only on devices matched by needsVivoWorkaround() and only when an
        // activity is present. If it fails, a toast is shown and no request is sent, so no
        // listener callback follows and requestType keeps its previous value.
        if (activity != null && needsVivoWorkaround() && !getTencent().isQQInstalled(activity)) {
            ToastUtils.showShortText(AppUtils.getString2(R.string.please_install_qq_s));
            return;
        }

        // Keys are the SDK's share parameters; this method uses req_type 1 with a single imageUrl
        // string, while shareImageToQq uses 5 and shareImageList uses 3.
        final Bundle params = new Bundle();
        // appName is read from cn.smssdk.R, not from com.jalvetor.coolcp.R.
        params.putInt("req_type", 1);

        params.putString("title", title); // 标题
        params.putString("summary", desc); // 摘要
        params.putString("targetUrl", url); // 链接
        params.putString("imageUrl", iconUrl); // 图片
        params.putString("appName", AppUtils.getString2(cn.smssdk.R.string.app_name)); // App名字

        // Set right before the call so the result of this share reaches handleShareResponse.
        requestType = 2;
        getTencent().shareToQQ(activity, params, this);
    }

    /**
     * 分享图片
     *
     * @param activity       当前页面，可为null
     * @param imgLocalUrlStr 本地图片地址。
     */
    public void shareImageList(Activity activity, String imgLocalUrlStr) {
        // 优先使用初始化时保存的页面
        Activity currentActivity = this.activity;
        // Same Activity choice as shareAppToQq: the saved Activity wins while alive, otherwise the
        // argument, otherwise the method returns silently.
        if (ActivityUtils.isAlive(currentActivity)) {
            activity = currentActivity;
        }
        if (!ActivityUtils.isAlive(activity)) {
            return;
        }

        if (activity != null && needsVivoWorkaround() && !getTencent().isQQInstalled(activity)) {
            ToastUtils.showShortText(AppUtils.getString2(R.string.please_install_qq_s));
            return;
        }

        Bundle params = new Bundle();
        // The SDK expects a list for this key, so the single path is wrapped in a one-element
        // list.
        ArrayList<String> imageList = new ArrayList<>();
        imageList.add(imgLocalUrlStr);
        params.putInt("req_type", 3);
        params.putStringArrayList("imageUrl", imageList);
        requestType = 2;
        // Goes to publishToQzone rather than shareToQQ; the result still arrives through this
        // object's callbacks as a share.
        getTencent().publishToQzone(activity, params, this);
    }


    /**
     * 分享单张本地图片
     *
     * @param activity       当前页面
     * @param imgLocalUrlStr 本地图片地址。
     */
    public void shareLocalImageFromUrl(Activity activity, String imgLocalUrlStr) {

        // subscribeOn(io) only decides where loadImagePathNullable starts; the decode is
        // asynchronous, and observeOn(mainThread) makes sure the share call below runs on the main
        // thread whatever thread the callback used.
        Observable.create((ObservableOnSubscribe<String>) emitter ->
                loadImagePathNullable(imgLocalUrlStr, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(avatarIcon -> {
                    // The loading dialog is dismissed only when the Activity is no longer alive;
                    // the share call still follows, and it returns early if no usable Activity
                    // remains.
                    if (!ActivityUtils.isAlive(activity)) {
                        FullScreenLoadingDialog.getInstance(activity).dismiss();
                    }
                    // getInstance() is this same singleton, so the share uses the shared client
                    // and requestType.
                    getInstance().shareImageToQq(activity, avatarIcon);
                }, throwable -> {
                    if (!ActivityUtils.isAlive(activity)) {
                        FullScreenLoadingDialog.getInstance(activity).dismiss();
                    }
                });
    }

    /**
     * Emits at most one path or one error and never calls onComplete. In RxJava 2, onNext(null)
     * and onError(null) on this emitter are turned into a NullPointerException error, so both
     * failure branches end in the subscriber's error handler.
     */
    private void loadImagePathNullable(String imgLocalUrlStr, ObservableEmitter emitter) throws Exception {
        ImageUtils.decodeBase64Async(imgLocalUrlStr, new ImageUtils.BitmapCallback() {
            @Override
            public void onLoaded(Bitmap bitmap) {
                // The file name is the current time in milliseconds, so two saves within the same
                // millisecond pass the same name.
                File file = FileUtils.saveBillIcon(bitmap, String.valueOf(System.currentTimeMillis()));
                if (file != null) {
                    emitter.onNext(file.getPath());
                } else {
                    // Defensive emission when file save fails
                    emitter.onNext(null);
                }
            }

            @Override
            public void onFailed() {
                // A decode failure becomes the stream's error, so the subscriber's error handler
                // runs and no share is attempted.
                emitter.onError(null);
            }
        });
    }

    /**
     * 分享单张图片
     *
     * @param activity       当前页面
     * @param imgLocalUrlStr 图片地址。
     */
    public void shareImageFromUrl(Activity activity, String imgLocalUrlStr) {

        // Same pipeline as shareLocalImageFromUrl, but the saved file is published through
        // shareImageList to Qzone instead of shareImageToQq.
        Observable.create((ObservableOnSubscribe<String>) emitter ->
                loadImagePathNullableAlt(imgLocalUrlStr, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(avatarIcon -> {
                    if (!ActivityUtils.isAlive(activity)) {
                        FullScreenLoadingDialog.getInstance(activity).dismiss();
                    }
                    getInstance().shareImageList(activity, avatarIcon);
                }, throwable -> {
                    if (!ActivityUtils.isAlive(activity)) {
                        FullScreenLoadingDialog.getInstance(activity).dismiss();
                    }
                });
    }

    /**
     * Decodes imgLocalUrlStr as base64 image data, saves it, and emits the file path for
     * shareImageFromUrl.
     */
    private void loadImagePathNullableAlt(String imgLocalUrlStr, ObservableEmitter emitter) throws Exception {
        ImageUtils.decodeBase64Async(imgLocalUrlStr, new ImageUtils.BitmapCallback() {
            @Override
            public void onLoaded(Bitmap bitmap) {
                File file = FileUtils.saveBillIcon(bitmap, String.valueOf(System.currentTimeMillis()));
                if (file != null) {
                    emitter.onNext(file.getPath());
                } else {
                    // Defensive emission when file save fails
                    emitter.onNext(null);
                }
            }

            @Override
            public void onFailed() {
                emitter.onError(null);
            }
        });
    }

    /**
     * 分享单张本地图片
     *
     * @param activity       当前页面
     * @param imgLocalUrlStr 本地图片地址。
     */
    public void shareImageWithActivity(Activity activity, String imgLocalUrlStr) {

        // Unlike the base64 variants, this loads the image from a URL with the Activity as
        // context, then shares the saved file through shareImageToQq.
        Observable.create((ObservableOnSubscribe<String>) emitter ->
                loadImagePathWithActivity(activity, imgLocalUrlStr, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(avatarIcon -> {
                    if (!ActivityUtils.isAlive(activity)) {
                        FullScreenLoadingDialog.getInstance(activity).dismiss();
                    }
                    getInstance().shareImageToQq(activity, avatarIcon);
                }, throwable -> {
                    if (!ActivityUtils.isAlive(activity)) {
                        FullScreenLoadingDialog.getInstance(activity).dismiss();
                    }
                });
    }

    private void loadImagePathWithActivity(Activity activity, String imgLocalUrlStr, ObservableEmitter emitter) throws Exception {
        // The URL is first passed through UrlUtils.resolveImageUrl, and the loader's callback then
        // saves the Bitmap to a timestamp-named file.
        ImageUtils.loadBitmap(activity, UrlUtils.resolveImageUrl(imgLocalUrlStr), new ImageUtils.BitmapCallback() {
            @Override
            public void onLoaded(Bitmap bitmap) {
                File file = FileUtils.saveBillIcon(bitmap, String.valueOf(System.currentTimeMillis()));
                if (file != null) {
                    emitter.onNext(file.getPath());
                } else {
                    // Defensive emission when file save fails
                    emitter.onNext(null);
                }
            }

            @Override
            public void onFailed() {
                emitter.onError(null);
            }
        });
    }

    /**
     * 分享在线图片
     *
     * @param activity 当前页面
     * @param iconUrl  http图片地址
     */
    public void shareImageLoadedFromUrl(Activity activity, String iconUrl) {

        // Loads a remote image, saves it locally and publishes the file to Qzone through
        // shareImageList.
        Observable.create((ObservableOnSubscribe<String>) emitter ->
                loadImagePathWithActivityForList(activity, iconUrl, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(avatarIcon -> {
                    if (!ActivityUtils.isAlive(activity)) {
                        FullScreenLoadingDialog.getInstance(activity).dismiss();
                    }
                    getInstance().shareImageList(activity, avatarIcon);
                }, throwable -> {
                    if (!ActivityUtils.isAlive(activity)) {
                        FullScreenLoadingDialog.getInstance(activity).dismiss();
                    }
                });
    }

    /**
     * Same load and save steps as loadImagePathWithActivity; the emitted path feeds
     * shareImageList.
     */
    private void loadImagePathWithActivityForList(Activity activity, String iconUrl, ObservableEmitter emitter) throws Exception {
        ImageUtils.loadBitmap(activity, UrlUtils.resolveImageUrl(iconUrl), new ImageUtils.BitmapCallback() {
            @Override
            public void onLoaded(Bitmap bitmap) {
                File file = FileUtils.saveBillIcon(bitmap, String.valueOf(System.currentTimeMillis()));
                if (file != null) {
                    emitter.onNext(file.getPath());
                } else {
                    // Defensive emission when file save fails
                    emitter.onNext(null);
                }
            }

            @Override
            public void onFailed() {
                emitter.onError(null);
            }
        });
    }

    /**
     * Base64 variant used by shareImageWithDefaultIcon; here a failed save becomes an explicit
     * NullPointerException error instead of a null item.
     */
    private void fetchImagePathRaw(String iconUrl, ObservableEmitter emitter) throws Exception {
        ImageUtils.decodeBase64Async(iconUrl, new ImageUtils.BitmapCallback() {
            @Override
            public void onLoaded(Bitmap bitmap) {
                // A null result of saveBillIcon is reported through onError.
                File file = FileUtils.saveBillIcon(bitmap, String.valueOf(System.currentTimeMillis()));
                if (file == null) {
                    emitter.onError(new NullPointerException("saveBillIcon returned null"));
                    return;
                }
                emitter.onNext(file.getPath());
            }

            @Override
            public void onFailed() {
                emitter.onError(null);
            }
        });
    }

    /**
     * 分享网页图片
     *
     * @param activity 当前页面
     * @param iconUrl  http图片地址
     * @param url      分享的链接地址
     * @param title    分享的标题
     * @param desc     分享描述
     */
    public void shareWebPageFromImageUrl(Activity activity, String title, String desc, String url, String iconUrl) {

        // The loaded image's local path goes to shareNews, which drops the Activity; the share
        // therefore proceeds only if the Activity saved by init is still alive.
        Observable.create((ObservableOnSubscribe<String>) emitter ->
                fetchImagePathForActivity(activity, iconUrl, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(avatarIcon -> {
                    if (!ActivityUtils.isAlive(activity)) {
                        FullScreenLoadingDialog.getInstance(activity).dismiss();
                    }
                    // shareNews passes null as its Activity, so the activity checked just above is
                    // not the one the share uses.
                    getInstance().shareNews(title, desc, url, avatarIcon);
                }, throwable -> {
                    if (!ActivityUtils.isAlive(activity)) {
                        FullScreenLoadingDialog.getInstance(activity).dismiss();
                    }
                });
    }

    /**
     * Loads from the resolved URL with the Activity as context; a failed save is reported as a
     * NullPointerException error.
     */
    private void fetchImagePathForActivity(Activity activity, String iconUrl, ObservableEmitter emitter) throws Exception {
        ImageUtils.loadBitmap(activity, UrlUtils.resolveImageUrl(iconUrl), new ImageUtils.BitmapCallback() {
            @Override
            public void onLoaded(Bitmap bitmap) {
                File file = FileUtils.saveBillIcon(bitmap, String.valueOf(System.currentTimeMillis()));
                if (file == null) {
                    emitter.onError(new NullPointerException("saveBillIcon returned null"));
                    return;
                }
                emitter.onNext(file.getPath());
            }

            @Override
            public void onFailed() {
                emitter.onError(null);
            }
        });
    }

    /**
     * 分享网页图片
     *
     * @param activity 当前页面
     * @param iconUrl  http图片地址
     * @param url      分享的链接地址
     * @param title    分享的标题
     * @param desc     分享描述
     */
    public void shareAppToQqWithImageUrl(Activity activity, String title, String desc, String url, String iconUrl) {

        // Loads a remote icon, saves it locally and passes the local path to shareAppToQq as its
        // imageUrl.
        Observable.create((ObservableOnSubscribe<String>) emitter ->
                loadImagePathForShareApp(activity, iconUrl, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(avatarIcon -> {
                    if (!ActivityUtils.isAlive(activity)) {
                        FullScreenLoadingDialog.getInstance(activity).dismiss();
                    }
                    getInstance().shareAppToQq(activity, title, desc, url, avatarIcon);
                }, throwable -> {
                    if (!ActivityUtils.isAlive(activity)) {
                        FullScreenLoadingDialog.getInstance(activity).dismiss();
                    }
                });
    }

    /**
     * Same load and save steps as fetchImagePathForActivity; the path feeds shareAppToQq.
     */
    private void loadImagePathForShareApp(Activity activity, String iconUrl, ObservableEmitter emitter) throws Exception {
        ImageUtils.loadBitmap(activity, UrlUtils.resolveImageUrl(iconUrl), new ImageUtils.BitmapCallback() {
            @Override
            public void onLoaded(Bitmap bitmap) {
                File file = FileUtils.saveBillIcon(bitmap, String.valueOf(System.currentTimeMillis()));
                if (file == null) {
                    emitter.onError(new NullPointerException("saveBillIcon returned null"));
                    return;
                }
                emitter.onNext(file.getPath());
            }

            @Override
            public void onFailed() {
                emitter.onError(null);
            }
        });
    }

    /**
     * 分享网页图片
     *
     * @param activity 当前页面
     * @param iconUrl  http图片地址
     * @param url      分享的链接地址
     * @param title    分享的标题
     * @param desc     分享描述
     */
    public void shareWebPageWithDefaultIcon(Activity activity, String title, String desc, String url, String iconUrl) {

        // With no icon given, the app launcher icon is decoded and saved synchronously on the
        // calling thread and shared at once; if saving returns null, nothing is shared and no
        // event is posted.
        if (TextUtils.isEmpty(iconUrl)) {
            Bitmap bm = BitmapFactory.decodeResource(NanApplication.appContext.getResources(), R.mipmap.ic_launcher);
            File file = FileUtils.saveBillIcon(bm, String.valueOf(System.currentTimeMillis()));
            if (file != null) {
                getInstance().shareAppToQq(activity, title, desc, url, file.getPath());
            }
        } else {

            // A non-empty iconUrl is passed to decodeBase64Async through fetchImagePath, so it is
            // handled as base64 image data rather than fetched over the network.
            Observable.create((ObservableOnSubscribe<String>) emitter ->
                    fetchImagePath(iconUrl, emitter))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(avatarIcon -> {
                        if (!ActivityUtils.isAlive(activity)) {
                            FullScreenLoadingDialog.getInstance(activity).dismiss();
                        }
                        getInstance().shareAppToQq(activity, title, desc, url, avatarIcon);
                    }, throwable -> {
                        if (!ActivityUtils.isAlive(activity)) {
                            FullScreenLoadingDialog.getInstance(activity).dismiss();
                        }
                    });
        }
    }


    /**
     * Saves the decoded Bitmap and emits its path; a null file from saveBillIcon becomes a
     * NullPointerException error.
     */
    private void fetchImagePath(String iconUrl, ObservableEmitter emitter) throws Exception {
        ImageUtils.decodeBase64Async(iconUrl, new ImageUtils.BitmapCallback() {
            @Override
            public void onLoaded(Bitmap bitmap) {
                File file = FileUtils.saveBillIcon(bitmap, String.valueOf(System.currentTimeMillis()));
                if (file == null) {
                    emitter.onError(new NullPointerException("saveBillIcon returned null"));
                    return;
                }
                emitter.onNext(file.getPath());
            }

            @Override
            public void onFailed() {
                emitter.onError(null);
            }
        });
    }

    /**
     * 分享网页图片
     *
     * @param title    分享的标题
     * @param desc     分享描述
     * @param url      分享的链接地址
     * @param iconPath 分享的icon
     */
    public void shareWebPage(String title, String desc, String url, String iconPath) {
        // Passing null leaves shareAppToQq only the Activity saved by init; if that one is gone,
        // the call returns without sharing.
        shareAppToQq(null, title, desc, url, iconPath);
    }

/*************分享*********/

    /**
     * 分享网页图片
     *
     * @param activity 当前页面，可为null
     * @param url      分享的标题
     * @param title    分享描述
     * @param desc     分享的链接地址
     * @param iconPath 分享的图片地址
     */
    public void shareAppToQqWithActivity(Activity activity, String url, String title, String desc, String iconPath) {
        // 优先使用初始化时保存的页面
        Activity currentActivity = this.activity;
        // Same Activity choice as the other share methods: saved Activity first, then the
        // argument, else return silently.
        if (ActivityUtils.isAlive(currentActivity)) {
            activity = currentActivity;
        }
        if (!ActivityUtils.isAlive(activity)) {
            return;
        }

        // Same installed-app check as shareAppToQq, applied only on devices matched by
        // needsVivoWorkaround.
        if (activity != null && needsVivoWorkaround() && !getTencent().isQQInstalled(activity)) {
            ToastUtils.showShortText(AppUtils.getString2(R.string.please_install_qq_s));
            return;
        }

        final Bundle params = new Bundle();
        params.putInt("req_type", 1);

        params.putString("title", url); // 标题
        params.putString("summary", title); // 摘要
        params.putString("targetUrl", desc); // 链接
        params.putString("imageUrl", iconPath); // 图片
        params.putString("appName", AppUtils.getString2(cn.smssdk.R.string.app_name)); // App名字

        // Marks the pending request as a share before the SDK call, so its callback reaches
        // handleShareResponse.
        requestType = 2;
        getTencent().shareToQQ(activity, params, this);
    }


    /**
     * 分享单张本地图片
     *
     * @param activity       当前页面，可为null
     * @param imgLocalUrlStr 本地图片地址。
     */
    public void shareImageToQq(Activity activity, String imgLocalUrlStr) {
        // 优先使用初始化时保存的页面
        Activity currentActivity = this.activity;
        // The saved Activity wins while alive, otherwise the argument is used; with neither alive
        // nothing is shared.
        if (ActivityUtils.isAlive(currentActivity)) {
            activity = currentActivity;
        }
        if (!ActivityUtils.isAlive(activity)) {
            return;
        }

        if (activity != null && needsVivoWorkaround() && !getTencent().isQQInstalled(activity)) {
            ToastUtils.showShortText(AppUtils.getString2(R.string.please_install_qq_s));
            return;
        }

        final Bundle params = new Bundle();
        // This request carries only the local image path and the app name, with no title, summary
        // or target link.
        params.putInt("req_type", 5);
        params.putString("imageLocalUrl", imgLocalUrlStr); // 本地图片
        params.putString("appName", AppUtils.getString2(cn.smssdk.R.string.app_name)); // App名字

        // Set just before shareToQQ so the outcome is reported as a share result.
        requestType = 2;
        getTencent().shareToQQ(activity, params, this);
    }


    /**
     * 分享网页图片
     *
     * @param title    分享的标题
     * @param desc     分享描述
     * @param iconPath 分享的本地icon图片地址
     */
    public void shareNews(String title, String desc, String targetUrl, String iconPath) {
        // The null Activity means only the Activity saved by init can be used; with it gone, the
        // share ends silently.
        shareNewsWithImageListAct(null, title, desc, targetUrl, iconPath);

    }


    /**
     * True only on API levels 21 and 22 (LOLLIPOP up to but not including M) when
     * Build.MANUFACTURER, lower-cased, contains the checked substring; for example, API 22 with
     * the manufacturer in upper case matches, while API 23 with the same manufacturer does not.
     */
    boolean needsVivoWorkaround() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                && !TextUtils.isEmpty(Build.MANUFACTURER) && Build.MANUFACTURER.toLowerCase().contains("vivo");
    }


    /**
     * 分享网页加图片
     *
     * @param activity   当前页面，可为null
     * @param iconUrl    标题
     * @param targetUrl  摘要
     * @param resTitle   分享跳转
     * @param resSummary 图片地址
     */
    public void shareNewsWithImageList(Activity activity, String iconUrl, String targetUrl, String resTitle, String resSummary) {
        // 优先使用初始化时保存的页面
        Activity currentActivity = this.activity;
        // Saved Activity first, then the argument; if neither is alive the method returns without
        // an event.
        if (ActivityUtils.isAlive(currentActivity)) {
            activity = currentActivity;
        }
        if (!ActivityUtils.isAlive(activity)) {
            return;
        }

        if (activity != null && needsVivoWorkaround() && !getTencent().isQQInstalled(activity)) {
            ToastUtils.showShortText(AppUtils.getString2(R.string.please_install_qq_s));
            return;
        }

        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", iconUrl); // 标题
        params.putString("summary", targetUrl); // 摘要
        params.putString("targetUrl", resTitle); // 链接

        // Only one image path is placed in the list.
        ArrayList<String> imageList = new ArrayList<>();
        imageList.add(resSummary);

        params.putStringArrayList("imageUrl", imageList);

        params.putString("appName", AppUtils.getString2(cn.smssdk.R.string.app_name)); // App名字


        // Set right before shareToQzone so the callback is treated as a share.
        requestType = 2;
        // Unlike shareAppToQq, which passes a single imageUrl string to shareToQQ(), this bundle holds a
        // list and goes to shareToQzone().
        getTencent().shareToQzone(activity, params, this);

    }


    /**
     * 分享网页
     *
     * @param activity   当前页面，可为null
     * @param iconUrl    标题
     * @param targetUrl  摘要
     * @param resTitle   分享跳转
     * @param resSummary 图片地址
     */
    public void shareNewsWithImageListAct(Activity activity, String iconUrl, String targetUrl, String resTitle, String resSummary) {
        // 优先使用初始化时保存的页面
        Activity currentActivity = this.activity;
        // Has the same body as shareNewsWithImageList; shareNews and shareImageWithDefaultIcon
        // both route through this method.
        if (ActivityUtils.isAlive(currentActivity)) {
            activity = currentActivity;
        }
        if (!ActivityUtils.isAlive(activity)) {
            return;
        }

        if (activity != null && needsVivoWorkaround() && !getTencent().isQQInstalled(activity)) {
            ToastUtils.showShortText(AppUtils.getString2(R.string.please_install_qq_s));
            return;
        }

        // Builds the same Qzone bundle as shareNewsWithImageList: req_type 1, text fields, a
        // one-element image list and the app name.
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", iconUrl); // 标题
        params.putString("summary", targetUrl); // 摘要
        params.putString("targetUrl", resTitle); // 链接

        ArrayList<String> imageList = new ArrayList<>();
        imageList.add(resSummary);

        params.putStringArrayList("imageUrl", imageList);

        params.putString("appName", AppUtils.getString2(cn.smssdk.R.string.app_name)); // App名字


        requestType = 2;
        // The Qzone result comes back through this object's callbacks, routed by the requestType
        // set just above.
        getTencent().shareToQzone(activity, params, this);
    }

    /**
     * 分享网页图片
     *
     * @param activity 当前页面
     * @param iconUrl  http图片地址
     * @param url      分享的链接地址
     * @param title    分享的标题
     * @param desc     分享描述
     */
    public void shareImageWithDefaultIcon(Activity activity, String title, String desc, String url, String iconUrl) {

        // With no icon, the launcher icon is saved synchronously and shared through
        // shareNewsWithImageListAct with the caller's Activity; a failed save ends the call
        // without an event.
        if (TextUtils.isEmpty(iconUrl)) {
            Bitmap bm = BitmapFactory.decodeResource(NanApplication.appContext.getResources(), R.mipmap.ic_launcher);
            File file = FileUtils.saveBillIcon(bm, String.valueOf(System.currentTimeMillis()));
            if (file != null) {
                getInstance().shareNewsWithImageListAct(activity, title, desc, url, file.getPath());
            }
        } else {

            // Otherwise iconUrl is decoded as base64 by fetchImagePathRaw, and the saved path is
            // shared on the main thread.
            Observable.create((ObservableOnSubscribe<String>) emitter ->
                    fetchImagePathRaw(iconUrl, emitter))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(avatarIcon -> {
                        if (!ActivityUtils.isAlive(activity)) {
                            FullScreenLoadingDialog.getInstance(activity).dismiss();
                        }

                        getInstance().shareNewsWithImageListAct(activity, title, desc, url, avatarIcon);
                    }, throwable -> {
                        if (!ActivityUtils.isAlive(activity)) {
                            FullScreenLoadingDialog.getInstance(activity).dismiss();
                        }
                    });
        }
    }




    /**
     * Posts a login failure event with the given message; used for empty responses, SDK errors and
     * cancellation.
     */
    private void postLoginFailure(String msg) {
        EventBus.getDefault().post(new QqLoginResultEvent(false, msg));
    }

    /**
     * Share counterpart of postLoginFailure, posting a QqShareResultEvent with success set to
     * false.
     */
    private void postShareFailure(String msg) {
        EventBus.getDefault().post(new QqShareResultEvent(false, msg));
    }
}
