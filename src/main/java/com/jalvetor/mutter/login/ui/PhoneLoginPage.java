/*
 * Restyles the phone-number login screen that the cn.fly.verify SDK builds, through its
 * LoginAdapter hooks. On creation it takes the SDK's views, hides the SDK's own login button,
 * switch-account text and title bar, and lays custom buttons over the body view. The custom
 * buttons do not log in themselves: they call performClick on the hidden SDK views, so the SDK
 * flow still runs, and the login path first requires the agreement checkbox or its dialog. The
 * window is then set up to draw behind a transparent status bar.
 */
package com.jalvetor.mutter.login.ui;

import ai.zile.app.base.utils.FontUtils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import cn.fly.verify.ui.component.LoginAdapter;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.login.dialog.LoginAgreementDialog;
import com.jalvetor.mutter.utils.DisplayUtils;
import com.jalvetor.mutter.utils.SpHelper;
import com.jalvetor.mutter.utils.StatusBarUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.mob.tools.utils.ResHelper;

public class PhoneLoginPage extends LoginAdapter {

    private RelativeLayout bodyView;

    private LinearLayout containerView;
    private Activity     activity;

    private Button   loginButton;
    private CheckBox agreementCheckbox;
    private View     switchAccountView;
    private LoginAgreementDialog loginDialog;

    /**
     * Order matters: initViews fills the fields that addCustomViews and setupWindow read, such as
     * activity, bodyView and containerView.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        initViews();
        addCustomViews();
        setupWindow();
    }

    private void initViews() {
        loginButton = getLoginBtn();
        switchAccountView = getSwitchAccText();
        agreementCheckbox = getAgreementCheckbox();
        // The casts assume the SDK supplies a RelativeLayout body and a LinearLayout container;
        // any other view type throws ClassCastException here.
        bodyView = (RelativeLayout) getBodyView();
        activity = getActivity();
        containerView = (LinearLayout) getContainerView();
        View titleView = getTitlelayout();
        if (titleView != null) {
            titleView.setVisibility(View.GONE);
            titleView.setBackgroundColor(Color.RED);
        }

        //协议文字
        TextView agreementText = getAgreementText();
        if (agreementText != null && activity != null) {
            // The agreement text gets 2.5dp of top padding through dp2px, while setTextSize takes
            // 10.8 directly in dp units.
            agreementText.setPadding(0, DisplayUtils.dp2px(2.5f), 0, 0);
            agreementText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10.8f);
        }

        //手机号
        TextView phoneTextView = getSecurityPhoneText();
        if (phoneTextView != null) {
            String phone = phoneTextView.getText().toString();
            if (!TextUtils.isEmpty(phone)) {
                // The font is applied only when the phone text is non-empty, and the same text is
                // set again after the font change.
                FontUtils.setFont(activity, phoneTextView, "font/DINCondMedium.otf");
                phoneTextView.setText(phone);
            }
        }

        //协议初始化
        agreementCheckbox.setChecked(SpHelper.getInstance().getBooleanOrDefault("LOGIN_AGREEMENT_CHECKED_STATE", false));
    }

    private void addCustomViews() {

        //登录按钮
        AppCompatTextView loginRect = new AppCompatTextView(activity);
        loginRect.setBackgroundResource(R.drawable.rectangle_7f5cff_r30);
        loginRect.setTextColor(ContextCompat.getColor(activity, R.color.color_ffffff));
        loginRect.setTextSize(13f);
        loginRect.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        loginRect.setGravity(Gravity.CENTER);
        loginRect.setText("本机号码登录");
        // The custom button is 48dp tall with 46dp side margins and sits 322dp from the top of the
        // body view.
        LinearLayout.LayoutParams loginLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ResHelper.dipToPx(activity, 48));
        loginLp.topMargin = ResHelper.dipToPx(activity, 322);
        loginLp.leftMargin = ResHelper.dipToPx(activity, 46);
        loginLp.rightMargin = ResHelper.dipToPx(activity, 46);
        bodyView.addView(loginRect, loginLp);
        // The SDK button stays in the layout but hidden, because onLoginClick triggers it with
        // performClick so the SDK still handles the actual login.
        loginButton.setVisibility(View.GONE);
        ViewClickUtils.throttleClick(loginRect, this::onLoginClick);

        // The switch button is added only when the SDK supplies a switch-account view, since its
        // click forwards to that view.
        if (switchAccountView != null) {
            //其他手机号码登录
            AppCompatTextView switchAccountRect = new AppCompatTextView(activity);
            switchAccountRect.setBackgroundResource(R.drawable.stroke_rectangle_d3d3d3_r30_w0_5);
            switchAccountRect.setTextColor(ContextCompat.getColor(activity, R.color.color_212121));
            switchAccountRect.setTextSize(13f);
            switchAccountRect.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            switchAccountRect.setGravity(Gravity.CENTER);
            switchAccountRect.setText("其他手机号码登录");
            LinearLayout.LayoutParams switchAccountLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ResHelper.dipToPx(activity, 48));
            // A top margin of 389dp places it under the login button: 322 + 48 = 370dp, leaving a
            // 19dp gap.
            switchAccountLp.topMargin = ResHelper.dipToPx(activity, 389);
            switchAccountLp.leftMargin = ResHelper.dipToPx(activity, 46);
            switchAccountLp.rightMargin = ResHelper.dipToPx(activity, 46);
            bodyView.addView(switchAccountRect, switchAccountLp);
            switchAccountView.setVisibility(View.GONE);
            ViewClickUtils.throttleClick(switchAccountRect, this::onSwitchAccountClick);
        }
    }

    /**
     * view click listener
     * @param v clicked view
     */
    private void onLoginClick(View v) throws Exception {

        // When the agreement is already checked, the tap goes straight to the hidden SDK button.
        if (agreementCheckbox.isChecked()) {
            loginButton.performClick();
        } else {
            // To show privacy dialog.
            if (null == loginDialog) {
                // The dialog is created on the first unchecked tap and reused on later ones.
                loginDialog = new LoginAgreementDialog(activity, 1);
                loginDialog.setCallback(new LoginAgreementDialog.Callback2() {

                    /**
                     *  click agree privacy.
                     */
                    @Override
                    public void onAgree() {
                        // Agreeing ticks the checkbox before clicking, so later taps skip the
                        // dialog.
                        agreementCheckbox.setChecked(true);
                        loginButton.performClick();
                    }

                    /**
                     *  click disagree privacy.
                     */
                    @Override
                    public void onDisagree() {

                    }
                });
            }
            loginDialog.show();
        }
    }

    private void onSwitchAccountClick(View v) throws Exception {
        // Forwards to the hidden SDK switch-account view; this listener is attached only when that
        // view was non-null in addCustomViews.
        switchAccountView.performClick();
    }

    /**
     * Window and status bar setup.
     */
    private void setupWindow() {
        // fitsSystemWindows keeps the container's content clear of the translucent status bar, and
        // status bar color 0 is fully transparent.
        containerView.setFitsSystemWindows(true);
        StatusBarUtils.setTranslucentStatus(getActivity(), true);
        StatusBarUtils.setStatusBarColor(getActivity(), 0);
        StatusBarUtils.setStatusBarLightMode(getActivity(), true);
    }
}
