/*
 * Shows an alert with settable message text, a confirm button and a close icon. Both clickable
 * views send their throttled clicks to one accept handler, which dismisses the dialog for either.
 */
package com.jalvetor.mutter.ui.home.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.common.dialog.AnimatedBaseDialog;
import com.jalvetor.mutter.utils.ViewClickUtils;

import io.reactivex.functions.Consumer;

/**
 * 模拟器提示弹框
 */
public class SimulatorDialog extends AnimatedBaseDialog implements Consumer<View> {
    @BindView(R.id.tv_title_alert_id_id)
    TextView tvAlertText;
    @BindView(R.id.tv_confirm_id)
    TextView tvOk;
    @BindView(R.id.ivClose)
    ImageView ivClose;
    private ConfirmListener confirmListener;

    public SimulatorDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Unlike the healthy-mode dialogs, no setCanceledOnTouchOutside call is made, so outside taps
     * follow the base dialog's default.
     */
    @Override
    protected void initViews() {
        ViewClickUtils.throttleClick(ivClose, this);
        ViewClickUtils.throttleClick(tvOk, this);
    }

    @Override
    protected Animation createShowAnimation() {
        return null;
    }

    @Override
    protected Animation createDismissAnimation() {
        return null;
    }

    @Override
    protected View createContentView(ViewGroup parent) {
        return getLayoutInflater().inflate(R.layout.dialog_simulator, parent, false);
    }

    @Override
    public void accept(View v) throws Exception {
        // Only the two ids registered in initViews reach this switch.
        switch (v.getId()){
            case R.id.tv_confirm_id:
                dismiss();
                break;
            case R.id.ivClose:
                dismiss();
                if(confirmListener != null){
                    confirmListener.onConfirm();
                }
                break;
        }
    }



    /**
     * Writes straight to the bound view and returns this for chaining; a null argument leaves the
     * text empty.
     */
    public SimulatorDialog setAlertText(String alertText) {
        tvAlertText.setText(alertText);
        return this;
    }

    public interface ConfirmListener{
        void onConfirm();
    }
}
