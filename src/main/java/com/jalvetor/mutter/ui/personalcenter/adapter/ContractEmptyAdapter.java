/*
 * Shows a fixed list of three identical placeholder rows. Each row inflates item_guard_wall_new,
 * and each bind hides cl23 and shows cl1, whatever the position. No data backs the list, so
 * nothing ever needs to be notified.
 */
package com.jalvetor.mutter.ui.personalcenter.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvetor.coolcp.R;

public class ContractEmptyAdapter extends RecyclerView.Adapter<ContractEmptyAdapter.ContractViewHolder> {


    @Override
    public void onBindViewHolder(@NonNull ContractViewHolder holder, int position) {
        holder.showEmptyState();
    }

    @NonNull
    @Override
    public ContractViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ContractViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_guard_wall_new, parent, false));
    }

    @Override
    public int getItemCount() {
        // Fixed at 3. No data source affects the count.
        return 3;
    }

    class ContractViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_tips)
        TextView tv_tips;
        @BindView(R.id.cl1)
        View cl1;
        @BindView(R.id.cl23)
        View cl23;

        public ContractViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the annotated fields. If any of the three ids is missing from the layout, this
            // throws.
            ButterKnife.bind(this, itemView);
        }

        @SuppressLint("SetTextI18n")
        public void showEmptyState() {
            // Both visibilities are set on every bind, so a recycled row always ends up in the
            // same state.
            cl23.setVisibility(View.GONE);
            cl1.setVisibility(View.VISIBLE);
        }
    }
}
