/*
 * Runs a phone login screen that first tries carrier one-tap login through FlyVerify and falls
 * back to SMS code login on a two-page ViewPager, with QQ, WeChat and feedback views added to the
 * one-tap page. Setup runs pre-verification, and its outcome, held in preVerifyState, decides
 * whether a later SecVerifyEvent goes straight to verify or repeats pre-verification. A successful
 * verify passes its result to the presenter for one-key login, and a captcha error retries that
 * login with the stored result plus the captcha values. SMS SDK events either resend a code,
 * report an error, or move the pager to the code page. A Handler dismisses the full-screen loading
 * dialog if the auth page has not opened within five seconds of verify starting.
 */
package com.jalvetor.mutter.ui.register.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import cn.fly.verify.CustomUIRegister;
import cn.fly.verify.FlyVerify;
import cn.fly.verify.OAuthPageEventCallback;
import cn.fly.verify.OperationCallback;
import cn.fly.verify.VerifyCallback;
import cn.fly.verify.common.exception.VerifyException;
import cn.fly.verify.datatype.VerifyResult;
import cn.fly.verify.ui.component.CommonProgressDialog;
import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.analytics.EventTracker;
import com.jalvetor.mutter.analytics.SensorsTracker;
import com.jalvetor.mutter.analytics.SignUpTracker;
import com.jalvetor.mutter.base.app.ActivityTracker;
import com.jalvetor.mutter.base.app.NanApplication;
import com.jalvetor.mutter.base.bean.BaseBean;
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog;
import com.jalvetor.mutter.login.dialog.CaptchaDialog;
import com.jalvetor.mutter.login.dialog.LoginAgreementDialog;
import com.jalvetor.mutter.login.ui.PhoneLoginPage;
import com.jalvetor.mutter.ui.home.dialog.AbnormalDialog;
import com.jalvetor.mutter.ui.personalcenter.activity.IdeaBackPerActivity;
import com.jalvetor.mutter.ui.register.event.LogoutEvent;
import com.jalvetor.mutter.ui.register.event.SecVerifyEvent;
import com.jalvetor.mutter.ui.register.fragment.AbstractBasePhoneLoginCodeFragment;
import com.jalvetor.mutter.ui.register.fragment.AbstractBasePhoneLoginPhoneFragment;
import com.jalvetor.mutter.ui.register.fragment.InputPhoneNumFragment_B;
import com.jalvetor.mutter.ui.register.fragment.VerificationCodeFragment_A;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.ChannelUtils;
import com.jalvetor.mutter.utils.LogUtils;
import com.jalvetor.mutter.utils.LoginUiUtils;
import com.jalvetor.mutter.utils.SmsHelper;
import com.jalvetor.mutter.utils.SpHelper;
import com.jalvetor.mutter.utils.ToastUtils;
import com.mob.MobSDK;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Supplies the phone and code fragments for the inherited pager and handles one-tap, third-party
 * and SMS results; presenter, mViewPager and phoneNumber come from the base class.
 */
public class PhoneLoginActivity_Second extends AbstractBasePhoneLoginActivity {

