/*
 * Shows a confirm dialog that adds a checkbox row between the title and the cancel and save
 * buttons. The row, the cancel button and the save button all send clicks to accept, which tells
 * them apart by id. A click on the row flips the checkbox, and the checkbox's change listener
 * forwards each new state to the optional checked listener. Cancel and save close the dialog and
 * then report to their own listeners.
 */
package com.jalvetor.mutter.common.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.utils.ViewClickUtils;

import io.reactivex.functions.Consumer;

public class ConfirmCheckDialog extends AnimatedBaseDialog implements Consumer<View> {

    @BindView(R.id.tv_confirm_title_id)
    TextView tvConfirmText;
    @BindView(R.id.ll_confirm_check_box)
    LinearLayout llCheckBox;
    @BindView(R.id.cb_confirm_check_box)
    CheckBox cbCheckBox;
    @BindView(R.id.tv_cancel_id)
    TextView tvCancel;
    @BindView(R.id.tv_save_info_id)
    TextView tvConfirm;

    /**
     * All three listeners are optional; each call site checks for null.
     */
    OnCheckedListener checkedListener;
    OnCancelListener cancelListener;
    OnSaveListener saveListener;

    public ConfirmCheckDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected View createContentView(ViewGroup parent) {
        return getLayoutInflater().inflate(R.layout.dialog_common_check_confirm_lay, parent, false);
    }

    @Override
    protected void initViews() {
        // Fires on any change of the checkbox state, whether from the toggle in accept or from any
        // other setChecked call, and passes the new value along.
        cbCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (checkedListener != null) {
                    checkedListener.onChecked(ConfirmCheckDialog.this, isChecked);
                }
            }
        });
        // Registering the whole row means a tap anywhere on it reaches accept, which then toggles
        // the checkbox.
        ViewClickUtils.throttleClick(llCheckBox, this);
        ViewClickUtils.throttleClick(tvCancel, this);
        ViewClickUtils.throttleClick(tvConfirm, this);
    }

    public ConfirmCheckDialog setCancelText(String cancelText) {
        tvCancel.setText(cancelText);
        return this;
    }

    public ConfirmCheckDialog setConfirmText(String confirmText) {
        tvConfirm.setText(confirmText);
        return this;
    }

    public ConfirmCheckDialog setOnSaveListener(OnSaveListener saveListener) {
        this.saveListener = saveListener;
        return this;
    }

    public ConfirmCheckDialog setConfirmTitle(String confirmText) {
        tvConfirmText.setText(confirmText);
        return this;
    }

    @Override
    public void accept(View v) throws Exception {
        switch (v.getId()) {
            case R.id.ll_confirm_check_box:
                // Negating the current state always changes it, so the change listener always
                // fires. For example, false becomes true and the listener reports true.
                cbCheckBox.setChecked(!cbCheckBox.isChecked());
                break;
            case R.id.tv_cancel_id:
                // Here dismiss comes before the listener, unlike in CommonDialog, so the callback
                // runs while the dialog is closing.
                dismiss();
                if (cancelListener != null)
                    cancelListener.onCancel(ConfirmCheckDialog.this);
                break;
            case R.id.tv_save_info_id:
                dismiss();
                if (saveListener != null)
                    saveListener.onSave(ConfirmCheckDialog.this);
                break;
        }
    }

    public ConfirmCheckDialog setOnCheckedListener(OnCheckedListener listener) {
        this.checkedListener = listener;
        return this;
    }

    public interface OnCheckedListener {
        void onChecked(ConfirmCheckDialog dialog, boolean checked);
    }

    public interface OnCancelListener {
        void onCancel(ConfirmCheckDialog dialog);
    }

    public interface OnSaveListener {
        void onSave(ConfirmCheckDialog dialog);
    }

}
