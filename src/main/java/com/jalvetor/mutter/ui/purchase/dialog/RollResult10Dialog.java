/*
 * Shows a list of roll rewards in a grid with five columns. setRewards copies the given list into
 * the dialog's own list. onBeforeShow builds an adapter that reads that list by position and binds
 * each cell with the reward's name and count and an image loaded through Glide from the address
 * UrlUtils.toFullUrl gives. The confirm button only closes the dialog.
 */
package com.jalvetor.mutter.ui.purchase.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.common.dialog.BeforeShowDialog;
import com.jalvetor.mutter.ui.purchase.bean.RollResultPurBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The rewards of a ten-times roll of the egg machine, in a grid.
 */
public class RollResult10Dialog extends BeforeShowDialog {
    /**
     * The dialog's own copy, so refilling it in setRewards leaves the caller's list untouched. The
     * adapter reads this same list, but nothing notifies it, so changes made after showing appear
     * only when the grid rebinds.
     */
    private final List<RollResultPurBean.LuckListBean> rewards = new ArrayList<>();

    public RollResult10Dialog(@NonNull Context context) {
        super(context);
    }

    public void setRewards(List<RollResultPurBean.LuckListBean> list) {
        // Cleared first, so each call replaces the earlier rewards; a null list leaves the grid
        // empty.
        rewards.clear();
        if (list != null) {
            rewards.addAll(list);
        }
    }

    @Override
    protected View createContentView(ViewGroup container) {
        return getLayoutInflater().inflate(R.layout.dialog_roll_result10, container, false);
    }

    @Override
    public void onBeforeShow() {
        RecyclerView grid = findViewById(R.id.rv_roll_result10);
        TextView confirm = findViewById(R.id.tv_roll_result10_confirm);
        // Five columns, so ten rewards fill two rows of five.
        grid.setLayoutManager(new GridLayoutManager(getContext(), 5));
        grid.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // An anonymous holder that keeps no view fields; the cell's views are looked up
                // again on every bind.
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_roll_result_reward, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                RollResultPurBean.LuckListBean reward = rewards.get(position);
                ImageView icon = holder.itemView.findViewById(R.id.iv_roll_reward_icon);
                TextView name = holder.itemView.findViewById(R.id.tv_roll_reward_name);
                // For example, a reward named Rose with count 3 reads "Rose x3".
                name.setText(reward.getName() + " x" + reward.getCount());
                // Glide.with(icon) ties the load to this view, so when a cell is recycled the new
                // load replaces the old one.
                Glide.with(icon).load(UrlUtils.toFullUrl(reward.getImg())).into(icon);
            }

            @Override
            public int getItemCount() {
                return rewards.size();
            }
        });
        // The confirm text reuses the string of the decompose success dialog.
        confirm.setText(R.string.decompose_success_confirm);
        confirm.setOnClickListener(v -> dismiss());
    }
}
