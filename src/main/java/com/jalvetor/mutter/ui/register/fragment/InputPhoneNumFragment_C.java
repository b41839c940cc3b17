/*
 * Shows a plain phone-number entry screen with no agreement check or third-party sign-in, handing
 * an 11-character number to the hosting activity for a verification code. initViews wires back,
 * delete and the code button to accept, attaches a watcher that tracks text length, and schedules
 * the soft keyboard half a second later. The watcher stores the text in the inherited phone field
 * and enables the button only at exactly 11 characters; accept then passes that value on.
 */
package com.jalvetor.mutter.ui.register.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.manager.AnalyticsManager;
import com.jalvetor.mutter.utils.ClickUtils;
import com.jalvetor.mutter.utils.KeyboardUtils;

import io.reactivex.functions.Consumer;

/**
 * 输入手机号
 */
public class InputPhoneNumFragment_C extends AbstractBasePhoneLoginPhoneFragment implements Consumer<View> {
    /**
     * Filled by InputPhoneNumFragment_C_ViewBinding and reset to null on unbind.
     */
    @BindView(R.id.img_back_id)
    ImageView mIvBack;

    @BindView(R.id.et_input_mobile_id)
    EditText mEtInputPhoneNum;

    @BindView(R.id.iv_delete_id)
    ImageView mIvDelete;    //删除

    @BindView(R.id.rl_mobile_id)
    RelativeLayout mRlPhone;

    @BindView(R.id.tv_mobile_code_id)
    TextView mIdTvGetCode;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_phone_login_c;
    }

    @Override
    protected void initViews() {
        // accept matches these three views by id, so a view added here needs a case there.
        ClickUtils.setClick(mIvBack, this);
        ClickUtils.setClick(mIdTvGetCode, this);
        ClickUtils.setClick(mIvDelete, this);

        mEtInputPhoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text shows the delete icon; length 0 hides it with GONE.
                mIvDelete.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                // 输入满 11 位后才允许获取验证码
                if (s.length() == 11) {
                    // Only an 11-character entry updates phone. Other lengths keep the last
                    // value and rely on the disabled button.
                    phone = s.toString();
                    mIdTvGetCode.setEnabled(true);
                }else {
                    mIdTvGetCode.setEnabled(false);
                }
            }
        });

        AnalyticsManager.getInstance().reportEvent("phone_verify");

        // 延迟弹出软键盘
        mEtInputPhoneNum.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mEtInputPhoneNum == null) {
                    return;
                }
                KeyboardUtils.showKeyboard(mEtInputPhoneNum);
            }
        }, 500);
    }

    @Override
    public void accept(View v) throws Exception {
        switch (v.getId()) {
            case R.id.iv_delete_id:
                // Clearing the text runs the watcher with length 0, hiding the delete icon and
                // disabling the code button.
                mEtInputPhoneNum.setText("");
                break;
            case R.id.tv_mobile_code_id:
                // The request goes straight to the activity with the stored phone; no agreement
                // view exists on this screen to check.
                activity.onSendCodeRequested(phone);
                AnalyticsManager.getInstance().reportEvent("phone_verify_get_code");
                break;
            case R.id.img_back_id:
                activity.onBackPressed();
                AnalyticsManager.getInstance().reportEvent("phone_verify_back");
                break;
        }
    }
}
