/*
 * Shows the user's CP score in a dialog and picks a background and label from it. The layout comes
 * from createContentView, and initViews routes confirm taps to accept, which closes the dialog.
 * updateCpValue reads the @BindView fields, which stay null until the binding constructor has run,
 * so it must be called after the views are bound.
 */
package com.jalvetor.mutter.ui.talk.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.common.dialog.AnimatedBaseDialog;
import com.jalvetor.mutter.goods.GoodsResourceManager;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.NumberFormatter2;
import com.jalvetor.mutter.utils.ViewClickUtils;

import io.reactivex.functions.Consumer;

/**
 * Cp 分数面板
 **/
public class CpValueDialog extends AnimatedBaseDialog implements Consumer<View> {
    @BindView(R.id.iv_top_bg_id)
    ImageView mIvBg;
    @BindView(R.id.tv_me_cp_num_id)
    TextView mTvCpNum;
    @BindView(R.id.tv_ordinary_cp_id)
    TextView mTvCpState;
    @BindView(R.id.tv_user_desc_id)
    TextView mTvDesc;
    @BindView(R.id.tv_yes_id)
    TextView mTvConfirm;
    public CpValueDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected View createContentView(ViewGroup parent) {
        return getLayoutInflater().inflate(R.layout.dialog_cp_num_lay, parent, false);
    }

    /**
     * Throttled click handling passes this dialog as the Consumer, so confirm taps arrive in
     * accept.
     */
    @Override
    protected void initViews() {
        ViewClickUtils.throttleClick(mTvConfirm, this);
    }

    /**
     * Only the confirm view is registered, but the id check keeps other views from closing the
     * dialog if more are added.
     */
    @Override public void accept(View view) throws Exception {
        if(view.getId() == R.id.tv_yes_id){
            this.dismiss();
        }
    }

    /**
     * Compares the score with the first entry of the overall item's CP limits and sets the high or
     * normal tier; the number text is set in both cases.
     */
    public void updateCpValue(int cpValue){
        int[] cpLimit = GoodsResourceManager.getInstance().getOverallItem().getCpLimit();
        // A non-null cpLimit must have at least one element or cpLimit[0] throws. Example with
        // cpLimit[0] = 1000: a score of 1000 gets the high background and soul_mate_s, 999 gets
        // the normal ones, and a null array always gives the normal tier.
        if(cpLimit != null && cpValue >= cpLimit[0]){
            mIvBg.setImageResource(R.mipmap.bg_cp_num_high_dialog);
            mTvCpState.setText(AppUtils.getString2(R.string.soul_mate_s));
        }else {
            mIvBg.setImageResource(R.mipmap.bg_cp_num_norma_dialogl);
            mTvCpState.setText(AppUtils.getString2(R.string.normal_cp_s));
        }
        mTvCpNum.setText(NumberFormatter2.formatWithThousands(cpValue, 0));
    }
}
