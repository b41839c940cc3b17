/*
 * Lists VIP card images for a settings screen, built on BaseQuickAdapter. Each holder inflates its
 * own binding from the parent. Binding loads the item's cardUrl into the image view, using the
 * adapter's context. A null item passes a null URL to the loader.
 */
package com.jalvetor.mutter.ui.room.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.jalvetor.mutter.databinding.ItemVipCardSettingBinding
import com.jalvetor.mutter.ui.room.bean.VipCardImageBean
import com.jalvetor.mutter.utils.ImageUtils

class VipCardSettingAdapter : BaseQuickAdapter<VipCardImageBean, VipCardSettingAdapter.VipCardSettingHolder>() {


    /**
     * The default argument inflates the binding, and the non-null assertion requires that it
     * exists before the holder is built.
     */
    class VipCardSettingHolder(parent: ViewGroup, val binding: ItemVipCardSettingBinding? =
        ItemVipCardSettingBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    ):RecyclerView.ViewHolder(binding!!.root)

    override fun onBindViewHolder(
        holder: VipCardSettingHolder,
        position: Int,
        item: VipCardImageBean?
    ) {
        ImageUtils.loadProcessedImage(this.context,holder.binding?.image,item?.cardUrl)
    }

    /**
     * Context and viewType are ignored; every row uses the same layout.
     */
    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): VipCardSettingHolder {
        return VipCardSettingHolder(parent)
    }
}
