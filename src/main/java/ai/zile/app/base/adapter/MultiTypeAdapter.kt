/*
 * Maps each list position to a view type, and each view type to a layout that is inflated through
 * data binding. The subclass supplies viewTypeOf, and callers register layouts with
 * registerItemType before rows are created. A per-position cache, viewTypes, is filled from the
 * initial items. A callback on the observable list then keeps it aligned and forwards each change
 * to the RecyclerView notifications, so getItemViewType only reads the cache.
 */
package ai.zile.app.base.adapter

import android.content.Context
import android.content.res.Resources
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.collection.ArrayMap
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import androidx.databinding.ViewDataBinding
import java.util.ArrayList

/**
 * 多ViewType的Adapter，每一项的ViewType由viewTypeOf决定，布局通过registerItemType注册
 */
abstract class MultiTypeAdapter<T>(context: Context, list: ObservableArrayList<T>) : BindingViewAdapter<T>(context, list) {

    /**
     * Called for every item at construction and whenever items are inserted or changed; its result
     * is the key looked up in the registered layouts.
     */
    abstract fun viewTypeOf(item: Any): Int

    // 每个位置对应的ViewType，随列表的插入和删除同步更新
    protected var viewTypes: MutableList<Int> = ArrayList()
    override fun getItemViewType(position: Int): Int {
        return viewTypes[position]
    }

    private val layoutIds = ArrayMap<Int?, Int?>()

    @LayoutRes
    protected fun getLayoutRes(viewType: Int): Int {
        // A type with no entry, or one registered with a null layout, throws here, so
        // onCreateViewHolder fails for it.
        return layoutIds[viewType] ?: throw Resources.NotFoundException("$viewType has not registered")
    }


    /**
     * A later call with the same viewType replaces the earlier layout.
     */
    fun registerItemType(viewType: Int?, @LayoutRes layoutId: Int?) {
        layoutIds.put(viewType, layoutId)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ViewDataBinding> {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
                inflater,
                getLayoutRes(viewType),
                parent,
                false
        )
        return BindingViewHolder(binding)
    }





    init {

        // viewTypes is seeded from the items present at construction and then kept in step by
        // this callback.
        for (item in list) {
            viewTypes.add(viewTypeOf(item!!))
        }
        list.addOnListChangedCallback(object : ObservableList.OnListChangedCallback<ObservableList<T>>() {
            override fun onChanged(list: ObservableList<T>?) {
                println("9999:onChanged")
                notifyDataSetChanged()
            }

            override fun onItemRangeChanged(list: ObservableList<T>?, positionStart: Int, itemCount: Int) {
                println("9999:onItemRangeChanged")
                list?.let {
                    for (i in positionStart until positionStart + itemCount) {
                        // Recomputes the type of each changed item so a replaced item can switch
                        // layout.
                        viewTypes[i] = viewTypeOf(list[i]!!)
                    }
                }
                notifyItemRangeChanged(positionStart, itemCount)
            }

            override fun onItemRangeInserted(list: ObservableList<T>?, positionStart: Int, itemCount: Int) {
                println("9999:onItemRangeInserted")
                list?.let {
                    // Inserting in ascending order keeps the types in list order: with [a, b],
                    // positionStart 1 and two new items x and y, the result is [a, x, y, b].
                    for (i in positionStart until positionStart + itemCount) {
                        viewTypes.add(i, viewTypeOf(list[i]!!))
                    }
                    notifyItemRangeInserted(positionStart, itemCount)
                }
            }

            override fun onItemRangeMoved(list: ObservableList<T>?, fromPosition: Int, toPosition: Int, itemCount: Int) {
                println("9999:onItemRangeMoved")
                notifyItemMoved(fromPosition, toPosition)
            }

            override fun onItemRangeRemoved(list: ObservableList<T>?, positionStart: Int, itemCount: Int) {
                println("9999:onItemRangeRemoved")
                // Removing from the highest index down keeps lower indices valid: start 2 with
                // count 3 removes index 4, then 3, then 2.
                for (i in positionStart + itemCount - 1 downTo positionStart) {
                    viewTypes.removeAt(i)
                }
                // When the list is left empty, a full refresh replaces the range notification.
                if (list == null || list.isEmpty()) {
                    notifyDataSetChanged()
                } else {
                    notifyItemRangeRemoved(positionStart, itemCount)
                }
            }
        })
    }


}
