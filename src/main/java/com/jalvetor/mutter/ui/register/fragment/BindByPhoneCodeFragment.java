/*
 * Four one-character boxes collect a 4-character verification code and hand it to a CodeCallback,
 * alongside a 60-second resend countdown. newInstance sets callback, scene and changingPhone,
 * which initViews reads when it fills the header and wires listeners. sendCode must run after the
 * views are bound. Each box's TextWatcher keeps one new character and moves focus forward, onKey
 * moves focus back on delete, and every text change funnels into onCodeTextChanged, which joins
 * the boxes and submits. Focus and text changes also repaint the box backgrounds through a
 * debounced Handler.
 */
package com.jalvetor.mutter.ui.register.fragment;

import android.os.CountDownTimer;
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
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.base.fragment.BaseFragment;
import com.jalvetor.mutter.manager.AnalyticsManager;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.KeyboardUtils2;
import com.jalvetor.mutter.utils.LogUtils;
import com.jalvetor.mutter.utils.PhoneUtil;
import com.jalvetor.mutter.utils.ToastUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.functions.Consumer;

/**
 * 验证码输入页面
 */
public class BindByPhoneCodeFragment extends BaseFragment implements Consumer<View>, View.OnKeyListener {

    /**
     * The fields are assigned straight onto the new instance; changingPhone must be set here
     * because initViews reads it.
     */
    public static BindByPhoneCodeFragment newInstance(CodeCallback callback, int scene, boolean changingPhone) {
        BindByPhoneCodeFragment fragment = new BindByPhoneCodeFragment();
        fragment.callback = callback;
        fragment.scene = scene;
        fragment.changingPhone = changingPhone;
        return fragment;
    }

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
     * May be null; every use is guarded, so without a callback, completed codes and resend taps
     * reach no one.
     */
    private CodeCallback callback;
    private CountDownTimer countDownTimer;
    /**
     * Set by startResendCountDown and cleared only by resetResendButton; enableResendButton does
     * not clear it.
     */
    private boolean counting;

    /**
     * Filled by sendCode, or from the session user in change-phone mode, and passed back in both
     * callback methods.
     */
    private String phone;

    //延迟刷新输入框背景
    Handler handler;

    //当前的验证码，避免重复提交
    String lastCode;

    /**
     * 当前页的业务场景
     */
    private int scene;

    /**
     * When true, initViews shows the session user's current number, and sendCode displays the
     * phone through PhoneUtil.formatPhone instead of raw.
     */
    private boolean changingPhone;

