/*
 * Inspects every HTTP response for the app's JSON envelope and reacts to its result codes with UI.
 * intercept buffers the body, parses a BaseBean from a copy and posts a ResponseRunnable to the
 * main looper, which then calls back into the show methods here. The response itself goes on
 * unaltered to the rest of the chain. The show methods share the main-thread handler and the
 * single cancelFollowDialog reference with ResponseRunnable. Each looks up the current activity at
 * call time and does nothing on the splash screen or when no usable activity exists.
 */
package com.jalvetor.mutter.net.interceptor;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.base.app.ActivityTracker;
import com.jalvetor.mutter.base.app.NanApplication;
import com.jalvetor.mutter.base.bean.BaseBean;
import com.jalvetor.mutter.base.bean.CommonErrorDialogBean;
import com.jalvetor.mutter.common.bean.ActivityListInfo;
import com.jalvetor.mutter.common.bean.VersionInfoItem;
import com.jalvetor.mutter.common.dialog.CancelFollowDialog;
import com.jalvetor.mutter.common.dialog.ConfirmCodeDialog;
import com.jalvetor.mutter.common.dialog.ConfirmDialog;
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.ui.home.dialog.ActivityListDialog;
import com.jalvetor.mutter.ui.home.dialog.UpgradeDialog;
import com.jalvetor.mutter.ui.register.activity.SplashActivity;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.DateUtils2;
import com.jalvetor.mutter.utils.JsonConverter;
import com.jalvetor.mutter.utils.PrefStore;
import com.jalvetor.mutter.utils.ToastUtils;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.nio.charset.Charset;

import okio.Buffer;
import okio.BufferedSource;

/**
 * 判别http返回的code，登录有没有过期
 */

public class ResponseCodeInterceptor implements Interceptor {
    /**
     * Bound to the main looper, so posted runnables and the show methods they call run on the UI
     * thread even though intercept runs on an OkHttp thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    /**
     * At most one of these dialogs is tracked: showCancelFollowDialog, showBanDialog and
     * ResponseRunnable dismiss the previous one before replacing or clearing it.
     */
    CancelFollowDialog cancelFollowDialog;
    /**
     * Once assigned it is never reset in this class, so after the first upgrade dialog, later
     * calls to showUpgradeDialog return early.
     */
    private UpgradeDialog upgradeDialog;

    //显示一系列事件弹框
    final void showActivityDialog(final String data){
        Activity currentActivity = ActivityTracker.getInstance().getCurrentActivity();
        if(currentActivity instanceof SplashActivity){
            return;
        }
        if (ActivityUtils.isActivityInvalid(currentActivity)) {
            return;
        }
        // Every backslash is stripped from the string before it is parsed as an ActivityListInfo;
        // if parsing gives null, nothing is shown.
        ActivityListInfo activityListInfo = JsonConverter.fromJson(data.replace("\\", ""), ActivityListInfo.class);
        if(activityListInfo == null){
            return;
        }
        // Suppressed when the preference stored under the activity group id equals today's date as
        // formatted by formatDateYmd, so such a group is skipped for the rest of that day.
        if(DateUtils2.formatDateYmd(System.currentTimeMillis()).equals(PrefStore.INSTANCE.getString(activityListInfo.getActivityGroupId()))){
            return;
        }
        ActivityListDialog activityListDialog = new ActivityListDialog(currentActivity);
        activityListDialog.setData(activityListInfo);
        activityListDialog.show();
    }



    final void showCommonErrorDialog(final Object extObject){
        // The static dialogBlocked flag turns this dialog off for every interceptor instance.
        if (dialogBlocked) {
            return;
        }
        Activity currentActivity = ActivityTracker.getInstance().getCurrentActivity();
        if(currentActivity instanceof SplashActivity){
            return;
        }
        if (ActivityUtils.isActivityInvalid(currentActivity)) {
            return;
        }
        // The untyped extObject is serialised back to JSON and re-parsed to get a typed
        // CommonErrorDialogBean.
        CommonErrorDialogBean dialogBean = JsonConverter.fromJson(JsonConverter.toJson(extObject), CommonErrorDialogBean.class);
        if (dialogBean == null) {
            return;
        }
        if (ActivityUtils.isActivityInvalid(currentActivity)) {
            return;
        }
        ConfirmCodeDialog confirmCodeDialog = new ConfirmCodeDialog(currentActivity);
        confirmCodeDialog.showErrorDialog(dialogBean);
    }

    final void showToast(Object extObject){
        // Unlike the dialog methods, this needs no activity; it shows nothing when the payload
        // does not parse or has empty content.
        CommonErrorDialogBean dialogBean = JsonConverter.fromJson(JsonConverter.toJson(extObject), CommonErrorDialogBean.class);
        if(dialogBean == null){
            return;
        }
        if(TextUtils.isEmpty(dialogBean.getContent())){
            return;
        }
        ToastUtils.showShortText(dialogBean.getContent());
    }

