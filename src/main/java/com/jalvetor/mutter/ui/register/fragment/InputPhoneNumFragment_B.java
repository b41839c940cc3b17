/*
 * Drives the main login screen: SMS code by phone number, WeChat, QQ, or one-click verification,
 * with the first three gated by an agreement checkbox. All throttled clicks meet in accept. For
 * SMS, WeChat and QQ, accept calls the activity or its presenter straight away when the checkbox
 * is selected. Otherwise it opens a single reused LoginAgreementDialog and stores the chosen route
 * in pendingLoginType, so onAgree can carry it on. The text watcher keeps the inherited phone
 * field and the enabled state of loginLayout in step with the input, enabling only at 11
 * characters. The checkbox starts from a stored preference and then changes through taps or
 * through a LoginAgreementEvent from the event bus registered in initViews.
 */
package com.jalvetor.mutter.ui.register.fragment;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.BindView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.analytics.EventTracker;
import com.jalvetor.mutter.analytics.SignUpTracker;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.login.dialog.LoginAgreementDialog;
import com.jalvetor.mutter.manager.AnalyticsManager;
import com.jalvetor.mutter.ui.personalcenter.activity.IdeaBackPerActivity;
import com.jalvetor.mutter.ui.register.activity.AbstractBasePhoneLoginActivity;
import com.jalvetor.mutter.ui.register.event.LoginAgreementEvent;
import com.jalvetor.mutter.ui.register.event.SecVerifyEvent;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.ChannelUtils;
import com.jalvetor.mutter.utils.RoomNavigator;
import com.jalvetor.mutter.utils.SpHelper;
import com.jalvetor.mutter.utils.ViewClickUtils;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InputPhoneNumFragment_B extends AbstractBasePhoneLoginPhoneFragment implements Consumer<View> {

    public static InputPhoneNumFragment_B newInstance(AbstractBasePhoneLoginActivity activity) {
        InputPhoneNumFragment_B inputPhoneNumFragment = new InputPhoneNumFragment_B();
        // activity is set only here, so the fragment must be created through this method.
        inputPhoneNumFragment.activity = activity;
        return inputPhoneNumFragment;
    }

    @BindView(R.id.img_back_id)
    ImageView mIvBack;//返回
    @BindView(R.id.tv_title_id)
    TextView mTvTitle;//标题
    @BindView(R.id.tv_login_user_agreement_id)
    TextView mTvUserAgreement;//用户协议
    @BindView(R.id.tv_login_private_private_id)
    TextView mTvPrivateAgreement;//隐私政策
    @BindView(R.id.et_mobile_id)
    EditText mIdEtInputPhoneNum;//输入手机号码
    @BindView(R.id.tv_mobile_id)
    TextView tvMobile;
    @BindView(R.id.ll_mobile_put_id)
    LinearLayout mLlPhoneInput;//手机号输入
    @BindView(R.id.tv_user_desc_id)
    TextView mTvDesc;//描述
    @BindView(R.id.iv_wechat_id)
    ImageView mIvLoginWeChat;//微信登陆
    @BindView(R.id.iv_qq_login_id)
    ImageView mIvLoginQq;//qq登陆
    @BindView(R.id.ll_login_third_id)
    RelativeLayout mLlThirdLogin;
    @BindView(R.id.tv_bottom_login_id)
    TextView mTvOtherLoginType;//切换其他登陆方式
    @BindView(R.id.iv_delete)
    ImageView mDelete;
    @BindView(R.id.tv_feedback)
    TextView feedback;


    /**
     * This ID comes from cn.smssdk's R class, not the app's, so the inflated layout must contain a
     * view with that library ID.
     */
    @BindView(cn.smssdk.R.id.checkbox)
    ImageView checkbox;
    @BindView(R.id.phoneLogin)
    ImageView phoneLogin;
    @BindView(R.id.loginLayout)
    LinearLayoutCompat loginLayout;
    @BindView(R.id.sec_verify)
    ImageView secVerify;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_phone_login_b;
    }

    /**
     * Built lazily on the first refusal and then reused, so its callback is set only once for the
     * fragment's life.
     */
    private LoginAgreementDialog agreementDialog;
    /**
     * The callback reads this when the user agrees, not when the dialog was built, so the one
     * callback follows the latest request.
     */
    private int pendingLoginType;

    @Override
    protected void initViews() {
        // Registering here lets onEvent receive LoginAgreementEvent posts.
        registerEventBus();
        SignUpTracker.INSTANCE.trackPageViewed();
        ViewClickUtils.throttleClick(mIvLoginWeChat, this);
        ViewClickUtils.throttleClick(mIvLoginQq, this);
        ViewClickUtils.throttleClick(mIvBack, this);
        ViewClickUtils.throttleClick(loginLayout, this);
        ViewClickUtils.throttleClick(mTvUserAgreement, this);
        ViewClickUtils.throttleClick(mTvPrivateAgreement, this);
        ViewClickUtils.throttleClick(mDelete, this);
        ViewClickUtils.throttleClick(feedback, this);

        ViewClickUtils.throttleClick(phoneLogin, this);
        ViewClickUtils.throttleClick(secVerify, this);

        // The checkbox stays unselected when no value is stored under this key.
        checkbox.setSelected(SpHelper.getInstance().getBooleanOrDefault("LOGIN_AGREEMENT_CHECKED_STATE", false));

        // An interval of 0 means the checkbox is not throttled, so every tap flips its state.
        ViewClickUtils.throttleClickWithInterval(checkbox, view -> onCheckboxClicked(view), 0);

        mIdEtInputPhoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                 // The hint tvMobile shows only while the field is empty and the delete icon only
                 // while it is not, so exactly one of the two is visible.
                 mDelete.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                 tvMobile.setVisibility(s.length() > 0 ? View.GONE : View.VISIBLE);
                // phone is saved only at length 11. A shorter edit disables loginLayout but keeps
                // the old value, so a later agree in the dialog can still use it.
                if (s.length() == 11) {
                    phone = s.toString();
                    loginLayout.setEnabled(true);
                } else {
                    loginLayout.setEnabled(false);
                }
            }
        });

        mIdEtInputPhoneNum.setOnFocusChangeListener((v, hasFocus) -> onPhoneFocusChanged(v, hasFocus));
        mIdEtInputPhoneNum.setOnClickListener(v -> onPhoneClicked(v));

        // This is disabled up front because the watcher runs only on edits. An untouched empty
        // field would otherwise keep the layout's enabled state.
        loginLayout.setEnabled(false);

        EventTracker.report(getActivity(), "expo_loginpage", null, null);

        if (ChannelUtils.shouldHideThirdLogin()) {
            mLlThirdLogin.setVisibility(View.GONE);
        }
    }

    /**
     * This changes only the view's selection and records the tracking event. It does not write
     * back the preference read in initViews.
     */
    private void onCheckboxClicked(View view) throws Exception {
        checkbox.setSelected(!checkbox.isSelected());
        if (checkbox.isSelected())
            SignUpTracker.INSTANCE.trackAgreementAgreeClick("未弹出");
        else
            SignUpTracker.INSTANCE.trackAgreementRefuseClick("未弹出");
    }

    private void onPhoneFocusChanged(View view, boolean hasFocus) {
        if (hasFocus) {
            EventTracker.report(getActivity(), "login_inputnum", null, null);
        }
    }

    private void onPhoneClicked(View view) {
        EventTracker.report(getActivity(), "login_inputnum", null, null);
    }

    @Override
    public void accept(View view) throws Exception {
        switch (view.getId()) {
            case R.id.loginLayout:
                // The source is recorded before the agreement check, so it is set even if the user
                // then declines in the dialog.
                SignUpTracker.INSTANCE.setSignupSource(phone);
                if (checkbox.isSelected())
                    activity.sendCode(0, true, phone);
                else
                    showAgreementDialog(0);

                // These reports fire on every tap of loginLayout, whether the code was sent or the
                // dialog opened.
                AnalyticsManager.getInstance().reportEvent("phone_verify_get_code");
                EventTracker.report(getActivity(), "get_messcode", "page_from", "phone");
                break;
            case R.id.tv_login_user_agreement_id:
                SignUpTracker.INSTANCE.trackAgreementClick("用户协议");
                RoomNavigator.openPureWeb(getContext(), UrlUtils.getHostUrl(AppUtils.getString2(R.string.user_rule_new)), "用户协议");
                break;
            case R.id.tv_login_private_private_id:
                SignUpTracker.INSTANCE.trackAgreementClick("隐私政策");
                RoomNavigator.openPureWeb(getContext(), UrlUtils.getHostUrl(AppUtils.getString2(R.string.disclaimer_privacy_new)), "隐私政策");
                break;
            case R.id.iv_wechat_id:
                SignUpTracker.INSTANCE.trackWxClick("主登录页");
                if (checkbox.isSelected()) {
                    activity.presenter.loginWithWechat();
                } else {
                    showAgreementDialog(1);
                }

                EventTracker.report(getActivity(), "login_way", "mode", "wechat");
                break;
            case R.id.iv_qq_login_id:
                SignUpTracker.INSTANCE.trackQqClick("主登录页");
                if (checkbox.isSelected()) {
                    activity.presenter.loginWithQq();
                } else {
                    showAgreementDialog(2);
                }
                EventTracker.report(getActivity(), "login_way", "mode", "qq");
                break;
            case R.id.img_back_id:
                activity.onBackPressed();
                AnalyticsManager.getInstance().reportEvent("phone_verify_back");
                break;
            case R.id.iv_delete:
                mIdEtInputPhoneNum.setText("");
                break;
            case R.id.tv_feedback:
                Intent intent = new Intent(getActivity(), IdeaBackPerActivity.class);
                intent.putExtra("PAGE_FROM", "PAGE_LOGIN");
                startActivity(intent);
                EventTracker.report(getActivity(), "feedback", "page_from", "login_phonenum");
                break;
            // Both one-click entries skip the agreement check. They only post SecVerifyEvent, and
            // whichever subscriber is registered handles it.
            case R.id.phoneLogin:
            case R.id.sec_verify:
                SignUpTracker.INSTANCE.trackOneClickLoginClick("主登录页");
                EventBus.getDefault().post(new SecVerifyEvent());
                break;
        }
    }

    // 0: SMS code login, 1: WeChat login, 2: QQ login
    private void showAgreementDialog(int type) {
        // This is stored before the activity check, so the type is updated even when no dialog can
        // be shown.
        pendingLoginType = type;
        if (getActivity() == null) return;

        if (agreementDialog == null) {
            // The dialog is tied to the activity at first creation and reused after that, even if
            // getActivity later returns a different instance.
            agreementDialog = new LoginAgreementDialog(getActivity(), 0);
            agreementDialog.setCallback(new LoginAgreementDialog.Callback2() {
                @Override
                public void onAgree() {
                    // Uses phone as it is at agree time, which can differ from its value when the
                    // dialog opened.
                    if (pendingLoginType == 0) {
                        activity.sendCode(0, true, phone);
                    } else if (pendingLoginType == 1) {
                        activity.presenter.loginWithWechat();
                    } else if (pendingLoginType == 2) {
                        activity.presenter.loginWithQq();
                    }
                }

                @Override
                public void onDisagree() {
                }
            });
        }
        agreementDialog.show();
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so the view can be changed directly.
     * The event's isSelect replaces whatever the user last tapped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginAgreementEvent event) {
        checkbox.setSelected(event.isSelect);
    }

}
