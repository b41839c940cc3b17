/*
 * Verification-code screen with a single input field and an explicit register button. initViews
 * sends throttled clicks from back, resend and register to accept. A TextWatcher re-runs
 * updateRegisterButton after each edit, so the button is enabled only when the field holds exactly
 * four characters. Register passes the field's text and the inherited phone to
 * activity.loginWithCode, and resend disables itself and asks the activity for a new code.
 */
package com.jalvetor.mutter.ui.register.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.manager.AnalyticsManager;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.KeyboardUtils2;
import com.jalvetor.mutter.utils.ViewClickUtils;

import io.reactivex.functions.Consumer;

/** 验证码界面 */
public class VerificationCodeFragment_D extends AbstractBasePhoneLoginCodeFragment
        implements Consumer<View> {
    @BindView(R.id.img_back_id)
    ImageView mIvBack;

    @BindView(R.id.tv_mobile_id)
    TextView mTvPhone;

    @BindView(R.id.tv_send_mobile_code_id)
    TextView mTvSendCode;

    /**
     * Single field holding the whole code; its length alone decides whether register is enabled.
     */
    @BindView(R.id.et_mobile_code_id)
    EditText mEtCode;

    @BindView(R.id.tv_re_mobile_code_id)
    TextView mTvReGetCode;

    @BindView(R.id.tv_register_id)
    TextView mTvRegister;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_phone_code_d;
    }

    @Override
    protected void initViews() {
        ViewClickUtils.throttleClick(mIvBack, this);
        ViewClickUtils.throttleClick(mTvReGetCode, this);
        ViewClickUtils.throttleClick(mTvRegister, this);
        // Only afterTextChanged acts, so the button follows every edit, including the clearing in
        // resetLoginState.
        mEtCode.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(
                            CharSequence s, int start, int count, int after) {}

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {}

                    @Override
                    public void afterTextChanged(Editable s) {
                        updateRegisterButton();
                    }
                });
        // Starts disabled because the watcher runs only after a change.
        mTvRegister.setEnabled(false);
    }

    @Override
    public void resetLoginState() {
        mEtCode.setText("");
        mEtCode.requestFocus();
    }

    private void updateRegisterButton() {
        // Example: '123' disables the button, '1234' enables it and '12345' disables it again; the
        // characters themselves are not checked.
        String verifyCode = mEtCode.getText().toString();
        // 验证码长度
        mTvRegister.setEnabled(verifyCode.length() == 4);
    }

    /** 得到重新发送的按钮 */
    @Override
    public TextView getResendButton() {
        return mTvReGetCode;
    }

    @Override
    public void resetCodeButton() {
        super.resetCodeButton();
        // Replaces the bare seconds shown by updateCountDown with the resend text.
        mTvReGetCode.setText(AppUtils.getString2(R.string.re_send_s));
    }

    @Override
    public void clearCodeInput() {
        // Only shows the keyboard; the field keeps its text.
        KeyboardUtils2.showSoftInput(mEtCode);
    }

    @Override
    public void onCountDownStart() {
        // 发送验证码至 xxx...
        mTvSendCode.setText(
                String.format(getString(R.string.send_verification_code), this.phone));
    }

    @Override
    public void updateCountDown(int secsFuture) {
        // Shows only the number, e.g. 42 seconds left appears as '42'.
        mTvReGetCode.setText(String.valueOf(secsFuture));
    }

    @Override
    public void accept(View view) throws Exception {
        switch (view.getId()) {
            case R.id.img_back_id:
                activity.onBackPressed();
                break;
            case R.id.tv_re_mobile_code_id:
                // Disabled before the request, so further taps are ignored while it stays
                // disabled.
                mTvReGetCode.setEnabled(false);
                activity.onSendCodeRequested(phone);
                AnalyticsManager.getInstance().reportEvent("verify_code_reget_code");
                break;
            // Sends the field's current text together with the inherited phone.
            case R.id.tv_register_id:
                // 验证
                activity.loginWithCode(phone, mEtCode.getText().toString());
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a timer that was never started, and nulling drops the reference
        // once it is cancelled.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
