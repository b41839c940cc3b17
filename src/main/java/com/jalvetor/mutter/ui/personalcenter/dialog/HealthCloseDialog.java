/*
 * Collects a password in a PasswordInputView and asks HealthViewModel to close youth mode with it.
 * The input listener installed in onBeforeShow keeps password set only while the input reports
 * completion. A click on the complete button goes through accept to submitPassword. Each show
 * clears the field and the stored password, shows the dialog, focuses the input and asks for the
 * soft keyboard 200 ms later. The constructor is private, so instances come from the static create
 * factory.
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
 * 功能： 青春密码关闭弹窗
 */
public class HealthCloseDialog extends BeforeShowDialog implements Consumer<View> {
    @BindView(R.id.tv_complete)
    TextView tvComplete;
    @BindView(R.id.pw_input)
    PasswordInputView pwInputView;

    /**
     * Holds the last complete input. It becomes null after an incomplete one or a reset, and
     * submitPassword reads it.
     */
    private String password;

    private HealthViewModel viewModel;

    private HealthCloseDialog(@NonNull Context context, HealthViewModel viewModel) {
        super(context);
        this.viewModel = viewModel;
    }

    private void submitPassword() {
        // A null password fails the isEmpty check first, so length is never read on it. A stored
        // "1234" is submitted, while "123" is ignored and the dialog stays open.
        if (!TextUtils.isEmpty(password) && password.length() >= 4) {
            viewModel.closeYouthMode(password);
            dismiss();
            // Clearing the view does not clear password; that happens in show() the next time the
            // dialog appears.
            pwInputView.setText("");
        }
    }

    public static HealthCloseDialog create(Context context, HealthViewModel viewModel) {
        return new HealthCloseDialog(context, viewModel);
    }

    private void showKeyboard() {
        // The check guards the delayed call posted from show().
        if (pwInputView != null) {
            KeyboardUtils2.showSoftInput(pwInputView);
        }
    }

    private void resetInput() {
        pwInputView.setText("");
        password = null;
    }

    @Override
    public void onBeforeShow() {
        ViewClickUtils.throttleClick(tvComplete, this);
        pwInputView.setInputListener(new PasswordInputView.PasswordInputListener() {
            @Override
            public void onInputComplete(String input) {
                password = input;
                // The keyboard is hidden once input is complete, and the user then taps complete
                // to submit.
                KeyboardUtils2.hideSoftInput(pwInputView);
            }

            @Override
            public void onInputIncomplete(String input) {
                password = null;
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
        // Runs before super.show(), so the views must already be bound; it also drops any password
        // left from an earlier showing.
        resetInput();
        super.show();
        pwInputView.requestFocus();
        // The keyboard request is posted to the input's queue 200 ms after focus is requested.
        pwInputView.postDelayed(() -> showKeyboard(), 200);
    }

    @Override
    protected View createContentView(ViewGroup parent) {
        View contentView = getLayoutInflater().inflate(R.layout.dialog_healthy_unlock, parent, false);
        ButterKnife.bind(contentView);
        return contentView;
    }
}