    private VerifyResult verifyResult; // 一键登录校验结果
    /**
     * Created and registered with SMSSDK in initVerify, and unregistered in onDestroy.
     */
    private EventHandler smsEventHandler;
    // 预登录状态 0 预登录中 1 预登录完成 2 预登录失败 3 未预登录
    private int preVerifyState = 3;
    /**
     * Mirrors the agreement checkbox on the one-tap auth page as its callback reports it; it stays
     * false until the user toggles it, so the third-party buttons show the agreement dialog first.
     */
    private boolean checkboxChecked;

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // When the stored flag is set, the analytics identity is reset before the session start
        // time is recorded.
        if (SpHelper.getInstance().getBoolean("POST_HOG_RESET")) {
            SensorsTracker.reset();
        }
        NanApplication.sessionStartTime = System.currentTimeMillis();
        setStatusBarStyle(104);
        presenter.setAwaitingQqLogin(true);
        registerEvent();
        initViews();
        // Starts pre-verification right away for eligible channels and sets up SMS handling.
        initVerify();

        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Page 0 reports the login page exposure, and every other page reports the phone
                // number login exposure.
                if (position == 0) {
                    EventTracker.report(PhoneLoginActivity_Second.this, "expo_loginpage", null, null);
                } else {
                    EventTracker.report(PhoneLoginActivity_Second.this, "expo_phonenum_login", null, null);
                }
            }
        });
    }

    private void initViews() {
    }

    @Override
    public AbstractBasePhoneLoginPhoneFragment createPhoneFragment() {
        return InputPhoneNumFragment_B.newInstance(this);
    }

    @Override
    public AbstractBasePhoneLoginCodeFragment createCodeFragment() {
        return VerificationCodeFragment_A.newInstance(this);
    }

    public void registerSmsEventHandler() {
        SMSSDK.registerEventHandler(smsEventHandler);
    }

    @Override
    public void onRequestError(int requestCode, int errorCode, BaseBean baseBean) {
        // Error code 10034 gets a captcha followed by a retried one-key login, and every other
        // error takes the base class handling.
        if (errorCode == 10034) {
            // 需要人机验证后重新登录
            CaptchaDialog captchaDialog = new CaptchaDialog(ActivityTracker.getInstance().getCurrentActivity(), new Function2<String, String, Unit>() {
                @Override
                public Unit invoke(String geetest_challenge, String geetest_validate) {
                    // Reuses the VerifyResult stored by startVerify's onComplete together with the
                    // captcha challenge and validate strings; returning null satisfies the Unit
                    // return type.
                    presenter.loginWithOneKey(verifyResult, geetest_challenge, geetest_validate);
                    return null;
                }
            });
            captchaDialog.show();

            // The progress dialog is closed once the captcha dialog is on screen.
            CommonProgressDialog.dismissProgressDialog();
        } else {
            super.onRequestError(requestCode, errorCode, baseBean);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 销毁回调监听接口
        SMSSDK.unregisterEventHandler(smsEventHandler);
        // Pending timeout messages are dropped so the delayed dismiss never touches the loading
        // dialog after destruction.
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacksAndMessages(null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LogoutEvent event) {
        if (mViewPager != null) {
            // Returns to the first page without animation.
            mViewPager.setCurrentItem(0, false);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Repeats the setup from initVerify, so a new intent reruns pre-verification only for
        // non-internal channels where one-tap is supported.
        if (!ChannelUtils.isInternal() && FlyVerify.isVerifySupport()) {
            FlyVerify.setUiSettings(LoginUiUtils.createUiSettings());
            addCustomUi();
            FlyVerify.setAdapterClass(PhoneLoginPage.class);
            startPreVerify();
        }
    }

    private void startVerify() {
        FullScreenLoadingDialog.getInstance(this).show();
        // Message 1 fires after 5000 ms and dismisses the loading dialog unless onOAuthPageOpened
        // has removed it first.
        timeoutHandler.sendEmptyMessageDelayed(1, 5000);
        // 流程页面配置
        FlyVerify.autoFinishOAuthPage(false);
        // Because the auth page is not closed automatically, finishOAuthPage must close it
        // explicitly, as verify failure and the third-party logins do; page events are routed
        // through registerOAuthCallbacks.
        FlyVerify.OtherOAuthPageCallBack(resultCallback -> registerOAuthCallbacks(resultCallback));
        // 一键登录
        FlyVerify.verify(new VerifyCallback() {
            @Override
            public void onComplete(VerifyResult verifyResult) {
                LogUtils.log("MobLog", "verify onComplete: operator: " + verifyResult.getOperator());

                // The result is stored and used only while the presenter exists and the activity
                // is still alive, so a callback that arrives after finishing is ignored.
                if (presenter != null && !ActivityUtils.isActivityFinished(PhoneLoginActivity_Second.this)) {
                    PhoneLoginActivity_Second.this.verifyResult = verifyResult;
                    presenter.loginWithOneKey(verifyResult, "", "");
                }
            }

            @Override
            public void onFailure(VerifyException e) {
                finishOAuthPage();
                // Only failure code 6119403 marks pre-verification as failed, which makes the next
                // SecVerifyEvent run startPreVerify again instead of startVerify.
                if (e.getCode() == 6119403) {
                    preVerifyState = 2;
                }
                FullScreenLoadingDialog.getInstance(PhoneLoginActivity_Second.this).dismiss();
                LogUtils.log("MobLog", "verify onFailure:" + e.getCode() + ",message: " + e.getMessage());
            }

            @Override
            public void onOtherLogin() {
                LogUtils.log("MobLog", "verify onOtherLogin");
                SignUpTracker.INSTANCE.trackPageViewed();
            }

            @Override
            public void onUserCanceled() {
                LogUtils.log("MobLog", "verify onUserCanceled");
            }
        });
    }

    private void startPreVerify() {
        // State 0 makes SecVerifyEvent refuse to start another attempt until one of these
        // callbacks runs.
        preVerifyState = 0;
        FullScreenLoadingDialog.getInstance(this).show();
        FlyVerify.setTimeOut(5000);
        FlyVerify.preVerify(new OperationCallback() {
            @Override
            public void onComplete(Object verifyResult) {
                FullScreenLoadingDialog.getInstance(PhoneLoginActivity_Second.this).dismiss();
                preVerifyState = 1;
                // A successful pre-verification opens the auth page immediately.
                startVerify();
                LogUtils.log("MobLog", "preVerify complete:" + verifyResult);
                EventTracker.report(PhoneLoginActivity_Second.this, "expo_fastlogin", null, null);
            }

            @Override
            public void onFailure(VerifyException e) {
                FullScreenLoadingDialog.getInstance(PhoneLoginActivity_Second.this).dismiss();
                // State 2 means the next SecVerifyEvent repeats pre-verification.
                preVerifyState = 2;
                LogUtils.log("MobLog", "preVerify onFailure: " + e.getCode() + ",message:" + e.getMessage());
            }
        });
    }

    private void registerOAuthCallbacks(OAuthPageEventCallback.OAuthPageEventResultCallback callback) {
        // Wires the auth page's login button, agreement checkbox and page-open events to this
        // activity.
        callback.loginBtnClickedCallback(() -> onFastLoginClick());
        callback.checkboxStatusChangedCallback((isChecked) -> onCheckboxStatusChanged(isChecked));
        callback.pageOpenCallback(() -> onOAuthPageOpened());
    }

    private void onOAuthPageOpened() {
        if (!ActivityUtils.isActivityFinished(this)) {
            FullScreenLoadingDialog.getInstance(this).dismiss();
        }
        // Clearing the timeout here cancels the five-second dismiss, since the dialog has already
        // been closed.
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacksAndMessages(null);
        }
        SignUpTracker.INSTANCE.trackOneClickLoginViewed();
    }

    private void onCheckboxStatusChanged(boolean isChecked) {
        checkboxChecked = isChecked;
        if (isChecked) {
            SignUpTracker.INSTANCE.trackAgreementAgreeClick("未弹出");
        } else {
            SignUpTracker.INSTANCE.trackAgreementRefuseClick("未弹出");
        }
    }

    private void onFastLoginClick() {
        SignUpTracker.INSTANCE.trackNativeNumberClick();
        EventTracker.report(this, "click_fastlogin", null, null);
    }

    private void initVerify() {
        // The policy grant is submitted before any FlyVerify call below.
        MobSDK.submitPolicyGrantResult(true, null);
        if (!ChannelUtils.isInternal() && FlyVerify.isVerifySupport()) {
            FlyVerify.setUiSettings(LoginUiUtils.createUiSettings());
            addCustomUi();
            FlyVerify.setAdapterClass(PhoneLoginPage.class);
            startPreVerify();
        }

        smsEventHandler = new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                LogUtils.log("MobLog", "afterEvent:" + event + ", result: " + result + ",data:" + (data == null ? "" : data.toString()));

                // Result 0 is treated as a failure whose data should be a Throwable with a JSON
                // message carrying a status; SmsHelper maps that status to a pair, and if the
                // pair's second value is true the code is resent with that status on the UI
                // thread, otherwise the pair's first value is reported as a failed login and shown
                // as a toast.
                if (result == 0) {
                    if (data instanceof Throwable) {
                        Throwable throwable = (Throwable) data;
                        String messageStr = throwable.getMessage();
                        // Messages that are null, are not JSON, or lack a status are dropped, and
                        // only JSON parse errors are printed.
                        if (messageStr != null) {
                            try {
                                JSONObject json = new JSONObject(messageStr);
                                if (json.has("status")) {
                                    int status = json.getInt("status");
                                    Pair<String, Boolean> smsErrorMessage = SmsHelper.getSmsErrorMessage(status);
                                    if (smsErrorMessage.second) {
                                        if (!ActivityUtils.isActivityFinished(PhoneLoginActivity_Second.this)) {
                                            PhoneLoginActivity_Second.this.runOnUiThread(() -> resendCode(status));
                                        }
                                    } else {
                                        reportLoginResult(false, smsErrorMessage.first);
                                        ToastUtils.showShortText(smsErrorMessage.first);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else if (result == -1) {
                    // Result -1 is handled as success, and the pager change is posted to the UI
                    // thread.
                    PhoneLoginActivity_Second.this.runOnUiThread(() -> switchToCodePage());
                }

            }
        };
        registerSmsEventHandler();
    }

    private void switchToCodePage() {
        // Ignores posts that arrive after the activity has finished or while the pager is null,
        // and in that case no success is reported either.
        if (!ActivityUtils.isActivityFinished(PhoneLoginActivity_Second.this) && mViewPager != null) {
            reportLoginResult(true, null);
            mViewPager.setCurrentItem(1, true);
        }
    }

    private void resendCode(int status) {
        // Resends to the inherited phoneNumber, passing the status from the failed attempt and
        // false as the second argument.
        sendCode(status, false, phoneNumber);
    }


    private void addCustomUi() {
        // Registered again each time the auth page is configured, so its custom views route their
        // clicks to onCustomizedViewClick.
        CustomUIRegister.addCustomizedUi(LoginUiUtils.createLoginViews(this), this::onCustomizedViewClick);
    }

    private void onCustomizedViewClick(View view) {
        int viewId = view.getId();
        switch (viewId) {
            case R.id.customized_login_qq: {
                SignUpTracker.INSTANCE.trackQqClick("一键登录页");
                // When the agreement is already accepted, the auth page closes and QQ login
                // starts; otherwise the agreement dialog asks first, with type 2 for QQ.
                if (checkboxChecked) {
                    finishOAuthPage();
                    presenter.loginWithQq();
                } else {
                    runOnUiThread(() -> promptQqLogin());
                }

                // Reported whether or not a login actually starts.
                EventTracker.report(this, "fast_other_login", "mode", "qq");
                return;
            }
            case R.id.customized_login_wechat: {
                SignUpTracker.INSTANCE.trackWxClick("一键登录页");
                // Same rule as QQ, with type 1 passed to the agreement dialog for WeChat.
                if (checkboxChecked) {
                    finishOAuthPage();
                    presenter.loginWithWechat();
                } else {
                    runOnUiThread(() -> promptWechatLogin());
                }

                EventTracker.report(this, "fast_other_login", "mode", "wechat");
                return;
            }
            case R.id.customized_feedback: {

                Intent intent = new Intent(PhoneLoginActivity_Second.this, IdeaBackPerActivity.class);
                intent.putExtra("PAGE_FROM", "PAGE_LOGIN");

                startActivity(intent);
                EventTracker.report(this, "feedback", "page_from", "login_fast");
                return;
            }
            default:
                return;

        }
    }

    public void finishOAuthPage() {
        FlyVerify.finishOAuthPage();
    }

    /**
     * Holds a pending notice that the next onResume shows once; both the title and the content
     * must be non-empty.
     */
    public static String abnormalTitle;
    public static String abnormalContent;

    @Override
    protected void onResume() {
        super.onResume();

        String title = PhoneLoginActivity_Second.abnormalTitle;
        String content = PhoneLoginActivity_Second.abnormalContent;
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(content)) {
            AbnormalDialog dialog = new AbnormalDialog(this, title, "");
            dialog.setCanceledOnTouchOutside(false);
            dialog.setAlertText(content);
            dialog.setConfirmListener(new AbnormalDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                }
            });
            dialog.show();
        }
        // Cleared unconditionally, so a notice with only a title or only content is discarded
        // without being shown.
        PhoneLoginActivity_Second.abnormalTitle = null;
        PhoneLoginActivity_Second.abnormalContent = null;
    }

    /**
     * Handles only the loading-dialog timeout; msg.what is not checked, so any message dismisses
     * the dialog.
     */
    Handler timeoutHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (!ActivityUtils.isActivityFinished(PhoneLoginActivity_Second.this)) {
                FullScreenLoadingDialog.getInstance(PhoneLoginActivity_Second.this).dismiss();
            }
        }
    };

    private void promptQqLogin() {
        showLoginConfirmDialog(2);
    }

    private void promptWechatLogin() {
        showLoginConfirmDialog(1);
    }

    private void showLoginConfirmDialog(int type) {
        try {
            // Built on the activity currently tracked as the foreground one, which may not be this
            // one; any exception while building or showing it is printed and the prompt is
            // skipped.
            LoginAgreementDialog singleDialog = new LoginAgreementDialog(ActivityTracker.getInstance().getCurrentActivity(), 1);
            singleDialog.setCallback(new LoginAgreementDialog.Callback2() {
                @Override
                public void onAgree() {
                    finishOAuthPage();
                    // Type 1 maps to WeChat and type 2 to QQ; any other type closes the auth page
                    // and does nothing else.
                    if (type == 1) {
                        //这里就直接跳转微信授权
                        presenter.loginWithWechat();
                    } else if (type == 2) {//QQ授权
                        presenter.loginWithQq();
                    }
                }

                @Override
                public void onDisagree() {
                }
            });
            singleDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SecVerifyEvent event) {
        // Internal channels ignore the event entirely.
        if (!ChannelUtils.isInternal()) {
            if (!FlyVerify.isVerifySupport()) {
                ToastUtils.showShortText("一键登录失败，等检查网络环境");
                return;
            }
            // Example: state 0 shows a wait toast; state 1 goes straight to verify; states 2 and
            // 3, including the initial value, rerun pre-verification, which calls startVerify
            // itself on success.
            if (preVerifyState == 0) {
                ToastUtils.showShortText("请等待预登录完成");
                return;
            }
            FlyVerify.setUiSettings(LoginUiUtils.createUiSettings());
            addCustomUi();
            FlyVerify.setAdapterClass(PhoneLoginPage.class);

            if (preVerifyState == 1) {
                startVerify();
            } else {
                startPreVerify();
            }
        }
    }
}
