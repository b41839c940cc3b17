/*
 * Renders the partner-type list as two view kinds: group titles and selectable tags. The init
 * block registers one binder per kind and picks the kind from each item's isHeader flag, so
 * headers and tags share one list of PalTypeBean. Each binder inflates its own view binding in
 * onCreate and fills it in onBind. The tag binder derives its background from isChecked, so a
 * caller only needs to flip that flag and notify the position.
 */
package com.jalvetor.mutter.ui.register.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.databinding.ItemSelectPalContentBinding
import com.jalvetor.mutter.databinding.ItemSelectPalTitleBinding
import com.jalvetor.mutter.ui.pal.bean.PalTypeBean

class SelectPalAdapter(data: MutableList<PalTypeBean>) :
    BaseMultiItemAdapter<PalTypeBean>(data) {

    companion object {
        private const val TYPE_CONTENT = 0
        private const val TYPE_HEADER = 1
    }

    init {
        addItemType(TYPE_CONTENT, ItemBinder())
        addItemType(TYPE_HEADER, HeaderBinder())
        // Items flagged as headers render as group titles
        onItemViewType { position, list ->
            if (list[position].isHeader == true) {
                TYPE_HEADER
            } else {
                TYPE_CONTENT
            }
        }
    }

    /**
     * The binding must be non-null at construction, because the root view is taken from it with
     * !!. Both binders always pass a freshly inflated one.
     */
    class ItemVH(val binding: ItemSelectPalContentBinding?) : androidx.recyclerview.widget.RecyclerView.ViewHolder(binding!!.root)
    class HeaderVH(val binding: ItemSelectPalTitleBinding?) : androidx.recyclerview.widget.RecyclerView.ViewHolder(binding!!.root)

    class HeaderBinder : BaseMultiItemAdapter.OnMultiItemAdapterListener<PalTypeBean, HeaderVH> {

        override fun onCreate(
            context: Context,
            parent: ViewGroup,
            viewType: Int
        ): HeaderVH {
            return HeaderVH(
                ItemSelectPalTitleBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ))
        }

        override fun onBind(holder: HeaderVH, position: Int, item: PalTypeBean?) {
            var b = holder.binding
            b?.tvTitle?.text=item?.headerTitle
        }
    }

    class ItemBinder : BaseMultiItemAdapter.OnMultiItemAdapterListener<PalTypeBean, ItemVH> {

        override fun onCreate(
            context: Context,
            parent: ViewGroup,
            viewType: Int
        ): ItemVH {
            return ItemVH(
                ItemSelectPalContentBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }

        override fun onBind(holder: ItemVH, position: Int, item: PalTypeBean?) {
            var b = holder.binding
            b?.tvName?.text=item?.classify

            if(item?.isChecked==true){
                // A checked tag uses its own classifyClickDrawable, while every unchecked tag
                // shares one fixed background.
                b?.rootLayout?.setBackgroundResource(item.classifyClickDrawable)
            }else{
                b?.rootLayout?.setBackgroundResource(R.drawable.rectangle_f7f7f7_r19)
            }

            // A null icon resource falls back to 0, which leaves the image view with no drawable.
            b?.ivIcon?.setImageResource(item?.classifyIconResource ?: 0)
        }
    }
}
