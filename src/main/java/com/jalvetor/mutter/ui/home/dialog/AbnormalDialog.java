/*
 * Shows an alert dialog with a message, a confirm button, an optional underlined copy-ID link and
 * a close icon. The confirm and copy strings are fixed at construction, while the alert text is
 * set afterwards through setAlertText. All three clickable views send their throttled clicks to
 * the single accept method, which switches on the view id. Confirm and the copy link each put
 * their own string on the clipboard and show a toast, while only the close icon dismisses the
 * dialog and then notifies the listener.
 */
package com.jalvetor.mutter.ui.home.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.common.dialog.AnimatedBaseDialog;
import com.jalvetor.mutter.utils.ToastUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;

import io.reactivex.functions.Consumer;

/**
 * 异常提示弹框
 */
public class AbnormalDialog extends AnimatedBaseDialog implements Consumer<View> {
    @BindView(R.id.tv_title_alert_id_id)
    TextView tvAlertText;
    @BindView(R.id.tv_confirm_id)
    TextView tvOk;
    @BindView(R.id.tv_copy_id_id)
    TextView tvCopyId;
    @BindView(R.id.ivClose)
    ImageView ivClose;
    private String confirmText; // 点击确认按钮时复制的文字
    private String copyText;    // copy id 文字
    /**
     * Optional; accept calls it only from the close-icon branch, after dismiss.
     */
    private ConfirmListener confirmListener;

    public AbnormalDialog(@NonNull Context context, String confirmText, String copyText) {
        super(context);
        this.confirmText = confirmText;
        this.copyText = copyText;
        // The bound views are used right after super(context), so they must already be bound by
        // then. setFlags replaces any paint flags already on the text rather than adding to them.
        tvCopyId.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG );
        // A null or empty copy text hides the link entirely, so the copy branch in accept cannot
        // be reached by a tap.
        if(TextUtils.isEmpty(copyText)){
            tvCopyId.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initViews() {
        ViewClickUtils.throttleClick(ivClose, this);
        ViewClickUtils.throttleClick(tvOk, this);
        ViewClickUtils.throttleClick(tvCopyId, this);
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
        return getLayoutInflater().inflate(R.layout.dialog_abnormal, parent, false);
    }

    @Override
    public void accept(View v) throws Exception {
        switch (v.getId()){
            case R.id.tv_confirm_id:
                ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // Concatenating with an empty string turns a null confirmText into the text "null"
                // instead of throwing.
                cmb.setPrimaryClip(ClipData.newPlainText(null, "" + confirmText));
                ToastUtils.showShortText("复制成功");
                break;
            case R.id.tv_copy_id_id:
                ClipboardManager cmb2 = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                cmb2.setPrimaryClip(ClipData.newPlainText(null, "" + copyText));
                ToastUtils.showShortText("复制成功");
                break;
            // Closing dismisses first and then fires onConfirm; the confirm button itself never
            // calls the listener.
            case R.id.ivClose:
                dismiss();
                if(confirmListener != null){
                    confirmListener.onConfirm();
                }
                break;
        }
    }

    /**
     * Returns this so calls can be chained.
     */
    public AbnormalDialog setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
        return this;
    }

    /**
     * Writes straight to the bound view and returns this for chaining; a null argument leaves the
     * text empty.
     */
    public AbnormalDialog setAlertText(String alertText) {
        tvAlertText.setText(alertText);
        return this;
    }

    public interface ConfirmListener{
        void onConfirm();
    }
}
