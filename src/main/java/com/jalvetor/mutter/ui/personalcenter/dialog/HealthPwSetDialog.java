/*
 * Sets a new youth password by entry and confirmation. The first submit stores the typed value.
 * The second calls HealthViewModel.openYouthMode only when the confirmation equals it, and then
 * dismisses. The input listener keeps inputPassword current and toggles a warning while
 * confirming, and accept sends complete-button clicks to submitPassword. Each show restores the
 * first-step prompt and button text, clears step and the stored values, then focuses the input and
 * asks for the keyboard 200 ms later. Instances come from create.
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

public class HealthPwSetDialog extends BeforeShowDialog implements Consumer<View> {
    @BindView(R.id.tv_pw_step)
    TextView tvPwStep;
    @BindView(R.id.tv_complete)
    TextView tvComplete;
    /**
     * Visible only when a completed confirmation entry differs from the first password.
     */
    @BindView(R.id.tv_input_warming)
    TextView tvWarning;

    @BindView(R.id.pw_input)
    PasswordInputView pwInputView;

    /**
     * 0 during the first entry and 1 during confirmation. The input listener reads it to decide
     * whether to show the warning.
     */
    private int step;

    private String inputPassword;
    private String firstPassword;
    private String confirmPassword;

    private HealthViewModel viewModel;

    private HealthPwSetDialog(@NonNull Context context, HealthViewModel viewModel) {
        super(context);
        this.viewModel = viewModel;
    }

    private void showKeyboard() {
        if (pwInputView != null) {
            KeyboardUtils2.showSoftInput(pwInputView);
        }
    }

    private void submitPassword() {
        if (step == 0) {
            // 新密码输入完成
            if (!TextUtils.isEmpty(inputPassword) && inputPassword.length() >= 4) {
                // For example, a completed "2580" is stored here, step becomes 1, and both the
                // prompt and the button switch to their confirmation texts.
                firstPassword = inputPassword;
                step++;
                tvPwStep.setText(R.string.healthy_pw_confirm);
                tvComplete.setText(R.string.healthy_pw_confirm_complete);

                pwInputView.setText("");
                // Reopens the keyboard, which the listener hid when the first entry was completed.
                KeyboardUtils2.showSoftInput(pwInputView);
            }
        } else {
            // 确认密码输入完成
            if (!TextUtils.isEmpty(inputPassword) && inputPassword.length() >= 4) {
                confirmPassword = inputPassword;
                // On a mismatch nothing happens. For example, first "2580" and confirm "2581"
                // leave the dialog open at step 1 with the warning showing, and a matching entry
                // can then be completed and submitted.
                if (confirmPassword.equals(firstPassword)) {
                    // 开启青春密码
                    viewModel.openYouthMode(confirmPassword);
                    dismiss();
                    // step is not reset here; show() resets it the next time the dialog appears.
                    pwInputView.setText("");
                }
            }
        }
    }

    private void resetInput() {
        tvPwStep.setText(R.string.healthy_pw_set);
        // The button text is restored too, because step 1 changed it.
        tvComplete.setText(R.string.healthy_pw_set_complete);
        pwInputView.setText("");
        step = 0;
        firstPassword = null;
        confirmPassword = null;
        inputPassword = null;
    }

    public static HealthPwSetDialog create(Context context, HealthViewModel viewModel) {
        return new HealthPwSetDialog(context, viewModel);
    }

    @Override
    public void onBeforeShow() {
        ViewClickUtils.throttleClick(tvComplete, this);
        pwInputView.setInputListener(new PasswordInputView.PasswordInputListener() {
            @Override
            public void onInputComplete(String input) {
                inputPassword = input;
                // Decided on completion, before any tap. At step 0 the else branch always hides
                // the warning.
                if (step == 1 && !input.equals(firstPassword)) {
                    tvWarning.setVisibility(View.VISIBLE);
                } else {
                    tvWarning.setVisibility(View.GONE);
                }
                KeyboardUtils2.hideSoftInput(pwInputView);
            }

            @Override
            public void onInputIncomplete(String input) {
                inputPassword = null;
                // Editing an entry hides any warning until the next completion.
                tvWarning.setVisibility(View.GONE);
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
        // The keyboard request is posted 200 ms after focus is requested, and showKeyboard checks
        // that the input is still bound.
        pwInputView.postDelayed(() -> showKeyboard(), 200);
    }

    @Override
    protected View createContentView(ViewGroup parent) {
        View contentView = getLayoutInflater().inflate(R.layout.dialog_healthy_lock, parent, false);
        ButterKnife.bind(contentView);
        return contentView;
    }
}
