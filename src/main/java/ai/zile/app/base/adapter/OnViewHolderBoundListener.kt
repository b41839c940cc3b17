/*
 * Callback that receives a bound view holder with its position and view type.
 */
package ai.zile.app.base.adapter

import androidx.databinding.ViewDataBinding

interface OnViewHolderBoundListener {
    fun onViewHolderBound(binding: BindingViewHolder<out ViewDataBinding>, position: Int, viewType: Int)
}
