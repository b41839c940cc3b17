/*
 * Shows a week of sign-in tasks, one cell per SignTask. Each cell has a day label, the first
 * reward's icon and a "name x count" text. Each bind first resets the cell to a default look, then
 * applies at most one override. A finished task shows the received overlay, and otherwise the task
 * whose day equals currentDay is highlighted. The reset is needed because holders are reused, and
 * without it a cell could keep an older item's highlight or overlay.
 */
package com.jalvetor.mutter.ui.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.databinding.ItemWeekSignInBinding
import com.jalvetor.mutter.ui.home.bean.GoodsInfo
import com.jalvetor.mutter.ui.home.bean.SignTask
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.ImageUtils
import java.util.Locale

/**
 * currentDay is matched against SignTask.day, not against the adapter position.
 */
class WeekSignInAdapter(list: List<SignTask>, private val currentDay: Int) :
    BaseQuickAdapter<SignTask, WeekSignInAdapter.BaseViewHolder>(list) {
    override fun onBindViewHolder(
        holder: BaseViewHolder,
        position: Int,
        task: SignTask?
    ) {
        task?.run {
            holder.binding.apply {
                // The day number is put into the week_sign_in_day string resource.
                tvDay.text = String.format(Locale.getDefault(), context.getString(R.string.week_sign_in_day, task.day))
                // A null or empty goodsInfos gives a null info.
                val info: GoodsInfo? = task.goodsInfos?.firstOrNull()
                // A missing icon resolves to an empty string, so the default image is used.
                ImageUtils.loadDefaultImage(this@WeekSignInAdapter.context, ivIcon, UrlUtils.resolveImageUrl(info?.goodsIcon))
                // For example, goodsName "Coin" with goodsNum 5 shows "Coinx5".
                tvGoods.text = "${info?.goodsName}x${info?.goodsNum}"

                // These defaults are applied on every bind, before the branches below.
                rootLayout.setBackgroundResource(R.drawable.rectangle_5a47cd_r8)
                tvDay.setTextColor(AppUtils.getColor2(R.color.color_ffffff))
                tvGoods.setBackgroundResource(R.drawable.bg_sign_day_bottom_gray)
                viewBgAlreadyReceive.visibility =View.GONE
                viewIconAlreadyReceive.visibility =View.GONE
                // A finished task takes priority over the day match. For example, with currentDay
                // 3, a finished day-3 task shows the overlay and keeps the default colours.
                if (task.userFinish == 1){
                    viewBgAlreadyReceive.visibility =View.VISIBLE
                    viewIconAlreadyReceive.visibility =View.VISIBLE
                }else if (task.day == currentDay) {
                    rootLayout.setBackgroundResource(R.drawable.bg_sign_day_light)
                    tvDay.setTextColor(AppUtils.getColor2(R.color.color_870EBF))
                    tvGoods.setBackgroundResource(R.drawable.bg_sign_day_bottom_light)
                }
            }
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): BaseViewHolder =
        BaseViewHolder(parent)


    class BaseViewHolder(
        parent: ViewGroup,
        val binding: ItemWeekSignInBinding = ItemWeekSignInBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    ) : RecyclerView.ViewHolder(binding.root)
}
