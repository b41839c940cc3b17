/*
 * Binds each list item into its row's data binding by setting fixed variable ids for the item, the
 * click listener, the bind listener and the binding itself, then applies them at once and tells an
 * optional bound listener which holder, position and view type were just filled.
 */
package com.jalvetor.mutter.mine.adapter

import ai.zile.app.base.adapter.BindingViewHolder
import ai.zile.app.base.adapter.MultiTypeAdapter

import android.content.Context

import androidx.databinding.ObservableArrayList
import androidx.databinding.ViewDataBinding

abstract class MineBindingViewAdapter<T>(context: Context, list: ObservableArrayList<T>) :
    MultiTypeAdapter<T>(context, list) {
    override fun onBindViewHolder(holder: BindingViewHolder<out ViewDataBinding>, position: Int) {
        val item = items[position]
        // Data binding variable ids
        holder.binding.setVariable(8, item)
        holder.binding.setVariable(9, clickListener)
        holder.binding.setVariable(10, bindListener)
        holder.binding.setVariable(3, holder.binding)
        // Forcing the pending bindings now makes the row show this item before the bound listener
        // runs, instead of waiting for the next frame.
        holder.binding.executePendingBindings()
        if (boundListener != null) {
            boundListener!!.onViewHolderBound(holder, position, getItemViewType(position))
        }
    }
}
