/*
 * Lets the user set up a room auction with a short topic, an auction item chosen from a grid, and
 * optionally an attached gift picked in AuctionGiftDialog. openAuction drives each session: it
 * shows the dialog, rebuilds the item grid from the given goods ids, highlights the first item and
 * clears any earlier gift choice. The picker callback and item clicks write selectedGoods,
 * giftCount and selectedContent, and both the confirm handler and the grid's binding read them. On
 * confirm, the topic and network are checked, the picked goods are mapped to ids and a send type,
 * and the request is sent through the activity-scoped view model. A successful response posts
 * AuctionMyApplyEvent and closes the dialog.
 */
package com.jalvetor.mutter.ui.room.dialog.auction

import android.annotation.SuppressLint
import android.app.Dialog
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.goods.GoodsNumCache
import com.jalvetor.mutter.databinding.ItemAuctionGiftBinding
import com.jalvetor.mutter.databinding.RoomAuctionSettingDialogBinding
import com.jalvetor.mutter.manager.PresentManager
import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.manage.bean.PresentInfo
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.ui.home.bean.HealthyHelper
import com.jalvetor.mutter.ui.purchase.bean.PackageInfoPurBean
import com.jalvetor.mutter.ui.room.bean.RoomAuctionSettingInfo
import com.jalvetor.mutter.ui.room.bean.RoomAuctionSettingInfoContent
import com.jalvetor.mutter.ui.room.event.AuctionMyApplyEvent
import com.jalvetor.mutter.ui.room.viewmodel.RoomMicsAuctionViewModel
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.NetworkUtils
import org.greenrobot.eventbus.EventBus
import java.util.ArrayList

class AuctionSettingDialog(activity1: AppCompatActivity) : Dialog(activity1, R.style.Dialog) {

    private var activity: AppCompatActivity = activity1

    /**
     * Holds either a PackageInfoPurBean or a PresentInfo. Both the label update and the send only
     * act on these two types; anything else is treated as no gift.
     */
    private var selectedGoods: Any? = null
    /**
     * This is the highlighted grid item. Its gift's goodsId is sent as auctionGoodsId.
     */
    private var selectedContent: RoomAuctionSettingInfoContent? = null

    private var giftCount = 0

    /**
     * The adapter is built over this list, so openAuction clears and refills it in place instead
     * of replacing it.
     */
    private val contents: ArrayList<RoomAuctionSettingInfoContent> = ArrayList()
    private val giftAdapter by lazy {
        GiftAdapter(contents, 0)
    }

    /**
     * Defaults to 1 until openAuction overwrites it with its type argument. It is sent as the last
     * argument of the request.
     */
    private var auctionType = 1
    private var viewModel: RoomMicsAuctionViewModel? = null

