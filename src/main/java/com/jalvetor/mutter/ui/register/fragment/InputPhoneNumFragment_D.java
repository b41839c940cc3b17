/*
 * Shows a phone-number entry screen whose code request needs the agreement view to report
 * agreement first. It has no delete icon: initViews wires only back and the code button to accept,
 * attaches a length watcher, and opens the soft keyboard after 500 ms. The watcher copies text of
 * exactly 11 characters into the inherited phone field and enables the button. accept then checks
 * agreement, passes phone to the activity and logs the request.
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
import com.jalvetor.mutter.utils.ClickUtils;
import com.jalvetor.mutter.utils.KeyboardUtils;
import com.jalvetor.mutter.utils.ResourceUtils;
import com.jalvetor.mutter.utils.ToastUtils;
import com.jalvetor.mutter.view.AgreementView;

import io.reactivex.functions.Consumer;

/**
 * 登陆输入电话
 */
public class InputPhoneNumFragment_D extends AbstractBasePhoneLoginPhoneFragment implements Consumer<View> {

    /**
     * Filled by InputPhoneNumFragment_D_ViewBinding; unbind sets each back to null.
     */
    @BindView(R.id.img_back_id)
    ImageView mIvBack;

    @BindView(R.id.et_input_mobile_id)
    EditText mEtInputPhoneNum;

    @BindView(R.id.tv_mobile_code_id)
    TextView mIdTvGetCode;

    @BindView(R.id.id_view_login_agree_id)
    AgreementView mLoginAgreeView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_phone_login_d;
    }

    @Override
    protected void initViews() {
        // Only these two views route clicks to accept; any other id reaching it falls through the
        // switch without effect.
        ClickUtils.setClick(mIvBack, this);
        ClickUtils.setClick(mIdTvGetCode, this);

        mEtInputPhoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 输入满 11 位后才允许获取验证码
                if (s.length() == 11) {
                    // phone changes only at exactly 11 characters. Shorter or longer text
                    // leaves the previous number, kept from use only by the disabled button.
                    phone = s.toString();
                    // Length is the only condition for enabling; the agreement check waits until
                    // accept.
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
            case R.id.tv_mobile_code_id:
                // Without agreement the toast is shown, and return skips both the activity call
                // and the analytics event.
                if (!mLoginAgreeView.isAgreed()) {
                    ToastUtils.show(ResourceUtils.getString(R.string.you_need_agree_login_agree_s));
                    return;
                }
                activity.onSendCodeRequested(phone);
                AnalyticsManager.getInstance().reportEvent("phone_verify_get_code");
                break;
            case R.id.img_back_id:
                // Back needs no agreement and reports its event after handing control to the
                // activity.
                activity.onBackPressed();
                AnalyticsManager.getInstance().reportEvent("phone_verify_back");
                break;
        }
    }
}
