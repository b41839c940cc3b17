/*
 * Dialog showing a first-recharge reward picture taken from the user session. initViews stops
 * outside touches from closing it, hides the recharge button, and loads the picture through
 * UrlUtils and ImageUtils when the session holds first-recharge state. Tapping the picture or the
 * close icon dismisses it.
 */
package com.jalvetor.mutter.ui.room.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.common.dialog.AnimatedBaseDialog;
import com.jalvetor.mutter.utils.ImageUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;

import io.reactivex.functions.Consumer;

public class FirstRechargeWalletDialog extends AnimatedBaseDialog implements Consumer<View> {
    public FirstRechargeWalletDialog(@NonNull Context context) {
        super(context);
    }

    @BindView(R.id.iv_img_pic_id)
    ImageView mIvDescPic;
    @BindView(R.id.iv_yes_recharge_id)
    ImageView mIvRechargeGo;
    @BindView(R.id.iv_close_id)
    ImageView mIvClose;

    @Override
    protected void initViews() {
        // Outside touches do not close it, so accept, reached through the picture or the close
        // icon, is the way out.
        setCanceledOnTouchOutside(false);

        ViewClickUtils.throttleClick(mIvClose, this);
        ViewClickUtils.throttleClick(mIvDescPic, this);

        // mIvRechargeGo is hidden and gets no click handler, so it never reaches accept.
        mIvRechargeGo.setVisibility(View.GONE);

        mIvDescPic.setVisibility(View.VISIBLE);
        // With no first-recharge state the method returns early. The picture stays visible, but no
        // image is requested for it.
        if (UserSessionManager.getInstance().getFirstRechargeState() == null) {
            return;
        }
        ImageUtils.loadImageWithPlaceholder(getContext(),
                mIvDescPic, UrlUtils.resolveImageUrl(UserSessionManager.getInstance().getFirstRechargeState().rechargeFirstRewardSuccessImg), 0);
    }

    @Override
    public void accept(View view) throws Exception {
        // Only the close icon and the picture are registered, so initViews never leads to the
        // default case.
        switch (view.getId()) {
            case R.id.iv_close_id:
            case R.id.iv_img_pic_id:
                dismiss();
                break;

            default:
                break;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected View createContentView(ViewGroup parent) {
        return getLayoutInflater().inflate(R.layout.dialog_first_recharge_lay, parent, false);
    }
}
