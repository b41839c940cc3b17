/*
 * Shows one category of the user's package goods, picked by pageType, as a three-column grid and
 * lets the user act on one selected item. initViews observes the matching list in the
 * activity-scoped PackageViewModel. Each emission goes through populateList, which rebuilds items
 * as sections, each headed by an Int marker. Tapping a cell calls selectGoods, which records the
 * position, repaints only the selection highlights through a payload, and shows an operate bar
 * whose buttons depend on the goods' status. Those buttons pass the selection back to the view
 * model, either directly or through a decompose dialog.
 */
package com.jalvetor.mutter.ui.personalcenter.fragment

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Rect
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.jalvetor.mutter.R
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.base.fragment.BaseFragment
import com.jalvetor.mutter.ui.personalcenter.viewmodel.PackageViewModel
import com.jalvetor.mutter.ui.purchase.bean.PackageInfoPurBean
import com.jalvetor.mutter.ui.purchase.dialog.DecomposeHeadPurDialog
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.DateUtils2
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.NinePatchBuilder
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.PagePlaceholderView

/**
 * Only pageType 3, 8, 9 or 10 subscribes to a list; any other value leaves the grid empty. A value
 * of 9 turns cells into text bubbles, and 8 picks a different empty-placeholder text.
 */
class PackageTypeFragment(val pageType: Int) : BaseFragment() {

    /**
     * activityViewModels gives every fragment of the host activity the same PackageViewModel
     * instance, so the lists and calls here are shared with its other pages.
     */
    private val viewModel: PackageViewModel by activityViewModels()

    /**
     * Stays paired with selectedIndex: both are set in selectGoods and both are cleared in
     * populateList, and null means no selection.
     */
    private var selectedGoods: PackageInfoPurBean? = null
    /**
     * A position in items that counts header rows, not an index into the goods list.
     */
    private var selectedIndex: Int? = null
    /**
     * Holds the Int section markers 1 and 2 mixed with PackageInfoPurBean goods. Both the span
     * lookup and the adapter tell rows apart by type.
     */
    private val items = mutableListOf<Any>()

    override fun getLayoutId(): Int = com.jalvetor.coolcp.R.layout.fragment_package

