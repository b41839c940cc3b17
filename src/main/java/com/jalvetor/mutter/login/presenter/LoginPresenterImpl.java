/*
 * Runs the phone-code, one-key carrier, WeChat and QQ logins and sends every server login through
 * the same two steps. The entry points record loginType, and each server login call first copies
 * the SmAntiFraud device id into ChannelUtils. A returned token goes to completeLogin, which
 * stores it and fetches the user's own profile. A failed login request goes to handleLoginError,
 * while a failed profile fetch goes to handleLoginFailure, which opens registration, account
 * selection or phone binding. WeChat and QQ results come back as EventBus events, so the
 * constructor registers with EventBus and the SDK managers, and onDestroy must be called to undo
 * both and drop the activity.
 */
package com.jalvetor.mutter.login.presenter;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import cn.fly.verify.datatype.VerifyResult;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.analytics.SignUpTracker;
import com.jalvetor.mutter.base.activity.BaseActivity;
import com.jalvetor.mutter.base.app.ActivityTracker;
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog;
import com.jalvetor.mutter.presenter.BasePresenter;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.manager.AnalyticsManager;
import com.jalvetor.mutter.module.login.contract.LoginApi;
import com.jalvetor.mutter.module.login.contract.LoginPresenter;
import com.jalvetor.mutter.module.login.contract.LoginView;
import com.jalvetor.mutter.module.login.contract.ProfileApi;
import com.jalvetor.mutter.module.login.contract.RegisterApi;
import com.jalvetor.mutter.login.impl.LoginApiImpl;
import com.jalvetor.mutter.login.impl.RegisterApiImpl;
import com.jalvetor.mutter.login.impl.TicketApiImpl;
import com.jalvetor.mutter.qq.share.QqShareManager;
import com.jalvetor.mutter.ui.home.bean.TrustBean;
import com.jalvetor.mutter.ui.home.dialog.AbnormalDialog;
import com.jalvetor.mutter.ui.home.dialog.SimulatorDialog;
import com.jalvetor.mutter.ui.register.activity.BindByPhoneActivity;
import com.jalvetor.mutter.ui.register.activity.LoginSelectActivity;
import com.jalvetor.mutter.ui.register.activity.PhoneLoginActivity_Second;
import com.jalvetor.mutter.ui.register.activity.RegisterActivity;
import com.jalvetor.mutter.ui.register.bean.QQUserInfo;
import com.jalvetor.mutter.ui.register.bean.RegisterInfo;
import com.jalvetor.mutter.ui.register.bean.TokenBean;
import com.jalvetor.mutter.ui.register.bean.User;
import com.jalvetor.mutter.ui.register.event.QqLoginResultEvent;
import com.jalvetor.mutter.ui.register.event.WeChatLoginEvent;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.ChannelUtils;
import com.jalvetor.mutter.utils.EventBusUtils;
import com.jalvetor.mutter.utils.JsonUtils;
import com.jalvetor.mutter.utils.ToastUtils;
import com.jalvetor.mutter.wxapi.api.WeChatManager;
import com.jalvetor.mutter.wxapi.bean.WeChatUserInfoBean;
import com.ishumei.smantifraud.SmAntiFraud;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginPresenterImpl extends BasePresenter<LoginView> implements LoginPresenter {
    /**
     * Login method code shared by every callback. Each entry point sets it before its request: 8
     * for WeChat, 9 for QQ, 18 for one-key, and the caller's value for phone login. It is read
     * later to pick the registration branch, the view error call and the tracker label, so
     * starting a second login before the first returns relabels the first's callbacks.
     */
    private int loginType;
    /**
     * onDestroy sets this to null, and the guarded UI steps below check for that before showing
     * dialogs or casting it.
     */
    private BaseActivity activity;
    private LoginApi loginApi = new LoginApiImpl();
    /**
     * Used only by completeLogin, to fetch the user's own profile after a token is stored.
     */
    private ProfileApi oneKeyApi = new TicketApiImpl();
    private RegisterApi userApi = new RegisterApiImpl();
    /**
     * Gate for QQ result events. It is set from outside through setAwaitingQqLogin; loginWithQq
     * does not set it and this class never clears it.
     */
    private boolean awaitingQqLogin;

    /**
     * Sets up the WeChat and QQ SDK wrappers against the activity and subscribes to EventBus;
     * onDestroy undoes each of these steps.
     */
    public LoginPresenterImpl(BaseActivity activity, LoginView view) {
        super(view);
        this.activity = activity;
        WeChatManager.initApi(activity);
        QqShareManager.getInstance().init(activity);
        EventBusUtils.register(this);
    }

    @Override
    public void setAwaitingQqLogin(boolean awaiting) {
        this.awaitingQqLogin = awaiting;
    }

    @Override
    public void loginWithPhone(int type, String phone, String smsCode) {
        // The device id is written to shared ChannelUtils state before each server login, as in
        // the other login paths.
        ChannelUtils.deviceId = SmAntiFraud.getDeviceId();
        loginType = type;
        loginApi.loginByMobileCode(type, phone, smsCode, new ApiObserver<TokenBean>() {
            @Override
            public void onSuccess(TokenBean tokenBean) {
                // completeLogin runs before the code result is reported, so the profile request
                // has already started when the screen learns the code was accepted.
                completeLogin(tokenBean);
                if (activity != null && activity instanceof PhoneLoginActivity_Second) {
                    ((PhoneLoginActivity_Second) activity).reportCodeResult(true, "");
                }
            }

            @Override
            public void onError(ApiException exception) {
                int code = exception.getCode();
                // Picks the message by priority. Code -9 keeps the exception message, and 10022 or
                // 20025 get a fixed code-error text. Otherwise a non-empty extra is used, or else
                // request_failed_s filled with the code; for example, code 500 with an empty extra
                // gives that template with 500.
                String msg = code == -9 ? exception.getMessage()
                        : (code == 10022 || code == 20025) ? "验证码错误"
                        : !TextUtils.isEmpty(exception.getExtra()) ? exception.getExtra()
                        : String.format(AppUtils.getString2(R.string.request_failed_s), exception.getCode());
                // The screen gets this message first, and handleLoginError then shows its own
                // toast or dialog for the same code.
                if (activity != null && activity instanceof PhoneLoginActivity_Second) {
                    ((PhoneLoginActivity_Second) activity).reportCodeResult(false, msg);
                }
                handleLoginError(exception.getCode(), exception.getMessage(), exception.getData(), exception.getExtra());
            }
        });
    }

    /**
     * notifyCodeError and notifyAccountError both pass the code, the current loginType and a null
     * payload to onRequestError. They differ only in which handleLoginError case calls them.
     */
    private void notifyCodeError(int code, LoginView view) {
        view.onRequestError(loginType, code, null);
    }

    private void notifyAccountError(int code, LoginView view) {
        view.onRequestError(loginType, code, null);
    }

    @Override
    public void loginWithOneKey(VerifyResult verifyResult, String code, String authCode) {
        ChannelUtils.deviceId = SmAntiFraud.getDeviceId();
        // 18 is the value loginTypeName labels as one-key login for tracking.
        loginType = 18;
        loginApi.loginByCarrierVerify(verifyResult, code, authCode, new ApiObserver<TokenBean>() {
            @Override
            public void onSuccess(TokenBean tokenBean) {
                completeLogin(tokenBean);
            }

            @Override
            public void onError(ApiException exception) {
                handleLoginError(exception.getCode(), exception.getMessage(), exception.getData(), exception.getExtra());
            }
        });
    }

    @Override
    public void loginWithWechat() {
        // The event is reported even when WeChat is missing and the method returns early.
        AnalyticsManager.getInstance().reportEvent("login_wx");
        if (!WeChatManager.getApi().isWXAppInstalled()) {
            ToastUtils.showShortText(AppUtils.getString2(R.string.please_install_wechat_s));
            return;
        }
        // loginType is set only after the install check, so an aborted attempt keeps the previous
        // type. The authorisation result comes back later as a WeChatLoginEvent.
        this.loginType = 8;
        WeChatManager.sendLoginRequest();
    }

    /**
     * Called from the QQ result event with credentials held by QqShareManager. It does not set
     * loginType, so it relies on the 9 set earlier by loginWithQq.
     */
    private void loginWithQqCredentials(String openId, String accessToken) {
        ChannelUtils.deviceId = SmAntiFraud.getDeviceId();
        loginApi.loginByQq(openId, accessToken, new ApiObserver<TokenBean>() {
            @Override
            public void onSuccess(TokenBean tokenBean) {
                completeLogin(tokenBean);
            }

            @Override
            public void onError(ApiException exception) {
                handleLoginError(exception.getCode(), exception.getMessage(), exception.getData(), exception.getExtra());
            }
        });
    }

    @Override
    public void onDestroy() {
        // Unregistering first stops WeChat and QQ events from reaching this presenter once its
        // activity is null.
        EventBusUtils.unregister(this);
        activity = null;
        WeChatManager.unregister();
        QqShareManager.getInstance().release();
    }

    public void onWeChatLoginError(ApiException exception) {
    }

    /**
     * Passes the token and the current loginType to RegisterActivity in a Bundle.
     */
    private void gotoRegister(TokenBean tokenBean) {
        Bundle bd = new Bundle();
        bd.putSerializable("DATA_TOKEN_BEAN", tokenBean);
        bd.putInt("DATA_LOGIN_TYPE", this.loginType);
        activity.router.startActivityWithBundle(RegisterActivity.class, bd);
    }

    /**
     * Exchanges the WeChat authorisation code for a token. The loginType of 8 set in
     * loginWithWechat still applies when this runs.
     */
    private void loginWithWechatCode(String code) {
        ChannelUtils.deviceId = SmAntiFraud.getDeviceId();
        loginApi.loginByWeChat(code, new ApiObserver<TokenBean>() {
            @Override
            public void onSuccess(TokenBean tokenBean) {
                completeLogin(tokenBean);
            }

            @Override
            public void onError(ApiException exception) {
                handleLoginError(exception.getCode(), exception.getMessage(), exception.getData(), exception.getExtra());
            }
        });
    }

    /**
     * Maps loginType to the label sent to SignUpTracker. Any other value, including phone types
     * other than 19, gives an empty string.
     */
    private String loginTypeName() {
        if (loginType == 19) {
            return "短信登录";
        } else if (loginType == 18) {
            return "一键登录";
        } else if (loginType == 9) {
            return "QQ登录";
        } else if (loginType == 8) {
            return "微信登录";
        }
        return "";
    }

    /**
     * Handles a failed profile fetch after a token was already issued; tokenBean is that token. If
     * the activity is invalid it returns before the loading dialog is dismissed or anything is
     * tracked.
     */
    private void handleLoginFailure(int code, Object data, TokenBean tokenBean, String extra) {
        if (ActivityUtils.isActivityInvalid(activity)) {
            return;
        }
        FullScreenLoadingDialog.getInstance(activity).dismiss();
        SignUpTracker.INSTANCE.trackResultRequest(loginTypeName(), code);
        switch (code) {
            // 20002 leads to registration. QQ and WeChat fetch their platform profile first; any
            // other type opens RegisterActivity directly.
            case 20002:
                // Tracked with true here, compared with false in completeLogin's success path.
                SignUpTracker.INSTANCE.trackResult(loginTypeName(), true);
                if (loginType == 9) {
                    loginApi.getQqUserInfo(new ApiObserver<QQUserInfo>() {
                        @Override
                        public void onSuccess(QQUserInfo userInfo) {
                            handleQqUserInfo(userInfo, tokenBean);
                        }

                        @Override
                        public void onError(ApiException exception) {
                            onQqLoginError(exception);
                        }
                    });
                } else if (loginType == 8) {
                    loginApi.getWeChatUserInfo(tokenBean, new ApiObserver<WeChatUserInfoBean>() {
                        @Override
                        public void onSuccess(WeChatUserInfoBean userInfo) {
                            buildWeChatRegister(userInfo, tokenBean);
                        }

                        @Override
                        public void onError(ApiException exception) {
                            onWeChatLoginError(exception);
                        }
                    });
                } else {
                    // Stays 0 when daziLoginSwitch is absent (optInt) or the data isn't valid
                    // JSON, because the exception is swallowed; {"daziLoginSwitch":1} gives 1.
                    int daziSwitch = 0;
                    try {
                        String json = JsonUtils.toJson(data);
                        JSONObject jsonObject = new JSONObject(json);
                        daziSwitch = jsonObject.optInt("daziLoginSwitch");
                    } catch (JSONException ignored) {
                    }

                    Bundle bd = new Bundle();
                    bd.putSerializable("DATA_TOKEN_BEAN", tokenBean);
                    bd.putInt("DATA_LOGIN_TYPE", loginType);
                    bd.putInt("DATA_LOGIN_DAZI", daziSwitch);
                    activity.router.startActivityWithBundle(RegisterActivity.class, bd);
                }
                break;
            case 20022:
                // Open select page
                String dataStr = JsonUtils.toJson(data);
                Bundle bundle = new Bundle();
                bundle.putString("DATA_USER_LIST", dataStr);
                if (tokenBean != null) {
                    bundle.putString("DATA_TOKEN", tokenBean.tk);
                }
                activity.router.startActivityWithBundle(LoginSelectActivity.class, bundle);
                break;
            case 20021:
                // 20021 opens phone binding with the same token and loginType extras used for
                // registration.
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable("DATA_TOKEN_BEAN", tokenBean);
                bundle1.putInt("DATA_LOGIN_TYPE", loginType);
                activity.router.startActivityWithBundle(BindByPhoneActivity.class, bundle1);
                break;
            case 20009:
                ToastUtils.showShortRes(R.string.modify_nickname_contain_key);
                break;
            default:
                // Same fallback as in handleLoginError: the server's extra text, or else
                // request_failed_s filled with the code.
                if (!TextUtils.isEmpty(extra)) {
                    ToastUtils.showShortText(extra);
                } else {
                    ToastUtils.showShortText(String.format(AppUtils.getString2(R.string.request_failed_s), code));
                }
                break;
        }
    }

    /**
     * Turns the untyped profile payload into a User through a JSON round trip, dismisses the
     * loading dialog and passes the user to the attached views through eachView.
     */
    private void handleUserInfo(Object data) {
        if (ActivityUtils.isActivityInvalid(activity)) {
            return;
        }
        FullScreenLoadingDialog.getInstance(activity).dismiss();
        String json = JsonUtils.toJson(data);
        final User user = JsonUtils.fromJson(json, User.class);
        eachView(v -> v.onLoginSuccess(user));
    }

    /**
     * A nickname over 8 characters is cut to its first 8, so a 10-character name keeps characters
     * 0 to 7. An empty or null nickname leaves nickName unset, and a missing avatar URL becomes an
     * empty string.
     */
    private void buildWeChatRegister(WeChatUserInfoBean userInfo, TokenBean tokenBean) {
        RegisterInfo registerInfo = new RegisterInfo();
        if (!TextUtils.isEmpty(userInfo.nickname)) {
            if (userInfo.nickname.length() > 8) {
                registerInfo.nickName = userInfo.nickname.substring(0, 8);
            } else {
                registerInfo.nickName = userInfo.nickname;
            }
        }
        registerInfo.picUrl = TextUtils.isEmpty(userInfo.headimgurl) ? "" : userInfo.headimgurl;
        gotoRegister(tokenBean);
    }

    /**
     * Delivered on the main thread. On success it shows the loading dialog (if the activity is
     * still set) and exchanges the code; on failure it only shows a toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WeChatLoginEvent weChatLoginEvent) {
        if (weChatLoginEvent.isSuccess) {
            if (activity != null) {
                FullScreenLoadingDialog.getInstance(activity).show();
            }
            loginWithWechatCode(weChatLoginEvent.code);
        } else {
            ToastUtils.showShortText("微信授权失败");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(QqLoginResultEvent qqLoginResultEvent) {
        // A QQ result is acted on only while setAwaitingQqLogin(true) is in effect.
        if (!awaitingQqLogin) {
            return;
        }
        if (qqLoginResultEvent.isSuccess) {
            // The credentials come from QqShareManager's singleton state, not from the event.
            loginWithQqCredentials(QqShareManager.getInstance().getOpenId(), QqShareManager.getInstance().getAccessToken());
        } else {
            // The loading dialog from loginWithQq is dismissed here only on failure; on success it
            // stays up through the server login.
            if (activity != null) {
                FullScreenLoadingDialog.getInstance(activity).dismiss();
            }
            ToastUtils.showShortText(qqLoginResultEvent.message);
        }
    }

    public void onQqLoginError(ApiException exception) {
    }

    /**
     * Same 8-character nickname cut as the WeChat path, using figureurl_qq as the avatar URL
     * before opening registration.
     */
    public void handleQqUserInfo(QQUserInfo userInfo, TokenBean tokenBean) {
        String userHeadPic = userInfo.getFigureurl_qq();
        RegisterInfo registerInfo = new RegisterInfo();
        if (!TextUtils.isEmpty(userInfo.getNickname())) {
            if (userInfo.getNickname().length() > 8) {
                registerInfo.nickName = userInfo.getNickname().substring(0, 8);
            } else {
                registerInfo.nickName = userInfo.getNickname();
            }
        }
        registerInfo.picUrl = TextUtils.isEmpty(userHeadPic) ? "" : userHeadPic;
        gotoRegister(tokenBean);
    }

    /**
     * Handles a failed login request. Every code except 10034 closes the OAuth page through
     * PhoneLoginActivity_Second before the loading dialog is dismissed.
     */
    public void handleLoginError(int code, String message, Object data, String extra) {
        if (ActivityUtils.isActivityInvalid(activity)) return;
        if (code != 10034) {
            ((PhoneLoginActivity_Second) activity).finishOAuthPage();
        }
        FullScreenLoadingDialog.getInstance(activity).dismiss();
        switch (code) {
            case -9:
                ToastUtils.showShortText(code + " " + "请重新连接网络，或重新打开APP");
                break;
            case 10024:
            case 10026:
            case 611:
                // These three codes parse data as a TrustBean and show AbnormalDialog with its
                // contact and message. Only 10026 also passes ChannelUtils.contactInfo, and
                // confirming calls ActivityTracker.clearAll() for every code but 611. Null or
                // empty data, a null bean or a parse exception shows nothing.
                if (data != null) {
                    String dataJson = JsonUtils.toJson(data);
                    if (!TextUtils.isEmpty(dataJson)) {
                        try {
                            TrustBean trustBean = JsonUtils.fromJson(dataJson, TrustBean.class);
                            if (trustBean != null) {
                                // The activity is checked again just before the dialog is built.
                                if (ActivityUtils.isActivityInvalid(activity)) {
                                    return;
                                }
                                String qqGroup = "";
                                if (code == 10026) {
                                    qqGroup = ChannelUtils.contactInfo;
                                }
                                AbnormalDialog abnormalDialog = new AbnormalDialog(activity, trustBean.getContact(), qqGroup);
                                abnormalDialog.setCanceledOnTouchOutside(false);
                                abnormalDialog.setAlertText(trustBean.getMessage());
                                abnormalDialog.setConfirmListener(new AbnormalDialog.ConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        if (code != 611) {
                                            ActivityTracker.getInstance().clearAll();
                                        }
                                    }
                                });
                                abnormalDialog.show();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
                break;
            case 10022:
            case 20025:
                ToastUtils.showShortText(AppUtils.getString2(R.string.input_verification_code_error));
                // The toast comes first, then the views get onRequestError with the current
                // loginType.
                eachView(v -> notifyCodeError(code, v));
                break;
            case 10034:
                // Only this case tracks the request result here. It also shows no toast, and the
                // check above kept the OAuth page open.
                SignUpTracker.INSTANCE.trackResultRequest(loginTypeName(), code);
                eachView(v -> notifyAccountError(code, v));
                break;
            case 10031:
                // 10031 shows SimulatorDialog with the TrustBean message. Null or empty data
                // returns with nothing shown, after the loading dialog was already dismissed.
                if (data == null) {
                    return;
                }
                String dataJson = JsonUtils.toJson(data);
                if (TextUtils.isEmpty(dataJson)) {
                    return;
                }
                TrustBean trustBean = null;
                try {
                    trustBean = JsonUtils.fromJson(dataJson, TrustBean.class);
                    if (trustBean != null) {
                        if (ActivityUtils.isActivityInvalid(activity)) {
                            return;
                        }
                        SimulatorDialog simulatorDialog = new SimulatorDialog(activity);
                        simulatorDialog.setAlertText(trustBean.getMessage());
                        simulatorDialog.show();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            default:
                if (!TextUtils.isEmpty(extra)) {
                    ToastUtils.showShortText(extra);
                } else {
                    ToastUtils.showShortText(String.format(AppUtils.getString2(R.string.request_failed_s), code));
                }
                break;
        }
    }

    /**
     * Stores the token in UserSessionManager before requesting the user's own profile. Success
     * tracks code 0 and hands the profile to handleUserInfo; failure goes to handleLoginFailure
     * with the same token. Either way the OAuth page is then closed if the activity is still set.
     */
    public void completeLogin(TokenBean tokenBean) {
        UserSessionManager.getInstance().setToken(tokenBean.tk);
        oneKeyApi.getUserSelf(new ApiObserver<Object>() {
            @Override
            public void onSuccess(Object data) {
                SignUpTracker.INSTANCE.trackResult(loginTypeName(), false);
                SignUpTracker.INSTANCE.trackResultRequest(loginTypeName(), 0);
                handleUserInfo(data);
                if (activity != null) {
                    ((PhoneLoginActivity_Second) activity).finishOAuthPage();
                }
            }

            @Override
            public void onError(ApiException exception) {
                handleLoginFailure(exception.getCode(), exception.getData(), tokenBean, exception.getExtra());
                if (activity != null) {
                    ((PhoneLoginActivity_Second) activity).finishOAuthPage();
                }
            }
        });
    }

    @Override
    public void loginWithQq() {
        // Check if Tencent is not null before using it
        if (activity != null && isVivoOldDevice() && QqShareManager.getInstance().getTencent() != null) {
            boolean qqInstalled = QqShareManager.getInstance().getTencent().isQQInstalled(activity);
            if (!qqInstalled) {
                ToastUtils.showShortText(AppUtils.getString2(R.string.please_install_qq_s));
                return;
            }
        }
        AnalyticsManager.getInstance().reportEvent("login_qq");

        if (activity != null) {
            // This loading dialog is dismissed later by the QQ event handler on failure or by the
            // login error handlers.
            FullScreenLoadingDialog.getInstance(activity).show();
        }
        // loginType must be 9 before startLogin so that the later callbacks take the QQ branches.
        this.loginType = 9;
        QqShareManager.getInstance().startLogin();
    }

    /**
     * True only for API 21 and 22 (LOLLIPOP inclusive up to M exclusive) when MANUFACTURER
     * contains vivo in any letter case. For example, "VIVO" matches on API 22 but not on API 23.
     */
    boolean isVivoOldDevice() {
        final String MANUFACTURER_VIVO = "vivo";
        // 安卓版本
        int osVersion = Build.VERSION.SDK_INT;

        if (osVersion >= Build.VERSION_CODES.LOLLIPOP && osVersion < Build.VERSION_CODES.M) {
            // Device Manufacturer
            String manufacturer = Build.MANUFACTURER;
            if (!TextUtils.isEmpty(manufacturer) && manufacturer.toLowerCase().contains(MANUFACTURER_VIVO)) {
                return true;
            }
        }
        return false;
    }
}
