/*
 * Verifies the user's current phone number by SMS code before moving on to binding a new one.
 * initData creates a send-code presenter, a verify presenter and the code-entry fragment, and
 * registers an SMSSDK event handler. When the fragment submits a number, onSubmitCode requests a
 * code. onLoginResult then stores the returned token, hands it to the fragment and, in some cases,
 * also sends a code through SMSSDK. Verification always goes through checkCode. On success,
 * onOldPhoneVerified opens BindByPhoneActivity. When that screen returns RESULT_OK, this screen
 * closes.
 */
package com.jalvetor.mutter.ui.personalcenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.Nullable;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.base.activity.BaseActivity;
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog;
import com.jalvetor.mutter.module.login.contract.BindPresenter;
import com.jalvetor.mutter.module.login.contract.PhoneBindApi;
import com.jalvetor.mutter.module.login.contract.ResendCodeListener;
import com.jalvetor.mutter.module.login.contract.SmsCodeView;
import com.jalvetor.mutter.login.presenter.AccountLoginPresenter;
import com.jalvetor.mutter.login.presenter.SmsCodePresenterImpl;
import com.jalvetor.mutter.ui.register.activity.BindByPhoneActivity;
import com.jalvetor.mutter.ui.register.bean.LoginBean;
import com.jalvetor.mutter.ui.register.fragment.BindByPhoneCodeFragment;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.LogUtils;
import com.jalvetor.mutter.utils.SmsHelper;
import com.jalvetor.mutter.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyOldPhonePerActivity extends BaseActivity implements BindByPhoneCodeFragment.CodeCallback, SmsCodeView, ResendCodeListener {
    /**
     * Created in initData. onSendCodeError and onLoginResult call it without a null check, so they
     * depend on initData having already run.
     */
    BindByPhoneCodeFragment codeFragment;
    private BindPresenter sendCodePresenter;//发送验证码
    private PhoneBindApi verifyCodePresenter;//验证验证码
    /**
     * Set in onSubmitCode and later passed on as DATA_OLD_PHONE_CODE when the old phone is
     * verified.
     */
    private String phone;
    /**
     * Built in initSmsHandler, registered with SMSSDK, and unregistered in onDestroy.
     */
    private EventHandler eventHandler;
    /**
     * 获取验证码得到的token
     */
    private String verifyToken;
    /**
     * Channel sent with each code request. It starts at 19 and is replaced by the bean's value in
     * onLoginResult.
     */
    public int useChannel = 19;

    /**
     * The handler reacts only to failed SMSSDK events. It turns them into either a toast or a
     * verification call that reuses verifyToken.
     */
    private void initSmsHandler() {
        eventHandler = new EventHandler() {
            @Override
            public void afterEvent(final int event, final int result, final Object data) {
                LogUtils.log(TAG, "afterEvent:" + event + ", result: " + result + ",data:" + (data == null ? "" : data.toString()));
                // Only a result of 0 that carries a Throwable is handled, and its message is
                // parsed as JSON. If the message has a "status" key, SmsHelper.getSmsErrorMessage
                // maps that status to a text and a flag. Every other event is only logged.
                if (result == 0 && data instanceof Throwable) {
                    Throwable throwable = (Throwable) data;
                    String msg = throwable.getMessage();
                    if (msg != null) {
                        try {
                            JSONObject object = new JSONObject(msg);
                            if (object.has("status")) {
                                int status = object.getInt("status");
                                Pair<String, Boolean> pair = SmsHelper.getSmsErrorMessage(status);
                                // The callback can arrive after the screen has finished. Returning
                                // here keeps UI work from being posted to a finished activity.
                                if (ActivityUtils.isActivityFinished(VerifyOldPhonePerActivity.this)) {
                                    return;
                                }
                                // Goes through runOnUiThread because showSmsError shows either a
                                // toast or the loading dialog.
                                runOnUiThread(() -> showSmsError(pair, status));
                            }
                        } catch (JSONException e) {
                            // A message that is not valid JSON is only printed. The user gets no
                            // feedback for it.
                            e.printStackTrace();
                        }
                    }
                }
            }

            private void showSmsError(Pair<String, Boolean> pair, int status) {
                // When the flag is true, the SDK error is passed to checkCode along with the
                // stored verifyToken. Otherwise the mapped text is shown.
                if (pair.second) {
                    checkCode(status, verifyToken);
                } else {
                    ToastUtils.showShortText(pair.first);
                }
            }
        };
        registerSmsHandler();
    }

    /**
     * A resend is verified with status 0, using the token supplied by the fragment.
     */
    public void resendCode(String token) {
        checkCode(0, token);
    }

    public void registerSmsHandler() {
        SMSSDK.registerEventHandler(eventHandler);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_verify_old_phone_lay;
    }

    @Override
    public void onSendCodeError(int errorCode, String msg, String loginType) {
        FullScreenLoadingDialog.getInstance(VerifyOldPhonePerActivity.this).dismiss();
        // Re-enables resend so the user can try again after the failure.
        codeFragment.enableResendButton();
        // -9 gets its own message asking the user to reconnect or reopen the app. Otherwise the
        // server text is shown, and when that text is empty the code is formatted into
        // request_failed_s.
        if (errorCode == -9) {
            ToastUtils.showShortText(errorCode + " 请重新连接网络，或重新打开APP");
        } else if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showShortText(msg);
        } else {
            ToastUtils.showShortText(String.format(AppUtils.getString2(R.string.request_failed_s), errorCode));
        }
    }

    @Override
    public void onSubmitCode(String loginType, String phoneNum, int status) {
        FullScreenLoadingDialog.getInstance(VerifyOldPhonePerActivity.this).show();
        // Stored before the request so the number is still available when onOldPhoneVerified
        // starts the next screen.
        phone = phoneNum;
        sendCodePresenter.sendSmsCode(phoneNum, useChannel);
    }

    @Override
    public void onLoginResult(String token, LoginBean loginBean) {
        FullScreenLoadingDialog.getInstance(VerifyOldPhonePerActivity.this).dismiss();
        // Saved before any SDK send so the SMSSDK error path in afterEvent can pass the same token
        // to checkCode.
        verifyToken = token;
        codeFragment.sendCode(token);

        // The SDK path runs when the bean is null, or when it is not internal and its channel is
        // 19. An internal bean only updates useChannel and the fragment. useChannel is taken from
        // the bean first, so the next onSubmitCode sends the new channel.
        if (loginBean != null) {
            useChannel = loginBean.getUseChannel();
            if (!loginBean.isInternal() && loginBean.getUseChannel() == 19) {
                // All handlers are removed before this one is added back, so it ends up registered
                // exactly once before the SDK send.
                SMSSDK.unregisterAllEventHandler();
                registerSmsHandler();
                SmsHelper.sendVerificationCode(verifyToken);
            }
        } else {
            SMSSDK.unregisterAllEventHandler();
            registerSmsHandler();
            SmsHelper.sendVerificationCode(verifyToken);
        }
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        setStatusBarStyle(104);
        sendCodePresenter = new SmsCodePresenterImpl(this);
        verifyCodePresenter = new AccountLoginPresenter(this);
        // The fragment reports back through this activity's CodeCallback and ResendCodeListener
        // methods. It is placed into id_fl_container_id by replace.
        codeFragment = BindByPhoneCodeFragment.newInstance(this, 2, true);
        getSupportFragmentManager().beginTransaction().replace(R.id.id_fl_container_id, codeFragment).commit();
        // Runs last, after both presenters exist, because the handler's error path calls
        // checkCode.
        initSmsHandler();
    }

    @Override
    public void onCountdownEnd() {

    }

    @Override
    public void onCodeFailed(int status, String msg) {

    }

    @Override
    public void onOldPhoneVerified() {
        FullScreenLoadingDialog.getInstance(this).dismiss();
        Bundle bundle = new Bundle();
        bundle.putString("DATA_OLD_PHONE_CODE", phone);
        // Request code 5 is not checked in onActivityResult.
        router.startActivityWithBundleForResult(BindByPhoneActivity.class, bundle, 5);
    }

    @Override
    public void onResendCode(String token) {
        resendCode(token);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK closes this screen, whatever the requestCode was.
        if (resultCode == Activity.RESULT_OK) {
            onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes only this screen's handler, the one re-registered in onLoginResult.
        SMSSDK.unregisterEventHandler(eventHandler);
    }

    @Override
    public void onVerifyError(int status) {
        FullScreenLoadingDialog.getInstance(this).dismiss();
        // 30004 shows the expired-code message. 20025 clears the entered digits (when the fragment
        // exists) and shows the wrong-code message. Any other status is formatted into
        // request_failed_s.
        switch (status) {
            case 30004:
                ToastUtils.showShortRes(R.string.verify_code_expired_s);
                break;
            case 20025:
                if (codeFragment != null) {
                    codeFragment.clearCodeInputs();
                }
                ToastUtils.showShortRes(R.string.input_verification_code_error);
                break;
            default:
                ToastUtils.showShortText(String.format(AppUtils.getString2(R.string.request_failed_s), status));
                break;
        }
    }

    public void checkCode(int status, String token) {
        // The loading dialog shown here is dismissed in onVerifyError and in onOldPhoneVerified.
        FullScreenLoadingDialog.getInstance(VerifyOldPhonePerActivity.this).show();
        verifyCodePresenter.loginSimple(status, token, "2", 1);
    }
}
