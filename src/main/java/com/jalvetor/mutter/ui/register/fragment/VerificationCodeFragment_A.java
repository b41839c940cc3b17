/*
 * Drives a four-box verification code screen. Each EditText holds one character, and typing,
 * pasting or deleting moves focus between the boxes; once the joined code reaches four characters
 * it goes to the hosting activity's loginWithCode. Each box's TextWatcher keeps only the newest
 * character, passes multi-character input to fillCodeFromPaste and then calls checkAndSubmitCode.
 * The shared fillingFromPaste flag and lastCode field stop the nested setText calls from
 * submitting early or submitting twice. Focus changes, visibility and resets schedule
 * refreshCodeBackgrounds, which outlines the focused empty box; the rest of the class relays
 * clicks, countdown text, backspace and logout events.
 */
package com.jalvetor.mutter.ui.register.fragment;

import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.manager.AnalyticsManager;
import com.jalvetor.mutter.ui.register.activity.AbstractBasePhoneLoginActivity;
import com.jalvetor.mutter.ui.register.event.LogoutEvent;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.KeyboardUtils2;
import com.jalvetor.mutter.utils.SpHelper;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the throttled click consumer for the back arrow, the resend view and the four boxes,
 * and as the key listener that handles backspace in each box.
 */
public class VerificationCodeFragment_A extends AbstractBasePhoneLoginCodeFragment implements Consumer<View>, View.OnKeyListener {

    @BindView (R.id.id_tv_mobile_id)
    TextView mTvPhone;

    @BindView (R.id.tv_send_mobile_code_id)
    TextView mTvSendCode;

    @BindView (R.id.tv_re_mobile_code_id)
    TextView mTvReGetCode;

    @BindView (R.id.et_code_1_id)
    EditText mEtCode1;
    @BindView (R.id.et_code_2_id)
    EditText mEtCode2;
    @BindView (R.id.et_code_3_id)
    EditText mEtCode3;
    @BindView (R.id.et_code_4_id)
    EditText mEtCode4;
    @BindView (R.id.img_back_id)
    ImageView mIvBack;

    /**
     * Joined code seen by the previous checkAndSubmitCode call. It starts null, so the first
     * four-character code always counts as new.
     */
    String lastCode;
    /**
     * True while fillCodeFromPaste is setting the boxes one by one.
     */
    private boolean fillingFromPaste;
    /**
     * Created by the first refreshCodeBackgrounds call and reused, so that a pending refresh can
     * be cancelled.
     */
    Handler handler;

    /**
     * Stores the hosting activity on the new fragment; loginWithCode, onSendCodeRequested and
     * onBackPressed are called on it later.
     */
    public static VerificationCodeFragment_A newInstance(AbstractBasePhoneLoginActivity activity) {
        VerificationCodeFragment_A fragment = new VerificationCodeFragment_A();
        fragment.activity = activity;
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_phone_code_a;
    }

