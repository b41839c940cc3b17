/*
 * Shows the user's package goods from an activity-scoped PackageViewModel as a vertical list with
 * two item layouts. The fragment observes type99Goods and copies each non-empty result into the
 * packages list that the adapter reads; a null or empty result clears the list and shows the empty
 * placeholder. Guard items (sub type 8) offer send, which opens RelationWallActivity with a
 * ShopInfoPurBean, and use, which calls unlockContract; other items carry a switch that calls
 * selectGoods. A ContractByScrollEvent only sets a flag, and the next onResume reloads package
 * data with type 99.
 */
package com.jalvetor.mutter.ui.personalcenter.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.createViewModelLazy
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.R as MutterR
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.base.fragment.BaseFragment
import com.jalvetor.mutter.ui.cp.activity.RelationWallActivity
import com.jalvetor.mutter.ui.personalcenter.event.ContractByScrollEvent
import com.jalvetor.mutter.ui.personalcenter.viewmodel.PackageViewModel
import com.jalvetor.mutter.ui.purchase.bean.PackageInfoPurBean
import com.jalvetor.mutter.ui.purchase.bean.ShopInfoPurBean
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.PagePlaceholderView
import com.jalvetor.mutter.view.SwitchView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PackageOtherFragment(private val packageType: Int) : BaseFragment() {

    /**
     * Scoped to the activity's ViewModelStore, so any fragment of the same activity that requests
     * PackageViewModel this way gets the same instance and the same LiveData.
     */
    private val viewModelLazy by createViewModelLazy(
        PackageViewModel::class,
        { requireActivity().viewModelStore },
        { requireActivity().defaultViewModelProviderFactory },
    )

    private val viewModel: PackageViewModel
        get() = viewModelLazy

    /**
     * Backing list for Adapter; its whole contents are replaced on each observed update.
     */
    private val packages = mutableListOf<PackageInfoPurBean>()

    override fun getLayoutId(): Int = R.layout.fragment_package

    /**
     * Set by onEvent and acted on and cleared by onResume, so a refresh happens at most once per
     * resume.
     */
    private var needsRefresh = false

    override fun initViews() {
        registerEventBus()
        val rvContent = requireView().findViewById<RecyclerView>(MutterR.id.rvContent)
        rvContent.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        rvContent.adapter = Adapter()

        // Bound to viewLifecycleOwner, so updates stop when the fragment's view is destroyed.
        viewModel.type99Goods.observe(viewLifecycleOwner) {
            if (it == null || it.isEmpty()) {
                // 包裹为空
                requireView().findViewById<PagePlaceholderView>(MutterR.id.pageStateView).setEmptyText("你还没有礼物哦")
                requireView().findViewById<PagePlaceholderView>(MutterR.id.pageStateView).showEmpty()
                // 清空列表
                packages.clear()
                // The list was cleared in place, so the adapter must be told or it would keep
                // drawing stale rows.
                rvContent.adapter?.notifyDataSetChanged()
            } else {
                packages.clear()
                packages.addAll(it)
                rvContent.adapter?.notifyDataSetChanged()
            }
        }
    }

    inner class Adapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Returns 1 for sub type 8 and 2 for any other value, including null; e.g. goodsSubType 8
         * gives 1, which selects GoodsGuardViewHolder.
         */
        override fun getItemViewType(position: Int): Int {
            // goods of sub type 8 use the guard layout
            return if (packages[position].goodsSubType == 8) 1 else 2
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Only type 2 gets the plain layout; every other type falls to the guard layout.
            return if (viewType == 2) {
                GoodsViewHolder(
                    LayoutInflater
                        .from(parent.context)
                        .inflate(R.layout.item_package_other, parent, false)
                )
            } else {
                GoodsGuardViewHolder(
                    LayoutInflater
                        .from(parent.context)
                        .inflate(R.layout.item_package_other_guard, parent, false)
                )
            }
        }

        override fun getItemCount(): Int = packages.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is GoodsViewHolder) {
                holder.bindGoods(packages[position], position)
            } else if (holder is GoodsGuardViewHolder) {
                holder.bindGuard(packages[position], position)
            }
        }
    }

    inner class GoodsGuardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @SuppressLint("SetTextI18n")
        fun bindGuard(goods: PackageInfoPurBean, position: Int) = with(itemView) {
            findViewById<TextView>(MutterR.id.tvGoodsCount).text = goods.num.toString()
            ImageUtils.loadProcessedImage(context, findViewById<ImageView>(MutterR.id.ivGoodsGuard), UrlUtils.resolveImageUrl(goods.goodsIoc))
            // Send is throttled with an interval of 500 and wraps a ShopInfoPurBean with unit 1,
            // value 1 and isContractByScroll true in a Bundle under "route_data".
            ViewClickUtils.throttleClickWithInterval(findViewById<TextView>(MutterR.id.tvSend), {
                val goodsInfo = ShopInfoPurBean().apply {
                    this.name = goods.name
                    this.pic = goods.goodsIoc
                    this.goodsShopId = goods.goodsId
                    this.goodsUnit = 1
                    this.goodsValue = 1L
                    this.isContractByScroll = true
                }
                val bundle = Bundle()
                bundle.putSerializable("DATA_GOODS_INFO", goodsInfo)
                val intent = Intent(this@PackageOtherFragment.activity, RelationWallActivity::class.java).apply {
                    putExtra("route_data", bundle)
                }
                this@PackageOtherFragment.startActivity(intent)
            }, 500)
            ViewClickUtils.throttleClickWithInterval(findViewById<TextView>(MutterR.id.tvUse), {
                // Use is throttled the same way and passes only goodsId to the view model.
                viewModel.unlockContract(goods.goodsId)
            }, 500)
        }

    }

    inner class GoodsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @SuppressLint("SetTextI18n")
        fun bindGoods(goods: PackageInfoPurBean, position: Int) = with(itemView) {
            findViewById<TextView>(MutterR.id.tvName).text = goods.name
            ImageUtils.loadProcessedImage(context, findViewById<ImageView>(MutterR.id.ivGoods), UrlUtils.resolveImageUrl(goods.goodsIoc))
            // The switch is on only when goodsStatus is 1.
            findViewById<SwitchView>(MutterR.id.sOpenState).setState(goods.goodsStatus == 1)
            findViewById<TextView>(MutterR.id.tvOpenTitle).text = "开启" + goods.name
            val df = SimpleDateFormat("yyyy年/MM月/dd日HH:mm", Locale.getDefault())
            // The expiry is the current time plus exAt when goodsStatus is 2, otherwise plus
            // goodsExAt; e.g. goodsExAt 86400000 shows a time one day from now.
            findViewById<TextView>(MutterR.id.tvDesc).text = "有效期至 " + df.format(Date(System.currentTimeMillis() + (if (goods.goodsStatus != null && goods.goodsStatus == 2) goods.exAt else goods.goodsExAt)))

            // The listener is set again on every bind, so a recycled view reports the goods it
            // currently shows.
            findViewById<SwitchView>(MutterR.id.sOpenState).setOnStateChangedListener(object : SwitchView.OnStateChangedListener {
                override fun toggleToOn() {
                    // Both directions call selectGoods with the same goods, then move the switch
                    // to match the tap.
                    send(goods)
                    findViewById<SwitchView>(MutterR.id.sOpenState).toggleSwitch(true)
                }

                override fun toggleToOff() {
                    send(goods)
                    findViewById<SwitchView>(MutterR.id.sOpenState).toggleSwitch(false)
                }
            })
        }
    }

    private fun send(goods: PackageInfoPurBean) {
        viewModel.selectGoods(goods)
    }


    /**
     * Delivered on a background thread; it only writes the flag, leaving the reload to onResume on
     * the main thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEvent(event: ContractByScrollEvent) {
        needsRefresh = true
    }

    override fun onResume() {
        super.onResume()
        if (needsRefresh) {
            needsRefresh = false
            // The reload runs only when an event arrived since the last resume.
            viewModel.loadPackageData(99)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
