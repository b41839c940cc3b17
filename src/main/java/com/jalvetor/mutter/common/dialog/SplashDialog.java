/*
 * Shows a centred, full-width agreement dialog with cancel and confirm buttons. Two links open the
 * user agreement and privacy policy pages through RoomNavigator.openPureWeb. The outcome of each
 * button is reported to a SplashActionListener, which is set with setListener.
 */
package com.jalvetor.mutter.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.RoomNavigator;

public class SplashDialog extends Dialog {

    public SplashDialog(@NonNull Context context) {
        super(context, R.style.Dialog);
        initViews();
    }

    private void initViews() {
        setContentView(R.layout.dialog_splash);
        // This blocks only taps outside the dialog; the back key can still cancel it, since
        // setCancelable is not changed here.
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.gravity = Gravity.CENTER;
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // The dialog takes the full width, and its height follows the layout's content.
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.getDecorView().setLayoutParams(attributes);
        }
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel does not close the dialog itself; what happens next is left to the
                // listener.
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the confirm button does nothing, not even dismiss; with
                // one set, the dialog closes before onConfirm runs.
                if (listener != null) {
                    dismiss();
                    listener.onConfirm();
                }
            }
        });
        findViewById(R.id.tv_login_user_agreement_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the user agreement URL taken from string resources, with the page title
                // 用户协议 (user agreement).
                RoomNavigator.openPureWeb(getContext(), AppUtils.getString2(R.string.user_rule_new_url), "用户协议");
            }
        });


        findViewById(R.id.tv_login_private_private_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the privacy policy URL the same way, with the page title 隐私政策 (privacy
                // policy).
                RoomNavigator.openPureWeb(getContext(), AppUtils.getString2(R.string.disclaimer_privacy_new_url), "隐私政策");
            }
        });
    }

    public interface SplashActionListener {
        void onCancel();

        void onConfirm();
    }

    /**
     * Null until setListener is called; both buttons check it before use.
     */
    SplashActionListener listener;

    public void setListener(SplashActionListener listener) {
        this.listener = listener;
    }
}
