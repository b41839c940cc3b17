package ai.zile.app.base.adapter

import android.view.View

interface OnItemClickListener<T> {
    /**
     * item takes the listener's element type.
     */
    fun onItemClick(view: View, item: T)

}
