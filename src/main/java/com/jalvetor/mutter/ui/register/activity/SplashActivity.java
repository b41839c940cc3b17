/*
 * Runs the launch screen. It reads push, deep-link and router extras from the launching intent,
 * and may finish at once when a logged-in, already running app only needs to be brought forward.
 * Otherwise it waits for the stored privacy agreement before going on. After agreement the
 * presenter loads routers, and onNavSuccess leads through startApp to initAdOrNavigate, which
 * either navigates at once or shows a randomly picked splash ad with a one-second countdown. The
 * countdown end, the skip button and an ad click all end in navigateNext. countdownTimer is
 * touched by both the timer thread and the main thread, and it is cleared only in the synchronized
 * cancelCountdown.
 */
package com.jalvetor.mutter.ui.register.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.analytics.EventTracker;
import com.jalvetor.mutter.analytics.SensorsTracker;
import com.jalvetor.mutter.analytics.SignUpTracker;
import com.jalvetor.mutter.base.activity.BaseActivity;
import com.jalvetor.mutter.base.app.ActivityTracker;
import com.jalvetor.mutter.base.app.NanApplication;
import com.jalvetor.mutter.common.bean.SplashPageItemBean;
import com.jalvetor.mutter.common.dialog.CancelFollowDialog;
import com.jalvetor.mutter.common.dialog.SplashDialog;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.goods.CertificateManager;
import com.jalvetor.mutter.goods.GoodsResourceManager;
import com.jalvetor.mutter.manager.BeastManager;
import com.jalvetor.mutter.module.login.contract.ContentPresenter;
import com.jalvetor.mutter.module.login.contract.RouterConfigView;
import com.jalvetor.mutter.login.presenter.RouterConfigPresenter;
import com.jalvetor.mutter.push.PushNotifyParser;
import com.jalvetor.mutter.ui.home.activity.HomeActivity;
import com.jalvetor.mutter.ui.home.bean.NotifyOpenBean;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.ChannelUtils;
import com.jalvetor.mutter.utils.DeviceInfo;
import com.jalvetor.mutter.utils.ImageUtils;
import com.jalvetor.mutter.utils.LogUtils;
import com.jalvetor.mutter.utils.SpHelper;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.mob.MobSDK;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import me.jessyan.autosize.AutoSizeConfig;

/**
 * 描述:启动页面
 */
public class SplashActivity extends BaseActivity implements RouterConfigView, Consumer<View> {
    /**
     * countdownSeconds starts at 4 but is replaced by the chosen ad's time before any countdown
     * runs. roomId stays 0 unless the deep link or a type 4 push supplies one.
     */
    private int countdownSeconds = 4, startMode = 0, tabPosition = -1, roomId;
    private ContentPresenter presenter;
    private List<SplashPageItemBean> splashItems;
    /**
     * Read from preferences in showPolicyDialog and left false when the user agrees in the dialog
     * during this launch, so startApp can tell a first-agreement launch apart.
     */
    boolean policyAccepted;
    private Timer countdownTimer;
    /**
     * Index into splashItems of the ad on screen, which navigateNext and accept read again.
     */
    private int adIndex;
    private boolean adClicked = false;

    /** 进入自己设置的入口页面 */
    private Class<?> targetPage;
    private boolean fromPush;

    @BindView(R.id.iv_splash_ad_img_id)
    ImageView mIvAdPic;
    @BindView(R.id.ivHuaWei)
    ImageView ivHuaWei;
    @BindView(R.id.ivXiaomi)
    ImageView ivXiaomi;

    @BindView(R.id.tv_skip_id)
    TextView mTvSkip;

    @BindView(R.id.fl_splash_ad_id)
    FrameLayout mFlAd;

