/*
 * Shows a dialog that lists gift items in a grid, grouped under header rows. updateGifts rebuilds
 * the shared giftItems list from a ChannelGiftInfo, inserting a header item with id -1 before the
 * channel group and another before the new-user group. It then refreshes the adapter, shows the
 * dialog and reports an exposure event. GiftAdapter, the span lookup and both holders all read
 * that one list by position, so header items render as full-width title rows and every other item
 * renders as a gift cell. updateGifts notifies the adapter that initViews attaches, so the refresh
 * only reaches it once initViews has run.
 */
package com.jalvetor.mutter.ui.home.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.R.id
import com.jalvetor.mutter.analytics.EventTracker
import com.jalvetor.mutter.common.bean.ChannelGiftInfo
import com.jalvetor.mutter.common.bean.ChannelGiftInfo.GiftItem
import com.jalvetor.mutter.common.dialog.AnimatedBaseDialog
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.ui.register.bean.User
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.ViewClickUtils

class ChannelGiftDialog(context: Context) : AnimatedBaseDialog(context) {
    /**
     * Flattened rows for the grid, with header items (id -1) followed by their gifts. The list is
     * cleared and refilled on each updateGifts call that passes its empty check, and is read by
     * position from the adapter and the span lookup.
     */
    private val giftItems: ArrayList<GiftItem> = ArrayList<GiftItem>()

    override fun initViews() {
        // This is a safe cast. If the list uses another kind of layout manager, no span lookup is
        // set and header rows get a normal single span.
        val layoutManager: GridLayoutManager? = (findViewById<View?>(id.rvGiftList) as RecyclerView).getLayoutManager() as? GridLayoutManager

        if (layoutManager != null) {
            layoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // Header items built in updateGifts carry id -1, so they take two spans and a
                    // gift takes one.
                    if (this@ChannelGiftDialog.giftItems[position].id == -1) {
                        return 2
                    }
                    return 1
                }
            })
        }
        // With no session user, neither branch runs and the title and image stay as the layout
        // defines them. When the regression flag is set, the user gets the alternate title and
        // background.
        val user: User? = UserSessionManager.getInstance().getUser()

        if (user != null) {
            if (user.regression) {
                (findViewById<View?>(id.title) as TextView).setText("回归礼包")
                (findViewById<View?>(id.title2) as ImageView).setImageResource(R.mipmap.dialog_channel_gift_bg_02)
            } else {
                (findViewById<View?>(id.title) as TextView).setText("萌新注册礼")
                (findViewById<View?>(id.title2) as ImageView).setImageResource(R.mipmap.dialog_channel_gift_bg_03)
            }
        }

        (findViewById<View?>(id.rvGiftList) as RecyclerView).setAdapter(GiftAdapter())

        ViewClickUtils.throttleClick(findViewById<TextView?>(id.ivConfirm)) { this.dismiss() }
    }

    @SuppressLint("SetTextI18n")
    fun showGifts(giftInfo: ChannelGiftInfo) {
        // Works the same as updateGifts, but without forcing the regression title and background.
        updateGifts(giftInfo, false)
    }

    override fun createContentView(container: ViewGroup): View {
        return layoutInflater.inflate(R.layout.dialog_channel_gift, container, false)
    }

    inner class GiftAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private var normalViewType = 0
        private val titleViewType = 1

        override fun getItemViewType(position: Int): Int {
            // Any negative id is treated as a header row and bound through TitleHolder.
            if (this@ChannelGiftDialog.giftItems.get(position).id < 0) {
                return this.titleViewType
            } else {
                return this.normalViewType
            }
        }

        override fun getItemId(position: Int): Long {
            return this@ChannelGiftDialog.giftItems.get(position).id.toLong()
        }

        override fun getItemCount(): Int {
            return this@ChannelGiftDialog.giftItems.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            if (viewType == this.normalViewType) {
                val itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_channel_gift, parent, false)
                return GiftHolder(itemView)
            } else {
                val itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_channel_title, parent, false)
                return TitleHolder(itemView)
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is GiftHolder) {
                holder.bind(this@ChannelGiftDialog.giftItems.get(position))
            } else if (holder is TitleHolder) {
                holder.bind(this@ChannelGiftDialog.giftItems.get(position))
            }
        }
    }

    class TitleHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @SuppressLint("SetTextI18n")
        fun bind(gift: GiftItem) {
            // channelStatus 0 marks the new-user group header. The channel group header is built
            // with channelStatus 1, so it takes the other text.
            if (gift.channelStatus == 0) {
                (itemView.findViewById<View?>(id.tvTitle) as TextView).setText("萌新礼包")
            } else {
                (itemView.findViewById<View?>(id.tvTitle) as TextView).setText("渠道礼包")
            }
        }
    }

    class GiftHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @SuppressLint("SetTextI18n")
        fun bind(gift: GiftItem) {
            ImageUtils.loadImageDefault(itemView.getContext(), itemView.findViewById<View?>(id.ivGiftPic) as ImageView, UrlUtils.resolveImageUrl(gift.goodsPic))
            (itemView.findViewById<View?>(id.tvCount) as TextView).setText("x" + gift.goodsNum)
            (itemView.findViewById<View?>(id.tvName) as TextView).setText(gift.goodsName)
        }
    }

    @SuppressLint("SetTextI18n")
    fun updateGifts(giftInfo: ChannelGiftInfo, needShow: Boolean) {
        // Null or empty input returns before the list is cleared. The previous rows stay, and the
        // dialog is neither shown nor reported.
        if (giftInfo.getUserRegisterGoodsInfoBeans().isNullOrEmpty()) {
            return
        }
        // needShow forces the regression title and background whatever the user's flag is.
        if (needShow) {
            (findViewById<View?>(id.title) as TextView).setText("回归礼包")
            (findViewById<View?>(id.title2) as ImageView).setImageResource(R.mipmap.dialog_channel_gift_bg_02)
        }
        this.giftItems.clear()

        // Channel gifts (any nonzero channelStatus) go first. For example, statuses [0, 2, 0] give
        // the rows [channel header, gift 2, new-user header, gift 0, gift 0], five in all.
        val channelGiftList = giftInfo.getUserRegisterGoodsInfoBeans().filter { it.channelStatus != 0 }
        if (!channelGiftList.isEmpty()) {
            val channelGiftTitle = GiftItem()
            channelGiftTitle.channelStatus = 1
            channelGiftTitle.id = -1
            this.giftItems.add(channelGiftTitle)
            this.giftItems.addAll(channelGiftList)
        }
        // The new-user group follows. Its header is skipped when no item has channelStatus 0.
        val newGiftList = giftInfo.getUserRegisterGoodsInfoBeans().filter { it.channelStatus == 0 }
        if (!newGiftList.isEmpty()) {
            val newGiftTitle = GiftItem()
            newGiftTitle.channelStatus = 0
            newGiftTitle.id = -1
            this.giftItems.add(newGiftTitle)
            this.giftItems.addAll(newGiftList)
        }

        (findViewById<View?>(id.rvGiftList) as RecyclerView).getAdapter()?.notifyDataSetChanged()

        // Shows the dialog and reports exposure on every call that gets past the empty check.
        show()
        EventTracker.report(context, "expo_market_gift", null, null)
    }
}
