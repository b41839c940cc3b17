/*
 * Feeds a RecyclerView of notification entries, choosing a holder class from each entry's numeric
 * type and binding it with the entry plus a flag for whether a date header should show. Holders
 * receive most click callbacks when they are built in onCreateViewHolder, while the whole-row and
 * avatar clicks are wired again on every bind. getItemViewType passes the entry's type straight
 * through, so the codes in onCreateViewHolder must match DynamicNotifyInfo.type values; unmatched
 * codes become a version-tip row.
 */
package com.jalvetor.mutter.ui.dynamic.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.R.id
import com.jalvetor.mutter.ui.dynamic.bean.DynamicNotifyInfo
import com.jalvetor.mutter.ui.dynamic.holder.DNAtMeComment
import com.jalvetor.mutter.ui.dynamic.holder.DNAtMeContent
import com.jalvetor.mutter.ui.dynamic.holder.DNAtMeDynamic
import com.jalvetor.mutter.ui.dynamic.holder.DNBarragePick
import com.jalvetor.mutter.ui.dynamic.holder.DNBarrageSend
import com.jalvetor.mutter.ui.dynamic.holder.DNBarrageThumbsUp
import com.jalvetor.mutter.ui.dynamic.holder.DNContent
import com.jalvetor.mutter.ui.dynamic.holder.DNContentSecond
import com.jalvetor.mutter.ui.dynamic.holder.DNFamily
import com.jalvetor.mutter.ui.dynamic.holder.DNFollow
import com.jalvetor.mutter.ui.dynamic.holder.DNGift
import com.jalvetor.mutter.ui.dynamic.holder.DNThumbsUpComment
import com.jalvetor.mutter.ui.dynamic.holder.DNThumbsUpContent
import com.jalvetor.mutter.ui.dynamic.holder.DNThumbsUpReply
import com.jalvetor.mutter.ui.dynamic.holder.DNVersionTip
import com.jalvetor.mutter.utils.DateUtils2
import com.jalvetor.mutter.utils.RoomNavigator
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.RoundImageView

/**
 * The list is used as given, so after changing it the caller must notify the adapter, since
 * positions and the date-header comparison index into it directly.
 */
