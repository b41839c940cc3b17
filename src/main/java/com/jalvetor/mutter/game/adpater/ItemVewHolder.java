/*
 * Subclass of the adapter library's QuickViewHolder that adds no behaviour; both constructors hand
 * their arguments straight to the parent.
 */
package com.jalvetor.mutter.game.adpater;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.chad.library.adapter4.viewholder.QuickViewHolder;

public class ItemVewHolder extends QuickViewHolder {
    public ItemVewHolder(int layoutResId, @NonNull ViewGroup parent) {
        super(layoutResId, parent);
    }

    public ItemVewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
