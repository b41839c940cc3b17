/*
 * Lists barrage exposure entries with a plain RecyclerView adapter over the ArrayList passed in at
 * construction. onCreateViewHolder inflates item_dynamic_barrage_guide through data binding.
 * onBindViewHolder hands the entry at that position to ListHolder.bind, which writes the exposure
 * count and a status. The adapter keeps the caller's list, so changes to it appear only after the
 * adapter is notified.
 */
package com.jalvetor.mutter.ui.dynamic.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.databinding.ItemDynamicBarrageGuideBinding
import com.jalvetor.mutter.ui.dynamic.bean.DynamicInfoBean
import com.jalvetor.mutter.utils.AppUtils
import java.util.ArrayList

/**
 * 弹幕指引
 */
class DynamicBarrageGuideAdapter(private var dataList: ArrayList<DynamicInfoBean.ExposureInfoBean>) :
    RecyclerView.Adapter<DynamicBarrageGuideAdapter.ListHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListHolder {
        val view =
            DataBindingUtil.inflate<ItemDynamicBarrageGuideBinding>(LayoutInflater.from(parent.context),R.layout.item_dynamic_barrage_guide,parent, false)
        return ListHolder(view)
    }

    override fun onBindViewHolder(holder: ListHolder, position: Int) {
        // The position comes from RecyclerView and stays below getItemCount, which reports
        // dataList's current size.
        val data = dataList[position]
        holder.bind(data,position)
    }

    override fun getItemCount(): Int = dataList.size


    /**
     * Declared inner, so it can reach the adapter's members, although bind uses only its binding
     * and its arguments.
     */
    inner class ListHolder(private var binding: ItemDynamicBarrageGuideBinding) :
        RecyclerView.ViewHolder(binding.root) {

        @SuppressLint("SetTextI18n", "NotifyDataSetChanged")
        fun bind(
            bean: DynamicInfoBean.ExposureInfoBean,
            position: Int
        ) {
            // e.g. exposureNum 300 shows "300曝光".
            binding.exposureText.text = "${bean.exposureNum}" + "曝光"

            // Only status 2 shows the completed text in the light color; every other value,
            // including unknown ones, shows the in-effect text in the dark color.
            if (bean.exposureStatus == 2) {
                binding.statusText.text = "已完成"
                binding.statusText.setTextColor(AppUtils.getColor2(R.color.color_D6CAFF))
            } else {
                binding.statusText.setTextColor(AppUtils.getColor2(R.color.color_303030))
                binding.statusText.text = "生效中"
            }
        }
    }

}
