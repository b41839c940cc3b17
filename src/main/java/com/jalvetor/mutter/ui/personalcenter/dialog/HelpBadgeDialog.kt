/*
 * Dialog that shows one gift-pavilion badge item and, when the item can be sent, offers a button
 * that takes the user into a room with the gift panel prefilled. showFor stores the goods, room id
 * and target user. It then calls updateViews, which fills the name, worth and icon and chooses
 * between the send button and the source text, and finally shows the dialog. The send click reads
 * the same stored fields, so showFor is the entry point. The handoff to the room happens through
 * RoomController.showGiftPanelInfo, which is assigned before RoomNavigator.joinRoom is called.
 */
package com.jalvetor.mutter.ui.personalcenter.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.analytics.RoomStatistics
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.base.app.ActivityTracker
import com.jalvetor.mutter.common.dialog.AnimatedBaseDialog
import com.jalvetor.mutter.databinding.DialogHelpBadgeBinding
import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.ui.personalcenter.bean.GiftPavilionBadgeGoods
import com.jalvetor.mutter.ui.room.bean.ShowGiftPanelInfo
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.RoomNavigator
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.ViewClickUtils

class HelpBadgeDialog(activity: Context) : AnimatedBaseDialog(activity){

    /**
     * Assigned in createContentView and null before then, so every view access uses safe calls.
     */
    private var binding: DialogHelpBadgeBinding? = null
    private var goods: GiftPavilionBadgeGoods?=null
    /**
     * A value of 0 means no room. Sending requires roomId > 0.
     */
    private var roomId:Int=0
    /**
     * Kept as a String and compared with the session uid's string form. It is parsed to Int only
     * when sending.
     */
    private var targetUserId:String?=null
    private var activity: Context = activity

    override fun createContentView(container: ViewGroup): View {
        binding = DialogHelpBadgeBinding.inflate(LayoutInflater.from(container.context), container, false)
        return binding!!.root
    }

    override fun initViews() {
        binding?.ivClose?.let {
            ViewClickUtils.throttleClick(it){
                dismiss()
            }
        }

        binding?.tvSend?.let {
            ViewClickUtils.throttleClick(it){
                // The ids are compared as strings, so a viewer looking at their own badge only
                // closes the dialog.
                if (UserSessionManager.instance.uid.toString()!=targetUserId) {
                    goods?.let {
                        // A goodsSendType above 0 marks a sendable item. For any other value the
                        // click only dismisses.
                        if (it.goodsSendType > 0) {
                            // Sending needs both a target user and a room. For example, roomId 0
                            // with targetUserId "42" lands in the else branch and shows the toast.
                            if (!TextUtils.isEmpty(targetUserId) && roomId > 0) {
                                val uid = targetUserId?.toIntOrNull()
                                // A non-numeric id such as "abc" gives null, so nothing is sent
                                // and the dialog still dismisses below.
                                if (uid != null && uid > 0 && uid != UserSessionManager.instance.uid) {
                                    RoomStatistics.setEnterFrom("助力")
                                    //跳转房间
                                    val giftInfo = ShowGiftPanelInfo()
                                    giftInfo.roomId=roomId
                                    giftInfo.userId=uid
                                    goods?.let { item ->
                                        giftInfo.goodsId=item.goodsId
                                        giftInfo.goodsSendTypeId=item.goodsSendType
                                    }
                                    val roomActivity = ActivityTracker.instance.roomActivity
                                    // isHasInRoom is set only when the controller already holds
                                    // this same room and a room activity is alive.
                                    if (RoomController.getInstance().room != null && RoomController.getInstance().roomId == roomId && roomActivity != null) {
                                        giftInfo.isHasInRoom = true
                                    }
                                    // The gift info is handed over through RoomController rather
                                    // than as a joinRoom argument, and it is assigned before the
                                    // join call.
                                    RoomController.getInstance().showGiftPanelInfo = giftInfo
                                    RoomNavigator.joinRoom(context, roomId, 0, "")
                                }
                            } else {
                                ToastUtils.showShortText("需要对方在房间内才能赠送噢")
                            }
                        }
                    }
                }
                // Runs on every tap, whichever branch was taken above.
                dismiss()
            }

        }
    }
    fun getBinding(): DialogHelpBadgeBinding? {
        return binding
    }

    /**
     * All three fields must be set before updateViews, which reads them, and before show.
     */
    fun showFor(goods: GiftPavilionBadgeGoods?,roomId:Int,userId:String?) {
        this.goods=goods
        this.roomId=roomId
        this.targetUserId=userId
        updateViews()
        show()
    }

    @SuppressLint("SetTextI18n")
    fun updateViews() {

        // The send button appears only when the badge belongs to someone else and the item is
        // sendable. Otherwise the source description text is shown in its place.
        if(UserSessionManager.instance.uid.toString()!=targetUserId) {
            // Evaluates as (goods?.goodsSendType ?: 0) > 0, so a null goods hides the send button.
            if (goods?.goodsSendType ?: 0 > 0) {
                binding?.tvSend?.visibility = View.VISIBLE
                binding?.tvSourceDesc?.visibility = View.GONE
            } else {
                binding?.tvSend?.visibility = View.GONE
                binding?.tvSourceDesc?.visibility = View.VISIBLE
            }
        }else{
            binding?.tvSend?.visibility = View.GONE
            binding?.tvSourceDesc?.visibility = View.VISIBLE
        }

        goods?.let { item ->
            getBinding()?.let { binding ->
                binding.tvGoodsName.text = item.goodsName
                // Only balance types 100 and 108 set the worth text and colour. Any other type
                // leaves tvGoodsWorth as the layout or a previous call left it.
                if (item.balanceType == 100) {
                    binding.tvGoodsWorth.text = "${item.goodsWorth} 金币"
                    binding.tvGoodsWorth.setTextColor(AppUtils.getColor2(R.color.color_FFE42C))
                } else if (item.balanceType == 108) {
                    binding.tvGoodsWorth.text = "${item.goodsWorth} 银币"
                    binding.tvGoodsWorth.setTextColor(AppUtils.getColor2(R.color.color_AAF1FF))
                }
                ImageUtils.loadProcessedImage(binding.ivGoodsIcon.context, binding.ivGoodsIcon,
                    UrlUtils.resolveImageUrl(item.goodsIcon)
                )
                getBinding()?.tvSourceDesc?.text = item.goodsSourceDesc
            }
        }
    }
}
