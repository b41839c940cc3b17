/*
 * Shows a bottom sheet where the current user adds one kind of gift to a room auction. Each send
 * is priced to first cover the gap up to a limit, which bindAuction takes from the highest
 * bidder's total. bindAuction stores the target, the user's total, the limit and the gift, then
 * fills the labels and shows the dialog; onSendUpdated and onLimitUpdated later move those counts.
 * Three buttons call sendGift with 1, 5 or 10, which posts to GiftRemoteApi. Success updates the
 * balance cache and posts a SendGiftEvent, and failures become toasts.
 */
package com.jalvetor.mutter.ui.room.dialog.auction

import android.annotation.SuppressLint
import android.app.Dialog
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.net.callback.ApiObserver
import com.jalvetor.mutter.net.error.ApiException
import com.jalvetor.mutter.goods.GoodsNumCache
import com.jalvetor.mutter.goods.LevelProgressManager
import com.jalvetor.mutter.databinding.RoomAuctionSendDialogBinding
import com.jalvetor.mutter.manage.api.bean.GiftGiveRespBean
import com.jalvetor.mutter.manage.bean.PresentInfo
import com.jalvetor.mutter.manager.PresentManager
import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.network.api.GiftRemoteApi
import com.jalvetor.mutter.ui.register.bean.UserInfo
import com.jalvetor.mutter.ui.room.bean.RoomAuctionInfo
import com.jalvetor.mutter.ui.room.bean.RoomAuctionSend
import com.jalvetor.mutter.ui.room.event.SendGiftEvent
import com.jalvetor.mutter.ui.room.viewmodel.RoomMicsAuctionViewModel
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import org.greenrobot.eventbus.EventBus

class AuctionSendGiftDialog(activity1: AppCompatActivity) : Dialog(activity1, R.style.Dialog) {

    var activity: AppCompatActivity = activity1
        private set

