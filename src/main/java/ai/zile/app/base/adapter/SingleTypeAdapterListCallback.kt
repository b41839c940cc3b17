/*
 * Forwards each ObservableList change to the matching RecyclerView notification on a
 * SingleTypeAdapter, keeping no per-item state of its own.
 */
package ai.zile.app.base.adapter

import androidx.databinding.ObservableList

class SingleTypeAdapterListCallback : ObservableList.OnListChangedCallback<ObservableList<*>>() {

    /**
     * Must be assigned before the list reports any change; otherwise the first callback throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapter: SingleTypeAdapter<*>

    override fun onChanged(contributorViewModels: ObservableList<*>) {
        adapter.notifyDataSetChanged()
    }

    override fun onItemRangeChanged(contributorViewModels: ObservableList<*>, positionStart: Int, itemCount: Int) {
        adapter.notifyItemRangeChanged(positionStart, itemCount)
    }

    override fun onItemRangeInserted(contributorViewModels: ObservableList<*>, positionStart: Int, itemCount: Int) {
        adapter.notifyItemRangeInserted(positionStart, itemCount)
    }

    override fun onItemRangeMoved(contributorViewModels: ObservableList<*>, fromPosition: Int, toPosition: Int, itemCount: Int) {
        adapter.notifyItemMoved(fromPosition, toPosition)
    }

    override fun onItemRangeRemoved(contributorViewModels: ObservableList<*>, positionStart: Int, itemCount: Int) {
        // A removal that empties the list triggers a full refresh instead of a range removal.
        if (contributorViewModels.isEmpty()) {
            adapter.notifyDataSetChanged()
        } else {
            adapter.notifyItemRangeRemoved(positionStart, itemCount)
        }
    }
}
