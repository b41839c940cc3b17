/*
 * Shows a list that mixes section titles and gift entries, choosing one of two layouts per item
 * and loading the gift and sender images once a gift cell is bound. For gift cells, a non-empty
 * payload only moves or stops the content animation and skips the full rebind. The pavilion
 * activity drives this by sending the payloads "1", "2" and "3" through notifyItemRangeChanged.
 */
package com.jalvetor.mutter.mine.ui.profile.sub.customgift.adapter

import ai.zile.app.base.adapter.BindingViewHolder
import ai.zile.app.base.adapter.OnViewHolderBoundListener
import android.content.Context
import androidx.databinding.ObservableArrayList
import androidx.databinding.ViewDataBinding
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.databinding.MineProfileCustomgiftItemBinding
import com.jalvetor.mutter.mine.adapter.MineBindingViewAdapter
import com.jalvetor.mutter.mine.ui.profile.sub.lightgift.bean.GiftTitleBean
import com.jalvetor.mutter.mine.ui.profile.sub.lightgift.bean.GiftWallPerInfo2
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.ImageUtils

class CustomGiftAdapter(
    context: Context,
    list: ObservableArrayList<Any>
) : MineBindingViewAdapter<Any>(context, list) {
    /**
     * Each view type is tied to its layout here, and GiftBinder is attached so images load after
     * every full bind.
     */
    init {
        registerItemType(CustomGiftAdapter.TYPE_TITLE, R.layout.mine_profile_lightgift_title_item)
        registerItemType(CustomGiftAdapter.TYPE_ITEM, R.layout.mine_profile_customgift_item)
        this.boundListener = GiftBinder(context)
    }

    /**
     * GiftTitleBean and any unknown item type both use the title layout, so only GiftWallPerInfo2
     * gets a gift cell.
     */
    override fun viewTypeOf(item: Any): Int {
        return if (item is GiftTitleBean) {
            TYPE_TITLE
        } else if (item is GiftWallPerInfo2) {
            TYPE_ITEM
        } else {
            TYPE_TITLE
        }
    }

    override fun onBindViewHolder(
        holder: ai.zile.app.base.adapter.BindingViewHolder<out ViewDataBinding>,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // A non-empty payload on a gift cell is an animation-only update. The early return skips
        // super, so the images are not reloaded on each tick. A title cell with a payload still
        // falls through to the full bind.
        if (!payloads.isNullOrEmpty()) {
            if (holder.binding is MineProfileCustomgiftItemBinding) {
                val binding = holder.binding as MineProfileCustomgiftItemBinding
                // "1" 上移，"2" 复位，其他取消动画
                if (payloads.contains("1")){
                    // The content moves up by 4dp converted to pixels, because a negative
                    // translationY lifts the view. The 1000 ms duration matches the activity's
                    // one-second timer.
                    binding.layoutContent.animate().translationY(- DisplayUtils.dp2px(4f).toFloat()).setDuration(1000).start()
                } else  if (payloads.contains("2")) {
                    binding.layoutContent.animate().translationY(0f).setDuration(1000).start()
                } else {
                    // The activity's onDestroy payload "3" ends up here.
                    binding.layoutContent.animate().cancel()
                }
                return
            }
        }
        super.onBindViewHolder(holder, position, payloads)
    }

    /**
     * Holds the Context only to pass it to ImageUtils when loading images.
     */
    class GiftBinder (private val context: Context): OnViewHolderBoundListener {
        override fun onViewHolderBound(
            holder: BindingViewHolder<out ViewDataBinding>,
            position: Int,
            viewType: Int
        ) {
            if (holder.binding is MineProfileCustomgiftItemBinding) {
                val binding = holder.binding as MineProfileCustomgiftItemBinding
                // When the binding has no info set, neither image is requested.
                binding.info?.let {
                    // Raw picture paths go through UrlUtils.resolveImageUrl before loading, each
                    // with its own placeholder resource.
                    ImageUtils.loadImageWithPlaceholder(context,binding.ivGoods, UrlUtils.resolveImageUrl(it.goodsPic ), R.mipmap.ic_main_default)
                    ImageUtils.loadImageWithPlaceholder(context,binding.ivAvatar, UrlUtils.resolveImageUrl(it.fromUserHeadPic), R.mipmap.ic_pic_default_oval)
                }
            }
        }
    }

    companion object  {
        private const val TYPE_ITEM = 1
        /**
         * The value 0 matters elsewhere, because the activity's span lookup tests for a literal 0
         * to give titles a full row.
         */
        private const val TYPE_TITLE = 0
    }
}
