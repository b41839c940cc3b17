/*
 * Draws spark stages as a chain of icons, each with a connecting line and a day count. The level
 * given at construction is compared with each item's level. Stages at or below that level use
 * iconDone and a light line, and higher stages use iconPre and a grey line. The last row hides its
 * line, so the chain ends at its final icon.
 */
package com.jalvetor.mutter.ui.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.databinding.ItemSparkBinding
import com.jalvetor.mutter.manage.bean.ConfigBean
import com.jalvetor.mutter.utils.ImageUtils

class SparkAdapter(private val level: Int, list: List<ConfigBean.SparkConfigBean>) :
    BaseQuickAdapter<ConfigBean.SparkConfigBean, SparkAdapter.BaseViewHolder>(list) {
    override fun onBindViewHolder(
        holder: BaseViewHolder,
        position: Int,
        item: ConfigBean.SparkConfigBean?
    ) {
        // A null item returns early and leaves the reused row unchanged.
        item?:return
        // itemCount is read at bind time. If items are appended later, the old last row keeps its
        // hidden line until it is bound again.
        val lastIndex = itemCount - 1
        if (position == lastIndex){
            holder.binding?.viewLine?.visibility = View.GONE
        }else{
            holder.binding?.viewLine?.visibility = View.VISIBLE
        }
        // For example, with level 3 and item levels 1 to 5, levels 1 to 3 are lit and levels 4 and
        // 5 are grey.
        if (level >= item.level){
            holder.binding?.viewLine?.setBackgroundResource(R.drawable.bg_spark_line_light)
            ImageUtils.loadDefaultImage(context, holder.binding?.ivIcon, item.iconDone)
        }else{
            holder.binding?.viewLine?.setBackgroundResource(R.drawable.bg_spark_line_grey)
            ImageUtils.loadDefaultImage(context, holder.binding?.ivIcon, item.iconPre)
        }
        // For example, days 7 shows "7天".
        holder.binding?.tvDays?.text = "${item.days}天"
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): BaseViewHolder =
        BaseViewHolder(parent)


    class BaseViewHolder(
        parent: ViewGroup,
        val binding: ItemSparkBinding? = ItemSparkBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    ) : RecyclerView.ViewHolder(binding!!.root)
}
