/*
 * Abstract base for a code-entry screen that runs a 60-second resend countdown, while subclasses
 * supply the views through the abstract hooks. sendCode records the phone and drops any running
 * timer. It then locks the resend button through startCountDown and ticks once per second into
 * updateCountDown, until onFinish restores the button through resetCodeButton. The counting flag
 * is shared across these calls, and onDestroy cancels the timer so no tick arrives after
 * destruction.
 */
package com.jalvetor.mutter.ui.register.fragment;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.base.fragment.BaseFragment;
import com.jalvetor.mutter.ui.register.activity.AbstractBasePhoneLoginActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 验证码输入页面
 */
public abstract class AbstractBasePhoneLoginCodeFragment extends BaseFragment {
    CountDownTimer countDownTimer;
    String phone;

    /**
     * True from startCountDown until resetCodeButton; enableResendButton leaves it unchanged, so
     * the button can be tappable while this still reads true.
     */
    boolean counting;

    AbstractBasePhoneLoginActivity activity;

    public abstract void onCountDownStart();

    public abstract void updateCountDown(int sec);

    public abstract TextView getResendButton();

    public abstract void clearCodeInput();

    public abstract void resetLoginState();

    private void startCountDown() {
        counting = true;
        onCountDownStart();
        getResendButton().setEnabled(false);
        // The literal 60 must agree with the 60000 ms timer in sendCode, or the label jumps when
        // the first tick lands.
        getResendButton().setText(String.format(getString(R.string.send_verification_code_after), "60"));
    }

    /**
     * 从外部得知当前页面是否正在倒计时，
     * 供判断调用 {@link #enableResendButton()} 或 {@link #resetCodeButton()} 使用
     */
    public boolean isCountingDown() {
        return counting;
    }

    public void resetCodeButton() {
        counting = false;
        getResendButton().setEnabled(true);
        getResendButton().setText(R.string.send_verification_code_again);
    }

    public void enableResendButton() {
        getResendButton().setEnabled(true);
    }

    /**
     * 记录手机号并开始重发倒计时
     *
     * @param phone
     */
    public void sendCode(String phone) {
        this.phone = phone;

        // Cancelling first keeps an older timer's onFinish from re-enabling the button in the
        // middle of the new countdown.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        startCountDown();

        // 60000 ms in 1000 ms steps; seconds are truncated, e.g. 59400 ms left gives 59.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                int sec = (int) (millisUntilFinished / 1000);
                updateCountDown(sec);
            }

            @Override
            public void onFinish() {
                resetCodeButton();
            }
        };
        countDownTimer.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page name is fixed, so every subclass reports under the same name.
        MobclickAgent.onPageEnd("BindByPhoneCodeFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("BindByPhoneCodeFragment");
    }
}
