/*
 * Inflates one fixed layout through data binding for every row, whatever the view type.
 */
package ai.zile.app.base.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableList
import androidx.databinding.ViewDataBinding

/**
 * 单一ViewType的Adapter
 */
// 如果不是multi的type的template，需要用固定的template
abstract class SingleTypeAdapter<T> : BindingViewAdapter<T> {

    /**
     * Protected, so only subclasses supply the layout. No shown code reassigns it afterwards, so
     * every holder uses this layout.
     */
    protected constructor(context: Context, list: ObservableList<T>, layoutRes: Int) : super(context, list) {
        this.layoutRes = layoutRes
    }

    private var layoutRes: Int = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ViewDataBinding> {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, layoutRes, parent, false)
        return BindingViewHolder(binding)
    }

}
