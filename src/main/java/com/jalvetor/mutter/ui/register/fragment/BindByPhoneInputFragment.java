/*
 * Lets the user type a phone number (the one to bind, or a new one, depending on pageType) and
 * request a verification code through the owning BindByPhoneActivity. newInstance puts the
 * activity and two int flags into fields, and initViews sets the header for the page type. A text
 * watcher turns on the get-code button only when the input is exactly 11 characters long, and it
 * saves that text in phoneNumber. The back, get-code and delete clicks are throttled and all
 * arrive in accept, which hands the work to the activity and reports analytics events. onResume
 * and onPause open and close a Umeng page session under one fixed name.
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
import com.jalvetor.mutter.base.fragment.BaseFragment;
import com.jalvetor.mutter.analytics.EventTracker;
import com.jalvetor.mutter.manager.AnalyticsManager;
import com.jalvetor.mutter.ui.register.activity.BindByPhoneActivity;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.KeyboardUtils2;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.functions.Consumer;

public class BindByPhoneInputFragment extends BaseFragment implements Consumer<View> {

    /**
     * Holds the last 11-character input. It changes only when the length reaches 11, and the
     * get-code click passes it to resendCode.
     */
    private String phoneNumber;

    private int pageType;

    /**
     * Only the values 8 and 9 change behaviour here: they make the get-code click report page_from
     * as "wechat" or "qq".
     */
    private int loginSource;

    /**
     * The values go straight into fields rather than into an argument bundle. accept calls
     * activity6, so it must not be null.
     */
    public static BindByPhoneInputFragment newInstance(BindByPhoneActivity activity, int pageType, int loginSource) {
        BindByPhoneInputFragment bindByPhoneInputFragment = new BindByPhoneInputFragment();
        bindByPhoneInputFragment.activity6 = activity;
        bindByPhoneInputFragment.pageType = pageType;
        bindByPhoneInputFragment.loginSource = loginSource;
        return bindByPhoneInputFragment;
    }

    BindByPhoneActivity activity6;
    @BindView(R.id.img_back_id)
    ImageView mIvBack;//返回
    @BindView(R.id.iv_delete_id)
    ImageView mIdIvDelete;
    @BindView(R.id.et_mobile_id)
    EditText mIdEtInputPhoneNum;//输入手机号码
    @BindView(R.id.tv_mobile_code_id)
    TextView mIdTvGetCode;//获取验证码
    @BindView(R.id.tv_policy_id)
    TextView mIdTvLabel;
    @BindView(R.id.tv_mobile_tip_id)
    TextView mTvRegisterTip;//未注册

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_phone_bind;
    }

    @Override
    protected void initViews() {
        // 1: bind phone page, 2: input new phone number page
        switch (pageType) {
            case 1:
                mIvBack.setVisibility(View.GONE);
                mIdTvLabel.setText(AppUtils.getString2(R.string.bind_phone_number_tip));
                mTvRegisterTip.setVisibility(View.GONE);
                break;
            case 2:
                mIvBack.setVisibility(View.VISIBLE);
                mIdTvLabel.setText(AppUtils.getString2(R.string.input_new_phone_number));
                mTvRegisterTip.setVisibility(View.GONE);
                break;

        }
        // Each click goes to accept through this Consumer, and the throttle stops fast repeat taps
        // from running the same action twice.
        ViewClickUtils.throttleClick(mIvBack, this);
        ViewClickUtils.throttleClick(mIdTvGetCode, this);
        ViewClickUtils.throttleClick(mIdIvDelete, this);
        mIdEtInputPhoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, typing the 11th digit saves the text and enables the button.
                // Deleting one digit disables the button again but keeps the old phoneNumber,
                // which can't be sent because a disabled view gets no clicks.
                mIdIvDelete.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                if (s.length() == 11) {
                    phoneNumber = s.toString();
                    mIdTvGetCode.setEnabled(true);
                } else {
                    mIdTvGetCode.setEnabled(false);
                }
            }
        });
        // Focus and click tracking on the input is set up only for page type 1.
        if (pageType == 1) {
            mIdEtInputPhoneNum.setOnFocusChangeListener((v, hasFocus) -> onPhoneFocusChanged(v, hasFocus));
            mIdEtInputPhoneNum.setOnClickListener(v -> onPhoneClicked(v));
            EventTracker.report(getActivity(), "expo_otherlogin", null, null);
        }

        AnalyticsManager.getInstance().reportEvent("phone_verify");

        // The keyboard opens after 500 ms. The null check covers the case where the view binding's
        // unbind cleared the field before the delay ran out.
        mIdEtInputPhoneNum.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mIdEtInputPhoneNum == null) return;
                KeyboardUtils2.showSoftInput(mIdEtInputPhoneNum);
            }
        }, 500);
    }
    private void onPhoneFocusChanged(View view, boolean hasFocus) {
        if (hasFocus) {
            EventTracker.report(getActivity(), "otherlogin_inputnum", null, null);
        }
    }

    private void onPhoneClicked(View view) {
        EventTracker.report(getActivity(), "otherlogin_inputnum", null, null);
    }

    @Override
    public void accept(View view) throws Exception {
        switch (view.getId()) {
            case R.id.img_back_id:
                activity6.onBackPressed();
                AnalyticsManager.getInstance().reportEvent("phone_verify_back");
                break;
            case R.id.tv_mobile_code_id:
                activity6.resendCode(phoneNumber);
                AnalyticsManager.getInstance().reportEvent("phone_verify_get_code");
                // Only login sources 8 and 9 add a get_messcode event; any other source adds
                // nothing beyond the generic report above.
                if (loginSource == 8) {
                    EventTracker.report(getActivity(), "get_messcode", "page_from", "wechat");
                } else if (loginSource == 9) {
                    EventTracker.report(getActivity(), "get_messcode", "page_from", "qq");
                }
                break;
            // Clearing the text runs afterTextChanged with length 0, which hides the delete icon
            // and disables the get-code button.
            case R.id.iv_delete_id:
                mIdEtInputPhoneNum.setText("");
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page session that onResume starts under the same name, so the two calls stay
        // paired.
        MobclickAgent.onPageEnd("BindByPhoneInputFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("BindByPhoneInputFragment");
    }
}
