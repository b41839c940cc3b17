/*
 * Runs a two-step change of the youth password. The first submit stores the old password, and the
 * second sends the old and new passwords to HealthViewModel.modifyYouthPassword and dismisses.
 * step records which entry is being typed. inputPassword is the only value the input listener
 * writes: it is set on completion and cleared when input is incomplete. Each show resets step, the
 * prompt text and the stored passwords, then focuses the input and asks for the keyboard 200 ms
 * later, so an abandoned change starts over from the old password. Instances come from create.
 */
package com.jalvetor.mutter.ui.personalcenter.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.common.dialog.BeforeShowDialog;
import com.jalvetor.mutter.ui.personalcenter.model.HealthViewModel;
import com.jalvetor.mutter.utils.KeyboardUtils2;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.view.PasswordInputView;

import io.reactivex.functions.Consumer;

/**
 * 功能： 重置青少年密码弹窗
 */
public class HealthPwModifyDialog extends BeforeShowDialog implements Consumer<View> {
    @BindView(R.id.tv_pw_step)
    TextView tvPwStep;
    @BindView(R.id.tv_complete)
    TextView tvComplete;
    @BindView(R.id.pw_input)
    PasswordInputView pwInputView;

    /**
     * 0 while the old password is typed and 1 after it has been accepted. Only resetInput sets it
     * back to 0.
     */
    private int step;

    private String inputPassword;
    private String oldPassword;
    private String newPassword;

    private HealthViewModel viewModel;

    private HealthPwModifyDialog(@NonNull Context context, HealthViewModel viewModel) {
        super(context);
        this.viewModel = viewModel;
    }

    private void submitPassword() {
        // Both steps ignore a null entry or one shorter than 4 characters, leaving the dialog
        // unchanged.
        if (step == 0) {
            // 旧密码输入完成
            if (!TextUtils.isEmpty(inputPassword) && inputPassword.length() >= 4) {
                // For example, completing "1234" and tapping complete stores it here, moves step
                // to 1 and switches the prompt. Completing "12" leaves step at 0 and changes
                // nothing.
                oldPassword = inputPassword;
                step++;
                tvPwStep.setText(R.string.healthy_pw_modify);
                pwInputView.setText("");
                // Reopens the keyboard, since the listener hid it when the old password was
                // completed.
                KeyboardUtils2.showSoftInput(pwInputView);
            }
        } else {
            // 新密码输入完成
            if (!TextUtils.isEmpty(inputPassword) && inputPassword.length() >= 4) {
                newPassword = inputPassword;
                // Nothing here compares the new password with the old one; both are passed on as
                // typed.
                viewModel.modifyYouthPassword(oldPassword, newPassword);
                // The dialog is dismissed before the field is cleared. step stays 1 until the next
                // show() resets it.
                dismiss();
                pwInputView.setText("");
            }
        }
    }

    public static HealthPwModifyDialog create(Context context, HealthViewModel viewModel) {
        return new HealthPwModifyDialog(context, viewModel);
    }

    private void showKeyboard() {
        if (pwInputView != null) {
            KeyboardUtils2.showSoftInput(pwInputView);
        }
    }

    private void resetInput() {
        // Touches the prompt and the input directly, so it needs the views bound before show()
        // calls it.
        tvPwStep.setText(R.string.healthy_pw_to_modify);
        pwInputView.setText("");
        step = 0;
        oldPassword = null;
        newPassword = null;
        inputPassword = null;
    }

    @Override
    public void onBeforeShow() {
        ViewClickUtils.throttleClick(tvComplete, this);
        pwInputView.setInputListener(new PasswordInputView.PasswordInputListener() {
            @Override
            public void onInputComplete(String input) {
                inputPassword = input;
                KeyboardUtils2.hideSoftInput(pwInputView);
            }

            @Override
            public void onInputIncomplete(String input) {
                inputPassword = null;
            }
        });
    }

    @Override
    public void accept(View v) throws Exception {
        if (v.getId() == R.id.tv_complete) {
            submitPassword();
        }
    }

    @Override
    public void show() {
        resetInput();
        super.show();
        pwInputView.requestFocus();
        // The keyboard request is posted 200 ms after focus is requested. showKeyboard checks for
        // an unbound input at that later time.
        pwInputView.postDelayed(() -> showKeyboard(), 200);
    }

    @Override
    protected View createContentView(ViewGroup parent) {
        View contentView = getLayoutInflater().inflate(R.layout.dialog_healthy_modify, parent, false);
        ButterKnife.bind(contentView);
        return contentView;
    }
}
