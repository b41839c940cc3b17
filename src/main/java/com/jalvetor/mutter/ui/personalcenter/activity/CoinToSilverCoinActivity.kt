/*
 * Lets the user pick one conversion option from a two-column grid and submit it to the presenter,
 * then shows the outcome. The grid's backing list, conversionList, is filled only through
 * showSilverConversions, while the adapter keeps the selected position. accept handles the
 * throttled clicks and sends the selected item's silver value through presenter.showOrderStatus.
 * Results come back through the BillView2 callbacks: showBillError shows a warning or a toast, and
 * showGoodsNums applies the returned goods. The two balance texts are re-read from GoodsNumCache
 * after a successful exchange and on every onResume.
 */
package com.jalvetor.mutter.ui.personalcenter.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.jalvetor.coolcp.R
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.goods.GoodsNumCache
import com.jalvetor.mutter.personalcenter.contract.OrderStatusView
import com.jalvetor.mutter.personalcenter.contract.BillView2
import com.jalvetor.mutter.personalcenter.presenter.GoodsPresenter
import com.jalvetor.mutter.ui.personalcenter.adapter.SilverConversionAdapter
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean
import com.jalvetor.mutter.ui.personalcenter.bean.SilverConversionInfo
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.PrefStore
import com.jalvetor.mutter.utils.RoomNavigator
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.ViewClickUtils

import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.activity_coin_to_silver_coin_layout.*

/**
 * @Description 金币兑换银币
 */
class CoinToSilverCoinActivity : BaseActivity(), BillView2, Consumer<View> {

    private val presenter: OrderStatusView by lazy {
        GoodsPresenter(
            this
        )
    }

    // The adapter holds this same list, and accept indexes into it with adapter.selectedPosition,
    // so both must stay in step.
    private val conversionList: ArrayList<SilverConversionInfo> = ArrayList()

    private val adapter: SilverConversionAdapter by lazy {
        SilverConversionAdapter(conversionList)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_coin_to_silver_coin_layout
    }

    override fun initData(bundle: Bundle?) {
        setStatusBarStyle(104)
        id_toolbar_id.setBackgroundToolbar(R.color.color_f7f7f7)
        id_toolbar_id.hideLine()
        id_toolbar_id.setMenuText(
            "查看明细"
        ) { router.startActivity(BillPerActivity::class.java) }
        id_toolbar_id.setMenuSize(12)
        id_toolbar_id.setMenuColor(R.color.color_6F6F6F)
        setupRecyclerView()
        presenter.showLoading()
        ViewClickUtils.throttleClick(tvCoinToSilverCoin, this)
        ViewClickUtils.throttleClick(tvCoinToTask, this)
        ViewClickUtils.throttleClick(ivCoinToTask, this)
        ViewClickUtils.throttleClick(tvHelp, this)
    }

    private fun setupRecyclerView() {
        // Both scroll directions are turned off, so the grid lays out its cells in two columns and
        // never scrolls on its own.
        val layoutManager = object : GridLayoutManager(this, 2) {
            override fun canScrollVertically() = false
            override fun canScrollHorizontally() = false
        }
        rvCoinToSilverCoin.layoutManager = layoutManager
        rvCoinToSilverCoin.adapter = adapter
        rvCoinToSilverCoin.isVerticalScrollBarEnabled = false

        // The saved index defaults to 1, the second cell. It is applied before any conversions
        // arrive, so it may point past the end of the list; accept checks for that.
        val saveIndex = PrefStore.getIntOr("PAY_LAST_SILVER_AMOUNT", 1)

        adapter.selectPosition(saveIndex)
    }

    override fun accept(v: View?) {
        val id = v?.id
        if (id == R.id.tvCoinToSilverCoin) {
            val selectedPosition = adapter.selectedPosition
            // Guards the list lookup below. For example, a saved index of 1 with only one
            // conversion loaded shows the "please choose" toast and returns instead of reading
            // conversionList[1].
            if (conversionList.isEmpty() || selectedPosition < 0 || selectedPosition >= conversionList.size) {
                ToastUtils.showShortFormatted(AppUtils.getString2(R.string.please_choice_exchange_item))
                return
            }
            // The presenter gets the chosen item's silver field, not its position.
            presenter.showOrderStatus(conversionList[selectedPosition].silver)
        } else if (id == R.id.tvCoinToTask || id == R.id.ivCoinToTask) {
            RoomNavigator.openWebUrl(mActivity, UrlUtils.getHostUrl("taskCenter"))
        } else if (id == R.id.tvHelp) {
            RoomNavigator.openWebViewNoTitle(
                this@CoinToSilverCoinActivity, UrlUtils.getHostUrl(
                    "bc_pay_help"
                ), true
            )
        }
    }

    override fun showBillTitle(content: String) {
        ToastUtils.showShortFormatted(content)
    }

    // The cases are checked in order: the 60003 code first, then any non-empty server message, and
    // last a formatted failure string that carries the numeric code.
    override fun showBillError(code: Int, message: String?) {
        // 返回60003时弹出余额不足提示
        if (code == 60003) {
            AppUtils.showBalanceWarning(this)
        } else if (!TextUtils.isEmpty(message)) {
            ToastUtils.showShortFormatted(message)
        } else {
            ToastUtils.showShortFormatted(
                String.format(
                    AppUtils.getString2(R.string.request_failed_s),
                    code
                )
            )
        }
    }

    // Shows the success toast, passes the returned goods to AppUtils.applyGoodsRewards, and only
    // then re-reads the balances.
    override fun showGoodsNums(data: MutableList<GoodsNumInfoPerBean>?) {
        ToastUtils.showShortFormatted(AppUtils.getString2(R.string.silver_coin_exchange_success))
        AppUtils.applyGoodsRewards(data)
        refreshBalances()
    }

    override fun showSilverConversions(data: MutableList<SilverConversionInfo>?) {
        // A null list leaves the grid as it is. Otherwise the new items are added after those
        // already in conversionList, which is not cleared first.
        data?.apply {
            conversionList.addAll(this)
            adapter.notifyDataSetChanged()
        }
    }

    override fun onResume() {
        super.onResume()
        refreshBalances()
    }

    // The item-108 count text goes to tvCoinToSilverCoinBalance and the item-100 count text goes
    // to tvCoinToSilverCoinCoinBalance.
    private fun refreshBalances() {
        tvCoinToSilverCoinBalance.text = GoodsNumCache.getInstance().getItem108CountText()
        tvCoinToSilverCoinCoinBalance.text = GoodsNumCache.getInstance().getItem100CountText()
    }
}
