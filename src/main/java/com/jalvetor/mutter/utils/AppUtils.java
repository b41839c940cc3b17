/*
 * Collects static helpers that the app's screens call directly: device checks (soft keyboard,
 * notification permission, audio route, volume, install age, clipboard), confirmation and choice
 * dialogs built from ConfirmDialog, CancelFollowDialog and ListDialog, role checks against the
 * logged-in user's roleType, mic-number badge styling, and resource lookups. The class keeps no
 * fields of its own. Shared state comes from singletons such as UserSessionManager,
 * ActivityTracker, RoomController, GoodsResourceManager and GoodsNumCache, and from the
 * NanApplication instance, so several methods need a logged-in user or a running application.
 * Dialog helpers return at once and report the user's choice later through listeners or the
 * CodeCallback and SelectCallback interfaces.
 */
package com.jalvetor.mutter.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.base.app.ActivityTracker;
import com.jalvetor.mutter.base.app.NanApplication;
import com.jalvetor.mutter.callback.FragmentNavigator;
import com.jalvetor.mutter.common.bean.OverallItemBean;
import com.jalvetor.mutter.common.dialog.CancelFollowDialog;
import com.jalvetor.mutter.common.dialog.ConfirmDialog;
import com.jalvetor.mutter.common.dialog.ListDialog;
import com.jalvetor.mutter.goods.GoodsNumCache;
import com.jalvetor.mutter.goods.GoodsResourceManager;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.ui.personalcenter.activity.EditUserInfoPerActivity;
import com.jalvetor.mutter.ui.personalcenter.activity.MyWalletPerActivity;
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean;
import com.jalvetor.mutter.ui.personalcenter.event.BalanceChangeEvent;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.bean.Mic;
import com.yanzhenjie.permission.FileProvider;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class AppUtils {

    /**
     * Compares the visible window frame with the decor view's height to judge whether the soft
     * keyboard covers the lower part of the window. Before layout the height is 0, so the
     * threshold is 0 and the result is false.
     */
    public static boolean isKeyboardShown(Activity activity) {

        Rect r = new Rect();
        final View decorView = activity.getWindow().getDecorView();
        // Despite its name this holds the decor view's height. For example, with 1920 the
        // threshold is 1280, so a visible bottom of 1100 reports the keyboard as shown and 1800
        // does not.
        int contentViewTop = decorView.getHeight();

        decorView.getWindowVisibleDisplayFrame(r);

        // the keyboard counts as shown when the visible frame ends above two thirds of the window height
        return contentViewTop * 2 / 3 > r.bottom;
    }


    /**
     * Answers whether the app may post notifications, choosing the check by API level. Android N
     * and later ask NotificationManager. KitKat up to N reads the notification app-op through
     * reflection. Anything older is reported as enabled.
     */
    public static boolean isNotificationsEnabled(Context context) {

        int SDK_INT = Build.VERSION.SDK_INT;
        if (SDK_INT >= Build.VERSION_CODES.N) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            return manager.areNotificationsEnabled();
        } else if (SDK_INT >= Build.VERSION_CODES.KITKAT) {
            AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            ApplicationInfo appInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;
            Class appOpsClass = null;
            try {
                appOpsClass = Class.forName(AppOpsManager.class.getName());
                // If either reflective lookup or the invoke fails, the catch below returns true,
                // so callers treat an unknown state as enabled.
                Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
                Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");
                // The field is static, so the argument to get is ignored. Its int value is the op
                // code passed to checkOpNoThrow together with the app's uid and package name.
                int value = (Integer) opPostNotificationValue.get(Integer.class);
                return ((Integer) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
            } catch (NoSuchMethodException | NoSuchFieldException | InvocationTargetException | IllegalAccessException | RuntimeException | ClassNotFoundException e) {
                return true;
            }
        }
        return true;
    }

    /**
     * Tells the user the session was taken by another login and ends it with logout(true). The
     * dialog is hosted by the activity that ActivityTracker reports as current, and logout waits
     * for its confirm button.
     */
    public static void showKickedOfflineDialog() {
        Activity activity = ActivityTracker.getInstance().getCurrentActivity();
        if (activity != null && !activity.isFinishing()) {
            CancelFollowDialog dialog = new CancelFollowDialog(activity);
            // Outside touches do not dismiss the dialog, and logout is tied to its confirm
            // listener.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setAlertText(getString2(R.string.kicked_offline_by_other_login_s));
            dialog.setOnConfirmListener(new CancelFollowDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    UserSessionManager.getInstance().logout(true);
                }
            });
            dialog.show();
        } else {
            ToastUtils.showShortRes(R.string.kicked_offline_by_other_login_s);
            UserSessionManager.getInstance().logout(true);
        }
    }

    /**
     * Starts QQ's launcher activity by package name. When the package manager returns no launch
     * intent, a toast asks the user to install it instead.
     */
    public static void openQq(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.tencent.mobileqq");
        if (intent != null) {
            context.startActivity(intent);
        } else {
            ToastUtils.showShortText(AppUtils.getString2(R.string.please_install_qq_s));
        }
    }

    /**
     * Follows the same pattern as openQq, for the WeChat package.
     */
    public static void openWeChat(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
        if (intent != null) {
            context.startActivity(intent);
        } else {
            ToastUtils.showShortText(AppUtils.getString2(R.string.please_install_wechat_s));
        }
    }

    /**
     * Writes reward counts into GoodsNumCache for the item types it recognises, then posts one
     * BalanceChangeEvent so listeners can refresh. A null or empty list returns before anything is
     * posted.
     */
    public static void applyGoodsRewards(List<GoodsNumInfoPerBean> rewards) {
        if (rewards == null) {
            return;
        }
        if (rewards.size() == 0) {
            return;
        }
        for (GoodsNumInfoPerBean reward : rewards) {
            // Only types 100, 101, 106 and 108 are stored; other types are skipped. Each count is
            // set rather than added, so if a type appears twice the last entry wins.
            switch (reward.getType()) {
                case 100:
                    GoodsNumCache.getInstance().setItem100Count(reward.getNum());
                    break;
                case 101:
                    GoodsNumCache.getInstance().setItem101Count(reward.getNum());
                    break;
                case 106:
                    GoodsNumCache.getInstance().setItem106Count(reward.getNum());
                    break;
                case 108:
                    GoodsNumCache.getInstance().setItem108Count(reward.getNum());
                    break;
            }
        }
        
        // Posted after the loop even when no entry matched a known type.
        EventBus.getDefault().post(new BalanceChangeEvent());
        

    }

    /**
     * Receives the code that triggered the balance warning, once the user presses confirm.
     */
    public interface CodeCallback {
        void onResult(int code);
    }

    /**
     * Uses the default code 60003, which takes the recharge branch of
     * showBalanceWarningWithCallback.
     */
    public static void showBalanceWarning(final Context context) {
        showBalanceWarningFor(context, 60003);
    }

    /**
     * Same as showBalanceWarningWithCallback, with no callback.
     */
    public static void showBalanceWarningFor(Context context, int code) {
        showBalanceWarningWithCallback(context, code, null);
    }

    /**
     * Picks the dialog by code. 60056 shows the silver-exchange prompt, whose confirm opens
     * MyWalletPerActivity.launchSilver. Every other code shows the recharge prompt, whose confirm
     * starts MyWalletPerActivity. A non-null callback runs only after confirm, after navigation
     * has been started, and gets the same code; cancelling calls nothing.
     */
    public static void showBalanceWarningWithCallback(final Context context, final int code, final CodeCallback callback) {
        if (code == 60056) {
            CancelFollowDialog dialog = new CancelFollowDialog(context);
            dialog.setAlertText(AppUtils.getString2(R.string.silver_balance_insufficient));
            dialog.setOkText(AppUtils.getString2(R.string.silver_go_exchange));
            dialog.setOnConfirmListener(new CancelFollowDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    MyWalletPerActivity.launchSilver(context);
                    if (callback != null) {
                        callback.onResult(code);
                    }
                }
            });
            dialog.show();
        } else {
            ConfirmDialog dialog = new ConfirmDialog(context);
            dialog.setTitle(AppUtils.getString2(R.string.balance_insufficient));
            dialog.setConfirmText(AppUtils.getString2(R.string.go_recharge_s));
            dialog.setCancelText(AppUtils.getString2(R.string.play_rules_know));
            dialog.setOnConfirmListener(new ConfirmDialog.ConfirmDialogConfirmListener() {
                @Override
                public void onConfirm(ConfirmDialog dialog) {
                    Intent intent = new Intent(context, MyWalletPerActivity.class);
                    context.startActivity(intent);
                    if (callback != null) {
                        callback.onResult(code);
                    }
                }
            });
            dialog.show();
        }
    }

    /**
     * Receives the chosen ban duration, the same number that the picked entry holds in the overall
     * item's ban-time list.
     */
    public interface SelectCallback {
        void select(long time);
    }

    /**
     * Lists ban durations from GoodsResourceManager's overall item, formatted by
     * DateUtils2.formatTimeSpan. After a second confirmation it passes the chosen duration to the
     * callback. A missing item, or a null or empty ban-time list, only shows the resource error
     * toast.
     */
    public static void selectBanTime(Activity activity, SelectCallback callback) {
        OverallItemBean item = GoodsResourceManager.getInstance().getOverallItem();
        if (item == null) {
            ToastUtils.showShortRes(R.string.resource_get_error_reset_app_s);
            return;
        }
        String[] userBanTime = item.getUserBanTime();
        if (userBanTime != null && userBanTime.length != 0) {
            List<ListDialog.ListItem> list = new ArrayList<>();
            for (int i = 0; i < userBanTime.length; i++) {
                // Each entry must be a decimal number string; otherwise Long.parseLong throws
                // NumberFormatException, which nothing here catches. The parsed value also becomes
                // the list item's id, which is what the callback later receives.
                long time = Long.parseLong(userBanTime[i]);
                list.add(new ListDialog.ListItem(DateUtils2.formatTimeSpan(time), time));
            }
            new ListDialog(activity, getString2(R.string.cancel_s), list, new ListDialog.ItemClickListener() {
                @Override
                public void onItemClick(ListDialog.ListItem item, int position) {
                    // This dialog is built on the activity that ActivityTracker reports as
                    // current, not on the activity passed in. The inner item parameter shadows the
                    // outer OverallItemBean.
                    ConfirmDialog dialog = new ConfirmDialog(ActivityTracker.getInstance().getCurrentActivity());
                    dialog.setTitle(getString2(R.string.ban_confirm_desc_s));
                    dialog.setOnConfirmListener(new ConfirmDialog.ConfirmDialogConfirmListener() {
                        @Override
                        public void onConfirm(ConfirmDialog dialog) {
                            // A null callback is accepted; confirming then has no effect.
                            if (callback != null) {
                                callback.select(item.id);
                            }
                        }
                    });
                    dialog.show();
                }

                @Override
                public void onCancel() {

                }
            }).show();
        } else {
            ToastUtils.showShortRes(R.string.resource_get_error_reset_app_s);
        }
    }

    /**
     * Shows a list dialog with a header and one red-coloured action whose id is 111, plus the
     * standard cancel text. The caller's listener decides what tapping the action does.
     */
    public static void showSingleActionDialog(Context context, String header, String action, ListDialog.ItemClickListener listener) {
        List<ListDialog.ListItem> list = new ArrayList<>();
        list.add(new ListDialog.ListItem(action, 111, R.color.color_e03520));
        ListDialog dialog = new ListDialog(context, AppUtils.getString2(R.string.cancel_s), list, listener);
        dialog.addHeader(header);
        dialog.show();
    }

    /**
     * Same as showSingleActionDialog, but the caller supplies the cancel text.
     */
    public static void showSingleActionDialogWithTitle(Context context, String header, String action, String cancel, ListDialog.ItemClickListener listener) {
        List<ListDialog.ListItem> list = new ArrayList<>();
        list.add(new ListDialog.ListItem(action, 111, R.color.color_e03520));
        ListDialog dialog = new ListDialog(context, cancel, list, listener);
        dialog.addHeader(header);
        dialog.show();
    }

    /**
     * Offers camera (id 111) and album (id 222). The camera choice calls navigator.showFragment
     * and the album choice calls navigator.hideFragment, both with the same fragment. The dialog's
     * context comes from fragment.getContext().
     */
    public static void showPhotoSourceDialog(Fragment fragment, FragmentNavigator navigator) {
        List<ListDialog.ListItem> list = new ArrayList<>();
        list.add(new ListDialog.ListItem(AppUtils.getString2(R.string.camera_s), 111));
        list.add(new ListDialog.ListItem(AppUtils.getString2(R.string.select_from_album), 222));
        new ListDialog(fragment.getContext(), AppUtils.getString2(R.string.cancel_s), list, new ListDialog.ItemClickListener() {
            @Override
            public void onItemClick(ListDialog.ListItem item, int position) {
                switch ((int) item.id) {
                    case 111:
                        navigator.showFragment(fragment);
                        break;
                    case 222:
                        navigator.hideFragment(fragment);
                        break;
                }
            }

            @Override
            public void onCancel() {

            }
        }).show();
    }

    /**
     * Offers camera (111) or album (222) and fills the builder with the permission string, number
     * and tip text for that choice.
     */
    public static void showPhotoPermissionDialog(Context context, UCropEntity.Builder builder, UCropEntity.SelectListener listener) {
        List<ListDialog.ListItem> list = new ArrayList<>();
        list.add(new ListDialog.ListItem(AppUtils.getString2(R.string.camera_s), 111));
        list.add(new ListDialog.ListItem(AppUtils.getString2(R.string.select_from_album), 222));
        new ListDialog(context, AppUtils.getString2(R.string.cancel_s), list, new ListDialog.ItemClickListener() {
            @Override
            public void onItemClick(ListDialog.ListItem item, int position) {
                switch ((int) item.id) {
                    case 111:
                        builder.setMimeTypes("android.permission.CAMERA");
                        builder.maxResultWidth = 19022;
                        builder.setOutputPath(context.getString(R.string.permission_tip_normal_camera));
                        break;
                    case 222:
                        builder.setMimeTypes("android.permission.READ_EXTERNAL_STORAGE");
                        builder.maxResultWidth = 19011;
                        builder.setOutputPath(context.getString(R.string.permission_tip_normal_read_external_storage));
                        break;
                }
                // Runs after either branch, so the builder is always built and started with the
                // listener once an item is tapped.
                builder.build().start(listener);
            }

            @Override
            public void onCancel() {

            }
        }).show();
    }

    /**
     * Scores five profile fields at 20 points each: sex above 0, a non-empty name, avatar and
     * city, and a non-zero birthday. For example, a profile with only sex and name set scores 40,
     * and only all five give 100.
     */
    public static int getProfileCompletionPercent() {
        int complete = 0;
        UserInfo info = UserInfo.BuildSelf();
        if (info.getSex() > 0) {
            complete += 20;
        }
        if (!TextUtils.isEmpty(info.getUserName())) {
            complete += 20;
        }
        if (!TextUtils.isEmpty(info.getAvatar())) {
            complete += 20;
        }
        if (!TextUtils.isEmpty(info.getCity())) {
            complete += 20;
        }
        if (info.getBirthday() != 0) {
            complete += 20;
        }
        return complete;
    }


    /**
     * Check Access for the role
     *
     * @return Permission is valid
     */
    public static boolean isRoleAllowed(int roleToCheck) {
        // Expects a logged-in user, since getUser() is used here without a null check.
        int roleType = UserSessionManager.getInstance().getUser().roleType;
        // Rules apply in order. An equal role, or a current role of 1, always passes. Role 110
        // passes everything except a check for 1. Any other role passes unless the role checked is
        // 110. For example, current 97 checking 1 gives true, and current 97 checking 110 gives
        // false.
        if (roleType == roleToCheck) {
            return true;
        }
        if (roleType == 1) {
            return true;
        }
        if (roleType == 110 && roleToCheck == 1) {
            return false;
        }
        if (roleType == 110) {
            return true;
        }
        return roleType == 1 || roleToCheck != 110;
    }

    /**
     * Shows the mic number one-based on an oval badge: micId 9 shows "10", and micId -1 gives 0,
     * which is shown as "1". The badge is grey with no mic user, pink with a user, and blue when
     * that user's sex is 1, because each later setSolidColor call replaces the earlier one.
     */
    public static void bindMicNumberOneBased(TextView micId, Mic model) {
        micId.setVisibility(View.VISIBLE);
        int num = model.getMicId() + 1;
        // Only the value 10 shrinks the text to 8sp; other values leave the view's current text
        // size as it is.
        if (num == 10) {
            micId.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
        }
        micId.setText(num == 0 ? "1" : "" + num);
        DrawableBuilder builder = DrawableBuilder.from(micId.getContext()).setOval();
        builder.setSolidColor(R.color.color_cccccc);
        if (model.getMicUser() != null) {
            builder.setSolidColor(R.color.color_fb5b9e);
            if (model.getMicUser().getSex() == 1) {
                builder.setSolidColor(R.color.color_52c4f9);
            }
        }
        builder.build(micId);
    }

    /**
     * Shows the zero-based mic number. -1 sets the text to "0" and hides the view, though the
     * background is still applied. With a mic user the background is a gradient chosen by whether
     * sex is 1; without one it is a grey oval.
     */
    public static void bindMicNumberWithBackground(TextView micId, Mic model) {
        micId.setVisibility(View.VISIBLE);
        int num = model.getMicId();
        micId.setText(num == -1 ? "0" : "" + num);
        if (num == -1) {
            micId.setVisibility(View.GONE);
        }
        if (model.getMicUser() != null) {
            if (model.getMicUser().getSex() == 1) {
                micId.setBackgroundResource(R.drawable.rectangle_gradient_room_cp_mic_six_1);
            } else {
                micId.setBackgroundResource(R.drawable.rectangle_gradient_room_cp_mic_six_2);
            }
        } else {
            DrawableBuilder builder = DrawableBuilder.from(micId.getContext()).setOval();
            builder.setSolidColor(R.color.color_cccccc);
            builder.build(micId);
        }
    }

    /**
     * Handles the number and visibility like bindMicNumberWithBackground, but always draws an oval
     * badge coloured the same way as bindMicNumberOneBased.
     */
    public static void bindMicNumberWithColor(TextView micId, Mic model) {
        micId.setVisibility(View.VISIBLE);
        int num = model.getMicId();
        micId.setText(num == -1 ? "0" : "" + num);
        if (num == -1) {
            micId.setVisibility(View.GONE);
        }
        DrawableBuilder builder = DrawableBuilder.from(micId.getContext()).setOval();
        builder.setSolidColor(R.color.color_cccccc);
        if (model.getMicUser() != null) {
            builder.setSolidColor(R.color.color_fb5b9e);
            if (model.getMicUser().getSex() == 1) {
                builder.setSolidColor(R.color.color_52c4f9);
            }
        }
        builder.build(micId);
    }


    /**
     * Opens the system installer for the given apk file.
     *
     * @param context
     * @param apk     apk file
     */
    public static void installApk(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets this be started from a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context,
                    "com.jalvetor.coolcp.provider",
                    apk);

            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }

        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * Overwrites the primary clip with an empty plain-text clip. Any exception, including a
     * missing clipboard service, is printed and swallowed.
     */
    public static void clearClipboard() {
        try {
            ClipboardManager clipboardManager = (ClipboardManager) NanApplication.instance.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("Label", "");
            clipboardManager.setPrimaryClip(clipData);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * @param text text to put on the clipboard
     */
    public static void copyToClipboard(String text) {
        // The clip is written only when the clipboard service is available; otherwise the text is
        // silently dropped.
        ClipboardManager clipboardManager = (ClipboardManager) NanApplication.instance.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("Label", text);
        if (clipboardManager != null) {
            clipboardManager.setPrimaryClip(clipData);
        }
    }

    /**
     * @param context
     * @return 0 no headset, 1 wired headset, 2 bluetooth A2DP
     */
    public static int getAudioOutputType(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        boolean isHeadsetConnected = audioManager.isWiredHeadsetOn();
        boolean isBluetoothA2dpOn = audioManager.isBluetoothA2dpOn();

        // A wired headset takes precedence over Bluetooth A2DP when both report on.
        if (isHeadsetConnected) {
            return 1;
        } else if (isBluetoothA2dpOn) {
            return 2;
        } else {
            return 0;
        }

    }

    /**
     * True when a wired headset or Bluetooth A2DP output is on, that is, whenever
     * getAudioOutputType would not return 0.
     */
    public static boolean isAudioOutputConnected(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        boolean isHeadsetConnected = audioManager.isWiredHeadsetOn();
        boolean isBluetoothA2dpOn = audioManager.isBluetoothA2dpOn();
        return isHeadsetConnected || isBluetoothA2dpOn;
    }


    public static boolean isWiredHeadsetOn(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audioManager.isWiredHeadsetOn();
    }

    /**
     * True only for a logged-in user whose roleType is 110; with no user it returns false.
     */
    public static boolean isSpecialRole() {
        if (UserSessionManager.getInstance().getUser() == null) {
            return false;
        }
        if (UserSessionManager.getInstance().getUser().roleType == 110) {
            return true;
        }
        return false;
    }

    /**
     * @param roleToCheck role of the target user
     * @return whether the current user may manage that role
     */
    public static boolean canManageRole(int roleToCheck) {
        if (UserSessionManager.getInstance().getUser() == null) {
            return false;
        }
        int roleType = UserSessionManager.getInstance().getUser().roleType;
        // Only roles 1 and 97 may manage anyone. Any target outside those two roles is manageable.
        // Between the two, equal roles are refused and only 1 may manage 97. For example, 97
        // managing 1 gives false, 1 managing 97 gives true, and 97 managing 5 gives true.
        if (roleType != 1 && roleType != 97) {
            return false;
        }
        if (roleToCheck != 1 && roleToCheck != 97) {
            return true;
        }
        if (roleType == roleToCheck) {
            return false;
        }
        return roleType == 1;
    }

    /**
     * Prompts to edit the profile when it is not complete.
     *
     * @param context
     * @return whether the profile is complete
     */
    public static boolean checkProfileCompleteOrPrompt(Context context) {
        // Uses the five-field score from getProfileCompletionPercent. Anything under 100 shows a
        // dialog whose confirm opens EditUserInfoPerActivity. The method then returns false at
        // once, without waiting for the user.
        if (AppUtils.getProfileCompletionPercent() < 100) {
            ConfirmDialog dialog = new ConfirmDialog(context);
            dialog.setTitle("\u554a\u4f60\u7684\u8d44\u6599\u592a\u4e0d\u5b8c\u6574\uff0c\u9700\u8981\u8865\u5145\u4e00\u4e9b\u8d44\u6599\u624d\u53ef\u4ee5\u6dfb\u52a0\u597d\u53cb");
            dialog.setConfirmText("\u8865\u5145\u8d44\u6599");
            dialog.setCancelText("\u53d6\u6d88");
            dialog.setOnConfirmListener(new ConfirmDialog.ConfirmDialogConfirmListener() {
                @Override
                public void onConfirm(ConfirmDialog dialog) {
                    Intent intent = new Intent(context, EditUserInfoPerActivity.class);
                    context.startActivity(intent);
                }
            });
            dialog.show();
            return false;
        }
        return true;
    }


    /**
     * Whether the app was first installed within the last 24 hours.
     */
    public static boolean isInstalledWithinDay(Context context) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            long firstInstallTime = packageInfo.firstInstallTime;
            long installDuration = System.currentTimeMillis() - firstInstallTime;
            // 86,400,000 ms fits in an int, so the int multiplication does not overflow before it
            // is widened to long.
            long oneDayInMillis = 24 * 60 * 60 * 1000;

            // Exactly 24 hours still counts. A clock set before the install time gives a negative
            // duration, which also counts.
            return installDuration <= oneDayInMillis;
        } catch (PackageManager.NameNotFoundException e) {
            // If the app's own package is not found, the stack trace is printed and the method
            // falls through to false.
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Returns the text of the first clip item only. It returns null when there is no clip, no
     * item, or the item holds no text, as with a URI-only clip. The clipboard service is assumed
     * present.
     */
    public static String getClipboardText() {
        ClipboardManager clipboardManager = (ClipboardManager) NanApplication.instance.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = clipboardManager.getPrimaryClip();
        if (clipData != null && clipData.getItemCount() > 0) {
            ClipData.Item item = clipData.getItemAt(0);
            CharSequence text = item.getText();
            if (text != null) {
                return text.toString();
            }
        }
        return null;
    }


    /**
     * Whether any activity can handle the given intent action.
     */
    public static boolean canHandleIntent(String scheme) {
        // Despite the parameter name, the string is used as an Intent action. The result is true
        // when at least one activity matches under MATCH_DEFAULT_ONLY.
        List<ResolveInfo> resolveInfos = NanApplication.instance.getPackageManager()
                .queryIntentActivities(new Intent(scheme), PackageManager.MATCH_DEFAULT_ONLY);
        if (resolveInfos.size() > 0) {
            return true;
        }
        return false;
    }


    /**
     * Gives the music stream volume as a whole percentage, truncated by integer division; for
     * example, 7 of 15 gives 46. A maximum of 0 returns 0 instead of dividing by zero.
     */
    public static int getVolumePercent() {
        AudioManager audioManager = (AudioManager) NanApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
        int streamType = AudioManager.STREAM_MUSIC;

        int maxVolume = audioManager.getStreamMaxVolume(streamType);
        int currentVolume = audioManager.getStreamVolume(streamType);

        if (maxVolume != 0) {
            return (currentVolume * 100) / maxVolume;
        } else {
            return 0;
        }
    }

    /**
     * Cuts content to maxLength characters and appends "...", so the result can be up to three
     * characters longer than maxLength. For example, "abcdef" with 4 gives "abcd...". Null or
     * empty input gives an empty string.
     */
    public static String ellipsize(String content, int maxLength) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }

        // This test means length <= maxLength, and such content is returned unchanged. A negative
        // maxLength reaches substring, which throws.
        if (content.length() < maxLength + 1) {
            return content;
        }

        String newContent = content.substring(0, maxLength);
        return newContent + "...";
    }

    /**
     * @param shareType share type appended to the url
     * @return
     */
    public static String buildShareUrl(int shareType) {
        // Joins the share host from UrlUtils with the current user's uid and the share type. For
        // example, uid 42 and type 3 give the host followed by "?userId=42&shareType=3". A
        // logged-in user is required.
        String urlPart1 = UrlUtils.getHostUrl("share_invitation");
        String userIdPart = "?userId=" + UserSessionManager.getInstance().getUser().uid;
        String shareTypePart = "&shareType=" + shareType;
        return urlPart1 + userIdPart + shareTypePart;
    }

    /**
     * A linear scan; a null array throws NullPointerException.
     */
    public static boolean arrayContains(int[] array, int value) {
        for (int i : array) {
            if (i == value) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns a new list, in input order, of the non-null members that pass isRoleAllowed for the
     * current user. The input list is left unchanged and must not be null.
     */
    public static List<UserInfo> filterAllowedUsers(List<UserInfo> members) {
        List<UserInfo> list = new ArrayList<>();
        for (UserInfo user : members) {
            if (user != null) {
                if (isRoleAllowed(user.getRoleType())) {
                    list.add(user);
                }
            }
        }
        return list;
    }

    /**
     * Resolves against the application's resources rather than an activity's, using the theme-less
     * Resources.getColor.
     */
    public static int getColor2(int id) {
        return NanApplication.instance.getResources().getColor(id);
    }

    /** The application's string resource {@code id}. */
    public static String getString(int id) {
        return getString2(id);
    }

    public static String getString2(int id) {
        return NanApplication.instance.getResources().getString(id);
    }

    /**
     * Substitutes args into the string resource's format specifiers.
     */
    public static String getFormattedString(int id, Object... args) {
        return NanApplication.instance.getResources().getString(id, args);
    }

    public static String[] getStringArray(int id) {
        return NanApplication.instance.getResources().getStringArray(id);
    }

    /**
     * Uses the theme-less, deprecated Resources.getDrawable on the application resources, hence
     * the lint suppression.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    public static Drawable getDrawableById(int id) {
        return NanApplication.instance.getResources().getDrawable(id);
    }

    /**
     * Chooses the leave-room tip in order: own mic id -1, then own mic id 1, then whether
     * RoomController reports invites as enabled. When the user holds no mic, only the invite flag
     * decides.
     */
    public static String getAuctionLeaveTip() {
        if (RoomController.getInstance().getSelfMic() != null && RoomController.getInstance().getSelfMic().getMicId() == -1) {
            return AppUtils.getString2(R.string.room_auction_host_leave_tip_s);
        }
        if (RoomController.getInstance().getSelfMic() != null && RoomController.getInstance().getSelfMic().getMicId() == 1) {
            return AppUtils.getString2(R.string.auction_leave_tip);
        }
        if (RoomController.getInstance().isInviteEnabled()) {
            return AppUtils.getString2(R.string.room_auction_leave_tip_s);
        } else {
            return AppUtils.getString2(R.string.room_auction_normal_leave_tip_s);
        }
    }

    /** Colour of a resource id, as callers write it getColor(id). */
    public static int getColor(int id) {
        return getColor2(id);
    }
}
