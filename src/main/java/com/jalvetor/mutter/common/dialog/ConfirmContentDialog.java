/*
 * Shows a confirm dialog with a title, an optional second text line and cancel and save buttons
 * whose labels can be changed. Both buttons are registered with accept, which matches the view id,
 * calls the optional listener for that button with this dialog and then dismisses. The text
 * setters write straight into views bound by ConfirmContentDialog_ViewBinding and return this, so
 * calls can be chained.
 */
package com.jalvetor.mutter.common.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.utils.ViewClickUtils;

import io.reactivex.functions.Consumer;

public class ConfirmContentDialog extends AnimatedBaseDialog implements Consumer<View> {

    @BindView(R.id.tv_confirm_title_id)
    TextView tvConfirmText;
    @BindView(R.id.tv_confirm_title_content)
    TextView tvConfirmText2;
    @BindView(R.id.tv_cancel_id)
    TextView tvCancel;
    @BindView(R.id.tv_save_info_id)
    TextView tvConfirm;

    OnCancelListener cancelListener;
    OnSaveListener saveListener;

    public ConfirmContentDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected View createContentView(ViewGroup parent) {
        return getLayoutInflater().inflate(R.layout.dialog_common_confirm_content_lay, parent, false);
    }

    @Override
    protected void initViews() {
        ViewClickUtils.throttleClick(tvCancel, this);
        ViewClickUtils.throttleClick(tvConfirm, this);
    }

    public ConfirmContentDialog setCancelText(String cancelText) {
        tvCancel.setText(cancelText);
        return this;
    }

    public ConfirmContentDialog setConfirmText(String confirmText) {
        tvConfirm.setText(confirmText);
        return this;
    }

    public ConfirmContentDialog setOnSaveListener(OnSaveListener saveListener) {
        this.saveListener = saveListener;
        return this;
    }

    public ConfirmContentDialog setConfirmTitle(String confirmText) {
        tvConfirmText.setText(confirmText);
        return this;
    }

    @Override
    public void dismiss() {
        // Adds nothing to the base dismiss; accept calls it after the listener.
        super.dismiss();
    }

    public ConfirmContentDialog setContentText(String messageText) {
        // Makes the second line visible before filling it. No shown code hides it again, so even
        // an empty string leaves the line shown.
        tvConfirmText2.setVisibility(View.VISIBLE);
        tvConfirmText2.setText(messageText);
        return this;
    }

    @Override
    public void accept(View v) throws Exception {
        switch (v.getId()) {
            case R.id.tv_cancel_id:
                if (cancelListener != null)
                    cancelListener.onCancel(ConfirmContentDialog.this);
                break;
            case R.id.tv_save_info_id:
                if (saveListener != null)
                    saveListener.onSave(ConfirmContentDialog.this);
                break;
        }
        dismiss();
    }

    public interface OnCancelListener {
        void onCancel(ConfirmContentDialog dialog);
    }

    public interface OnSaveListener {
        void onSave(ConfirmContentDialog dialog);
    }

}
