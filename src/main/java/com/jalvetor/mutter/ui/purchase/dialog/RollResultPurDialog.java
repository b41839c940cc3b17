/*
 * Shows the reward of a single roll. showReward only stores the reward, and onBeforeShow writes
 * its name, count and image into the views. The again button closes the dialog and then asks the
 * listener for another roll, while the confirm button only closes it.
 */
package com.jalvetor.mutter.ui.purchase.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.common.dialog.BeforeShowDialog;
import com.jalvetor.mutter.ui.purchase.bean.RollResultPurBean;

/**
 * The reward of a single roll of the egg machine, with "再来一次" (RollAgainListener) and close.
 */
public class RollResultPurDialog extends BeforeShowDialog {
    public interface RollAgainListener {
        void onRollAgain();
    }

    private RollAgainListener listener;
    /**
     * Null until showReward is called; with no reward, the name and icon stay as the layout
     * defines them.
     */
    private RollResultPurBean.LuckListBean reward;

    public RollResultPurDialog(@NonNull Context context) {
        super(context);
    }

    public void setListener(RollAgainListener listener) {
        this.listener = listener;
    }

    /**
     * Only stores the reward; the views are filled when onBeforeShow runs.
     */
    public void showReward(RollResultPurBean.LuckListBean reward) {
        this.reward = reward;
    }

    @Override
    protected View createContentView(ViewGroup container) {
        return getLayoutInflater().inflate(R.layout.dialog_roll_result_pur, container, false);
    }

    @Override
    public void onBeforeShow() {
        ImageView icon = findViewById(R.id.iv_roll_result_icon);
        TextView name = findViewById(R.id.tv_roll_result_name);
        TextView again = findViewById(R.id.tv_roll_result_again);
        TextView confirm = findViewById(R.id.tv_roll_result_confirm);
        if (reward != null) {
            // Uses the same "name xcount" text as the ten-roll grid, for example "Rose x1".
            name.setText(reward.getName() + " x" + reward.getCount());
            Glide.with(icon).load(UrlUtils.toFullUrl(reward.getImg())).into(icon);
        }
        again.setText(R.string.roll_result_again);
        confirm.setText(R.string.decompose_success_confirm);
        // With no listener set, this button acts like confirm and only closes the dialog.
        again.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onRollAgain();
            }
        });
        confirm.setOnClickListener(v -> dismiss());
    }
}
