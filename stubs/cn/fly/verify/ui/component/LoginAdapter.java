/*
 * Stand-in for MobTech SecVerify one-click login (vendor repository, not served by any registry):
 * LoginAdapter, the base of the app's page adapter. The SDK builds the authorization page and
 * hands its views to the adapter before onCreate; FlyVerify here never opens the page (one-click
 * verification is not supported on this machine), so the views are whatever the page was given.
 */
package cn.fly.verify.ui.component;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

public class LoginAdapter {
    private Activity activity;
    private ViewGroup containerView;
    private ViewGroup bodyView;
    private View titleLayout;
    private Button loginBtn;
    private TextView switchAccText;
    private CheckBox agreementCheckbox;
    private TextView agreementText;
    private TextView securityPhoneText;

    public void onCreate() {
    }

    public Activity getActivity() {
        return activity;
    }

    public ViewGroup getContainerView() {
        return containerView;
    }

    public ViewGroup getBodyView() {
        return bodyView;
    }

    public View getTitlelayout() {
        return titleLayout;
    }

    public Button getLoginBtn() {
        return loginBtn;
    }

    public TextView getSwitchAccText() {
        return switchAccText;
    }

    public CheckBox getAgreementCheckbox() {
        return agreementCheckbox;
    }

    public TextView getAgreementText() {
        return agreementText;
    }

    public TextView getSecurityPhoneText() {
        return securityPhoneText;
    }
}
