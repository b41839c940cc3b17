/*
 * Shows the gift items from PackageViewModel.type2Goods as a three-column grid, or an empty-state
 * message when the list is null or empty. The view model is scoped to the host activity, so this
 * fragment reads the same data the activity and its other fragments hold. Adapter and
 * GoodsViewHolder are inner classes that read goodsList directly, and showGoods refills that list
 * and notifies the adapter. Tapping an item only shows a toast.
 */
package com.jalvetor.mutter.ui.personalcenter.fragment

import android.annotation.SuppressLint
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.base.fragment.BaseFragment
import com.jalvetor.mutter.ui.personalcenter.viewmodel.PackageViewModel
import com.jalvetor.mutter.ui.purchase.bean.PackageInfoPurBean
import com.jalvetor.mutter.utils.CustomToast
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import kotlinx.android.synthetic.main.fragment_package.*
import kotlinx.android.synthetic.main.item_package_goods.view.*

class PackageGiftFragment: BaseFragment() {

    // Scoped to the host activity, so type2Goods is shared and is not fetched by this fragment.
    private val viewModel: PackageViewModel by activityViewModels()

    // The only backing list for Adapter, and showGoods is the only place that changes it.
    private val goodsList = mutableListOf<PackageInfoPurBean>()

    override fun getLayoutId():Int  = R.layout.fragment_package

    override fun initViews() {
        (rvContent.layoutParams as? FrameLayout.LayoutParams)?.apply {
            topMargin = DisplayUtils.dp2px(8.0f)
        }?.let {
            rvContent.requestLayout()
        }
        rvContent.layoutManager = GridLayoutManager(context, 3, RecyclerView.VERTICAL, false)
        rvContent.adapter = Adapter()
        // Removing the decoration first keeps a repeated initViews from adding the 5.5dp spacing
        // twice.
        rvContent.removeItemDecoration(itemDecoration)
        rvContent.addItemDecoration(itemDecoration)

        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed.
        viewModel.type2Goods.observe(viewLifecycleOwner) {
        handlePackageList(it)
    }
    }

    private fun handlePackageList(result: List<PackageInfoPurBean>?){
        // In the empty case goodsList is left as it was, and only the page state view changes.
        if (result.isNullOrEmpty()){
            showEmptyState()
        }else{
            showGoods(result)
        }
    }

    private fun showEmptyState(){
        pageStateView.setEmptyText("你还没有礼物哦")
        pageStateView.showEmpty()
    }

    private fun showGoods(list: List<PackageInfoPurBean>){
        goodsList.clear()
        goodsList.addAll(list)
        rvContent.adapter?.notifyDataSetChanged()
    }
    inner class Adapter: RecyclerView.Adapter<GoodsViewHolder>() {

        override fun onBindViewHolder(holder: GoodsViewHolder, position: Int) {
            holder.bindGoods(goodsList[position],position)
        }

        override fun getItemCount(): Int = goodsList.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GoodsViewHolder {
            return GoodsViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_package_goods, parent, false))
        }
    }


    inner class GoodsViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        @SuppressLint("SetTextI18n")
        fun bindGoods(goods: PackageInfoPurBean, position: Int) {
            // Forces the icon to 70×70 dp. The let afterwards only requests a layout pass so the
            // new size takes effect.
            itemView.ivGoods.apply {
                this.layoutParams?.apply {
                    width = DisplayUtils.dp2px(70.0f)
                    height = DisplayUtils.dp2px(70.0f)
                }
            }.let {
                itemView.ivGoods.requestLayout()
            }

            ImageUtils.loadProcessedImage(itemView.context, itemView.ivGoods, UrlUtils.resolveImageUrl(goods.goodsIoc))
            itemView.tvGoodsState.visibility = View.GONE
            itemView.tvGoodsCount.text = goods.num.toString()
            itemView.tvGoodsCount.visibility = View.VISIBLE
            itemView.ivGold.visibility = View.VISIBLE
            // Type 11 shows the silver coin icon, and every other type shows the gold coin.
            if(goods.type==11){
                itemView.ivGold.setImageResource(R.mipmap.icon_silver_coin)
            }else{
                itemView.ivGold.setImageResource(R.mipmap.ic_gold_coin)
            }
            itemView.tvGoodsName.text = goods.name
            itemView.tvGoodsTip.text = goods.goodsWorth.toString()
            // A fresh throttled listener is set on every bind, and taps within 500 ms of each
            // other are treated as one.
            ViewClickUtils.throttleClickWithInterval(itemView, { showNoRoomHint(it) }, 500)
        }
        private fun showNoRoomHint(view: View) {
            CustomToast.show("请去房间或私聊送礼哦")
        }
    }

    // Adds 5.5dp on all four sides of each cell, so two neighbouring cells end up 11dp apart while
    // the outer edges get 5.5dp.
    private val itemDecoration = object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val space = DisplayUtils.dp2px(5.5f)
            outRect.right = space
            outRect.left = space
            outRect.top = space
            outRect.bottom = space
        }
    }
}
