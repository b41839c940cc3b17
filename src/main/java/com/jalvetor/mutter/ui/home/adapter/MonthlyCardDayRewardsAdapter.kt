/*
 * Lists the daily rewards of a monthly card, each with a goods icon and name on a card background.
 * A flag fixed when the adapter is built picks one of two background images for every item. Items
 * are shown from the list given to the constructor.
 */
package com.jalvetor.mutter.ui.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.databinding.ItemMonthlyCarDayRewardsBinding
import com.jalvetor.mutter.ui.home.bean.MonthlyCardGoodsBean
import com.jalvetor.mutter.utils.ImageUtils

class MonthlyCardDayRewardsAdapter(
    list: List<MonthlyCardGoodsBean>,
    private val luxurious: Boolean
) : BaseQuickAdapter<MonthlyCardGoodsBean, MonthlyCardDayRewardsAdapter.BaseViewHolder>(list) {

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): BaseViewHolder {
        return BaseViewHolder(parent)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, bean: MonthlyCardGoodsBean?) {
        // A null bean leaves a recycled cell showing its earlier content.
        bean?.let {
            // The background is set on every bind so recycled cells always match the card style.
            if (isLuxurious()){
                holder.binding.ivBackground.setImageResource(R.mipmap.bg_item_monthly_day_car_luxurious)
            }else{
                holder.binding.ivBackground.setImageResource(R.mipmap.bg_item_monthly_day_car)
            }
            val goodsInfo = it.goodsInfo
            // The icon URL is resolved before loading, and a missing goodsInfo passes a null icon.
            ImageUtils.loadDefaultImage(context, holder.binding.ivIcon, UrlUtils.resolveImageUrl(goodsInfo?.icon))

            // A missing goodsInfo or name leaves the name empty.
            holder.binding.tvName.text = it.goodsInfo?.name

        }
    }

    /**
     * The binding here is non-null, unlike the other holders, so its views are used without null
     * checks.
     */
    class BaseViewHolder(parent: ViewGroup, val binding: ItemMonthlyCarDayRewardsBinding =
        ItemMonthlyCarDayRewardsBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    ) : RecyclerView.ViewHolder(binding.root)

    /**
     * 是否是奢华的月卡
     */
    fun isLuxurious() = luxurious
}
