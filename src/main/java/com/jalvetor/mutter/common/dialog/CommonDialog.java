/*
 * Shows a confirm dialog with a title and two buttons, cancel and save, each reporting to its own
 * optional listener. Both buttons send clicks to accept, which tells them apart by view id, calls
 * the matching listener with this dialog and then dismisses. The setters write straight into views
 * bound by CommonDialog_ViewBinding, so that binding must happen first.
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

public class CommonDialog extends AnimatedBaseDialog implements Consumer<View> {

    @BindView(R.id.tv_confirm_title_id)
    TextView tvConfirmText;
    @BindView(R.id.tv_cancel_id)
    TextView tvCancel;
    @BindView(R.id.tv_save_info_id)
    TextView tvConfirm;

    /**
     * Both listeners may be null; accept checks each one before calling it.
     */
    OnCancelListener cancelListener;
    OnSaveListener saveListener;

    public CommonDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected View createContentView(ViewGroup parent) {
        return getLayoutInflater().inflate(R.layout.dialog_common_confirm_lay_new, parent, false);
    }

    @Override
    protected void initViews() {
        ViewClickUtils.throttleClick(tvCancel, this);
        ViewClickUtils.throttleClick(tvConfirm, this);

    }

    public CommonDialog setConfirmText(String confirmText) {
        tvConfirmText.setText(confirmText);
        return this;
    }

    public CommonDialog setOnSaveListener(OnSaveListener saveListener) {
        this.saveListener = saveListener;
        return this;
    }

    @Override
    public void accept(View v) throws Exception {
        switch (v.getId()) {
            case R.id.tv_cancel_id:
                if (cancelListener != null)
                    cancelListener.onCancel(CommonDialog.this);
                break;
            case R.id.tv_save_info_id:
                if (saveListener != null)
                    saveListener.onSave(CommonDialog.this);
                break;
        }
        dismiss();
    }

    public interface OnCancelListener {
        void onCancel(CommonDialog dialog);
    }

    public interface OnSaveListener {
        void onSave(CommonDialog dialog);
    }
}
