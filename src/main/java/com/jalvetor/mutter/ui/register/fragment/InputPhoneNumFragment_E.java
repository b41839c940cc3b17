/*
 * Shows a phone-number entry screen that sets its own label text and makes the back icon and a tip
 * view visible at start. initViews then wires back, delete and the code button to accept, attaches
 * a length watcher, and opens the soft keyboard after 500 ms. The watcher keeps the delete icon
 * and the code button in step with the text, copying input of exactly 11 characters into the
 * inherited phone field. accept passes that field to the activity without any agreement check.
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

import io.reactivex.functions.Consumer;

/**
 * 输入电话
 */
public class InputPhoneNumFragment_E extends AbstractBasePhoneLoginPhoneFragment implements Consumer<View> {
    /**
     * Filled by InputPhoneNumFragment_E_ViewBinding and reset to null on unbind.
     */
    @BindView(R.id.img_back_id)
    ImageView mIvBack;

    @BindView(R.id.iv_delete_id)
    ImageView mIdIvDelete;

    @BindView(R.id.et_mobile_id)
    EditText mIdEtInputPhoneNum;

    @BindView(R.id.tv_mobile_code_id)
    TextView mIdTvGetCode;

    @BindView(R.id.tv_policy_id)
    TextView mIdTvLabel;

    @BindView(R.id.tv_mobile_tip_id)
    TextView mTvRegisterTip;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_phone_login_e;
    }

    @Override
    protected void initViews() {
        // These three calls replace whatever the layout sets, so the back icon, the label (from a
        // string resource) and the tip take these states each time initViews runs.
        mIvBack.setVisibility(View.VISIBLE);
        mIdTvLabel.setText(ResourceUtils.getString(R.string.welcome_to_nannan));
        mTvRegisterTip.setVisibility(View.VISIBLE);

        // accept matches these three views by id, so a view added here needs a case there.
        ClickUtils.setClick(mIvBack, this);
        ClickUtils.setClick(mIdTvGetCode, this);
        ClickUtils.setClick(mIdIvDelete, this);

        mIdEtInputPhoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text of length 1 or more shows the delete icon; length 0 hides it with GONE.
                mIdIvDelete.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                // 输入满 11 位后才允许获取验证码
                if (s.length() == 11) {
                    // phone is updated only at exactly 11 characters. Other lengths keep the
                    // previous number, which the disabled button keeps from being requested.
                    phone = s.toString();
                    mIdTvGetCode.setEnabled(true);
                }else {
                    mIdTvGetCode.setEnabled(false);
                }
            }
        });

        AnalyticsManager.getInstance().reportEvent("phone_verify");

        // 延迟弹出软键盘
        mIdEtInputPhoneNum.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mIdEtInputPhoneNum == null) {
                    return;
                }
                KeyboardUtils.showKeyboard(mIdEtInputPhoneNum);
            }
        }, 500);
    }

    @Override
    public void accept(View v) throws Exception {
        switch (v.getId()) {
            case R.id.iv_delete_id:
                // Empty text runs the watcher with length 0, hiding the delete icon and disabling
                // the code button, but phone keeps its previous 11-character value.
                mIdEtInputPhoneNum.setText("");
                break;
            case R.id.tv_mobile_code_id:
                // The analytics event follows the request, so both happen on each click of the
                // enabled button.
                activity.onSendCodeRequested(phone);
                AnalyticsManager.getInstance().reportEvent("phone_verify_get_code");
                break;
            case R.id.img_back_id:
                // Back is handed to the activity before its event is logged; ids not listed are
                // ignored.
                activity.onBackPressed();
                AnalyticsManager.getInstance().reportEvent("phone_verify_back");
                break;
        }
    }
}