    final void showCancelFollowDialog(final String message) {

        Activity currentActivity = ActivityTracker.getInstance().getCurrentActivity();
        if(currentActivity instanceof SplashActivity){
            return;
        }
        if (currentActivity == null) {
            return;
        }
        // The dialog work is moved onto the UI thread, and the current activity is looked up again
        // when the runnable runs.
        currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (cancelFollowDialog != null) {
                    cancelFollowDialog.dismiss();
                    cancelFollowDialog = null;
                }
                cancelFollowDialog = new CancelFollowDialog(ActivityTracker.getInstance().getCurrentActivity());
                cancelFollowDialog.setAlertText(message);
                cancelFollowDialog.setOnConfirmListener(new CancelFollowDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // Confirming also dismisses the shared full-screen loading dialog and
                        // forgets this dialog reference.
                        FullScreenLoadingDialog.getInstance(NanApplication.appContext).dismiss();
                        cancelFollowDialog = null;
                    }
                });
                cancelFollowDialog.show();
            }
        });
    }

    final void showBanDialog(final String message) {
        // Leaving the room happens before the activity checks, so it still runs on the splash
        // screen or when there is no activity.
        if (RoomController.getInstance().isInRoom()) {
            RoomController.getInstance().closeRoom();
        }
        Activity currentActivity = ActivityTracker.getInstance().getCurrentActivity();
        if (currentActivity instanceof SplashActivity) {
            return;
        }
        if (currentActivity == null) {
            return;
        }

        if (cancelFollowDialog != null) {
            cancelFollowDialog.dismiss();
            cancelFollowDialog = null;
        }

        // The session is disconnected and the stored token is replaced with an empty string before
        // the dialog is shown, whether or not the user later confirms.
        if (UserSessionManager.getInstance().hasToken()) {
            UserSessionManager.getInstance().disconnect();
        }
        UserSessionManager.getInstance().saveToken("");
        cancelFollowDialog = new CancelFollowDialog(currentActivity);
        // The dialog cannot be dismissed by touching outside it; confirming clears the reference,
        // dismisses the loading dialog and calls logout(false).
        cancelFollowDialog.setCanceledOnTouchOutside(false);
        cancelFollowDialog.setAlertText(message);
        cancelFollowDialog.setOnConfirmListener(new CancelFollowDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                cancelFollowDialog = null;
                FullScreenLoadingDialog.getInstance(NanApplication.appContext).dismiss();
                UserSessionManager.getInstance().logout(false);
            }
        });
        cancelFollowDialog.show();
    }

    final void showRealNameDialog(String content) {
        Activity currentActivity = ActivityTracker.getInstance().getCurrentActivity();
        if (currentActivity instanceof SplashActivity) {
            return;
        }
        if (ActivityUtils.isActivityInvalid(currentActivity)) {
            return;
        }

        // Empty or null content falls back to the msg_room_create_real_name string.
        if (TextUtils.isEmpty(content)) {
            content = AppUtils.getString2(R.string.msg_room_create_real_name);
        }
        ConfirmDialog confirmDialog = new ConfirmDialog(currentActivity);
        confirmDialog.setTitle(content);
        confirmDialog.setConfirmText("开始认证");
        confirmDialog.setOnConfirmListener(new ConfirmDialog.ConfirmDialogConfirmListener() {
            @Override
            public void onConfirm(ConfirmDialog confirmDialog) {
                // Confirming navigates through ARouter to the personal-info input route with
                // fromType 1.
                ARouter.getInstance().build("/mine/ui/union/inputpersonalinfo").withInt("fromType" ,1)
                        .navigation();
            }
        });
        confirmDialog.show();
    }

    final void showUpgradeDialog(Object versionInfo){
        Activity currentActivity = ActivityTracker.getInstance().getCurrentActivity();
        if(currentActivity instanceof SplashActivity){
            return;
        }
        if (ActivityUtils.isActivityInvalid(currentActivity)) {
            return;
        }
        if(upgradeDialog != null){
            return;
        }
        VersionInfoItem versionInfoItem = JsonConverter.fromJson(JsonConverter.toJson(versionInfo), VersionInfoItem.class);
        if (versionInfoItem == null) {
            return;
        }
        if (TextUtils.isEmpty(versionInfoItem.appUrl)) {
            return;
        }
        if (ActivityUtils.isActivityInvalid(currentActivity)) {
            return;
        }
        upgradeDialog = new UpgradeDialog(currentActivity);
        upgradeDialog.showVersionInfo(versionInfoItem);
        upgradeDialog.show();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        ResponseBody body = response.body();
        long len = body.contentLength();
        BufferedSource source = body.source();
        // Requesting Long.MAX_VALUE bytes makes the source load the whole body into its buffer, so
        // the envelope can be read without consuming the stream the caller reads later.
        source.request(Long.MAX_VALUE);
        Buffer buffer = source.getBuffer();
        Charset charset = Charset.forName("UTF-8");
        MediaType contentType = body.contentType();
        if (contentType != null) {
            // The charset stays UTF-8 when the content type names none.
            charset = contentType.charset(Charset.forName("UTF-8"));
        }
        // contentLength is -1 when the length is unknown, so only bodies declared empty are
        // skipped; bodies of unknown length are still parsed.
        if (len != 0) {
            // Reading from a clone leaves the original buffer untouched for downstream consumers.
            BaseBean baseBean = JsonConverter.fromJson(buffer.clone().readString(charset), BaseBean.class);
            if (baseBean != null) {
                ResponseRunnable runnable = new ResponseRunnable(ResponseCodeInterceptor.this, baseBean);
                handler.post(runnable);
            }
        }
        return response;
    }

    /**
     * Global switch shared across instances; in this class only showCommonErrorDialog reads it.
     */
    public static boolean dialogBlocked;

}
