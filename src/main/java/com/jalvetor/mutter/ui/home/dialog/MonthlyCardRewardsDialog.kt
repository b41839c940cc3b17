/*
 * Builds a dialog that lists the goods granted by a monthly card and closes when the confirm
 * button is tapped. After the base dialog inflates the layout and calls initViews, the caller
 * passes the goods to showGoods, which chooses a list shape from the item count, sets the adapter
 * and shows the dialog.
 */
package com.jalvetor.mutter.ui.home.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.common.dialog.AnimatedBaseDialog
import com.jalvetor.mutter.databinding.DialogMonthlyCardRewardsBinding
import com.jalvetor.mutter.ui.home.adapter.MonthlyCardRewardsAdapter
import com.jalvetor.mutter.ui.home.bean.MonthlyCardGoodsBean
import com.jalvetor.mutter.utils.ViewClickUtils

class MonthlyCardRewardsDialog(activity: AppCompatActivity) : AnimatedBaseDialog(activity) {
    private val activity: AppCompatActivity = activity

    private var binding: DialogMonthlyCardRewardsBinding? = null
    override fun createContentView(parent: ViewGroup): View {
        binding = DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.dialog_monthly_card_rewards, parent, false)
        return binding!!.root
    }

    override fun initViews() {
        // Gives the root panel a throttled tap handler that does nothing.
        binding?.parentLayout?.let {
            ViewClickUtils.throttleClick(it) {
                // 空实现
            }
        }
        binding?.confirmView?.let {
            ViewClickUtils.throttleClick(it) {
                dismiss()
            }
        }
    }

    fun showGoods(mList: List<MonthlyCardGoodsBean>?) {
        // The items are copied into a fresh list, so a null input becomes an empty list rather
        // than an error.
        val list = ArrayList<MonthlyCardGoodsBean>()
        if (mList != null) {
            list.addAll(mList)
        }
        // Zero to two items go in a single horizontal row; three or more go in a grid of three
        // columns, so five items fill one row of three and a second row of two.
        if (list.size < 3) {
            binding?.recyclerView?.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        } else {
            val gridLayoutManager = GridLayoutManager(context, 3)
            binding?.recyclerView?.layoutManager = gridLayoutManager
        }
        binding?.recyclerView?.adapter = MonthlyCardRewardsAdapter(list)
        show()
    }
}