    /**
     * Adds 5.5dp on every side, so neighbouring cells end up 11dp apart and the grid keeps a 5.5dp
     * inset.
     */
    private val itemDecoration = object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            outRect.right = DisplayUtils.dp2px(5.5f)
            outRect.left = DisplayUtils.dp2px(5.5f)
            outRect.top = DisplayUtils.dp2px(5.5f)
            outRect.bottom = DisplayUtils.dp2px(5.5f)
        }
    }

    override fun initViews() {
        val rvContent = requireView().findViewById<RecyclerView>(R.id.rvContent)
        val gridLayoutManager = GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false)
        // Goods take one of the three columns and a header takes the full row. For items [1, g1,
        // g2, 2, g3], g1 and g2 share the first row, header 2 fills the next, and g3 starts a new
        // row.
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (items[position] is PackageInfoPurBean) 1 else 3
            }
        }
        rvContent.layoutManager = gridLayoutManager
        rvContent.adapter = Adapter()
        // Removing before adding keeps a repeated initViews from stacking the offsets twice.
        rvContent.removeItemDecoration(itemDecoration)
        rvContent.addItemDecoration(itemDecoration)

        // A null or empty list empties the grid, its selection and operate bar, and shows the
        // placeholder.
        fun List<PackageInfoPurBean>?.display() {
            if (this == null || this.isEmpty()) {
                populateList(emptyList())
                showEmptyPlaceholder()
            } else {
                populateList(this)
            }
        }

        when (pageType) {
            3 -> viewModel.type3Goods.observe(viewLifecycleOwner) { it.display() }
            8 -> viewModel.type8Goods.observe(viewLifecycleOwner) { it.display() }
            9 -> viewModel.type9Goods.observe(viewLifecycleOwner) { it.display() }
            10 -> viewModel.type10Goods.observe(viewLifecycleOwner) { it.display() }
        }

        // Each handler acts on selectedGoods, so taps made before any cell is selected do nothing.
        ViewClickUtils.setOnClick(requireView().findViewById<TextView>(R.id.mDecompose)) { onDecomposeClick(it) }
        ViewClickUtils.setOnClick(requireView().findViewById<TextView>(R.id.mDressUp)) { onDressUpClick(it) }
        ViewClickUtils.setOnClick(requireView().findViewById<TextView>(R.id.mUnInstall)) { onUninstallClick(it) }
    }

    /**
     * Sends a payload instead of a plain change so goods cells only refresh their highlight in
     * updateSelection. Header rows get no special handling and fall back to a full bind.
     */
    fun selectGoods(goods: PackageInfoPurBean, index: Int) {
        selectedIndex = index
        selectedGoods = goods
        requireView().findViewById<RecyclerView>(R.id.rvContent).adapter?.notifyItemRangeChanged(0, items.size, "PAYLOAD_SELECTION")
        updateOperateButtons(goods)
    }

    /**
     * Kotlin's == on the boxed values uses equals, so a null status counts as "not 1" and shows
     * dress-up rather than uninstall.
     */
    private fun updateOperateButtons(goods: PackageInfoPurBean) {
        requireView().findViewById<LinearLayout>(R.id.mOperatePackage).setVisibility(View.VISIBLE)
        if (Integer.valueOf(1) == goods.getGoodsStatus()) {
            requireView().findViewById<TextView>(R.id.mUnInstall).setVisibility(View.VISIBLE)
            requireView().findViewById<TextView>(R.id.mDressUp).setVisibility(View.GONE)
        } else {
            requireView().findViewById<TextView>(R.id.mUnInstall).setVisibility(View.GONE)
            requireView().findViewById<TextView>(R.id.mDressUp).setVisibility(View.VISIBLE)
        }
        // Decompose appears only when both flags match, meaning isDisintegrated is 1 and status is
        // 2.
        if (Integer.valueOf(1) == goods.getIsDisintegrated() && Integer.valueOf(2) == goods.getGoodsStatus()) {
            requireView().findViewById<TextView>(R.id.mDecompose).setVisibility(View.VISIBLE)
        } else {
            requireView().findViewById<TextView>(R.id.mDecompose).setVisibility(View.GONE)
        }
    }

    /**
     * Clears the selection because old positions may point at different rows once the list is
     * rebuilt.
     */
    private fun populateList(list: List<PackageInfoPurBean>) {
        items.clear()
        selectedIndex = null
        selectedGoods = null
        requireView().findViewById<LinearLayout>(R.id.mOperatePackage).setVisibility(View.GONE)
        // Items keep their input order within each section. For statuses [1, 2, 0], items becomes
        // [1, g(1), g(0), 2, g(2)], and a section with no goods gets no header.
        val normalList = list.filter { Integer.valueOf(2) != it.getGoodsStatus() }
        if (normalList.isNotEmpty()) {
            items.add(1)
            normalList.forEach { items.add(it) }
        }
        val expiredList = list.filter { Integer.valueOf(2) == it.getGoodsStatus() }
        if (expiredList.isNotEmpty()) {
            items.add(2)
            expiredList.forEach { items.add(it) }
        }
        requireView().findViewById<RecyclerView>(R.id.rvContent).adapter?.notifyDataSetChanged()
    }

    private fun showEmptyPlaceholder() {
        // pageType 8 gets one empty text and every other type gets the other.
        requireView().findViewById<PagePlaceholderView>(R.id.pageStateView)
                .setEmptyText(if (pageType == 8) "你还没有入场哦" else "你还没有礼物哦")
        requireView().findViewById<PagePlaceholderView>(R.id.pageStateView).showEmpty()
    }

    /**
     * Dress-up and uninstall both send the same viewModel.selectGoods call. The shown code does
     * not branch on which button was pressed.
     */
    private fun onDressUpClick(v: View) {
        selectedGoods?.let { viewModel.selectGoods(it) }
    }

    private fun onUninstallClick(v: View) {
        selectedGoods?.let { viewModel.selectGoods(it) }
    }

    private fun onDecomposeClick(v: View) {
        // The dialog calls decomposePackage through its listener, passing the goods and a code it
        // chooses.
        selectedGoods?.let { DecomposeHeadPurDialog.create(activity).setPackageInfo(it).setListener(this::decomposePackage).show() }
    }

    private fun decomposePackage(packageInfoPurBean: PackageInfoPurBean, code: Int) {
        // Passes the dialog's code along with the goods' own type, not with pageType.
        viewModel.useGoods(packageInfoPurBean, code, packageInfoPurBean.getType())
    }

    class GoodsStateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindState(state: Int) {
            // Header marker 2 gets one icon and any other value, in practice 1, gets the other.
            if (2 == state) {
                itemView.findViewById<ImageView>(R.id.ivState).setImageResource(com.jalvetor.coolcp.R.mipmap.goods_state_unuse)
            } else {
                itemView.findViewById<ImageView>(R.id.ivState).setImageResource(com.jalvetor.coolcp.R.mipmap.goods_state_use)
            }
        }
    }

    inner class GoodsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @SuppressLint("SetTextI18n")
        fun bind(goods: PackageInfoPurBean, index: Int) {
            // The background, tag and text are reset on every bind so a recycled cell never keeps
            // the previous item's bubble.
            if (pageType == 9) {
                itemView.findViewById<TextView>(R.id.tvMsg).setVisibility(View.VISIBLE)
                itemView.findViewById<ImageView>(R.id.ivGoods).setVisibility(View.GONE)
                itemView.findViewById<TextView>(R.id.tvMsg).setBackgroundResource(com.jalvetor.coolcp.R.drawable.room_text_msg_bg)
                // The tag acts as the load key. Clearing it first makes any still-pending
                // GoodsImageTarget from an earlier bind see a mismatch and drop its bitmap.
                itemView.findViewById<TextView>(R.id.tvMsg).setTag("")
                itemView.findViewById<TextView>(R.id.tvMsg).setText("你好呀～")
                val tag = goods.goodsIoc
                if (!TextUtils.isEmpty(goods.goodsIoc)) {
                    itemView.findViewById<TextView>(R.id.tvMsg).setTag(tag)
                    // The bitmap is requested at 40dp square and then turned into the bubble
                    // background by GoodsImageTarget, not drawn into an ImageView.
                    Glide.with(itemView.findViewById<TextView>(R.id.tvMsg).context).asBitmap().load(UrlUtils.getImageUrl(tag)).override(DisplayUtils.dp2px(40f), DisplayUtils.dp2px(40f))
                            .into(GoodsImageTarget(this@PackageTypeFragment, itemView, tag))
                }
            } else {
                itemView.findViewById<TextView>(R.id.tvMsg).setVisibility(View.GONE)
                itemView.findViewById<ImageView>(R.id.ivGoods).setVisibility(View.VISIBLE)
                ImageUtils.loadImageDefault(itemView.context, itemView.findViewById<ImageView>(R.id.ivGoods), UrlUtils.getImageUrl(goods.goodsIoc))
            }
            // The state badge shows only for status 1.
            itemView.findViewById<View>(R.id.tvGoodsState).setVisibility(if (Integer.valueOf(1) == goods.getGoodsStatus()) View.VISIBLE else View.GONE)
            itemView.findViewById<TextView>(R.id.tvGoodsCount).setVisibility(View.VISIBLE)
            itemView.findViewById<TextView>(R.id.tvGoodsCount).setText("${goods.getNum()}")
            itemView.findViewById<TextView>(R.id.tvGoodsName).setText(goods.getName())
            // Goods with status 2 show their exAt time, and all others show goodsExAt.
            if (Integer.valueOf(2) != goods.getGoodsStatus()) {
                itemView.findViewById<TextView>(R.id.tvGoodsTip).setText(DateUtils2.formatExpireTime(goods.getGoodsExAt()))
            } else {
                itemView.findViewById<TextView>(R.id.tvGoodsTip).setText(DateUtils2.formatExpireTime(goods.getExAt()))
            }
            // The check compares the cell's own position with selectedIndex, so after a rebind
            // only the selected position is highlighted.
            itemView.findViewById<View>(R.id.space).isSelected = selectedIndex != null && index == selectedIndex
            // The click helper is given an interval of 500, and the listener captures this bind's
            // goods and position.
            ViewClickUtils.setOnClickWithInterval(itemView, { selectGoods(goods, index) }, 500)
        }

        /**
         * The goods argument is not used, since only the highlight depends on the position.
         */
        fun updateSelection(goods: PackageInfoPurBean, index: Int) {
            itemView.findViewById<View>(R.id.space).isSelected = selectedIndex != null && index == selectedIndex
        }

        /**
         * Applies a bubble bitmap to tvMsg only if the bound item still matches, then stretches it
         * as a nine-patch so it fits any text size.
         */
        inner class GoodsImageTarget(
                private val fragment: PackageTypeFragment,
                private val view: View,
                private val goodsTag: String
        ) : SimpleTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                // Returns early without touching the view when the host activity is gone.
                if (ActivityUtils.isDestroyed(fragment.activity)) {
                    return
                }
                val tvMsg = view.findViewById<TextView>(R.id.tvMsg)
                // A null tag means the view is not set up as a bubble, so the bitmap is ignored.
                if (tvMsg == null || tvMsg.tag == null) {
                    return
                }
                // The view may have been rebound to another item while the image was loading
                if (goodsTag != tvMsg.tag) {
                    return
                }
                // If building the nine-patch fails or returns null, the default bubble background
                // set in bind stays in place.
                try {
                    val builder = NinePatchBuilder(view.resources, resource)
                    builder.addHorizontalStretch(1)
                    builder.addVerticalStretch(1)
                    val drawable = builder.toDrawable()
                    if (drawable != null) {
                        tvMsg.background = drawable
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Serves rows straight from items, so it always reflects the last populateList call.
     */
    inner class Adapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private val TYPE_GOODS = 1
        private val TYPE_GOODS_STATE = 2

        override fun getItemCount(): Int = items.size

        /**
         * The view type comes from the item's class, the same test the span lookup uses.
         */
        override fun getItemViewType(position: Int): Int {
            return if (items[position] is PackageInfoPurBean) {
                TYPE_GOODS
            } else {
                TYPE_GOODS_STATE
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            if (viewType == TYPE_GOODS) {
                val itemView = LayoutInflater.from(parent.context)
                        .inflate(com.jalvetor.coolcp.R.layout.item_package_goods, parent, false)
                return GoodsViewHolder(itemView)
            } else {
                val itemView = LayoutInflater.from(parent.context)
                        .inflate(com.jalvetor.coolcp.R.layout.item_package_goods_state, parent, false)
                return GoodsStateViewHolder(itemView)
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            if (holder is GoodsViewHolder) {
                // The adapter position is handed on as the selection index, which is why
                // selectedIndex counts header rows.
                holder.bind(item as PackageInfoPurBean, position)
            }
            if (holder is GoodsStateViewHolder) {
                holder.bindState(item as Int)
            }
        }

        /**
         * Handles only the selection payload on goods cells. Every other case goes through super,
         * which falls through to the full onBindViewHolder.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
            if (payloads.contains("PAYLOAD_SELECTION") && holder is GoodsViewHolder) {
                val item = items[position]
                holder.updateSelection(item as PackageInfoPurBean, position)
            } else {
                super.onBindViewHolder(holder, position, payloads)
            }
        }
    }
}