    private val dataBindingView: RoomAuctionSettingDialogBinding by lazy {
        DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.room_auction_setting_dialog,
            null,
            false
        )
    }

    @SuppressLint("SetTextI18n")
    fun initView() {
        setContentView(dataBindingView.root)

        // Obtained from the activity, so the instance is shared with other users of
        // RoomMicsAuctionViewModel in that activity.
        viewModel = ViewModelProvider(activity)[RoomMicsAuctionViewModel::class.java]


        // Together with setCancelable(false) below, neither a touch outside nor the back key
        // closes the dialog, which leaves the cancel button, a successful send, or a direct
        // dismiss call.
        setCanceledOnTouchOutside(false)
        window?.apply {
            setWindowAnimations(R.style.dialog_animation)
            val wl = attributes
            wl.gravity = Gravity.BOTTOM
            wl.width = WindowManager.LayoutParams.MATCH_PARENT
            // MATCH_PARENT in both directions with bottom gravity fills the window. The two UI
            // flags let the content lay out behind the system bars.
            wl.height = WindowManager.LayoutParams.MATCH_PARENT
            decorView.layoutParams = wl
            decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
        setCancelable(false)
        // 实时更改
        dataBindingView.etContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                if (charSequence != null) {
                    // For example, pasting 12 characters truncates the text to the first 10, moves
                    // the cursor to the end, shows 10/10 and a toast. The setText call runs this
                    // callback again with length 10, which takes the else branch, so there is no
                    // loop.
                    if (charSequence.length > 10) {
                        dataBindingView.etContent.setText(charSequence.subSequence(0, 10))
                        dataBindingView.etContent.setSelection(10)
                        dataBindingView.tvContentCount.text = "10/10"
                        ToastUtils.showShortText(AppUtils.getString2(R.string.max_input_ten_count))
                    } else {
                        dataBindingView.tvContentCount.text = charSequence.length.toString() + "/10"
                    }
                }
            }

            override fun afterTextChanged(editable: Editable?) {}
        })
        //取消
        ViewClickUtils.throttleClick(dataBindingView.cancelView) {
            // While offline, cancel only shows a toast and the dialog stays open.
            if (!NetworkUtils.isConnected()) {
                ToastUtils.showShortRes(R.string.network_error2)
                return@throttleClick
            }

            dismiss()
        }
        //赠送礼物
        ViewClickUtils.throttleClick(dataBindingView.selectGiftView) { onGiftClick(it) }

        ViewClickUtils.throttleClick(dataBindingView.confirmView) { v: View? -> onSendClick(this, v) }
    }

    /**
     * Returns the stored value as is: null until the picker reports a choice, and reset to null by
     * openAuction.
     */
    fun getPresentIfReady(): Any? {
        return selectedGoods
    }

    fun getGiftCountIfReady(): Int {
        return giftCount
    }

    val currentSelect: RoomAuctionSettingInfoContent?
        get() = selectedContent

    fun setGiftCount(count: Int) {
        giftCount = count
    }

    fun setSelectedGoods(goods: Any?) {
        selectedGoods = goods
    }

    private fun onGiftClick(v: View) {
        // The picker is created once and reused. Its callback is reassigned on every click, but
        // the same closure is set each time.
        if (giftPicker == null) {
            giftPicker = AuctionGiftDialog(activity)
        }
        val picker = giftPicker
        picker!!.onGiftSelected = { gift, count ->

            setSelectedGoods(gift)
            setGiftCount(count)

            // 已经选择过后
            dataBindingView.giftPlaceholder.visibility = View.GONE
            dataBindingView.ivSelectedGift.visibility = View.VISIBLE
            dataBindingView.tvSelectedGift.visibility = View.VISIBLE

            if (selectedGoods != null) {
                // For example, a package item named Rose with a count of 3 is labelled Rosex3. A
                // PresentInfo is labelled the same way from giftName below.
                if (selectedGoods is PackageInfoPurBean) {
                    val packageInfoPurBean = selectedGoods as PackageInfoPurBean?
                    ImageUtils.loadDefaultImage(
                        picker.activity,
                        dataBindingView.ivSelectedGift,
                        UrlUtils.getFullUrl(packageInfoPurBean!!.goodsIoc)
                    )
                    dataBindingView.tvSelectedGift.text = packageInfoPurBean.name + "x" + this@AuctionSettingDialog.giftCount
                }
            }
            if (selectedGoods != null) {
                if (selectedGoods is PresentInfo) {
                    val tempPresent = selectedGoods as PresentInfo?
                    ImageUtils.loadDefaultImage(
                        picker.activity,
                        dataBindingView.ivSelectedGift,
                        UrlUtils.getFullUrl(tempPresent!!.giftIcon)
                    )
                    dataBindingView.tvSelectedGift.text = tempPresent.giftName + "x" + this@AuctionSettingDialog.giftCount
                }
            }
        }
        giftPicker?.show()
    }

    private fun onSendClick(dialog: AuctionSettingDialog, v: View?) {
        val content = dialog.dataBindingView.etContent.text.toString().trim()
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShortText(AppUtils.getString2(R.string.room_auction_input_content))
            return
        }

        // Stays 0 when no auction item is selected or the selected item has no gift.
        var auctionGoodsId = 0
        if (selectedContent != null) {
            if (selectedContent!!.gift != null) {
                auctionGoodsId = selectedContent!!.gift!!.goodsId
            }
        }

        // The network is checked only after the topic passes, so an empty topic shows its own
        // toast first, even while offline.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortRes(R.string.no_network)
            return
        }

        // All four values stay null when no gift was picked, and the request is sent with those
        // nulls.
        var goodsId: Int? = null
        var commodityId: Int? = null
        var goodsCount: Int? = null
        var sendType: Int? = null

        if (dialog.selectedGoods != null && dialog.selectedGoods is PackageInfoPurBean) {
            val selectedGood = dialog.selectedGoods as PackageInfoPurBean
            goodsId = selectedGood.goodsId
            // For backpack goods the commodity id is the same goodsId, and the send type is 2.
            commodityId = selectedGood.goodsId
            goodsCount = dialog.giftCount
            sendType = 2
        }

        if (dialog.selectedGoods != null && dialog.selectedGoods is PresentInfo) {
            val selectedGood = dialog.selectedGoods as PresentInfo
            goodsId = selectedGood.goodsId
            // For a present, the commodity id comes from goodsSendId instead, and the send type is
            // 1.
            commodityId = selectedGood.goodsSendId
            goodsCount = dialog.giftCount
            sendType = 1
        }
        val data = dialog.viewModel?.voiceAuctionSettingApply(
            RoomController.getInstance().roomId,
            auctionGoodsId,
            content,
            goodsId,
            commodityId,
            goodsCount,
            sendType,
            dialog.auctionType
        )
        // Observing with the activity as owner ties the callback to the activity's lifecycle, not
        // to this dialog's.
        data?.observe(dialog.activity) { bean: BaseBean<*>? ->
            onSendResult(sendType, dialog, bean)
        }
    }

    private fun onSendResult(sendType: Int?, dialog: AuctionSettingDialog, bean: BaseBean<*>?) {
        // After a present send, goods counts are refetched whether or not the request succeeded.
        if (sendType != null && sendType == 1) {
            GoodsNumCache.getInstance().fetchGoodsNums()
        }
        // A null bean does nothing, so the dialog stays open with no message.
        bean?.apply {
            if (!bean.requestSuccess()) {
                if (!bean.retMsg.isNullOrEmpty()) {
                    ToastUtils.showShortText(bean.retMsg)
                } else {
                    ToastUtils.showShortText(String.format(AppUtils.getString2(R.string.request_failed_s), bean.code))
                }

                // On failure code 60003, the balance warning is shown as well, but only when
                // healthy mode is off.
                if (bean.code == 60003 && !HealthyHelper.instance().isHealthyModelOpen) {
                    AppUtils.showBalanceWarning(dialog.activity)
                }
            } else {
                // 通知刷新申请列表
                EventBus.getDefault().post(AuctionMyApplyEvent())
                dialog.dismiss()
            }
        }
    }

    override fun dismiss() {
        super.dismiss()
        // Closing this dialog also closes a picker that is still showing.
        if (null != giftPicker && giftPicker!!.isShowing) {
            giftPicker!!.dismiss()
        }
    }

    fun setSelectedContent(content: RoomAuctionSettingInfoContent?) {
        selectedContent = content
    }

    private var giftPicker: AuctionGiftDialog? = null

    override fun show() {
        super.show()

        // The topic field is made focusable and given focus each time the dialog appears.
        dataBindingView.etContent.isFocusable = true
        dataBindingView.etContent.isFocusableInTouchMode = true
        dataBindingView.etContent.requestFocus()
        dataBindingView.etContent.findFocus()
    }

    fun openAuction(
        currAuctionData: RoomAuctionSettingInfo?,
        type: Int
    ) {
        // With null data the call does nothing, and the dialog is not shown.
        if (currAuctionData != null) {
            // show runs before the fields are reset, so the focus it requests lands on a field
            // that is cleared on the next line.
            show()
            auctionType = type

            dataBindingView.etContent.setText("")

            contents.clear()
            // Every id yields one tile, in order. For an id that PresentManager cannot find, a
            // blank PresentInfo carrying only that goodsId is used. For example, ids 5 and 9 with
            // 9 unknown give two tiles, the second with default fields.
            currAuctionData.auctionGoodsIds?.forEach {
                val presentInfo = PresentManager.getInstance().findPresent(it)
                if (presentInfo != null) {
                    val content = RoomAuctionSettingInfoContent()
                    content.gift = presentInfo
                    contents.add(content)
                } else {
                    val contentInfo = RoomAuctionSettingInfoContent()
                    val info = PresentInfo()
                    info.goodsId = it
                    contentInfo.gift = info
                    contents.add(contentInfo)
                }
            }

            // The first auction item starts out highlighted, or none when the list is empty.
            setSelectedContent(contents.firstOrNull())

            // giftCount is not reset here, but it is only read together with a non-null
            // selectedGoods, and the picker callback sets both.
            selectedGoods = null

            // The adapter is attached again on each open, which rebinds the grid to the refilled
            // contents.
            dataBindingView.rvGifts.adapter = giftAdapter
            dataBindingView.giftPlaceholder.visibility = View.VISIBLE
            dataBindingView.ivSelectedGift.visibility = View.GONE
            dataBindingView.tvSelectedGift.visibility = View.GONE
        }
    }

    inner class GiftAdapter(private var list: ArrayList<RoomAuctionSettingInfoContent>, private var current: Int) :
        RecyclerView.Adapter<GiftViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GiftViewHolder {
            // The generic inflate result is cast to the item binding, so item_auction_gift must
            // produce ItemAuctionGiftBinding.
            val binding = DataBindingUtil.inflate<ViewDataBinding>(
                LayoutInflater.from(context),
                R.layout.item_auction_gift,
                parent,
                false
            ) as ItemAuctionGiftBinding
            return GiftViewHolder(binding)
        }

        override fun onBindViewHolder(holder: GiftViewHolder, position: Int) {
            val bean = list[position]
            holder.bind(bean, current)
        }

        override fun getItemCount(): Int {
            return list.size
        }
    }

    inner class GiftViewHolder(private var binding: ItemAuctionGiftBinding) :
        RecyclerView.ViewHolder(binding.root) {

        @SuppressLint("SetTextI18n")
        fun bind(bean: RoomAuctionSettingInfoContent, current: Int) {
            // The highlight compares with ==, so it follows the equality defined by
            // RoomAuctionSettingInfoContent, and the current argument plays no part.
            val select = currentSelect
            if (select == bean) {
                binding.giftBackground.visibility = View.VISIBLE
                binding.giftName.setTextColor(AppUtils.getColor2(R.color.color_ff6d77))
            } else {
                binding.giftBackground.visibility = View.GONE
                binding.giftName.setTextColor(AppUtils.getColor2(R.color.color_ffffff))
            }
            if (bean.gift != null) {
                // The price is shown with a 金 suffix. For example, a price of 10 reads 10金.
                binding.giftPrice.text = bean.gift!!.price.toString() + "金"
                binding.giftName.text = bean.gift!!.giftName
                ImageUtils.loadDefaultImage(
                    binding.giftIcon.context,
                    binding.giftIcon,
                    UrlUtils.getFullUrl(bean.gift!!.giftIcon)
                )
            } else {
                // Without a gift the tile shows just the suffix, an empty name and an image loaded
                // from an empty URL.
                binding.giftPrice.text = "金"
                binding.giftName.text = ""
                ImageUtils.loadDefaultImage(binding.giftIcon.context, binding.giftIcon, "")
            }
            // The listener is set on every bind, so it always captures the bean now shown in this
            // row.
            ViewClickUtils.throttleClick(binding.root) { onItemClick(bean, it) }
        }

        private fun onItemClick(bean: RoomAuctionSettingInfoContent, view: View) {
            // A full refresh redraws every tile, clearing the old highlight and drawing the new
            // one.
            setSelectedContent(bean)
            (dataBindingView.rvGifts.adapter)?.notifyDataSetChanged()
        }

    }

    init {
        // Placed after every property declaration, so giftPicker and the other initializers have
        // run before initView uses them.
        initView()
    }
}