    /**
     * Schedules a background update of all four boxes 10 ms later, after the current text and
     * focus changes have finished. A call made while the views are unbound returns without
     * scheduling anything.
     */
    private void refreshCodeBackgrounds() {
        if (handler == null) {
            handler = new Handler();
        }
        if (mEtCode1 == null) {
            return;
        }
        // Dropping any pending refresh collapses rapid calls, such as one per nested setText
        // during a paste, into a single run 10 ms after the last one.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The views may be unbound or the activity destroyed during the 10 ms wait, so
                // both are checked again before the boxes are touched.
                if (mEtCode1 == null) {
                    return;
                }
                if (ActivityUtils.isDestroyed(getActivity())) {
                    return;
                }
                // A box gets the outlined background only when it has focus and is empty, which
                // marks where the next character goes. Every other box gets the plain fill,
                // including a focused box that already holds a character.
                if (mEtCode1.hasFocus() && TextUtils.isEmpty(mEtCode1.getText().toString())) {
                    mEtCode1.setBackgroundResource(R.drawable.stroke_rectangle_7f5cff_r8_w1);
                } else {
                    mEtCode1.setBackgroundResource(R.drawable.rectangle_f7f7f7_r8);
                }

                if (mEtCode2.hasFocus() && TextUtils.isEmpty(mEtCode2.getText().toString())) {
                    mEtCode2.setBackgroundResource(R.drawable.stroke_rectangle_7f5cff_r8_w1);
                } else {
                    mEtCode2.setBackgroundResource(R.drawable.rectangle_f7f7f7_r8);
                }

                if (mEtCode3.hasFocus() && TextUtils.isEmpty(mEtCode3.getText().toString())) {
                    mEtCode3.setBackgroundResource(R.drawable.stroke_rectangle_7f5cff_r8_w1);
                } else {
                    mEtCode3.setBackgroundResource(R.drawable.rectangle_f7f7f7_r8);
                }

                if (mEtCode4.hasFocus() && TextUtils.isEmpty(mEtCode4.getText().toString())) {
                    mEtCode4.setBackgroundResource(R.drawable.stroke_rectangle_7f5cff_r8_w1);
                } else {
                    mEtCode4.setBackgroundResource(R.drawable.rectangle_f7f7f7_r8);
                }
            }
        }, 10);
    }

    /**
     * Spreads a 2-, 3- or 4-character text over the boxes starting at box 1, then focuses box 3
     * (two characters) or box 4 (three or four). It uses the whole new text of the edited box, not
     * only the inserted part. Pasting "12" into box 3 that held "5" gives "512", so boxes 1 to 3
     * get 5, 1 and 2 and box 4 is cleared. Each character is trimmed, so a space leaves its box
     * empty.
     */
    private void fillCodeFromPaste(CharSequence snew) {
        char[] chars = snew.toString().toCharArray();
        fillingFromPaste = true;
        // Any other length, such as a five-character paste, matches no case and stays in the
        // edited box. checkAndSubmitCode then sees a box longer than one character and submits
        // nothing.
        switch (chars.length) {
            case 3:
                mEtCode1.setText(String.valueOf(chars[0]).trim());
                mEtCode2.setText(String.valueOf(chars[1]).trim());
                mEtCode3.setText(String.valueOf(chars[2]).trim());
                // Box 4 is emptied so that a digit left from an earlier entry cannot join the
                // three pasted ones into a four-character code.
                mEtCode4.setText("");
                mEtCode4.requestFocus();
                break;
            case 4:
                mEtCode1.setText(String.valueOf(chars[0]).trim());
                mEtCode2.setText(String.valueOf(chars[1]).trim());
                mEtCode3.setText(String.valueOf(chars[2]).trim());
                mEtCode4.setText(String.valueOf(chars[3]).trim());
                mEtCode4.requestFocus();
                break;
            case 2:
                mEtCode1.setText(String.valueOf(chars[0]).trim());
                mEtCode2.setText(String.valueOf(chars[1]).trim());
                mEtCode4.setText("");
                mEtCode3.setText("");
                mEtCode3.requestFocus();
                break;
        }
        fillingFromPaste = false;
    }

    /**
     * Joins the four boxes and submits the result through loginWithCode when its trimmed length is
     * 4 and it differs from lastCode. Every text change ends here, so this is also where the
     * background refresh is scheduled.
     */
    private void checkAndSubmitCode() {
        refreshCodeBackgrounds();
        // A box holding several characters is still being split up. The nested setText calls skip
        // the check; the watcher that started the split checks once it is done.
        if (fillingFromPaste || mEtCode1.length() > 1 || mEtCode2.length() > 1 || mEtCode3.length() > 1 || mEtCode4.length() > 1) {
            return;
        }
        String code = mEtCode1.getText().toString() +
                mEtCode2.getText().toString() +
                mEtCode3.getText().toString() +
                mEtCode4.getText().toString();
        // Skipping a code equal to lastCode prevents a second login after a nested watcher has
        // already submitted it. For example, typing "7" into box 4 that holds "3" makes "37", and
        // the watcher's setText("7") submits "1237" from the nested call. The outer call then
        // finds the same code and submits nothing.
        if (!(code.equals(lastCode))) {
            if (code.trim().length() == 4) {
                activity.loginWithCode(phone, code);
            }
        }
        // lastCode is updated even when nothing is submitted. After box 4 is cleared it holds
        // "123", so retyping the same digit makes "1237" new again and it is submitted again.
        lastCode = code;
    }

    @Override
    protected void initViews() {
        // 注册
        registerEventBus();
        // 初始化点击事件
        ViewClickUtils.throttleClick(mIvBack, this);
        ViewClickUtils.throttleClick(mTvReGetCode, this);
        // Clicks on the boxes only report an analytics event in accept; typing and focus are
        // handled by the listeners below.
        ViewClickUtils.throttleClick(mEtCode1, this);
        ViewClickUtils.throttleClick(mEtCode2, this);
        ViewClickUtils.throttleClick(mEtCode3, this);
        ViewClickUtils.throttleClick(mEtCode4, this);

        // 监听输入框
        mEtCode1.addTextChangedListener(new TextWatcher() {
            // Text of the box just before the change, captured in beforeTextChanged. Comparing it
            // with the new text tells typing, replacing and deleting apart.
            String previousText;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                previousText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence snew, int start, int before, int count) {
                // Inserting more than one character at once is treated as a paste and spread over
                // the four boxes.
                if (count > 1) {
                    fillCodeFromPaste(snew);
                } else if (snew.length() > previousText.length()) {
                    if (previousText.length() > 0) {
                        mEtCode1.setText(snew.toString().substring(start, start + count));
                    }
                    mEtCode2.requestFocus();
                } else if (snew.length() == previousText.length()) {
                    if (previousText.length() > 0) {
                        mEtCode2.requestFocus();
                    }
                }
                checkAndSubmitCode();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Same rules as box 1, but focus moves to box 3.
        mEtCode2.addTextChangedListener(new TextWatcher() {
            String previousText;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                previousText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence snew, int start, int before, int count) {
                if (count > 1) {
                    fillCodeFromPaste(snew);
                } else if (snew.length() > previousText.length()) {
                    if (previousText.length() > 0) {
                        mEtCode2.setText(snew.toString().substring(start, start + count));
                    }
                    mEtCode3.requestFocus();
                } else if (snew.length() == previousText.length()) {
                    if (previousText.length() > 0) {
                        mEtCode3.requestFocus();
                    }
                }
                checkAndSubmitCode();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Same rules as box 1, but focus moves to box 4.
        mEtCode3.addTextChangedListener(new TextWatcher() {
            String previousText;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                previousText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence snew, int start, int before, int count) {
                if (count > 1) {
                    fillCodeFromPaste(snew);
                } else if (snew.length() > previousText.length()) {
                    if (previousText.length() > 0) {
                        mEtCode3.setText(snew.toString().substring(start, start + count));
                    }
                    mEtCode4.requestFocus();
                } else if (snew.length() == previousText.length()) {
                    if (previousText.length() > 0) {
                        mEtCode4.requestFocus();
                    }
                }
                checkAndSubmitCode();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Box 4 is the last box, so it keeps only the newest character but never moves focus and
        // has no same-length branch.
        mEtCode4.addTextChangedListener(new TextWatcher() {
            String previousText;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                previousText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence snew, int start, int before, int count) {
                if (count > 1) {
                    fillCodeFromPaste(snew);
                } else if (snew.length() > previousText.length()) {
                    if (previousText.length() > 0) {
                        mEtCode4.setText(snew.toString().substring(start, start + count));
                    }
                }
                checkAndSubmitCode();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Backspace is handled in onKey, which steps back into the previous box when the current
        // one is already empty.
        mEtCode1.setOnKeyListener(this);
        mEtCode2.setOnKeyListener(this);
        mEtCode3.setOnKeyListener(this);
        mEtCode4.setOnKeyListener(this);

        // 赋值手机号码
        if (!TextUtils.isEmpty(SpHelper.getInstance().getString("LOGIN_PHONE_NUMBER"))) {
            mTvSendCode.setText(String.format(getString(R.string.send_verification_code_1), SpHelper.getInstance().getString("LOGIN_PHONE_NUMBER")));
        }
        // A box that gains focus schedules a background refresh; losing focus schedules nothing.
        mEtCode1.setOnFocusChangeListener((v, hasFocus) -> onCode1FocusChanged(v, hasFocus));
        mEtCode2.setOnFocusChangeListener((v, hasFocus) -> onCode2FocusChanged(v, hasFocus));
        mEtCode3.setOnFocusChangeListener((v, hasFocus) -> onCode3FocusChanged(v, hasFocus));
        mEtCode4.setOnFocusChangeListener((v, hasFocus) -> onCode4FocusChanged(v, hasFocus));
    }

    private void onCode4FocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            refreshCodeBackgrounds();
        }
    }

    private void onCode3FocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            refreshCodeBackgrounds();
        }
    }

    private void onCode2FocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            refreshCodeBackgrounds();
        }
    }

    private void onCode1FocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            refreshCodeBackgrounds();
        }
    }

    @Override
    public void resetLoginState() {
        mEtCode1.setText("");
        mEtCode2.setText("");
        mEtCode3.setText("");
        mEtCode4.setText("");
        mEtCode1.requestFocus();
        refreshCodeBackgrounds();
    }

    @Override
    public TextView getResendButton() {
        return mTvReGetCode;
    }

    /**
     * Hides the soft keyboard from box 1 when the views are bound; the contents of the boxes are
     * not changed here.
     */
    @Override
    public void clearCodeInput() {
        if (mEtCode1 != null) {
            KeyboardUtils2.hideSoftInput(mEtCode1);
        }
    }

    /**
     * Replaces the send-code text with the phone field formatted into send_verification_code.
     */
    @Override
    public void onCountDownStart() {
        mTvSendCode.setText(String.format(getString(R.string.send_verification_code), phone));
    }

    /**
     * Formats the remaining seconds into send_verification_code_after and writes the result into
     * the resend view.
     */
    @Override
    public void updateCountDown(int second) {
        mTvReGetCode.setText(String.format(getString(R.string.send_verification_code_after), String.valueOf(second)));
    }

    @Override
    public void accept(View view) throws Exception {
        switch (view.getId()) {
            case R.id.tv_re_mobile_code_id:
                // The resend view is disabled before the request, so it ignores further taps until
                // it is enabled again.
                mTvReGetCode.setEnabled(false);
                activity.onSendCodeRequested(phone);
                AnalyticsManager.getInstance().reportEvent("verify_code_reget_code");
                break;
            case R.id.img_back_id:
                activity.onBackPressed();
                break;
            case R.id.et_code_1_id:
            case R.id.et_code_2_id:
            case R.id.et_code_3_id:
            case R.id.et_code_4_id:
                AnalyticsManager.getInstance().reportEvent("verify_code_input");
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // countDownTimer belongs to the base fragment. Cancelling it stops further countdown ticks
        // after destruction, and nulling it shows that it is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LogoutEvent event) {
        if (mEtCode1 != null && mEtCode2 != null && mEtCode3 != null && mEtCode4 != null) {
            resetLoginState();
        }
    }

    /**
     * On backspace key-down, empties the current box if it has text; otherwise it empties the box
     * before it and moves focus there. An empty box 1 has no earlier box, so nothing happens for
     * it here.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                EditText et = (EditText) v;
                if (et.getText().toString().length() > 0) {
                    et.setText("");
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
        }
        // Returning false leaves the event unconsumed, so the EditText's own key handling still
        // runs afterwards.
        return false;
    }

    @Override
    public void onPause() {
        // Pairs with onPageStart in onResume, so each visible period is reported as one page view.
        super.onPause();
        //友盟页面统计
        MobclickAgent.onPageEnd("BindByPhoneCodeFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        //友盟页面统计
        MobclickAgent.onPageStart("BindByPhoneCodeFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Refreshes the backgrounds when the fragment becomes visible. If its views are not bound
        // yet, refreshCodeBackgrounds returns without doing anything.
        if (isVisibleToUser)
            refreshCodeBackgrounds();
    }
}
