/*
 * Shows two fixed tiles, and each bind chooses a background image by position. Tapping either tile
 * calls the one registered listener with no argument, so the listener cannot tell which tile was
 * tapped.
 */
package com.jalvetor.mutter.ui.personalcenter.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.utils.ViewClickUtils;

import io.reactivex.functions.Consumer;

public class ContractEmptySmallAdapter extends RecyclerView.Adapter<ContractEmptySmallAdapter.ContractEmptySmallViewHolder> {

    /**
     * May stay null. It is read only when a click happens, so a listener set after the tiles are
     * bound still gets the clicks.
     */
    private OnItemClickListener listener;

    @Override
    public void onBindViewHolder(@NonNull ContractEmptySmallViewHolder holder, int position) {
        holder.bindIcon(position);
    }

    @NonNull
    @Override
    public ContractEmptySmallViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ContractEmptySmallViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contract_empty_small_layout, parent, false));
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Fixed at 2, which matches the two image choices in bindIcon.
        return 2;
    }

    public interface OnItemClickListener {
        void onItemClick();
    }

    class ContractEmptySmallViewHolder extends RecyclerView.ViewHolder {

        private ImageView icon;

        public ContractEmptySmallViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_contract_empty);
        }

        void bindIcon(int postion) {
            // Position 0 gets the cp image. Every other position, which here means only position
            // 1, gets the nor image.
            if (postion == 0) {
                icon.setImageResource(R.mipmap.ic_contract_empty_cp_small_bg);
            } else {
                icon.setImageResource(R.mipmap.ic_contract_empty_nor_small_bg);
            }
            // The click handler is set again on every bind. With a listener set, a tap on either
            // tile calls onItemClick, and with none set the tap does nothing.
            ViewClickUtils.throttleClick(itemView, new Consumer<View>() {
                @Override
                public void accept(View view) throws Exception {
                    if (listener != null) {
                        listener.onItemClick();
                    }
                }
            });
        }
    }
}
