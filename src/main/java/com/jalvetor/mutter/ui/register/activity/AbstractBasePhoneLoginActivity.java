/*
 * An abstract two-page phone login activity: page 0 takes the phone number and page 1 takes the
 * code, with both fragments supplied by subclasses. A code request runs through sendCodeToPhone,
 * sendCode and sendVerifyCode to loginPresenter.login. The result arrives in onLoginResult, which
 * stores the phone and channel and then either switches to page 1 or sends the SMS through
 * SmsHelper, or in onSendCodeError, which shows a toast, reports the failure and may offer a
 * captcha retry. loginWithCode calls presenter.loginWithPhone, and onLoginSuccess saves the
 * session and opens HomeActivity. The timing fields and sendCount feed the SignUpTracker reports.
 */
package com.jalvetor.mutter.ui.register.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.smssdk.SMSSDK;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.base.activity.BaseActivity;
import com.jalvetor.mutter.base.app.ActivityTracker;
import com.jalvetor.mutter.base.bean.BaseBean;
import com.jalvetor.mutter.base.fragment.BaseFragment;
import com.jalvetor.mutter.analytics.SensorsTracker;
import com.jalvetor.mutter.analytics.SignUpTracker;
import com.jalvetor.mutter.goods.GoodsResourceManager;
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.module.login.contract.PhoneBindApi;
import com.jalvetor.mutter.module.login.contract.ResendCodeListener;
import com.jalvetor.mutter.module.login.contract.LoginPresenter;
import com.jalvetor.mutter.module.login.contract.LoginView;
import com.jalvetor.mutter.login.dialog.CaptchaDialog;
import com.jalvetor.mutter.qq.share.QqShareManager;
import com.jalvetor.mutter.login.presenter.LoginPresenterImpl;
import com.jalvetor.mutter.login.presenter.AccountLoginPresenter;
import com.jalvetor.mutter.ui.home.activity.HomeActivity;
import com.jalvetor.mutter.ui.home.dialog.PrivacyPolicyDialog;
import com.jalvetor.mutter.ui.register.bean.LoginBean;
import com.jalvetor.mutter.ui.register.bean.User;
import com.jalvetor.mutter.ui.register.fragment.AbstractBasePhoneLoginCodeFragment;
import com.jalvetor.mutter.ui.register.fragment.AbstractBasePhoneLoginPhoneFragment;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.SmsHelper;
import com.jalvetor.mutter.utils.SpHelper;
import com.jalvetor.mutter.utils.ToastUtils;
import com.tencent.tauth.Tencent;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractBasePhoneLoginActivity extends BaseActivity implements ResendCodeListener, LoginView {
    @BindView(R.id.viewpager_id)
    ViewPager mViewPager;
    PhonePagerAdapter pagerAdapter;
    private AbstractBasePhoneLoginPhoneFragment phoneFragment;
    private AbstractBasePhoneLoginCodeFragment codeFragment;
    private PhoneBindApi loginPresenter;
    public LoginPresenter presenter;
    /**
     * Time of the last unconsumed back press on the phone page, used for the 2000 ms double-press
     * exit.
     */
    private long lastBackPressTime;
    private boolean backPressEnabled = true;
    /**
     * Updated 1000 ms after a page is selected, so onResume can briefly see the previous page.
     */
    private boolean onPhonePage = true;
    protected String phoneNumber;
    /**
     * Starts at 19 and is replaced by the channel from each LoginBean; it is reported as the
     * channel id unless internalUser is true.
     */
    public int useChannel = 19;
    public long resendStartTime = 0;
    public long requestStartTime = 0;
    public long requestElapsed = 0;
    /**
     * Stays at its last value, 0 at first, until a resend has started.
     */
    public long resendElapsed = 0;
    public int sendCount = 0;
    /**
     * Set from LoginBean.isInternal; when true, reports use -999 as the channel and the SMS path
     * is skipped.
     */
    private boolean internalUser = false;

    /**
     * 增加发送计数
     */
    public void incrementSendCount() {
        sendCount++;
    }

    /**
     * 获取当前发送计数
     */
    public int getSendCount() {
        return sendCount;
    }

    /**
     * These three remember the last request so the captcha callback can repeat it with a ticket.
     */
    private int requestType;
    private boolean isResend;
    private String lastRequestData;


    /**
     * 获取验证码
     */
    public void sendCode(int why, boolean isResend, String data) {
        sendVerifyCode(why, isResend, data, "", "");
    }

    /**
     * 获取验证码
     *
     * @param why         请求类型
     * @param isResend    是否是重新获取
     * @param data        数据
     * @param ticket      验证弹窗返回的 ticket
     * @param randStr     验证弹窗返回的 randStr
     */
    public void sendVerifyCode(int why, boolean isResend, String data, String ticket, String randStr) {
        // Saved before the countdown check, so even a blocked request updates what a captcha retry
        // will repeat.
        this.requestType = why;
        this.lastRequestData = data;
        this.isResend = isResend;
        // 倒计时进行中且 why 为 0 时不允许再次获取
        if (codeFragment.isCountingDown() && why == 0) {
            ToastUtils.showShortText("请在一分钟后重试");
            return;
        }
        // The loading dialog is dismissed in onLoginResult or onSendCodeError.
        FullScreenLoadingDialog.getInstance(this).show();

        // resendStartTime is set only for resends, while requestStartTime is set for every request
        // and later gives requestElapsed.
        if (isResend) resendStartTime = System.currentTimeMillis();
        requestStartTime = System.currentTimeMillis();
        incrementSendCount();
        // The third and fourth arguments are always "" and 1 from this class.
        loginPresenter.login(why, data, "", 1, ticket, randStr);
    }

    /**
     * 提交手机号到服务器
     *
     * @param phone 手机号码
     */
    public void sendCodeToPhone(String phone) {
        // why 0 is the request that the countdown check in sendVerifyCode blocks.
        sendCode(0, false, phone);
    }

    /**
     * 上报获取验证码请求结果埋点
     *
     * @param success 请求是否成功
     * @param reason  失败原因，成功时为 null
     */
    public void reportLoginResult(boolean success, String reason) {
        // For example, an internal user reports -999, and otherwise the current useChannel, such
        // as the default 19, is reported.
        int channelId = internalUser ? -999 : useChannel;
        SignUpTracker.INSTANCE.trackPhoneVerifyCodeClick(
                success,
                reason,
                getSendCount(),
                requestElapsed,
                channelId
        );
        // The count is reset after every report, so the next report counts only the sends made
        // since this one.
        sendCount = 0;
    }

    /**
     * 验证码登录结果埋点上报
     *
     * @param success     是否登录成功
     * @param errorReason 失败原因
     */
    public void reportCodeResult(boolean success, String errorReason) {
        // The resend time is measured only after a resend; for example, a resend started at 1000
        // ms and reported at 4000 ms gives 3000.
        if (resendStartTime != 0) {
            resendElapsed = System.currentTimeMillis() - resendStartTime;
        }
        int channelId = internalUser ? -999 : useChannel;
        SignUpTracker.INSTANCE.trackCodeVerify(
                success,
                phoneNumber,
                errorReason,
                resendElapsed,
                channelId
        );
        // 立即 flush 埋点数据
        SensorsTracker.flush();
    }

    /**
     * 使用手机号和验证码进行登录
     *
     * @param phone 手机号码（未使用，取已保存的手机号）
     * @param code  验证码
     */
    public void loginWithCode(String phone, String code) {
        FullScreenLoadingDialog.getInstance(this).show();
        // The phone argument is not used. The saved phoneNumber is used, or else the copy cached
        // in SharedPreferences; if both are empty the dialog closes and the pager returns to page
        // 0.
        if (TextUtils.isEmpty(phoneNumber)) {
            if (!TextUtils.isEmpty(SpHelper.getInstance().getString("LOGIN_PHONE_NUMBER"))) {
                phoneNumber = SpHelper.getInstance().getString("LOGIN_PHONE_NUMBER");
            } else {
                FullScreenLoadingDialog.getInstance(this).dismiss();
                mViewPager.setCurrentItem(0, true);
                return;
            }
        }
        presenter.loginWithPhone(useChannel, phoneNumber, code);
    }

    /**
     * 获取验证码时出错的回调
     */
    @Override
    public void onSendCodeError(int errorCode, String errorMessage, String smsCode) {
        // 计算请求耗时
        if (requestStartTime != 0) requestElapsed = System.currentTimeMillis() - requestStartTime;
        String errorType = "";
        FullScreenLoadingDialog.getInstance(this).dismiss();
        // Each branch sets errorType, which becomes the reported failure reason.
        switch (errorCode) {
            case 10016:
                errorType = AppUtils.getString(R.string.bind_other_account);
                errorMessage = errorType;
                ToastUtils.showShortRes(R.string.bind_other_account);
                break;
            case 10023:
            case 20032:
                errorType = AppUtils.getString(R.string.text_bind_limit_s);
                errorMessage = errorType;
                ToastUtils.showShortRes(R.string.text_bind_limit_s);
                break;
            case 10034:
                errorType = "" + errorCode;
                errorMessage = errorType;
                // Code 10034 shows no toast. Instead a captcha dialog on the current tracked
                // activity replays the saved request with the ticket and randStr it returns.
                CaptchaDialog dialog = new CaptchaDialog(ActivityTracker.getInstance().getCurrentActivity(), new Function2<String, String, Unit>() {
                    @Override
                    public Unit invoke(String ticket, String randStr) {
                        sendVerifyCode(requestType, isResend, lastRequestData, ticket, randStr);
                        return null;
                    }
                });
                dialog.show();
                break;
            case 30005:
                errorType = AppUtils.getString(R.string.send_verify_more_desc_s);
                errorMessage = errorType;
                ToastUtils.showShortRes(R.string.send_verify_more_desc_s);
                break;
            case -9:
                // Only this case puts smsCode into the reported reason.
                errorType = errorCode + "：" + smsCode;
                errorMessage = errorType;
                ToastUtils.showShortText(errorCode + " 请重新连接网络，或重新打开APP");
                break;
            default:
                // The server message is preferred; if it is empty, the code is formatted into
                // request_failed_s.
                if (!TextUtils.isEmpty(errorMessage)) {
                    errorType = errorMessage;
                    ToastUtils.showShortText(errorMessage);
                } else {
                    errorType = String.format(AppUtils.getString(R.string.request_failed_s), errorCode);
                    errorMessage = errorType;
                    ToastUtils.showShortText(String.format(AppUtils.getString(R.string.request_failed_s), errorCode));
                }
                break;
        }

        // Every error path reports a failure, which resets sendCount, and re-enables the resend
        // button.
        reportLoginResult(false, errorType);
        codeFragment.enableResendButton();
    }

    /**
     * 登录成功的回调
     *
     * @param user 登录的用户
     */
    @Override
    public void onLoginSuccess(User user) {
        // The token already held is written back before the user is logged in.
        UserSessionManager.getInstance().saveToken(UserSessionManager.getInstance().getToken());
        UserSessionManager.getInstance().login(user, true);
        router.startActivity(HomeActivity.class);
        // finish removes the login screen, so back from HomeActivity does not return here.
        finish();
    }

    @Override
    public void onLoginResult(String phone, LoginBean loginBean) {
        // 关闭 Loading Dialog
        FullScreenLoadingDialog.getInstance(AbstractBasePhoneLoginActivity.this).dismiss();
        // 请求耗时
        if (requestStartTime != 0) requestElapsed = System.currentTimeMillis() - requestStartTime;
        internalUser = loginBean.isInternal();

        phoneNumber = phone;
        // 设置使用的短信通道
        useChannel = loginBean.getUseChannel();
        // 将手机号码缓存下
        SpHelper.getInstance().putString("LOGIN_PHONE_NUMBER", phone);
        // The code fragment is told about the phone before the channel is chosen.
        codeFragment.sendCode(phone);

        // 下发验证码
        switch (loginBean.getUseChannel()) {
            default:
                // An internal user, or a channel other than 19, is reported as a success and moved
                // to page 1 at once. A non-internal user on channel 19 is not reported here and
                // stays on the current page while SmsHelper sends the code.
                if (!loginBean.isInternal()) {
                    if(loginBean.getUseChannel() != 19) {
                        reportLoginResult(true, null);
                        mViewPager.setCurrentItem(1, true);
                    } else {
                        // 开启验证码回调
                        if (this instanceof PhoneLoginActivity_Second) {
                            // Only PhoneLoginActivity_Second clears all SMSSDK handlers and
                            // registers its own before the send.
                            SMSSDK.unregisterAllEventHandler();
                            ((PhoneLoginActivity_Second) this).registerSmsEventHandler();
                        }
                        // 下发验证码
                        SmsHelper.sendVerificationCode(phone);
                    }
                } else {
                    reportLoginResult(true, null);
                    mViewPager.setCurrentItem(1, true);
                }
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_phone_login_lay;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        setAllowAutoHideKeyboard(false);

        // presenter handles the code login and loginPresenter handles the code requests.
        presenter = new LoginPresenterImpl(this, this);
        loginPresenter = new AccountLoginPresenter(this);

        // 隐私协议
        if (GoodsResourceManager.getInstance().consumeUserPolicyShow()) {
            new PrivacyPolicyDialog(this).show();
        }

        // The fragments must exist before PhonePagerAdapter is built, because its constructor adds
        // them as pages 0 and 1.
        phoneFragment = createPhoneFragment();
        codeFragment = createCodeFragment();
        if (pagerAdapter == null) {
            pagerAdapter = new PhonePagerAdapter();
            mViewPager.setAdapter(pagerAdapter);
        }

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int position) {
                // The page work runs 1000 ms later, and the null check covers a pager released
                // during that delay.
                mViewPager.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mViewPager == null) {
                            return;
                        }

                        if (position == 0) {
                            onPhonePage = true;
                        }
                        if (position == 1 && codeFragment != null) {
                            onPhonePage = false;
                            // 设置埋点开始时间
                            SignUpTracker.INSTANCE.setStartTime(System.currentTimeMillis());

                            SignUpTracker.INSTANCE.trackCodeVerifyViewed();

                            // Each arrival on page 1 restarts the tracker clock, logs a view and
                            // clears any earlier code input.
                            codeFragment.clearCodeInput();
                        }
                    }
                }, 1000);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected boolean isShowAudioRoomView() {
        return false;
    }

    @Override
    public void onRequestError(int requestCode, int errorCode, BaseBean baseBean) {
        // The code page is reset before the message is shown, whatever the request was.
        codeFragment.resetLoginState();

        if (!TextUtils.isEmpty(baseBean.retMsg)) {
            ToastUtils.showShortText(baseBean.retMsg);
        } else {
            ToastUtils.showShortText(String.format(AppUtils.getString(R.string.request_failed_s), errorCode));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only these two request codes go to Tencent; super is always called.
        if (requestCode == 11101
                || requestCode == 10102) {
            Tencent.onActivityResultData(requestCode, resultCode, data, QqShareManager.getInstance());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Fragments and presenter are destroyed before super.onDestroy.
        if (pagerAdapter != null) {
            pagerAdapter.destroyFragments();
        }
        if (null != presenter) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * Called once in initData, so any returned fragment becomes page 0.
     */
    public abstract AbstractBasePhoneLoginPhoneFragment createPhoneFragment();

    public abstract AbstractBasePhoneLoginCodeFragment createCodeFragment();

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // On page 1, back returns to page 0. On page 0, presses at 0 and 1500 ms exit, but presses
        // at 0 and 2500 ms only show the toast again.
        if (keyCode == KeyEvent.KEYCODE_BACK && backPressEnabled) {
            if (mViewPager != null && mViewPager.getCurrentItem() > 0) {
                mViewPager.setCurrentItem(0, true);
                return true;
            }

            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                ToastUtils.showShortRes(R.string.press_again_exit_app);
                lastBackPressTime = System.currentTimeMillis();
            } else {
                // Before every tracked activity is cleared, an open room is closed.
                if (RoomController.getInstance().isInRoom()) {
                    RoomController.getInstance().closeRoom();
                }
                ActivityTracker.getInstance().clearAll();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Holds exactly the two fragments in the order phone, then code; getItem returns them by
     * position.
     */
    class PhonePagerAdapter extends FragmentPagerAdapter {

        List<BaseFragment> fragments = new ArrayList<>();

        public PhonePagerAdapter() {
            super(getSupportFragmentManager());
            fragments.add(phoneFragment);
            fragments.add(codeFragment);
        }

        /**
         * onDestroy is called directly on each fragment held.
         */
        public void destroyFragments() {
            if (fragments != null) {
                for (BaseFragment fragment : fragments) {
                    fragment.onDestroy();
                }
            }
        }

        @Override
        public int getCount() {
            return fragments == null ? 0 : fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only the fragment on the current page receives the forwarded pause.
        if (pagerAdapter != null
                && mViewPager != null
                && pagerAdapter.getCount() > 0) {
            pagerAdapter.getItem(mViewPager.getCurrentItem()).onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (pagerAdapter != null
                && mViewPager != null
                && pagerAdapter.getCount() > 0) {
            pagerAdapter.getItem(mViewPager.getCurrentItem()).onResume();
        }
        // The login-view event is sent only while the phone page is recorded as current.
        if (onPhonePage) {
            SignUpTracker.INSTANCE.trackLoginViewed();
        }
    }

    public void onSendCodeRequested(String phoneNumber) {
        sendCodeToPhone(phoneNumber);
    }
}
