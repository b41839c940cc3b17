/*
 * Two-button confirm dialog with settable title, button texts and listeners, whose setters return
 * this for chaining. Clicks on the cancel and confirm buttons reach accept through throttled click
 * handling. accept records which button was chosen, calls the matching listener and by default
 * dismisses. Every dismiss then tells the dismiss listener whether confirm was chosen.
 */
package com.jalvetor.mutter.common.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.utils.ViewClickUtils;

import io.reactivex.functions.Consumer;

public class ConfirmDialog extends AnimatedBaseDialog implements Consumer<View> {


    @BindView(R.id.tv_confirm_title_id)
    TextView tvConfirmText;
    @BindView(R.id.tv_cancel_id)
    TextView tvCancel;
    @BindView(R.id.tv_save_info_id)
    TextView tvConfirm;

    ConfirmDialogConfirmListener confirmListener;
    ConfirmDialogCancelListener cancelListener;
    ConfirmDialogDismissListener dismissListener;
    private boolean confirmed = false;
    private boolean autoDismiss = true;

    public ConfirmDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void initViews() {
        ViewClickUtils.throttleClick(tvCancel, this);
        ViewClickUtils.throttleClick(tvConfirm, this);
    }

    @Override
    protected View createContentView(ViewGroup rootLayout) {
        return getLayoutInflater().inflate(R.layout.dialog_common_confirm_lay, rootLayout, false);
    }

    /**
     * The int setters pass a string resource id to TextView.setText.
     */
    public ConfirmDialog setTitleRes(int title) {
        tvConfirmText.setText(title);
        return this;
    }

    public ConfirmDialog setTitle(String title) {
        tvConfirmText.setText(title);
        return this;
    }

    /** The dialog shows one message: the content text is the same text as the title. */
    public ConfirmDialog setContentText(String text) {
        return setTitle(text);
    }

    public ConfirmDialog setConfirmText(int text) {
        tvConfirm.setText(text);
        return this;
    }

    public ConfirmDialog setConfirmText(String text) {
        tvConfirm.setText(text);
        return this;
    }

    public ConfirmDialog setCancelText(int text) {
        tvCancel.setText(text);
        return this;
    }


    public ConfirmDialog setCancelText(String text) {
        tvCancel.setText(text);
        return this;
    }

    /**
     * 标题居左
     */
    public ConfirmDialog alignTitleStart() {
        tvConfirmText.setGravity(Gravity.START);
        return this;
    }

    @Override
    public void accept(View view) throws Exception {
        // view.getId() picks the button; any other id skips both listeners but still reaches the
        // autoDismiss check.
        switch (view.getId()) {
            case R.id.tv_cancel_id:
                if (cancelListener != null) {
                    confirmed = false;
                    cancelListener.onCancel(this);
                }
                break;
            case R.id.tv_save_info_id:
                if (confirmListener != null) {
                    // confirmed stays true for later dismisses until a cancel click with a cancel
                    // listener resets it, and a confirm click with no confirmListener leaves it
                    // false.
                    confirmed = true;
                    confirmListener.onConfirm(this);
                }

                break;
        }

        // With autoDismiss false the buttons only notify listeners, and the caller must dismiss
        // the dialog itself.
        if (autoDismiss) {
            dismiss();
        }
    }

    public ConfirmDialog setOnCancelListener(ConfirmDialogCancelListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    /**
     * Unlike the other setters this one returns nothing, so it ends a chain.
     */
    public void setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
    }

    public ConfirmDialog setOnConfirmListener(ConfirmDialogConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
        return this;
    }

    @Override
    public void dismiss() {
        // The dismiss listener fires on every dismiss, including ones not started by a button,
        // with the last recorded choice.
        super.dismiss();
        if (dismissListener != null) {
            dismissListener.onDismiss(confirmed);
        }

    }

    public interface ConfirmDialogConfirmListener {
        void onConfirm(ConfirmDialog dialog);
    }

    /** The confirm listener under the name most screens use. */
    public interface OnConfirmListener extends ConfirmDialogConfirmListener {
    }

    public interface ConfirmDialogCancelListener {
        void onCancel(ConfirmDialog dialog);
    }

    public interface ConfirmDialogDismissListener {
        void onDismiss(boolean confirmed);
    }
}
