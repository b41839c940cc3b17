/*
 * Base RecyclerView adapter over an ObservableList. The list's size is the item count. The context
 * only yields the LayoutInflater that subclasses use to inflate rows. Three nullable listener
 * properties are left for callers to set.
 */
package ai.zile.app.base.adapter

import android.content.Context
import android.view.LayoutInflater
import androidx.databinding.ObservableList
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * Layout和Data绑定的Adapter
 */
abstract class BindingViewAdapter<T>(context: Context, list: ObservableList<T>)
    : RecyclerView.Adapter<BindingViewHolder<out ViewDataBinding>>() {

    protected val items: ObservableList<T> = list


    protected val inflater: LayoutInflater = LayoutInflater.from(context)


    override fun getItemCount(): Int {
        return items.size
    }


    var boundListener: OnViewHolderBoundListener? = null


    var clickListener: OnItemClickListener<in T>? = null


    var bindListener: OnItemBindListener<in T, in ViewDataBinding>? = null
}
