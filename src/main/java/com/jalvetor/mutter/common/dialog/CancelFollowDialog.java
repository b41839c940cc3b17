/*
 * Shows a one-button alert: a line of text and a confirm button, with chainable setters to fill
 * them and an optional callback for the button. The two TextView fields are filled by
 * CancelFollowDialog_ViewBinding, so the setters work only after that binding has run. accept
 * handles the confirm click and closes the dialog before it notifies the listener.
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

public class CancelFollowDialog extends AnimatedBaseDialog implements Consumer<View> {

    @BindView(R.id.tv_title_alert_id_id)
    TextView tvAlertText;

    @BindView(R.id.tv_confirm_id)
    TextView tvOk;

    private OnConfirmListener confirmListener;

    public CancelFollowDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected View createContentView(ViewGroup parent) {
        return getLayoutInflater().inflate(R.layout.dialog_common_alert_lay, parent, false);
    }

    @Override
    protected void initViews() {
        // Registers this dialog as the click consumer for the confirm button, so its clicks arrive
        // in accept.
        ViewClickUtils.throttleClick(tvOk, this);
    }

    public CancelFollowDialog setAlertText(String alertText){
        tvAlertText.setText(alertText);
        return this;
    }

    public CancelFollowDialog setAlertTextRes(int alertTextRes){
        tvAlertText.setText(alertTextRes);
        return this;
    }

    public CancelFollowDialog setOkText(String okText){
        tvOk.setText(okText);
        return this;
    }

    public CancelFollowDialog setOnConfirmListener(OnConfirmListener l){
        this.confirmListener = l;
        return this;
    }

    @Override
    public void accept(View v) throws Exception {
        // Dismiss comes before the listener, so the callback runs while the dialog is already
        // closing. A null listener just closes it.
        dismiss();
        if(confirmListener != null){
            confirmListener.onConfirm();
        }
    }

    public interface OnConfirmListener{
        void onConfirm();
    }
}
