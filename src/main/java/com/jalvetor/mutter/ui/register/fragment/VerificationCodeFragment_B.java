/*
 * Drives a single-field verification code screen. The user types the code into one EditText and
 * taps a login view, which is enabled only while the text is exactly four characters long. Clicks
 * on back, login and resend go through a throttled consumer to the hosting activity. During the
 * countdown the resend view shows the remaining seconds as a grey number until resetCodeButton
 * restores its colour and label.
 */
package com.jalvetor.mutter.ui.register.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.analytics.EventTracker;
import com.jalvetor.mutter.manager.AnalyticsManager;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.KeyboardUtils2;
import com.jalvetor.mutter.utils.SpHelper;
import com.jalvetor.mutter.utils.ViewClickUtils;

import io.reactivex.functions.Consumer;

public  class VerificationCodeFragment_B extends AbstractBasePhoneLoginCodeFragment implements Consumer<View> {

    @BindView(R.id.img_back_id)
    ImageView mIvBack;

    @BindView(R.id.tv_send_mobile_code_id)
    TextView mTvSendCode;

    @BindView(R.id.et_mobile_code_id)
    EditText mEtCode;

    @BindView(R.id.tv_re_mobile_code_id)
    TextView mTvReGetCode;

    @BindView(R.id.tv_login_id)
    TextView mTvLogin;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_phone_code_b;
    }

    @Override
    protected void initViews() {
        // 初始化点击事件
        ViewClickUtils.throttleClick(mIvBack, this);
        ViewClickUtils.throttleClick(mTvReGetCode, this);
        ViewClickUtils.throttleClick(mTvLogin, this);

        // 监听输入框
        mEtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateLoginButton();
            }
        });
        // Login starts disabled; the watcher enables it once the field holds four characters.
        mTvLogin.setEnabled(false);
        // 赋值手机号码
        if (!TextUtils.isEmpty(SpHelper.getInstance().getString("LOGIN_PHONE_NUMBER"))) {
            mTvSendCode.setText(String.format(getString(R.string.send_verification_code_1), SpHelper.getInstance().getString("LOGIN_PHONE_NUMBER")));
        }

    }

    /**
     * Runs after every edit: "123" disables login, "1234" enables it and "12345" disables it
     * again. The length is not trimmed, so spaces count.
     */
    private void updateLoginButton() {
        String code = mEtCode.getText().toString();
        boolean enabled = code.length() == 4;
        mTvLogin.setEnabled(enabled);
    }

    @Override
    public void resetLoginState() {
        mEtCode.setText("");
        mEtCode.requestFocus();
    }

    @Override
    public TextView getResendButton() {
        return mTvReGetCode;
    }

    /**
     * Runs the base reset first, then restores the colour and resend label that updateCountDown
     * replaced with grey seconds.
     */
    @Override
    public void resetCodeButton() {
        super.resetCodeButton();
        mTvReGetCode.setTextColor(AppUtils.getColor2(R.color.color_7b62d7));
        mTvReGetCode.setText(AppUtils.getString(R.string.re_send_s));
    }

    @Override
    public void clearCodeInput() {
        if (mEtCode != null) {
            KeyboardUtils2.hideSoftInput(mEtCode);
        }
    }

    @Override
    public void onCountDownStart() {
        // Uses the same string as initViews, but with the phone field instead of the stored
        // number.
        mTvSendCode.setText(String.format(getString(R.string.send_verification_code_1), phone));
    }

    @Override
    public void updateCountDown(int second) {
        mTvReGetCode.setTextColor(AppUtils.getColor2(R.color.color_999999));
        mTvReGetCode.setText(String.valueOf(second));
    }

    @Override
    public void accept(View view) throws Exception {
        switch (view.getId()) {
            case R.id.img_back_id:
                activity.onBackPressed();
                break;
            case R.id.tv_login_id:
                // Sends the field text untrimmed. A disabled view receives no clicks, so this runs
                // only while updateLoginButton sees a length of 4.
                activity.loginWithCode(phone, mEtCode.getText().toString());
                EventTracker.report(getActivity(), "logincode_login", null, null);//登录事件
                break;
            case R.id.tv_re_mobile_code_id:
                // Disabled before the request, so the view ignores further taps until it is
                // enabled again.
                mTvReGetCode.setEnabled(false);
                activity.onSendCodeRequested(phone);
                AnalyticsManager.getInstance().reportEvent("verify_code_reget_code");
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the base fragment's countdown so that no further ticks arrive after destruction.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
