package ai.zile.app.base.adapter

import android.view.View
import androidx.databinding.ViewDataBinding

interface OnItemBindListener<Any, Any2 : ViewDataBinding> {
    /**
     * Type parameter Any shadows kotlin.Any; item takes the listener's element type.
     */
    fun onItemBind(itemView: View, item: Any, binding: Any2)

}
