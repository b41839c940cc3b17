/*
 * Verification-code screen that collects a four-character code in four separate boxes and logs in
 * as soon as all four together hold four characters. initViews sends throttled clicks from the
 * back arrow, the resend text and the four boxes to accept. It also gives each box a TextWatcher
 * that moves focus forward on input, and attaches onKey so delete moves focus backward. Every text
 * change goes through onCodeEdited, which joins the boxes and calls activity.loginWithCode when
 * the joined code has length 4 and differs from the previous one. The countdown hooks inherited
 * from the base fragment fill in the prompt and the resend label, and onResume/onPause bracket the
 * page for Umeng analytics.
 */
package com.jalvetor.mutter.ui.register.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.manager.AnalyticsManager;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.KeyboardUtils2;
import com.jalvetor.mutter.utils.LogUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.functions.Consumer;

/** 验证码界面 */
public class VerificationCodeFragment_C extends AbstractBasePhoneLoginCodeFragment
        implements Consumer<View>,
        View.OnKeyListener {
    /**
     * Eight views are bound by VerificationCodeFragment_C_ViewBinding; the four EditTexts hold
     * positions one to four of the code, in that order.
     */
    @BindView(R.id.id_tv_mobile_id)
    TextView mTvPhone;
    @BindView(R.id.tv_send_mobile_code_id)
    TextView mTvSendCode;
    @BindView(R.id.tv_re_mobile_code_id)
    TextView mTvReGetCode;
    @BindView(R.id.et_code_1_id)
    EditText mEtCode1;
    @BindView(R.id.et_code_2_id)
    EditText mEtCode2;
    @BindView(R.id.et_code_3_id)
    EditText mEtCode3;
    @BindView(R.id.et_code_4_id)
    EditText mEtCode4;
    @BindView(R.id.img_back_id)
    ImageView mIvBack;

    // 上次的验证码
    String lastCode;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_phone_code_c;
    }

    @Override
    protected void initViews() {
        // Every view registered here delivers its clicks to accept, which tells them apart by id.
        ViewClickUtils.throttleClick(mIvBack, this);
        ViewClickUtils.throttleClick(mTvReGetCode, this);
        ViewClickUtils.throttleClick(mEtCode1, this);
        ViewClickUtils.throttleClick(mEtCode2, this);
        ViewClickUtils.throttleClick(mEtCode3, this);
        ViewClickUtils.throttleClick(mEtCode4, this);
        // Each box watcher saves the old text in beforeTextChanged, then compares lengths in
        // onTextChanged: growth means a character was typed, equal length means a replacement.
        mEtCode1.addTextChangedListener(
                new TextWatcher() {
                    // Text of this box just before the current change, set in beforeTextChanged,
                    // which runs before onTextChanged.
                    String lastText;

                    @Override
                    public void beforeTextChanged(
                            CharSequence s, int start, int count, int after) {
                        LogUtils.log(
                                "BindByPhoneCodeFragment",
                                "beforeTextChanged:" + s.length() + "," + start + "," + count + "," + after);
                        lastText = s.toString();
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        LogUtils.log(
                                "BindByPhoneCodeFragment",
                                "onTextChanged:" + s.length() + "," + start + "," + before + "," + count);
                        // Example: the box holds '3' and the user types '7', so s is '37', start
                        // 1, count 1; lastText '3' is non-empty, so the box becomes '7' and focus
                        // moves on. Typing into an empty box keeps the text and only moves focus.
                        if (s.length() > lastText.length()) {
                            if (lastText.length() > 0) {
                                // This setText runs the watcher again; the nested pass sees the
                                // text shrink, so it only calls onCodeEdited, and then the outer
                                // call carries on.
                                mEtCode1.setText(s.toString().substring(start, start + count));
                            }
                            mEtCode2.requestFocus();
                        } else if (s.length() == lastText.length()) {
                            // A same-length change in a filled box, such as replacing a selected
                            // digit, also advances focus.
                            if (lastText.length() > 0) {
                                mEtCode2.requestFocus();
                            }
                        }
                        // Called on every change, including shrinks and the nested setText pass,
                        // so the joined code is always re-checked.
                        onCodeEdited();
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        LogUtils.log("BindByPhoneCodeFragment", "afterTextChanged:" + s.length());
                    }
                });
        mEtCode2.addTextChangedListener(
                new TextWatcher() {
                    String lastText;
                    boolean isAdding;

                    @Override
                    public void beforeTextChanged(
                            CharSequence s, int start, int count, int after) {
                        LogUtils.log(
                                "BindByPhoneCodeFragment",
                                "beforeTextChanged:" + s.length() + "," + start + "," + count + "," + after);
                        lastText = s.toString();
                        isAdding = start < after;
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        LogUtils.log(
                                "BindByPhoneCodeFragment",
                                "onTextChanged:" + s.length() + "," + start + "," + before + "," + count);
                        // Same rules as the first box, with focus advancing to the third.
                        if (s.length() > lastText.length()) {
                            if (lastText.length() > 0) {
                                mEtCode2.setText(s.toString().substring(start, start + count));
                            }
                            mEtCode3.requestFocus();
                        } else if (s.length() == lastText.length()) {
                            if (lastText.length() > 0) {
                                mEtCode3.requestFocus();
                            }
                        }
                        onCodeEdited();
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        LogUtils.log("BindByPhoneCodeFragment", "afterTextChanged:" + s.length());
                    }
                });
        mEtCode3.addTextChangedListener(
                new TextWatcher() {
                    String lastText;
                    boolean isAdding;

                    @Override
                    public void beforeTextChanged(
                            CharSequence s, int start, int count, int after) {
                        LogUtils.log(
                                "BindByPhoneCodeFragment",
                                "beforeTextChanged:" + s.length() + "," + start + "," + count + "," + after);
                        lastText = s.toString();
                        isAdding = start < after;
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        LogUtils.log(
                                "BindByPhoneCodeFragment",
                                "onTextChanged:" + s.length() + "," + start + "," + before + "," + count);
                        // Same rules as the first box, with focus advancing to the fourth.
                        if (s.length() > lastText.length()) {
                            if (lastText.length() > 0) {
                                mEtCode3.setText(s.toString().substring(start, start + count));
                            }
                            mEtCode4.requestFocus();
                        } else if (s.length() == lastText.length()) {
                            if (lastText.length() > 0) {
                                mEtCode4.requestFocus();
                            }
                        }
                        onCodeEdited();
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        LogUtils.log("BindByPhoneCodeFragment", "afterTextChanged:" + s.length());
                    }
                });
        mEtCode4.addTextChangedListener(
                new TextWatcher() {
                    String lastText;
                    boolean isAdding;

                    @Override
                    public void beforeTextChanged(
                            CharSequence s, int start, int count, int after) {
                        LogUtils.log(
                                "BindByPhoneCodeFragment",
                                "beforeTextChanged:" + s.length() + "," + start + "," + count + "," + after);
                        lastText = s.toString();
                        isAdding = start < after;
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        LogUtils.log(
                                "BindByPhoneCodeFragment",
                                "onTextChanged:" + s.length() + "," + start + "," + before + "," + count);
                        // The last box has no next field, so it only trims back to the newly typed
                        // character.
                        if (s.length() > lastText.length()) {
                            if (lastText.length() > 0) {
                                mEtCode4.setText(s.toString().substring(start, start + count));
                            }
                        }
                        onCodeEdited();
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        LogUtils.log("BindByPhoneCodeFragment", "afterTextChanged:" + s.length());
                    }
                });
        // All four boxes share onKey for moving backward on delete.
        mEtCode1.setOnKeyListener(this);
        mEtCode2.setOnKeyListener(this);
        mEtCode3.setOnKeyListener(this);
        mEtCode4.setOnKeyListener(this);
    }

    @Override
    public void resetLoginState() {
        // Each setText fires that box's watcher, so onCodeEdited runs four times and lastCode ends
        // as the empty string, which lets the same code log in again later.
        mEtCode1.setText("");
        mEtCode2.setText("");
        mEtCode3.setText("");
        mEtCode4.setText("");
        mEtCode1.requestFocus();
    }

    /**
     * Joins the four boxes and logs in only when the result has length 4 and differs from the code
     * seen on the previous call. Example: typing the last digit of '1234' logs in once, because
     * the nested and outer passes from that keystroke both see '1234' and the second is skipped.
     * Deleting to '123' and typing '4' again logs in again.
     */
    private void onCodeEdited() {
        String code =
                mEtCode1.getText().toString()
                        + mEtCode2.getText().toString()
                        + mEtCode3.getText().toString()
                        + mEtCode4.getText().toString();
        if (!code.equals(lastCode)) {
            if (code.length() == 4) {
                activity.loginWithCode(phone, code);
            }
        }
        // Updated even when no login happens, so any shorter intermediate code resets the
        // duplicate guard.
        lastCode = code;
    }

    /** 得到重新发送的按钮 */
    @Override
    public TextView getResendButton() {
        return mTvReGetCode;
    }

    @Override
    public void resetCodeButton() {
        super.resetCodeButton();
        // Runs after the base reset and restores the highlight colour that updateCountDown dims.
        mTvReGetCode.setTextColor(AppUtils.getColor2(R.color.color_ffcc45));
    }

    @Override
    public void clearCodeInput() {
        // Only brings up the soft keyboard on the first box; the boxes keep their text.
        KeyboardUtils2.showSoftInput(mEtCode1);
    }

    @Override
    public void onCountDownStart() {
        // 发送验证码至 xxx...
        mTvSendCode.setText(
                String.format(getString(R.string.send_verification_code), this.phone));
    }

    @Override
    public void updateCountDown(int secsFuture) {
        // After xxs
        mTvReGetCode.setText(
                String.format(
                        getString(R.string.send_verification_code_after), String.valueOf(secsFuture)));
        // The label stays dimmed while counting down, until resetCodeButton restores the colour.
        mTvReGetCode.setTextColor(AppUtils.getColor2(R.color.color_ffffff_50));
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
            case R.id.et_code_1_id:
            case R.id.et_code_2_id:
            case R.id.et_code_3_id:
            case R.id.et_code_4_id:
                // Taps on the boxes are only reported to analytics; focus and typing are left to
                // the EditTexts.
                AnalyticsManager.getInstance().reportEvent("verify_code_input");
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

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the press of delete is handled, so each key press acts once rather than again on
        // release.
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            EditText editText = (EditText) v;
            // Example: if box 3 holds '5', delete clears it and focus stays. If box 3 is empty,
            // delete clears box 2 and focuses it. If box 1 is empty, no case matches and nothing
            // happens.
            if (editText.getText().toString().length() > 0) {
                editText.setText("");
            } else {
                switch (v.getId()) {
                    case R.id.et_code_2_id:
                        mEtCode1.setText("");
                        mEtCode1.requestFocus();
                        break;
                    case R.id.et_code_3_id:
                        mEtCode2.setText("");
                        mEtCode2.requestFocus();
                        break;
                    case R.id.et_code_4_id:
                        mEtCode3.setText("");
                        mEtCode3.requestFocus();
                        break;
                }
            }
        }
        // Returning false lets the EditText also process the key.
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume under the same page name, so Umeng can time the
        // visit.
        MobclickAgent.onPageEnd("BindByPhoneCodeFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("BindByPhoneCodeFragment");
    }
}