    /**
     * Receives the taps wired in initViews; only the back icon and the resend button act, while
     * taps on the boxes just report an analytics event.
     */
    @Override
    public void accept(View view) throws Exception {
        switch (view.getId()) {
            case R.id.img_back_id:
                getActivity().onBackPressed();
                break;
            case R.id.tv_re_mobile_code_id:
                // Disabled before the callback so repeated taps cannot request several codes; it
                // stays disabled until sendCode's countdown ends in resetResendButton or the
                // caller runs enableResendButton.
                mTvReGetCode.setEnabled(false);
                if (callback != null) {
                    callback.onResendCode(phone);
                }
                AnalyticsManager.getInstance().reportEvent("verify_code_reget_code");
                break;
            case R.id.et_code_1_id:
            case R.id.et_code_2_id:
            case R.id.et_code_3_id:
            case R.id.et_code_4_id:
                AnalyticsManager.getInstance().reportEvent("verify_code_input");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_verification_code;
    }

    @Override
    protected void initViews() {
        // In change-phone mode the code goes to the signed-in user's current number, so phone
        // comes from the session instead of waiting for sendCode.
        if(changingPhone) {
            // Without a session user it logs the expired session out and returns before any listener is
            // attached. The boxes then never submit.
            if(UserSessionManager.getInstance().getUser() == null) {
                UserSessionManager.getInstance().logout(true);
                ToastUtils.show(R.string.login_expired_desc_s);
                return;
            }
            mTvPhone.setText(R.string.change_phone);
            phone = UserSessionManager.getInstance().getUser().phone;
            mTvSendCode.setText(String.format(getString(R.string.change_old_phone), PhoneUtil.formatPhone(phone)));
            mTvReGetCode.setText(R.string.send_verif_code);
            // Enabled so the user can ask for the first code in this mode; the tap goes through
            // accept to onResendCode.
            mTvReGetCode.setEnabled(true);
        }

        // All six views report taps to accept.
        ViewClickUtils.setOnClick(mIvBack, this);
        ViewClickUtils.setOnClick(mTvReGetCode, this);
        ViewClickUtils.setOnClick(mEtCode1, this);
        ViewClickUtils.setOnClick(mEtCode2, this);
        ViewClickUtils.setOnClick(mEtCode3, this);
        ViewClickUtils.setOnClick(mEtCode4, this);

        // Box 1: beforeTextChanged saves the old text so onTextChanged can tell growth from
        // shrinking. On growth over an existing character, only the inserted span is kept, e.g.
        // old "3" plus typed "7" gives "37" with start 1 and count 1, so the box becomes "7";
        // focus then moves to box 2. An equal-length replacement also moves on, while a deletion
        // keeps focus here.
        mEtCode1.addTextChangedListener(new TextWatcher() {
            String previousText;//变化前 输入的字符
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                //变化前输入的文字
                LogUtils.debug("BindByPhoneCodeFragment", "beforeTextChanged:" + start + "," + count + "," + after);
                previousText = charSequence.toString();
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                LogUtils.debug("BindByPhoneCodeFragment", "onTextChanged:" + start + "," + before + "," + count);
                //只关注新增文字
                if(charSequence.length() > previousText.length()){
                    //文字 新增变化 焦点向后推移
                    if(previousText.length() > 0) {//已有内容时再输入，只保留新输入的字符
                        // This setText re-enters the watcher: the nested pass sees shorter text,
                        // skips both branches and calls onCodeTextChanged, so it runs twice per
                        // insert; lastCode stops the second call from submitting again.
                        mEtCode1.setText(charSequence.subSequence(start, start + count).toString());
                    }
                    mEtCode2.requestFocus();
                }else if(charSequence.length() == previousText.length()){
                    if(previousText.length() > 0){
                        mEtCode2.requestFocus();
                    }
                }
                onCodeTextChanged();
            }

            @Override
            public void afterTextChanged(Editable editable) {
                LogUtils.debug("BindByPhoneCodeFragment", "afterTextChanged:" + editable.length());
            }
        });

        // Box 2 follows the same rules as box 1 and passes focus to box 3.
        mEtCode2.addTextChangedListener(new TextWatcher() {
            String previousText;//变化前 输入的字符
            boolean isInserting;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                LogUtils.debug("BindByPhoneCodeFragment", "beforeTextChanged:" + start + "," + count + "," + after);

                previousText = s.toString();

                isInserting = start < after;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtils.debug("BindByPhoneCodeFragment", "onTextChanged:" + start + "," + before + "," + count);
                //只关注新增文字
                if(s.length() > previousText.length()){
                    //文字 新增变化 焦点向后推移
                    if(previousText.length() > 0) {//已有内容时再输入，只保留新输入的字符
                        mEtCode2.setText(s.subSequence(start, start + count).toString());
                    }
                    mEtCode3.requestFocus();
                }else if(s.length() == previousText.length()){
                    if(previousText.length() > 0) {
                        mEtCode3.requestFocus();
                    }
                }
                onCodeTextChanged();
            }

            @Override
            public void afterTextChanged(Editable editable) {
                LogUtils.debug("BindByPhoneCodeFragment", "afterTextChanged:" + editable.length());
            }
        });