    private void restartAutoSize() {
        try {
            if (AutoSizeConfig.getInstance().isStop()) {
                AutoSizeConfig.getInstance().restart();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When a token exists: with no targetPage only HomeActivity starts, with targetPage
     * HomeActivity only the forwarded intent starts, and with any other page HomeActivity starts
     * and then that page. The bundle extras go only to the HomeActivity start.
     */
    private void navigateNext() {
        // AutoSize was stopped for the splash layout in getLayoutId, so it is restarted before the
        // next screen appears.
        restartAutoSize();
        boolean hasToken = UserSessionManager.getInstance().hasToken();
        SignUpTracker.INSTANCE.trackStartupViewed(hasToken);
        if (hasToken) {
            Bundle bundle = new Bundle();
            if (tabPosition != -1) bundle.putInt("TAB_POSITION", tabPosition);
            if (adClicked) {
                bundle.putString("DATA_TARGET_URL", splashItems.get(adIndex).targetUrl);
            }
            if (roomId > 0) {
                bundle.putInt("DATA_ROOM_ID", roomId);
            }
            if (targetPage != HomeActivity.class) {
                router.startActivityWithBundle(HomeActivity.class, bundle);
            }
            if (targetPage != null) {
                // The original intent is reused so the next page gets every extra the splash
                // screen received.
                Intent intent = getIntent();
                intent.setClass(this, targetPage);
                startActivity(intent);
            }
        } else {
            if (router != null) {
                router.startActivity(PhoneLoginActivity_Second.class);
            }
        }
        finish();
    }

    private void initAdOrNavigate() {

        // app_start is reported only on a cold launch, while activate is reported on every pass.
        if (!ActivityTracker.getInstance().isAppLaunched()) {
            EventTracker.reportUmengWithParams(this, "app_start", null);
        }

        EventTracker.reportUmengWithParams(this, "activate", null);

        //启动app时，如果有token就请求userinfo
        if (UserSessionManager.getInstance().hasToken()) {
            LogUtils.v("SplashActivity__", "用户Token不为空，开始请求用户信息");
            UserSessionManager.getInstance().refreshSelfUserInfo(true);
        }

        GoodsResourceManager.getInstance().refreshAllGoodsTypes();

        CertificateManager.getInstance().reloadCertificate();

        BeastManager.Starter.getInstance().fetchBeastStatus();
        splashItems = GoodsResourceManager.getInstance().getSplashPages();
        // A push launch always skips the ad, even when splash pages are cached.
        if (splashItems == null || splashItems.size() == 0 || fromPush) {
            LogUtils.v("SplashActivity__", "没有广告图资源，根据登录状态进行跳转");
            navigateNext();
        } else {
            LogUtils.v("SplashActivity__", "拥有广告图，随机抽取一张广告图进行展示");
            // Picks one ad uniformly, for example index 0 to 2 when three pages exist.
            adIndex = new Random().nextInt(splashItems.size());
            countdownSeconds = splashItems.get(adIndex).time;
            // A time of 0 means the ad is not shown at all.
            if (countdownSeconds == 0) {
                navigateNext();
                return;
            }
            mFlAd.setVisibility(View.VISIBLE);
            ImageUtils.loadImageWithPlaceholder(this, mIvAdPic, UrlUtils.resolveImageUrl(splashItems.get(adIndex).pic), 0);
            // Both views report clicks to accept through the throttled Consumer.
            ViewClickUtils.throttleClick(mIvAdPic, this);
            ViewClickUtils.throttleClick(mTvSkip, this);
            startCountdown();
        }
    }

    /**
     * Ticks at 0 ms and then every 1000 ms on the Timer thread, and posts the UI work to the skip
     * view's thread. With time 3 the label shows 3, 2, 1 and 0 on ticks at 0, 1, 2 and 3 seconds,
     * and the fourth tick drops the counter to -1 and navigates.
     */
    private void startCountdown() {
        countdownTimer = new Timer();
        countdownTimer.schedule(new TimerTask() {
            private void updateCountdown() {
                // Stops the timer once the activity is gone or unbound, so the posted work never
                // touches destroyed views.
                if (ActivityUtils.isActivityDestroyed(SplashActivity.this) || mTvSkip == null) {
                    cancelCountdown();
                    return;
                }
                mTvSkip.setText(countdownSeconds + "");
                // The value is shown before it is decremented, so 0 is displayed for one tick
                // before leaving.
                if (--countdownSeconds < 0) {
                    LogUtils.v("SplashActivity__", "");
                    cancelCountdown();
                    navigateNext();
                }
            }

            @Override
            public void run() {
                // Runs off the main thread, so it only checks the view and defers the label update
                // through post.
                if (mTvSkip == null) {
                    cancelCountdown();
                } else {
                    mTvSkip.post(() -> updateCountdown());
                }
            }
        }, 0, 1000);
    }

    private void stopAutoSize() {
        try {
            AutoSizeConfig.getInstance().stop(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutId() {
        // Runs before the layout is inflated, so the splash layout is laid out without AutoSize
        // adaptation.
        stopAutoSize();
        setStatusBarStyle(102);
        return R.layout.activity_splash_lay;
    }

    @Override
    protected boolean isShowAudioRoomView() {
        return false;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        presenter = new RouterConfigPresenter(this);
        // Resets the static launch timing and counters on NanApplication for this start.
        NanApplication.sessionStartTime = System.currentTimeMillis();
        NanApplication.initialized = false;
        NanApplication.launchTime = System.currentTimeMillis();
        NanApplication.launchCount = 0;

        if (getIntent() != null) {
            fromPush = getIntent().getBooleanExtra("IS_PUSH", false);
            targetPage = (Class<?>) getIntent().getSerializableExtra("ROUTER_PAGE");
            // Without the extra the tab defaults to 0, not -1.
            tabPosition = getIntent().getIntExtra("TAB_POSITION", 0);
            Uri data = getIntent().getData();
            if (data != null) {
                String host = data.getHost();
                if (!TextUtils.isEmpty(host)) {
                    // A host such as "room=123" splits into ["room", "123"] and gives roomId 123.
                    // A non-numeric part is ignored and roomId stays 0.
                    String[] ss = host.split("=");
                    if (ss.length >= 2) {
                        try {
                            roomId = Integer.parseInt(ss[1]);
                        } catch (Exception ignore) {
                        }
                    }
                }
            }
        }
        NotifyOpenBean bean = PushNotifyParser.parseNotifyIntent(getIntent());
        if (bean != null) {
            int type = bean.openType;
            // 已登录、没有指定跳转页面且应用已启动时，直接处理后结束页面
            if (type == 1) {
                if (UserSessionManager.getInstance().hasToken() && targetPage == null && ActivityTracker.getInstance().isAppLaunched()) {
                    finish();
                    return;
                }
            } else if (type == 2 || type == 3) {
                if (UserSessionManager.getInstance().hasToken() && targetPage == null && ActivityTracker.getInstance().isAppLaunched()) {
                    Bundle bundle = new Bundle();
                    if (type == 2) {
                        // Type 2 opens tab 4 and type 3 opens tab 3 on the fast path. On the slow
                        // path both types set tabPosition to 4.
                        bundle.putInt("TAB_POSITION", 4);
                    } else if (type == 3) {
                        bundle.putInt("TAB_POSITION", 3);
                    }
                    router.startActivityWithBundle(HomeActivity.class, bundle);
                    finish();
                    return;
                }
                tabPosition = 4;
            } else if (type == 4) {

                if (UserSessionManager.getInstance().hasToken() && targetPage == null && ActivityTracker.getInstance().isAppLaunched()) {
                    roomId = bean.roomId;
                    Bundle bundle = new Bundle();
                    bundle.putInt("DATA_ROOM_ID", roomId);
                    router.startActivityWithBundle(HomeActivity.class, bundle);
                    finish();
                    return;
                }
                // On the slow path the room id is kept so navigateNext passes it as DATA_ROOM_ID.
                roomId = bean.roomId;
            }
        }
        // Finishes when this activity sits on top of an existing task of a running, logged-in app
        // and no room or router page was requested.
        if (!isTaskRoot() && ActivityTracker.getInstance().isAppLaunched() && UserSessionManager.getInstance().hasToken() && roomId == 0 && (getIntent() == null || !getIntent().hasExtra("ROUTER_PAGE"))) {
            finish();
            return;
        }
        showPolicyDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Restores AutoSize even when the activity is destroyed without navigating, and cancels
        // the countdown so no tick outlives the screen.
        restartAutoSize();
        cancelCountdown();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Synchronized because both the timer thread, through run, and the main thread call it.
     * Nulling the field makes repeat calls do nothing.
     */
    synchronized private void cancelCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    void showPolicyDialog() {
        // When the agreement is already stored, the dialog is skipped and router loading starts at
        // once.
        policyAccepted = SpHelper.getInstance().getBooleanOrDefault("SPLASH_DIALOG_AGREE", false);
        if (policyAccepted) {
            com.bytedance.ads.convert.a_2.d.e(SplashActivity.this);
            presenter.loadRouters();
            return;
        }
        SplashDialog splashDialog = new SplashDialog(SplashActivity.this);
        splashDialog.setListener(new SplashDialog.SplashActionListener() {
            @Override
            public void onCancel() {
                // Refusing does not save the agreement, so the dialog shows again on the next
                // launch.
                splashDialog.dismiss();
                ActivityTracker.getInstance().clearAll();
                SignUpTracker.INSTANCE.trackFirstAgreementRefuseClick();
            }

            @Override
            public void onConfirm() {
                DeviceInfo.deviceIdUnavailable = true;
                MobSDK.submitPolicyGrantResult(true, null);
                // The agreement is saved before the SDKs are started and routers are loaded, so
                // later launches take the early-return path.
                SpHelper.getInstance().putBoolean("SPLASH_DIALOG_AGREE", true);
                ChannelUtils.privacyAgreed = true;
                NanApplication.getInstance();
                NanApplication.limitPending = true;
                NanApplication.getInstance().initSdks();
                com.bytedance.ads.convert.a_2.d.e(SplashActivity.this);
                presenter.loadRouters();
                SignUpTracker.INSTANCE.trackFirstAgreementAgreeClick();
                SensorsTracker.trackAppOpen();
            }
        });
        splashDialog.show();
        SignUpTracker.INSTANCE.trackFirstShowAgreement();
    }

    /**
     * Reached only through onNavSuccess, after routers load.
     */
    void startApp() {
        UserSessionManager.getInstance().loadConfig();
        // On the first agreement, application privacy setup runs first and the ad step is delayed
        // 500 ms. The destroyed check skips it if the screen closed in the meantime.
        if (!policyAccepted) {
            NanApplication.getInstance().onPrivacyAgreed();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (ActivityUtils.isActivityDestroyed(SplashActivity.this)) {
                        return;
                    }
                    initAdOrNavigate();
                }
            }, 500);
        } else {
            initAdOrNavigate();
        }
    }

    @Override
    public void onNavFailed(int retryNum) {
        LogUtils.v("SplashActivity__", "");
        // Built on the current tracked activity rather than this one, and it cannot be dismissed
        // by touching outside. Confirming calls clearAll, with no retry here.
        final CancelFollowDialog dialog = new CancelFollowDialog(ActivityTracker.getInstance().getCurrentActivity());
        dialog.setAlertTextRes(R.string.get_nav_failed_desc_s);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnConfirmListener(new CancelFollowDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                ActivityTracker.getInstance().clearAll();
            }
        });
        dialog.show();
    }

    @Override
    public void onNavSuccess() {
        LogUtils.v("SplashActivity__", "获取导航地址成功");
        NanApplication.getInstance().reportUserAgreement();
        startApp();
    }

    @Override
    public void accept(View view) throws Exception {
        // Click callback set up by throttleClick in initAdOrNavigate, so it only runs while an ad
        // is shown.
        switch (view.getId()) {
            case R.id.iv_splash_ad_img_id:
                EventTracker.report(this, "click_openscreen", null, null);
                // An ad without a target URL only reports the click and lets the countdown go on.
                if (TextUtils.isEmpty(splashItems.get(adIndex).targetUrl)) {
                    return;
                }
                adClicked = true;
                // Clearing targetPage makes navigateNext open only HomeActivity, carrying the ad's
                // DATA_TARGET_URL.
                targetPage = null;
                cancelCountdown();
                navigateNext();
                break;
            case R.id.tv_skip_id:
                cancelCountdown();
                navigateNext();
                break;
            default:
        }
    }
}
