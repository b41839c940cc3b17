package ai.zile.app.base.adapter

import android.view.View
import androidx.databinding.ViewDataBinding

interface OnItemBindListener<T, B : ViewDataBinding> {
    /**
     * item takes the listener's element type.
     */
    fun onItemBind(itemView: View, item: T, binding: B)

}
