/*
 * Collects a four-digit login code typed into four one-character boxes and submits it through the
 * host activity. Each box has its own text watcher that keeps only the newest character and moves
 * focus forward. The shared key listener handles backspace by clearing the current box or stepping
 * back to the previous one. Every watcher calls submitIfComplete, which joins the four boxes and
 * calls activity.loginWithCode once the joined text has four characters, using lastCode to skip
 * repeats. Throttled clicks on the back arrow, the resend label and the boxes are routed to
 * accept, and the base class drives the resend countdown through the overridden hooks.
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
import com.jalvetor.mutter.utils.KeyboardUtils2;
import com.jalvetor.mutter.utils.LogUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.functions.Consumer;

/**
 * Implements Consumer<View> so the fragment itself can be handed to ViewClickUtils.throttleClick
 * as the click handler, and View.OnKeyListener for backspace handling on the four boxes.
 */
public class VerificationCodeFragment_E extends AbstractBasePhoneLoginCodeFragment implements Consumer<View>, View.OnKeyListener {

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
    /**
     * Last joined code seen by submitIfComplete, whether complete or not; null until the first
     * text change reaches that method.
     */
    String lastCode;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_phone_code_e;
    }

    @Override
    protected void initViews() {
        // Each click is throttled and then delivered to accept, which tells the views apart by id.
        ViewClickUtils.throttleClick(mIvBack, this);
        ViewClickUtils.throttleClick(mTvReGetCode, this);
        ViewClickUtils.throttleClick(mEtCode1, this);
        ViewClickUtils.throttleClick(mEtCode2, this);
        ViewClickUtils.throttleClick(mEtCode3, this);
        ViewClickUtils.throttleClick(mEtCode4, this);
        // previousText is captured before each change so onTextChanged can tell a growing box from
        // an in-place replacement. Example: the box holds "3" and the user types "7", giving "37";
        // only the typed "7" is kept, so the box keeps only the newest digit. That setText
        // re-enters this watcher with "37" shrinking to "7", so neither branch runs again, and
        // focus then moves to box 2.
        mEtCode1.addTextChangedListener(new TextWatcher() {
            String previousText;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                LogUtils.log("BindByPhoneCodeFragment", "beforeTextChanged:" + s + "," + start + "," + count + "," + after);
                previousText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtils.log("BindByPhoneCodeFragment", "onTextChanged:" + s + "," + start + "," + before + "," + count);
                if (s.length() > previousText.length()) {
                    if (previousText.length() > 0) {
                        mEtCode1.setText(s.toString().substring(start, start + count));
                    }
                    mEtCode2.requestFocus();
                }else if (s.length() == previousText.length()) {
                    if (previousText.length() > 0) {
                        mEtCode2.requestFocus();
                    }
                }

                submitIfComplete();
            }

            @Override
            public void afterTextChanged(Editable s) {
                LogUtils.log("BindByPhoneCodeFragment", "afterTextChanged:" + s);
            }
        });

        // Box 2 follows the same rules as box 1 but advances focus to box 3.
        mEtCode2.addTextChangedListener(new TextWatcher() {
            boolean isAdding;
            String previousText;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                LogUtils.log("BindByPhoneCodeFragment", "beforeTextChanged:" + s + "," + start + "," + count + "," + after);
                previousText = s.toString();
                isAdding = start < after;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtils.log("BindByPhoneCodeFragment", "onTextChanged:" + s + "," + start + "," + before + "," + count);
                if (s.length() > previousText.length()) {
                    if (previousText.length() > 0) {
                        mEtCode2.setText(s.toString().substring(start, start + count));
                    }
                    mEtCode3.requestFocus();
                }else if (s.length() == previousText.length()) {
                    if (previousText.length() > 0) {
                        mEtCode3.requestFocus();
                    }
                }
                submitIfComplete();
            }

            @Override
            public void afterTextChanged(Editable s) {
                LogUtils.log("BindByPhoneCodeFragment", "afterTextChanged:" + s);
            }
        });
        // Box 3 repeats the pattern and advances focus to box 4.
        mEtCode3.addTextChangedListener(new TextWatcher() {
            boolean isAdding;

            String previousText;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                LogUtils.log("BindByPhoneCodeFragment", "beforeTextChanged:" + s + "," + start + "," + count + "," + after);
                previousText = s.toString();
                isAdding = start < after;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtils.log("BindByPhoneCodeFragment", "onTextChanged:" + s + "," + start + "," + before + "," + count);
                if (s.length() > previousText.length()) {
                    if (previousText.length() > 0) {
                        mEtCode3.setText(s.toString().substring(start, start + count));
                    }
                    mEtCode4.requestFocus();
                }else if (s.length() == previousText.length()) {
                    if (previousText.length() > 0) {
                        mEtCode4.requestFocus();
                    }
                }
                submitIfComplete();
            }

            @Override
            public void afterTextChanged(Editable s) {
                LogUtils.log("BindByPhoneCodeFragment", "afterTextChanged:" + s);
            }
        });
        // Box 4 is the last box, so it only trims itself to the newest character and never moves
        // focus; an equal-length replacement just reaches the completeness check.
        mEtCode4.addTextChangedListener(new TextWatcher() {
            boolean isAdding;
            String previousText;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                LogUtils.log("BindByPhoneCodeFragment", "beforeTextChanged:" + s + "," + start + "," + count + "," + after);
                previousText = s.toString();
                isAdding = start < after;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtils.log("BindByPhoneCodeFragment", "onTextChanged:" + s + "," + start + "," + before + "," + count);
                if (s.length() > previousText.length()) {
                    if (previousText.length() > 0) {
                        mEtCode4.setText(s.toString().substring(start, start + count));
                    }
                }
                submitIfComplete();
            }

            @Override
            public void afterTextChanged(Editable s) {
                LogUtils.log("BindByPhoneCodeFragment", "afterTextChanged:" + s);
            }
        });

        mEtCode1.setOnKeyListener(this);
        mEtCode2.setOnKeyListener(this);
        mEtCode3.setOnKeyListener(this);
        mEtCode4.setOnKeyListener(this);
    }

    /**
     * Joins all four boxes and submits once their combined length is 4. Because setText inside a
     * watcher re-enters that watcher, one keystroke can reach this method twice with the same
     * text; the lastCode check makes the second call return early, so loginWithCode runs once.
     * lastCode is also updated for incomplete codes, so after "1234" is sent, deleting the 4
     * records "123", and typing 4 again sends "1234" a second time.
     */
    private void submitIfComplete() {
        String code = mEtCode1.getText().toString()
                + mEtCode2.getText().toString()
                + mEtCode3.getText().toString()
                + mEtCode4.getText().toString();
        if (code.equals(lastCode)) {
            return;
        }
        if (code.length() == 4) {
            activity.loginWithCode(phone, code);
        }
        lastCode = code;
    }

    @Override
    public void resetLoginState() {
        mEtCode1.setText("");
        mEtCode2.setText("");
        mEtCode3.setText("");
        mEtCode4.setText("");
        mEtCode1.requestFocus();
    }

    @Override
    public TextView getResendButton() {
        return mTvReGetCode;
    }

    @Override
    public void clearCodeInput() {
        KeyboardUtils2.showSoftInput(mEtCode1);
    }

    @Override
    public void onCountDownStart() {
        mTvSendCode.setText(String.format(getString(R.string.send_verification_code), phone));
    }

    @Override
    public void updateCountDown(int time) {
        mTvReGetCode.setText(String.format(getString(R.string.send_verification_code_after), String.valueOf(time)));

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
    public void accept(View v) throws Exception {
        switch (v.getId()) {
            case R.id.tv_re_mobile_code_id:
                //重新发送验证码
                mTvReGetCode.setEnabled(false);
                // The label was disabled just above so further taps cannot request another code
                // until something re-enables it.
                activity.onSendCodeRequested(phone);
                AnalyticsManager.getInstance().reportEvent("verify_code_reget_code");
                break;
            case R.id.img_back_id:
                activity.onBackPressed();
                break;
            // Taps on any of the boxes are only counted for analytics; focus and typing are left
            // to the EditText itself.
            case R.id.et_code_1_id:
            case R.id.et_code_2_id:
            case R.id.et_code_3_id:
            case R.id.et_code_4_id:
                AnalyticsManager.getInstance().reportEvent("verify_code_input");
                break;
            default:break;
        }

    }

    /**
     * Backspace: a filled box is cleared in place, and an already empty box clears the previous
     * box and moves focus there. Box 1 has no previous box. Only the down event of a key press is
     * handled, so one press acts once. Returning false lets the
     * EditText also handle the key.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            EditText edt = (EditText) v;
            if(  edt.getText().toString().length() > 0){
                edt.setText("");
            }else {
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
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page start and end use the same page name, so the analytics session for this screen
        // opens in onResume and closes here.
        MobclickAgent.onPageEnd("BindByPhoneCodeFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("BindByPhoneCodeFragment");
    }
}
