/*
 * Confirmation dialog built on AnimatedBaseDialog from the dialog_swindle layout, with four
 * TextViews bound by id. initViews makes the cancel, confirm and user-agreement views send
 * throttled clicks to accept. accept calls the matching optional listener or opens the user
 * agreement web page, then dismisses in every case. The chained setters return this and write into
 * bound views, so the bindings must be in place before they are called.
 */
package com.jalvetor.mutter.ui.room.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.common.dialog.AnimatedBaseDialog;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.RoomNavigator;
import com.jalvetor.mutter.utils.ViewClickUtils;

import io.reactivex.functions.Consumer;

public class SwindleDialog extends AnimatedBaseDialog implements Consumer<View> {

    @BindView(R.id.tv_confirm_title_id)
    TextView tvConfirmText;

    @BindView(R.id.tv_cancel_id)
    TextView tvCancel;

    @BindView(R.id.tv_save_info_id)
    TextView tvConfirm;

    @BindView(R.id.userAgree)
    TextView userAgree;

    /**
     * Both are optional; while unset, cancel and confirm clicks only dismiss.
     */
    SwindleConfirmListener confirmListener;
    SwindleCancelListener cancelListener;

    public interface SwindleConfirmListener {
        void onConfirm(SwindleDialog dialog);
    }

    public interface SwindleCancelListener {
        void onCancel(SwindleDialog dialog);
    }


    public SwindleDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void initViews() {
        ViewClickUtils.throttleClick(tvCancel, this);
        ViewClickUtils.throttleClick(tvConfirm, this);
        ViewClickUtils.throttleClick(userAgree, this);
    }

    @Override
    public void accept(View v) throws Exception {
        switch (v.getId()) {
            case R.id.tv_cancel_id:

                if (cancelListener != null) {
                    cancelListener.onCancel(this);
                }
                break;
            case R.id.tv_save_info_id:
                if (confirmListener != null) {
                    confirmListener.onConfirm(this);
                }
                break;
            case R.id.userAgree:
                // Builds the page URL by passing the user_rule_new string through
                // UrlUtils.getHostUrl; the dialog still closes after the page opens.
                RoomNavigator.openWebPage(getContext(), UrlUtils.getHostUrl(AppUtils.getString2(R.string.user_rule_new)), "用户协议");
                break;
        }
        dismiss();

    }

    public SwindleDialog setCancelTextRes(int textRes) {
        tvCancel.setText(textRes);
        return this;
    }


    public SwindleDialog setConfirmListener(SwindleConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
        return this;
    }

    /**
     * Writes the title view tvConfirmText, while setConfirmTextRes below writes the confirm button
     * tvConfirm.
     */
    public SwindleDialog setConfirmText(String text) {
        tvConfirmText.setText(text);
        return this;
    }

    public SwindleDialog setConfirmTextRes(int textRes) {
        tvConfirm.setText(textRes);
        return this;
    }

    /**
     * Inflating with attachToRoot false lets the layout root take the parent's layout params
     * without adding it to the parent here.
     */
    @Override
    protected View createContentView(ViewGroup parent) {
        return getLayoutInflater().inflate(R.layout.dialog_swindle, parent, false);
    }
}
