package com.jalvetor.mutter.ui.register.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.base.activity.BaseActivity;
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.network.api.ServerApi;
import com.jalvetor.mutter.ui.home.activity.HomeActivity;
import com.jalvetor.mutter.ui.register.bean.TokenBean;
import com.jalvetor.mutter.ui.register.fragment.BindByPhoneCodeFragment;
import com.jalvetor.mutter.ui.register.fragment.BindByPhoneInputFragment;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.SmsHelper;
import com.jalvetor.mutter.utils.ToastUtils;

/**
 * Binds a phone number in two steps: BindByPhoneInputFragment takes the number, then
 * BindByPhoneCodeFragment takes the SMS code. Reached from login (server status 20021, with
 * DATA_TOKEN_BEAN and DATA_LOGIN_TYPE: after binding the token is stored and home opens) and from
 * the phone change flow of VerifyOldPhonePerActivity (DATA_OLD_PHONE_CODE: after binding RESULT_OK
 * goes back).
 */
public class BindByPhoneActivity extends BaseActivity implements BindByPhoneCodeFragment.CodeCallback {
    private TokenBean tokenBean;
    private int loginType;
    private String oldPhoneCode;
    /** 1: bind a phone after login, 2: enter the new phone number of a phone change. */
    private int pageType;
    private String phone;
    private BindByPhoneCodeFragment codeFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_phone_lay;
    }

    @Override
    protected boolean isShowAudioRoomView() {
        return false;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        setStatusBarStyle(104);
        // both callers (login, phone change) hand these over in the router's bundle
        Bundle routeData = router.getRouteData();
        if (routeData != null) {
            tokenBean = (TokenBean) routeData.getSerializable("DATA_TOKEN_BEAN");
            loginType = routeData.getInt("DATA_LOGIN_TYPE", 0);
            oldPhoneCode = routeData.getString("DATA_OLD_PHONE_CODE");
        }
        pageType = TextUtils.isEmpty(oldPhoneCode) ? 1 : 2;
        getSupportFragmentManager().beginTransaction()
                .add(R.id.id_fl_container_id, BindByPhoneInputFragment.newInstance(this, pageType, loginType))
                .commit();
    }

    /**
     * Called by the input page with the typed number, and again by the code page's resend button:
     * sends the SMS code and shows the code page with its countdown.
     */
    public void resendCode(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        this.phone = phone;
        SmsHelper.sendVerificationCode(phone);
        if (codeFragment == null) {
            codeFragment = BindByPhoneCodeFragment.newInstance(this, pageType, pageType == 2);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.id_fl_container_id, codeFragment)
                    .addToBackStack(null)
                    .commit();
            // commitNow() refuses a back-stack entry; the code page must be there for sendCode below
            getSupportFragmentManager().executePendingTransactions();
        }
        codeFragment.sendCode(phone);
    }

    @Override
    public void onResendCode(String phone) {
        resendCode(TextUtils.isEmpty(phone) ? this.phone : phone);
    }

    @Override
    public void onSubmitCode(String phone, String code, int smsType) {
        FullScreenLoadingDialog.getInstance(this).show();
        String ticket = tokenBean != null ? tokenBean.tk : oldPhoneCode;
        ServerApi.bindMobile(String.valueOf(pageType), phone, code, ticket, loginType, new ApiObserver<Object>() {
            @Override
            public void onSuccess(Object data) {
                FullScreenLoadingDialog.getInstance(BindByPhoneActivity.this).dismiss();
                onBound();
            }

            @Override
            public void onError(ApiException e) {
                FullScreenLoadingDialog.getInstance(BindByPhoneActivity.this).dismiss();
                if (codeFragment != null) {
                    codeFragment.clearCodeInputs();
                    codeFragment.enableResendButton();
                }
                if (!TextUtils.isEmpty(e.getMessage())) {
                    ToastUtils.showShortText(e.getMessage());
                } else {
                    ToastUtils.showShortText(String.format(AppUtils.getString2(R.string.request_failed_s), e.getCode()));
                }
            }
        });
    }

    private void onBound() {
        if (tokenBean != null && !TextUtils.isEmpty(tokenBean.tk)) {
            UserSessionManager.getInstance().setToken(tokenBean.tk);
            router.startActivity(HomeActivity.class);
        }
        setResult(RESULT_OK);
        finish();
    }
}
