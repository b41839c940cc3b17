/*
 * A password entry dialog for trades that collects a password from PasswordInputView and hands it
 * to a listener. The input listener keeps the password field in step with the view: it is set on
 * complete input and cleared on incomplete input. The complete button submits only a password of
 * six or more characters. show resets the input and warning, then focuses the field and opens the
 * keyboard after a short delay. The dialog does not dismiss itself on submit; showWarning is left
 * to the caller.
 */
package com.jalvetor.mutter.ui.personalcenter.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.common.dialog.BeforeShowDialog;
import com.jalvetor.mutter.utils.KeyboardUtils2;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.view.PasswordInputView;

import io.reactivex.functions.Consumer;

public class TradePwDialog extends BeforeShowDialog implements Consumer<View> {
    private PasswordCompleteListener listener;
    /**
     * Holds the password only after the input reports complete; it is null otherwise and after
     * resetInput.
     */
    private String password;

    @BindView(R.id.tv_complete)
    TextView tvComplete;

    @BindView(R.id.tv_input_warming)
    TextView tv_input_warming;

    @BindView(R.id.ivClose)
    ImageView ivClose;

    @BindView(R.id.pw_input)
    PasswordInputView pwInputView;

    private TradePwDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * The constructor is private, so instances are created only through this factory.
     */
    public static TradePwDialog newInstance(Context context) {

        return new TradePwDialog(context);
    }

    @Override
    protected View createContentView(ViewGroup view) {
        View contentView = getLayoutInflater().inflate(R.layout.dialog_trade_pw, view, false);
        ButterKnife.bind(contentView);
        return contentView;
    }

    @Override
    public void onBeforeShow() {
        // Touching outside does not close the dialog, but the back key still cancels it.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(true);
        ViewClickUtils.throttleClick(tvComplete, this);
        pwInputView.setInputListener(new PasswordInputView.PasswordInputListener() {
            @Override
            public void onInputComplete(String s) {
                tvComplete.setBackgroundResource(R.drawable.rectangle_8862f5_r20);
                // This stores the entered value, restyles the button and hides the keyboard, so
                // the user can tap complete.
                password = s;
                KeyboardUtils2.hideSoftInput(pwInputView);
            }

            @Override
            public void onInputIncomplete(String s) {
                // Clearing the password here stops submitPassword from sending a value the user
                // has since edited.
                password = null;
                tvComplete.setBackgroundResource(R.drawable.rectangle_ffffff_10_r24);
            }
        });
        ivClose.setOnClickListener(this::onCloseClick);
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    @Override
    public void accept(View view) throws Exception {
        int id = view.getId();
        if (id == R.id.tv_complete) {
            submitPassword();
        }
    }

    public void setListener(PasswordCompleteListener listener) {
        this.listener = listener;
    }

    /**
     * The warning stays visible until resetInput hides it on the next show.
     */
    public void showWarning() {
        tv_input_warming.setVisibility(View.VISIBLE);
    }

    private void resetInput() {
        tv_input_warming.setVisibility(View.GONE);
        pwInputView.setText("");
        password = null;
        tvComplete.setBackgroundResource(R.drawable.rectangle_ced1d4_r20);
    }

    @Override
    public void show() {
        // The reset runs before super.show, so the dialog never appears with old text, an old
        // password or an old warning.
        resetInput();
        super.show();
        pwInputView.requestFocus();
        // The keyboard request waits 200 ms after focusing the field, via the view's message
        // queue.
        pwInputView.postDelayed(this::showKeyboard, 200);
    }

    private void showKeyboard() {
        // This null check covers the delayed callback running after unbind has cleared the field.
        if (pwInputView != null) {
            KeyboardUtils2.showSoftInput(pwInputView);
        }
    }

    private void submitPassword() {
        // For example, "12345" is ignored and nothing happens, while "123456" is passed on; the
        // listener decides what follows.
        if (!TextUtils.isEmpty(password) && password.length() >= 6) {
            if (listener != null) listener.onPasswordComplete(this.password);
        }
    }

    public interface PasswordCompleteListener {
        void onPasswordComplete(String password);
    }
}
