/*
 * Shows a phone-number entry screen that also offers WeChat and QQ sign-in, and hands an
 * 11-character number to the hosting activity to request a verification code. initViews routes
 * clicks from five views to accept. It also installs a text watcher that keeps the delete icon and
 * the code button in step with the text length, storing the text in the inherited phone field once
 * it reaches 11 characters. accept dispatches by view id, and three of its actions refuse to
 * proceed until the agreement view reports agreement. The bound view fields must be set before
 * initViews runs, since it dereferences them directly.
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
import com.jalvetor.mutter.utils.ResourceUtils;
import com.jalvetor.mutter.utils.ToastUtils;
import com.jalvetor.mutter.view.AgreementView;

import io.reactivex.functions.Consumer;

/**
 * 登录页面的手机号输入
 */
public class InputPhoneNumFragment_A extends AbstractBasePhoneLoginPhoneFragment implements Consumer<View> {
    @BindView(R.id.img_back_id)
    ImageView mIvBack;

    @BindView(R.id.tv_title_id)
    TextView mTvTitle;

    @BindView(R.id.tv_user_desc_id)
    TextView mTvDesc;

    @BindView(R.id.et_mobile_id)
    EditText mIdEtInputPhoneNum;

    @BindView(R.id.iv_delete_id)
    ImageView mIvDelete;

    @BindView(R.id.rl_phone_input)
    RelativeLayout mRlPhoneInput;

    @BindView(R.id.id_view_login_agree_id)
    AgreementView mLoginAgreeView;

    @BindView(R.id.tv_mobile_code_id)
    TextView mTvGetCode;

    @BindView(R.id.iv_wechat_id)
    ImageView mIvLoginWeChat;

    @BindView(R.id.iv_qq_login_id)
    ImageView mIvLoginQq;




    @Override
    protected int getLayoutId() {
        return R.layout.fragment_phone_login_a;
    }

    @Override
    protected void initViews() {
        // Each registered view calls accept with itself on click, and accept tells them apart only
        // by id, so a view added here needs a matching case there.
        ClickUtils.setClick(mIvLoginWeChat, this);
        ClickUtils.setClick(mIvLoginQq, this);
        ClickUtils.setClick(mIvBack, this);
        ClickUtils.setClick(mTvGetCode, this);
        ClickUtils.setClick(mIvDelete, this);
        mIdEtInputPhoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text shows the delete icon; clearing to length 0 hides it with
                // GONE, so it takes no space in the layout.
                mIvDelete.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                // 输入满 11 位后才允许获取验证码
                if (s.length() == 11) {
                    // phone is written only at exactly 11 characters. Any other length keeps
                    // the last value, so the disabled button is what stops a stale number from
                    // being sent.
                    phone = s.toString();
                    mTvGetCode.setEnabled(true);
                    mTvGetCode.setAlpha(1f);
                }else {
                    mTvGetCode.setEnabled(false);
                    mTvGetCode.setAlpha(0.5f);
                }
            }
        });

        // The watcher fires only on later edits, so without this the button would keep its layout
        // state until the first change to the text.
        mTvGetCode.setEnabled(false);
        mTvGetCode.setAlpha(0.5f);
        AnalyticsManager.getInstance().reportEvent("phone_verify");
    }

    @Override
    public void accept(View v) throws Exception {
        switch (v.getId()) {
            case R.id.iv_wechat_id://微信登录
                // WeChat, QQ and the code request each stop here with a toast while the agreement
                // is not accepted; delete and back are never gated.
                if (!mLoginAgreeView.isAgreed()) {
                    ToastUtils.show(ResourceUtils.getString(R.string.you_need_agree_login_agree_s));
                    return;
                }
                activity.presenter.loginWithWechat();
                break;
            case R.id.iv_delete_id: //清除手机号
                // Setting empty text runs afterTextChanged with length 0, which hides the delete
                // icon and disables the code button, while phone keeps its old value.
                mIdEtInputPhoneNum.setText("");
                break;
            case R.id.iv_qq_login_id://qq登录
                if (!mLoginAgreeView.isAgreed()) {
                    ToastUtils.show(ResourceUtils.getString(R.string.you_need_agree_login_agree_s));
                    return;
                }
                activity.presenter.loginWithQq();
                break;
            case R.id.tv_mobile_code_id: //获取验证码
                if (!mLoginAgreeView.isAgreed()) {
                    ToastUtils.show(ResourceUtils.getString(R.string.you_need_agree_login_agree_s));
                    return;
                }
                activity.onSendCodeRequested(phone);
                // The event is reported only after the request reaches the activity, so a refused
                // agreement check logs nothing.
                AnalyticsManager.getInstance().reportEvent("phone_verify_get_code");
                break;
            case R.id.img_back_id:
                // Back is handed to the activity before its event is logged; any id not listed in
                // the switch is ignored.
                activity.onBackPressed();
                AnalyticsManager.getInstance().reportEvent("phone_verify_back");
                break;
        }
    }
}
