/*
 * Binds items of a multi-type list through data binding. Each bind sets the item, the click and
 * bind listeners and the binding itself as layout variables, then runs the binding at once before
 * notifying the bound listener.
 */
package com.jalvetor.mutter.ui.home.adapter

import ai.zile.app.base.adapter.BindingViewHolder
import ai.zile.app.base.adapter.MultiTypeAdapter
import android.content.Context
import androidx.databinding.ObservableArrayList
import androidx.databinding.ViewDataBinding

abstract class HomeBindingViewAdapter<T>(
    context: Context,
    list: ObservableArrayList<T>
) : MultiTypeAdapter<T>(context, list) {

    override fun onBindViewHolder(
        holder: BindingViewHolder<out ViewDataBinding>,
        position: Int
    ) {
        val item = items[position]
        // 以下数字为布局中 data binding 变量的 BR id
        holder.binding.setVariable(6, item)
        holder.binding.setVariable(9, clickListener)
        holder.binding.setVariable(10, bindListener)
        holder.binding.setVariable(3, holder.binding)
        // Applies the variables now instead of on the next frame, so views are already updated
        // when boundListener runs.
        holder.binding.executePendingBindings()
        // The listener also gets the item's view type so it can handle each layout differently.
        boundListener?.onViewHolderBound(holder, position, getItemViewType(position))
    }

}
