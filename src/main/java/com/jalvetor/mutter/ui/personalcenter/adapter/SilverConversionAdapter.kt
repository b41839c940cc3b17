/*
 * Offers a single-choice list of SilverConversionInfo rows. Each row shows its silver and coin
 * values formatted with thousands separators. selectedPosition is the only selection state. A tap
 * calls selectPosition, which records the index, rebinds every row so exactly the chosen one shows
 * the selected border and check, and saves the index in PrefStore.
 */
package com.jalvetor.mutter.ui.personalcenter.adapter

import ai.zile.app.base.utils.FontUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.databinding.ItemSilverConversionLayoutBinding
import com.jalvetor.mutter.ui.personalcenter.bean.SilverConversionInfo
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.NumberFormatter2
import com.jalvetor.mutter.utils.PrefStore
import com.jalvetor.mutter.utils.ViewClickUtils

/**
 * The adapter reads the list it was given but never changes it. getItemCount tracks its current
 * size.
 */
class SilverConversionAdapter(private val dataList: ArrayList<SilverConversionInfo>) :
    RecyclerView.Adapter<SilverConversionAdapter.SilverConversionHolder>() {

    /**
     * -1 means no row is selected, so at first every row binds with the unselected look. Only
     * selectPosition changes this value, because the setter is private.
     */
    var selectedPosition: Int
        private set

    init {
        this.selectedPosition = -1
    }

    override fun getItemCount(): Int = this.dataList.size

    /**
     * notifyDataSetChanged rebinds every row, so the old row loses its highlight too. For example,
     * moving from 0 to 2 redraws both rows. The value saved under PAY_LAST_SILVER_AMOUNT is the
     * row index, not an amount.
     */
    fun selectPosition(position: Int) {
        this.selectedPosition = position
        notifyDataSetChanged()
        PrefStore.putInt("PAY_LAST_SILVER_AMOUNT", position)
    }

    /**
     * Returns the same value as selectedPosition, which is -1 when nothing has been picked.
     */
    fun getCheckedPosition(): Int = selectedPosition

    override fun onBindViewHolder(holder: SilverConversionHolder, position: Int) {
        val info = this.dataList[position]
        holder.bind(info = info, position = position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SilverConversionHolder {
        val binding: ItemSilverConversionLayoutBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.item_silver_conversion_layout,
            parent,
            false,
        )
        return SilverConversionHolder(binding)
    }

    inner class SilverConversionHolder(private val binding: ItemSilverConversionLayoutBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(info: SilverConversionInfo, position: Int) {
            // Both branches set the background and binding.ivItemSilverConversionCheck, so a recycled holder never keeps a
            // selected look.
            if (this@SilverConversionAdapter.selectedPosition == position) {
                binding.clItemSilverConversion.setBackgroundResource(R.drawable.stroke_7f5cff_r7_w1)
                binding.ivItemSilverConversionCheck.visibility = View.VISIBLE
            } else {
                binding.clItemSilverConversion.setBackgroundResource(R.drawable.stroke_b3b3b3_r7_w1)
                binding.ivItemSilverConversionCheck.visibility = View.GONE
            }
            // silver is converted to Double and formatted with zero decimals. The coin line below
            // does the same and then fills it into the coin_s string.
            binding.tvItemSilverConversionSilverCoin.text = NumberFormatter2.formatWithThousands(info.silver.toDouble(), 0)
            // The typeface is set on every bind, so recycled rows keep the DIN font.
            FontUtils.setTypeface(binding.root.context, binding.tvItemSilverConversionSilverCoin, "font/DINCondMedium.otf")
            binding.tvItemSilverConversionCoin.text =
                AppUtils.getFormattedString(
                    R.string.coin_s,
                    NumberFormatter2.formatWithThousands(info.coin.toDouble(), 0)
                )

            // The position captured at bind time is the one selected on a tap. The full rebind in
            // selectPosition refreshes every row's captured position.
            ViewClickUtils.throttleClick(binding.root) {
                this@SilverConversionAdapter.selectPosition(position)
            }
        }
    }
}
