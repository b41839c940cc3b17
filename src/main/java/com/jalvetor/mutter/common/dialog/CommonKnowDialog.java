/*
 * Shows an acknowledgement dialog with a title, an optional body text and one confirm button.
 * setContent is the only shown code that changes the body's visibility: it switches the body to
 * VISIBLE whenever content is set, while the other setters change only text. A click on the button
 * goes to accept, which closes the dialog and then calls the optional confirm listener.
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

public class CommonKnowDialog extends AnimatedBaseDialog implements Consumer<View> {

    @BindView(R.id.tv_title_alert_id_id)
    TextView tvAlertText;
    @BindView(R.id.tv_content)
    TextView tvContent;

    @BindView(R.id.tv_confirm_id)
    TextView tvOk;

    private OnConfirmListener confirmListener;

    public CommonKnowDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected View createContentView(ViewGroup parent) {
        return getLayoutInflater().inflate(R.layout.dialog_common_alert_know_lay, parent, false);
    }

    @Override
    protected void initViews() {
        ViewClickUtils.throttleClick(tvOk, this);
    }

    public CommonKnowDialog setAlertText(String alertText){
        tvAlertText.setText(alertText);
        return this;
    }

    public CommonKnowDialog setContent(String contentText){
        // Visibility is set before the text and is never reset here, so once shown the body stays
        // visible for this instance, even after a later empty string.
        tvContent.setVisibility(View.VISIBLE);
        tvContent.setText(contentText);
        return this;
    }

    public CommonKnowDialog setOkText(String okText){
        tvOk.setText(okText);
        return this;
    }

    public CommonKnowDialog setOnConfirmListener(OnConfirmListener confirmListener){
        this.confirmListener = confirmListener;
        return this;
    }

    @Override
    public void accept(View v) throws Exception {
        dismiss();
        if(confirmListener != null){
            confirmListener.onConfirm();
        }
    }

    public interface OnConfirmListener{
        void onConfirm();
    }
}