    private val binding: RoomAuctionSendDialogBinding by lazy {
        DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.room_auction_send_dialog,
            null,
            false
        )
    }

    private lateinit var viewModel: RoomMicsAuctionViewModel

    var presentInfo: PresentInfo? = null
        private set

    var targetUser: UserInfo? = null
        private set

    private var totalNum: Int = 0

    /**
     * Set from the highest bidder's record in bindAuction or replaced by onLimitUpdated; the user
     * pays up to it before the tapped count.
     */
    private var sendLimit: Int = 0

    private fun onSend1Clicked(view: View) {
        sendGift(1)
    }

    private fun onSend5Clicked(view: View) {
        sendGift(5)
    }

    private fun onSend10Clicked(view: View) {
        sendGift(10)
    }

    /**
     * Maps a server error code to a toast; listed codes use fixed string resources. Any other code
     * shows the server's extra text, or the request-failed message formatted with the code when
     * extra is null or empty. For 60003, index 1 opens the balance warning and any other index
     * shows the package-limit toast.
     */
    private fun showErrorToast(code: Int, index: Int, extra: String?) {
        when (code) {
            60028 -> ToastUtils.showShortRes(R.string.no_send_gift_to_self)
            40015 -> ToastUtils.showShortRes(R.string.text_user_not_in_room_s)
            40099 -> ToastUtils.showShortRes(R.string.room_pk_gift_red)
            40036 -> ToastUtils.showShortRes(R.string.room_pk_gift_limit)
            60003 -> {
                if (index == 1) {
                    AppUtils.showBalanceWarning(activity)
                } else {
                    ToastUtils.showShortRes(R.string.package_limit)
                }
            }
            130004 -> ToastUtils.showShortRes(R.string.contract_limit_opposite_s)
            130003 -> ToastUtils.showShortRes(R.string.contract_limit_s)
            130011 -> ToastUtils.showShortRes(R.string.contract_limit_expand)
            130012 -> ToastUtils.showShortRes(R.string.contract_limit_opposite_expand)
            130020 -> ToastUtils.showShortRes(R.string.contract_no_down)
            else -> {
                if (extra != null && extra.isNotEmpty()) {
                    ToastUtils.showShortFormatted(extra)
                } else {
                    val format: String =
                        String.format(AppUtils.getString2(R.string.request_failed_s), code)
                    ToastUtils.showShortFormatted(format)
                }
            }
        }
    }

    init {
        setupView()
    }

    fun setupView() {
        setContentView(binding.root)
        viewModel = ViewModelProvider(activity).get(RoomMicsAuctionViewModel::class.java)
        setCanceledOnTouchOutside(true)
        val window = window
        if (window != null) {
            window.setWindowAnimations(R.style.dialog_animation)
            val attrs = window.attributes
            attrs.gravity = Gravity.BOTTOM
            attrs.width = ViewGroup.LayoutParams.MATCH_PARENT
            attrs.height = ViewGroup.LayoutParams.WRAP_CONTENT
            window.decorView.layoutParams = attrs
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
        // Each button goes through throttleClickWithInterval with an interval of 700 and maps to a
        // fixed send count.
        ViewClickUtils.throttleClickWithInterval(binding.btnSend1, ::onSend1Clicked, 700)
        ViewClickUtils.throttleClickWithInterval(binding.btnSend5, ::onSend5Clicked, 700)
        ViewClickUtils.throttleClickWithInterval(binding.btnSend10, ::onSend10Clicked, 700)
    }

    @SuppressLint("SetTextI18n")
    fun onSendUpdated(send: RoomAuctionSend?) {
        // Only a record whose userId is the logged-in uid changes totalNum; prices are refreshed
        // either way, and the limit label keeps its last value.
        if (send != null && send.userId == UserSessionManager.getInstance().uid) {
            totalNum = send.totalNum
            binding.totalCountText.text = "X${totalNum}"
        }
        refreshPrices()
    }

    @SuppressLint("SetTextI18n")
    fun onLimitUpdated(limit: Int) {
        sendLimit = limit
        // The limit label shows the larger of the user's total and the limit, e.g. total 12 and
        // limit 8 show X12.
        if (totalNum > sendLimit) {
            binding.limitCountText.text = "X${totalNum}"
        } else {
            binding.limitCountText.text = "X${sendLimit}"
        }
        refreshPrices()
    }

    fun sendGift(times: Int) {
        // Both are set by bindAuction; before that, or when the auction's gift is unknown, a tap
        // does nothing.
        if (presentInfo == null || targetUser == null) return
        // 需要的数量
        val needCount = if (totalNum > sendLimit) times else sendLimit - totalNum + times
        val sendUser = UserInfo.BuildSelf()
        val roomId = RoomController.getInstance().roomId
        val sceneType = RoomController.getInstance().roomType
        GiftRemoteApi.sendAuctionGifts(roomId, sceneType, sendUser, targetUser, presentInfo!!.goodsSendId, needCount, times, 0L, true,
            object : ApiObserver<GiftGiveRespBean>() {
                override fun onSuccess(bean: GiftGiveRespBean?) {
                    if (bean != null) {
                        // Only a goodsNumInfo of type 100 updates the cached count that the gift
                        // picker's balance check reads.
                        if (bean.goodsNumInfo != null && bean.goodsNumInfo.type == 100) {
                            GoodsNumCache.getInstance().setItem100Count(bean.goodsNumInfo.num)
                        }
                        LevelProgressManager.loadLevelProgress()
                        val user = UserInfo.BuildSelf()
                        UserInfo.BuildSelfGiftInvisible(user)
                        // The event carries a sender from BuildSelf passed through
                        // BuildSelfGiftInvisible, needCount as the count, and isAuction set to
                        // true.
                        EventBus.getDefault().post(SendGiftEvent(user,
                                targetUser,
                                presentInfo,
                                needCount,
                                1,
                                true,
                                bean.sendTimesId,
                                bean.sendTimes).apply { isAuction = true })
                    } else {
                        // A null body is reported with the request-failed message and code -9,
                        // only while the activity is alive.
                        if (ActivityUtils.isActivityAlive(activity)) {
                            ToastUtils.showShortFormatted(String.format(AppUtils.getString2(R.string.request_failed_s), -9))
                        }
                    }
                }

                // Errors are shown only while the activity is alive, with index 1, so code 60003
                // leads to the balance warning.
                override fun onError(error: ApiException?) {
                    if (ActivityUtils.isActivityAlive(activity)) {
                        error?.let {
                            showErrorToast(error.code, 1, error.extra)
                        }
                    }
                }
            })
    }

    @SuppressLint("SetTextI18n")
    fun refreshPrices() {
        if (presentInfo == null) return
        var needCount = 0;
        val dealingSend = totalNum;
        if (dealingSend > sendLimit) {
            needCount = 0;
        } else {
            needCount = sendLimit - dealingSend;
        }

        binding.priceText1.text = "${presentInfo!!.price * (1 + needCount)}金币"
        binding.priceText5.text = "${presentInfo!!.price * (5 + needCount)}金币"
        binding.priceText10.text = "${presentInfo!!.price * (10 + needCount)}金币"
    }

    @SuppressLint("SetTextI18n")
    fun bindAuction(send: RoomAuctionSend?, auction: RoomAuctionInfo?, toUid: UserInfo) {
        targetUser = toUid
        // targetUser is already replaced, but a null auction returns without updating labels or
        // showing the dialog.
        if (auction == null) return
        totalNum = send?.totalNum ?: 0
        binding.totalCountText.text = "X${totalNum}"
        // Without a record for the highest bidder the previous limit is kept
        if (auction.getAuctionSendMay() != null) {
            auction.getAuctionSendMay()?.get(auction.highUserId)?.let { sendLimit = it.totalNum }
        } else {
            sendLimit = 0
        }
        if (totalNum > sendLimit) {
            binding.limitCountText.text = "X${totalNum}"
        } else {
            binding.limitCountText.text = "X${sendLimit}"
        }
        // Without a matching present for goodsId, presentInfo becomes null. The price labels and
        // icon keep their old content, sends are blocked, and the dialog is still shown.
        this.presentInfo = PresentManager.getInstance().findPresent(auction.goodsId)
        if (this.presentInfo != null) {
            binding.giftPriceText.text = "${presentInfo!!.price}金"
            refreshPrices()
            ImageUtils.loadDefaultImage(binding.giftIcon.context, binding.giftIcon, UrlUtils.resolveImageUrl(this.presentInfo?.giftIcon))
        }
        show()
    }
}