        // Box 3 follows the same rules and passes focus to box 4.
        mEtCode3.addTextChangedListener(new TextWatcher() {
            String previousText;//变化前 输入的字符
            boolean isInserting;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                LogUtils.debug("BindByPhoneCodeFragment", "beforeTextChanged:" + start + "," + count + "," + after);

                previousText = s.toString();

                isInserting = start < after;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtils.debug("BindByPhoneCodeFragment", "onTextChanged:" + start + "," + before + "," + count);
                //只关注新增文字
                if(s.length() > previousText.length()){
                    //文字 新增变化 焦点向后推移
                    if(previousText.length() > 0) {//已有内容时再输入，只保留新输入的字符
                        mEtCode3.setText(s.subSequence(start, start + count).toString());
                    }
                    mEtCode4.requestFocus();
                }else if(s.length() == previousText.length()){
                    if(previousText.length() > 0) {
                        mEtCode4.requestFocus();
                    }
                }
                onCodeTextChanged();
            }

            @Override
            public void afterTextChanged(Editable editable) {
                LogUtils.debug("BindByPhoneCodeFragment", "afterTextChanged:" + editable.length());
            }
        });

        // Box 4 is last: it still trims to the newly typed character but moves focus nowhere.
        mEtCode4.addTextChangedListener(new TextWatcher() {
            String previousText;//变化前 输入的字符
            boolean isInserting;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                LogUtils.debug("BindByPhoneCodeFragment", "beforeTextChanged:" + start + "," + count + "," + after);

                previousText = s.toString();

                isInserting = start < after;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtils.debug("BindByPhoneCodeFragment", "onTextChanged:" + start + "," + before + "," + count);
                //只关注新增文字
                if(s.length() > previousText.length()){
                    if(previousText.length() > 0) {//已有内容时再输入，只保留新输入的字符
                        mEtCode4.setText(s.subSequence(start, start + count).toString());
                    }
                }
                onCodeTextChanged();
            }

            @Override
            public void afterTextChanged(Editable editable) {
                LogUtils.debug("BindByPhoneCodeFragment", "afterTextChanged:" + editable.length());
            }
        });

        // All boxes share onKey so the delete key can move focus backwards.
        mEtCode1.setOnKeyListener(this);
        mEtCode2.setOnKeyListener(this);
        mEtCode3.setOnKeyListener(this);
        mEtCode4.setOnKeyListener(this);

        mEtCode1.setOnFocusChangeListener((view, b) -> onEtCode1FocusChange(view, b));

        mEtCode2.setOnFocusChangeListener((view, b) -> onEtCode2FocusChange(view, b));

        mEtCode3.setOnFocusChangeListener((view, b) -> onEtCode3FocusChange(view, b));

        mEtCode4.setOnFocusChangeListener((view, b) -> onEtCode4FocusChange(view, b));
    }

    /**
     * Only gaining focus matters: the refresh repaints all four boxes, so the box losing focus is
     * covered by the call from the one gaining it.
     */
    private void onEtCode1FocusChange(View view, boolean b) {
        if (b) {
            updateCodeBoxBackgrounds();
        }
    }


    private void onEtCode2FocusChange(View view, boolean b) {
        if (b) {
            updateCodeBoxBackgrounds();
        }
    }


    private void onEtCode3FocusChange(View view, boolean b) {
        if (b) {
            updateCodeBoxBackgrounds();
        }
    }


    private void onEtCode4FocusChange(View view, boolean b) {
        if (b) {
            updateCodeBoxBackgrounds();
        }
    }

    /**
     * The label starts at 60 to match the 60000 ms timer in sendCode; the timer's ticks overwrite
     * it from then on.
     */
    private void startResendCountDown() {
        counting = true;
        mTvReGetCode.setEnabled(false);
        mTvReGetCode.setText(String.format(getString(R.string.send_verification_code_after), "60"));
    }

    /**
     * Reached from the timer's onFinish; clearing counting tells isCountingDown callers that the
     * countdown is over.
     */
    private void resetResendButton() {
        counting = false;
        mTvReGetCode.setEnabled(true);
        mTvReGetCode.setText(R.string.send_verification_code_again);
    }

    /**
     * A focused empty box gets the stroked background and every other box the flat one. The
     * Handler is created lazily on the calling thread's Looper. A null mEtCode1 means the views
     * are not bound, since unbind nulls them, so nothing is scheduled.
     */
    private void updateCodeBoxBackgrounds() {
        if (handler == null) {
            handler = new Handler();
        }

        if (mEtCode1 == null) {
            return;
        }

        // Dropping pending runs debounces bursts, so a text change and the focus move it triggers
        // produce one repaint.
        handler.removeCallbacksAndMessages(null);
        //延迟10ms，等焦点切换完成后再刷新背景
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Checked again because unbinding or finishing can happen during the 10 ms wait.
                if(mEtCode1 == null){
                    return;
                }
                if(ActivityUtils.isFinishing(getActivity())){
                    return;
                }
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
     * Joins the four boxes on every change and submits at most once per distinct code. E.g. typing
     * 1, 2, 3, 4 submits "1234"; deleting the 4 stores "123", so retyping 4 submits "1234" again,
     * while a repeat call with "1234" unchanged does not.
     */
    private void onCodeTextChanged() {
        updateCodeBoxBackgrounds();

        String code = mEtCode1.getText().toString()
                + mEtCode2.getText().toString()
                + mEtCode3.getText().toString()
                + mEtCode4.getText().toString();
        if (!code.equals(lastCode) && code.length() == 4) {
            if (callback != null) {
                callback.onSubmitCode(phone, code, 1);
            }
        }
        // Updated on every call, short codes included, so any partial edit re-arms submission.
        lastCode = code;
    }

    /**
     * The null check covers calls before binding or after unbind. Each setText fires that box's
     * watcher and onCodeTextChanged, e.g. "1234" steps to "234", "34", "4" and "", leaving
     * lastCode empty so the same code can be submitted again.
     */
    public void clearCodeInputs() {
        if (mEtCode1 != null) {
            mEtCode1.setText("");
            mEtCode2.setText("");
            mEtCode3.setText("");
            mEtCode4.setText("");
            mEtCode1.requestFocus();
            updateCodeBoxBackgrounds();
        }
    }

    /**
     * 从外部得知当前页面是否正在倒计时，
     * 供判断调用 {@link #enableResendButton()} 或 {@link #resetResendButton()} 使用
     */
    public boolean isCountingDown() {
        return counting;
    }

    /**
     * Only re-enables the button; counting and the label text are left as they are.
     */
    public void enableResendButton() {
        mTvReGetCode.setEnabled(true);
    }

    /**
     * 手机 键盘弹起
     */
    public void showCodeKeyboard() {
        // Skips when the host activity is finishing or the views are unbound.
        if(ActivityUtils.isFinishing(getActivity())){
            return;
        }
        if (mEtCode1 != null) {
            KeyboardUtils2.showSoftInput(mEtCode1);
        }
    }

    /**
     * 显示发送目标手机号并开始重发倒计时
     *
     * @param phone 手机号
     */
    public void sendCode(String phone) {
        // Views must already be bound, since mTvSendCode and mEtCode1 are used here without null
        // checks.
        this.phone = phone;
        String str = phone;
        if(changingPhone) {
            str = PhoneUtil.formatPhone(phone);
        }

        // An earlier timer is cancelled so its onFinish cannot re-enable the button during the new
        // countdown.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        //发送验证码  弹起键盘
        mTvSendCode.setText(String.format(getString(R.string.send_verification_code), str));
        mEtCode1.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils2.showSoftInput(mEtCode1);
            }
        }, 1000);

        startResendCountDown();

        // 60000 ms in 1000 ms steps; the label shows the truncated seconds left, e.g. 45700 ms
        // gives 45, and onFinish hands the button back through resetResendButton.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                int sec = (int) (millisUntilFinished / 1000);
                mTvReGetCode.setText(String.format(getString(R.string.send_verification_code_after), String.valueOf(sec)));
            }

            @Override
            public void onFinish() {
                resetResendButton();
            }
        };
        countDownTimer.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancelling stops ticks that would otherwise write to the resend label after destruction.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Handles only the delete key going down. A box with text is cleared. An empty box clears the
     * previous box and moves focus there, e.g. boxes 1, 2, empty with focus on box 3 become 1,
     * empty, empty with focus on box 2. Box 1 has no previous box, so nothing happens.
     */
    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
//        监听删除键按下事件来控制焦点移动
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_DEL) {//删除键
                EditText editText = (EditText) view;
                if (editText.getText().toString().length() > 0) {
                    editText.setText("");
                    return false;
                }
                //当前框为空时，清空前一个框并移回焦点
                switch (view.getId()) {
                    case R.id.et_code_1_id:
                        break;
                    case R.id.et_code_2_id:
                        // Clearing fires that box's watcher, so onCodeTextChanged updates lastCode
                        // and the backgrounds.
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
        // Always false, so the key event still reaches the box's default handling.
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("BindByPhoneCodeFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("BindByPhoneCodeFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Repaints when the fragment is marked visible, so the highlight matches the current
        // focus.
        if (isVisibleToUser) {
            updateCodeBoxBackgrounds();
        }
    }

    /**
     * 数字验证码的输入结果回调
     */
    public interface CodeCallback {

        /**
         * Called once per distinct 4-character code, with the phone from sendCode or the session;
         * this fragment always passes smsType 1.
         */
        void onSubmitCode(String phone, String code, int smsType);

        /**
         * Called with the resend button already disabled; it unlocks only through sendCode's
         * countdown or enableResendButton.
         */
        void onResendCode(String phone);
    }
}
