/*
 * Shows each MonthlyCardGoodsBean as a row with an icon and a name, both read from the bean's
 * goodsInfo. onCreateViewHolder inflates a new ItemMonthlyCarRewardsBinding for each holder.
 * onBindViewHolder then fills that holder from the item at the given position.
 */
package com.jalvetor.mutter.ui.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.databinding.ItemMonthlyCarRewardsBinding
import com.jalvetor.mutter.ui.home.bean.MonthlyCardGoodsBean
import com.jalvetor.mutter.utils.ImageUtils

class MonthlyCardRewardsAdapter(list: MutableList<MonthlyCardGoodsBean>) :
    BaseQuickAdapter<MonthlyCardGoodsBean, MonthlyCardRewardsAdapter.BaseViewHolder>(list) {
    override fun onBindViewHolder(
        holder: BaseViewHolder,
        position: Int,
        bean: MonthlyCardGoodsBean?
    ) {
        // A null bean skips binding entirely, so a reused holder keeps the icon and name it last
        // showed.
        bean?.run {
            ImageUtils.loadDefaultImage(context, holder.binding.ivIcon, UrlUtils.resolveImageUrl(bean.goodsInfo?.icon))
            // If goodsInfo is null, the name is set to null and the TextView shows empty text.
            holder.binding.tvName.text = bean.goodsInfo?.name
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): BaseViewHolder =
        BaseViewHolder(parent)


    /**
     * The layout is inflated with attachToRoot false, because RecyclerView attaches item views
     * itself.
     */
    class BaseViewHolder(
        parent: ViewGroup,
        val binding: ItemMonthlyCarRewardsBinding = ItemMonthlyCarRewardsBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    ) : RecyclerView.ViewHolder(binding.root)
}