class DynamicNotifyAdapter(private val dataList: List<DynamicNotifyInfo>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object

    /**
     * Read at click time inside the row listener set in onBindViewHolder, so assigning a new
     * lambda later still reaches existing rows.
     */
    var onItemClick: (DynamicNotifyInfo, Int) -> Unit = { _, _ -> }
    /**
     * Unlike onItemClick, this and the callbacks below are passed by value to holders in
     * onCreateViewHolder, so they must be assigned before rows are created; reassigning the
     * property afterwards does not reach holders already built.
     */
    var onContentClick: (DynamicNotifyInfo) -> Unit = { }
    var onFollowClick: (DynamicNotifyInfo) -> Unit = { }
    var onFamilyClick: (DynamicNotifyInfo) -> Unit = { }
    var onThumbsUpClick: (DynamicNotifyInfo) -> Unit = { }
    var onAtMeClick: (DynamicNotifyInfo) -> Unit = { }
    /**
     * Handed only to the content, at-me and barrage pick/send holders; the others get no
     * long-click callback.
     */
    var onItemLongClick: (DynamicNotifyInfo, Int) -> Unit = { _, _ -> }

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * The entry's type doubles as the view type, so type 14 yields a DNFollow holder and type 99 a
     * DNVersionTip.
     */
    override fun getItemViewType(position: Int): Int {
        return dataList[position].type
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val dInfo = dataList[position]
        // The first row shows a header unless it is from today; each later row shows one when its
        // calendar date differs from the row above, so dates yesterday, yesterday, two days ago
        // give true, false, true.
        val showTip = if (position == 0) {
            !DateUtils2.isToday(dInfo.createTime)
        } else {
            val comDate = DateUtils2.formatDateOnly(dInfo.createTime)
            val lastDate = DateUtils2.formatDateOnly(dataList[position - 1].createTime)
            lastDate != comDate
        }
        // The holders' bind methods differ in name, and the version tip is bound without the entry
        // or the header flag.
        when (holder) {
            is DNGift -> holder.bind(dInfo, showTip)
            is DNThumbsUpContent -> holder.bindInfo(dInfo, showTip)
            is DNThumbsUpComment -> holder.bind(dInfo, showTip)
            is DNContent -> holder.bind(dInfo, showTip)
            is DNContentSecond -> holder.bind(dInfo, showTip)
            is DNThumbsUpReply -> holder.bindInfo(dInfo, showTip)
            is DNAtMeDynamic -> holder.bind(dInfo, showTip)
            is DNAtMeContent -> holder.bind(dInfo, showTip)
            is DNAtMeComment -> holder.bindNotifyInfo(dInfo, showTip)
            is DNBarragePick -> holder.bind(dInfo, showTip)
            is DNBarrageSend -> holder.bind(dInfo, showTip)
            is DNBarrageThumbsUp -> holder.bind(dInfo, showTip)
            is DNFollow -> holder.bind(dInfo, showTip)
            is DNFamily -> holder.bind(dInfo, showTip)
            is DNVersionTip -> holder.bind()
        }

        // The listener is replaced on each bind, so it always carries this binding's entry and
        // position.
        ViewClickUtils.throttleClick(holder.itemView) {
            // The listener is still set on version-tip rows but does nothing for them.
            if (holder is DNVersionTip) return@throttleClick
            // The position passed is the one at bind time, not looked up again at click time.
            onItemClick.invoke(dInfo, position)
        }
        // Every holder inflates the same layout, so the avatar view is looked up by id in each
        // row.
        ViewClickUtils.throttleClick(holder.itemView.findViewById<RoundImageView>(R.id.rivItemDynamicNotifyHeader)) {
            if (holder is DNVersionTip) return@throttleClick
            // An anonymityStatus of 1 shows a short toast instead of opening a profile.
            if (dInfo.anonymityStatus == 1) {
                ToastUtils.showShortFormatted("对方是匿名不可查看")
            } else {
                // With no replyUserInfo the avatar click does nothing.
                dInfo.replyUserInfo?.let {
                    RoomNavigator.openPersonalCenter(holder.itemView.context, it.uid)
                }

            }


        }
    }

    /**
     * Every branch inflates the same layout without attaching it; only the holder class and the
     * callbacks it receives change.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> {
                val notifyView = LayoutInflater.from(parent.context).inflate(R.layout.item_dynamic_notify_layout, parent, false)
                DNThumbsUpContent(notifyView, onContentClick, onThumbsUpClick)
            }
            2 -> {
                val notifyView = LayoutInflater.from(parent.context).inflate(R.layout.item_dynamic_notify_layout, parent, false)
                DNThumbsUpComment(notifyView, onContentClick, onThumbsUpClick)
            }
            3 -> {
                val notifyView = LayoutInflater.from(parent.context).inflate(R.layout.item_dynamic_notify_layout, parent, false)
                DNContent(notifyView, onAtMeClick, onItemLongClick)
            }
            4 -> {
                val notifyView = LayoutInflater.from(parent.context).inflate(R.layout.item_dynamic_notify_layout, parent, false)
                DNContentSecond(notifyView, onAtMeClick, onItemLongClick)
            }
            5 -> {
                val notifyView = LayoutInflater.from(parent.context).inflate(R.layout.item_dynamic_notify_layout, parent, false)
                DNThumbsUpReply(notifyView, onContentClick, onThumbsUpClick)
            }
            6 -> {
                val notifyView = LayoutInflater.from(parent.context).inflate(R.layout.item_dynamic_notify_layout, parent, false)
                DNAtMeDynamic(notifyView, onAtMeClick, onItemLongClick)
            }
            7 -> {
                val notifyView = LayoutInflater.from(parent.context).inflate(R.layout.item_dynamic_notify_layout, parent, false)
                DNAtMeContent(notifyView, onAtMeClick, onItemLongClick)
            }
            8 -> {
                val notifyView = LayoutInflater.from(parent.context).inflate(R.layout.item_dynamic_notify_layout, parent, false)
                DNAtMeComment(notifyView, onAtMeClick, onItemLongClick)
            }
            9 -> {
                val notifyView = LayoutInflater.from(parent.context).inflate(R.layout.item_dynamic_notify_layout, parent, false)
                DNBarragePick(notifyView, onContentClick, onThumbsUpClick, onItemLongClick)
            }
            10 -> {
                val notifyView = LayoutInflater.from(parent.context).inflate(R.layout.item_dynamic_notify_layout, parent, false)
                DNBarrageSend(notifyView, onContentClick, onThumbsUpClick, onItemLongClick)
            }
            11 -> {
                val notifyView = LayoutInflater.from(parent.context).inflate(R.layout.item_dynamic_notify_layout, parent, false)
                DNBarrageThumbsUp(notifyView, onContentClick, onThumbsUpClick)
            }
            12 -> {
                val notifyView = LayoutInflater.from(parent.context).inflate(R.layout.item_dynamic_notify_layout, parent, false)
                DNGift(notifyView, onContentClick, onThumbsUpClick)
            }
            // Code 13 builds the same holder with the same callbacks as code 1.
            13 -> {
                val notifyView = LayoutInflater.from(parent.context).inflate(R.layout.item_dynamic_notify_layout, parent, false)
                DNThumbsUpContent(notifyView, onContentClick, onThumbsUpClick)
            }
            14 -> {
                val notifyView = LayoutInflater.from(parent.context).inflate(R.layout.item_dynamic_notify_layout, parent, false)
                DNFollow(notifyView, onFollowClick)
            }
            15 -> {
                val notifyView = LayoutInflater.from(parent.context).inflate(R.layout.item_dynamic_notify_layout, parent, false)
                DNFamily(notifyView, onFamilyClick)
            }
            else -> {
                // Any code outside 1 to 15, such as 0 or a negative value, gets the version-tip
                // row, which takes no callbacks.
                val notifyView = LayoutInflater.from(parent.context).inflate(R.layout.item_dynamic_notify_layout, parent, false)
                DNVersionTip(notifyView)
            }
        }
    }

}
