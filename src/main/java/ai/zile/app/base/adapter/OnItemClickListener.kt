package ai.zile.app.base.adapter

import android.view.View

interface OnItemClickListener<Any> {
    /**
     * Type parameter Any shadows kotlin.Any; item takes the listener's element type.
     */
    fun onItemClick(view: View, item: Any)

}
