/*
 * Bottom sheet offering two payment choices and a cancel action. initViews routes clicks on the
 * three bound views to accept. accept tells the optional listener which payment was chosen and
 * then dismisses, while cancel only dismisses. The content fills the width at the bottom of its
 * parent, and the show and dismiss animations slide it in from and out to the bottom edge.
 */
package com.jalvetor.mutter.ui.room.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.common.dialog.BeforeShowDialog;
import com.jalvetor.mutter.utils.ViewClickUtils;

import io.reactivex.functions.Consumer;

public class FirstChargeDialog extends BeforeShowDialog implements Consumer<View> {

    public FirstChargeDialog(@NonNull Context context) {
        super(context);
    }

    @BindView(R.id.rlWeChat)
    RelativeLayout rlWeChat;
    @BindView(R.id.rlAli)
    RelativeLayout rlAli;
    @BindView(R.id.tvCancel)
    TextView tvCancel;

    /**
     * Optional and replaceable through setListener. accept checks it for null, so without one a
     * payment tap still dismisses the dialog.
     */
    private OnChargeListener listener;

    @Override
    protected void initViews() {
        // The base setup runs first, and only then are click handlers attached to rlWeChat, rlAli
        // and tvCancel.
        super.initViews();
        ViewClickUtils.throttleClick(rlWeChat, this);
        ViewClickUtils.throttleClick(rlAli, this);
        ViewClickUtils.throttleClick(tvCancel, this);
    }

    @Override
    protected View createContentView(ViewGroup parent) {
        View view = getLayoutInflater().inflate(R.layout.dialog_first_charge, parent, false);
        // The content spans the full width and sits at the bottom, matching the bottom slide
        // animations.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        view.setLayoutParams(layoutParams);
        return view;
    }

    @Override
    public void onBeforeShow() {

    }

    @Override
    protected Animation createShowAnimation() {
        return AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_bottom);
    }

    @Override
    protected Animation createDismissAnimation() {
        return AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_bottom);
    }

    public void setListener(OnChargeListener listener) {
        this.listener = listener;
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
    }

    /**
     * Ids other than the three registered views fall through the switch and leave the dialog open.
     */
    @Override
    public void accept(View v) throws Exception {
        switch (v.getId()) {
            case R.id.tvCancel:
                dismiss();
                break;

            case R.id.rlWeChat:
                // The listener is called before dismiss, so it runs while the dialog is still
                // showing.
                if (listener != null) {
                    listener.onWeChatPay();
                }
                dismiss();
                break;

            case R.id.rlAli:
                if (listener != null) {
                    listener.onAliPay();
                }
                dismiss();
                break;
        }
    }

    /**
     * One callback per payment row. accept calls at most one of them per click, and cancelling
     * calls neither.
     */
    public interface OnChargeListener {
        void onAliPay();

        void onWeChatPay();
    }

}
