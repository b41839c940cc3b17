/*
 * Shows the first few goods of a gift bag through data binding on item_gift_bag_info_layout. Each
 * row has an icon, a name and the item's expiry text.
 */
package com.jalvetor.mutter.ui.personalcenter.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.common.bean.GiftBagGoodsInfo
import com.jalvetor.mutter.databinding.ItemGiftBagInfoLayoutBinding
import com.jalvetor.mutter.utils.ImageUtils

class GiftBagInfoAdapter(private var dataList: ArrayList<GiftBagGoodsInfo>):
    RecyclerView.Adapter<GiftBagInfoAdapter.GiftBagInfoHolder>() {
    override fun onBindViewHolder(holder: GiftBagInfoHolder, position: Int) {
        val bag = dataList[position]
        holder.bindInfo(bag)
    }

    override fun getItemCount(): Int {
        // Caps the list at 3 rows: a list of 5 gives 3, a list of 2 gives 2, and an empty list
        // gives 0.
        return if (dataList.size <= 3){
            dataList.size
        }else{
            3
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GiftBagInfoHolder {
        val binding: ItemGiftBagInfoLayoutBinding =
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context), R.layout.item_gift_bag_info_layout,
                parent, false
            )
        return GiftBagInfoHolder(binding)
    }

    inner class GiftBagInfoHolder(private var binding: ItemGiftBagInfoLayoutBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bindInfo(info: GiftBagGoodsInfo) {
            // The icon path is resolved with UrlUtils before ImageUtils' default loader fetches it
            // into the row.
            ImageUtils.loadDefaultImage(
                binding.ivItemGiftBagIcon.context, binding.ivItemGiftBagIcon,
                UrlUtils.resolveImageUrl(info.icon)
            )
            // The view whose id names a count receives expireText, not a number.
            binding.tvItemGiftBagCount.text = info.expireText
            binding.tvItemGiftBagName.text = info.name
        }

    }
}
