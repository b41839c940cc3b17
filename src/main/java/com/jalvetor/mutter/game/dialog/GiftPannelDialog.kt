/*
 * Shows a gift panel in a dialog pinned to the bottom of the screen, turns the panel's send
 * requests into presenter calls, and passes each presenter result to callbacks the caller
 * supplies. The constructor inflates the layout, creates the presenter and wires up the panel's
 * send callback. showGiftDialog then stores the room and receiver ids that every later send uses.
 * setClickListener must be called before any send finishes, because the three result callbacks are
 * lateinit and are run right after the dialog is dismissed.
 */
package com.jalvetor.mutter.game.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.game.mvp.GameGiftContract
import com.jalvetor.mutter.game.mvp.GameGiftPresenter
import com.jalvetor.mutter.manage.bean.PresentInfo
import com.jalvetor.mutter.network.api.RoomApiRequests
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean
import com.jalvetor.mutter.ui.present.bean.GiftPanelPreBean
import com.jalvetor.mutter.ui.present.view.GiftPanelLayout
import com.jalvetor.mutter.ui.purchase.bean.PackageInfoPurBean
import com.jalvetor.mutter.ui.register.bean.UserInfo
import com.jalvetor.mutter.utils.ToastUtils
import java.util.Objects

/*
 * 房间礼物面板
 */
class GiftPannelDialog(context: FragmentActivity) :
    Dialog(context, R.style.BottomSheetDialogStyle2), GameGiftContract.View {

    private var giftPanelLayout: GiftPanelLayout? = null

    private var roomId: String = ""
    private var userId: String = ""


    /**
     * Reading any of these three before setClickListener has assigned it throws
     * UninitializedPropertyAccessException, so a presenter result that arrives early would fail.
     */
    private lateinit var listenerSuccess: (PresentInfo?, Int, Boolean, GoodsNumInfoPerBean?) -> Unit
    private lateinit var listenerPackageSuccess: (PackageInfoPurBean?, Int, Boolean, GoodsNumInfoPerBean?) -> Unit
    private lateinit var listenerFailed: (Int, Int, msg: String?) -> Unit

    private var sendGiftPresenter: GameGiftPresenter? = null

    init {
        // The window can be null for a dialog, so the transparent background is only set when a
        // window exists; this lets the inflated layout's own background show through.
        if (window != null) {
            window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        setCanceledOnTouchOutside(true)
        val view = LayoutInflater.from(context).inflate(R.layout.layout_game_gift_pannel, null)
        // If the id is not found, giftPanelLayout stays null and every later use of the panel is
        // skipped by its safe calls.
        giftPanelLayout = view?.findViewById<GiftPanelLayout>(R.id.mGiftPanelPreView2)
        sendGiftPresenter = GameGiftPresenter(this)

        setContentView(view)
        initGiftPanel()
    }

    private fun initGiftPanel() {
        giftPanelLayout?.callback = object : GiftPanelLayout.GiftSendCallback {
            override fun sendGift(
                gift: GiftPanelPreBean,
                giftNum: Int,
                isBatchSend: Boolean,
                receivers: List<UserInfo>,
                isQuickHit: Boolean,
                quickSendInterval: Int
            ) {
                // A goodsSendTypeId of -1 means giftInfo is treated as a PackageInfoPurBean, and
                // only entries of type 2 are sent; any other package type does nothing.
                if (gift.goodsSendTypeId == -1) {
                    val giftInfo =
                        Objects.requireNonNull(gift.giftInfo) as PackageInfoPurBean?

                    if (giftInfo?.type == 2) {
                        // Example: with 3 items held and giftNum 5, a toast is shown and nothing
                        // is sent; with 5 held and giftNum 5, the send goes ahead.
                        if (giftInfo.num < giftNum) {
                            ToastUtils.showShortRes(R.string.package_limit)
                            return
                        }
                        // The batch flag is sent as 1 or 0, and the sender JSON is built from
                        // UserInfo.BuildSelf().
                        sendGiftPresenter!!.sendPackage(
                            userId,
                            roomId,
                            Objects.requireNonNull(giftInfo) as PackageInfoPurBean,
                            giftNum,
                            if (isBatchSend) 1 else 0,
                            RoomApiRequests.toUserJsonString(UserInfo.BuildSelf())
                        )
                    }
                } else if (gift.goodsType == 2) {


                    // This branch is reached only when goodsSendTypeId is not -1 and goodsType is
                    // 2; every other goods type sends nothing. Here the sender JSON is built from
                    // the session user with 0.
                    sendGiftPresenter!!.sendGift(
                        userId,
                        roomId,
                        Objects.requireNonNull(gift.giftInfo) as PresentInfo,
                        giftNum,
                        if (isBatchSend) 1 else 0,
                        RoomApiRequests.toUserJsonString(
                            UserInfo.Build(
                                UserSessionManager.getInstance().getUser(),
                                0
                            )
                        )
                    )
                }
            }

            override fun sendSurpriseBox(
                gift: GiftPanelPreBean,
                giftNum: Int,
                machineCount: Int,
                toUserIds: List<Int>
            ) {

            }
        }
        // Balances are refreshed only once, when the dialog is built, not each time it is shown.
        giftPanelLayout?.updateCoinBalances()
    }

    fun getGiftPanelLayout(): GiftPanelLayout? {
        return giftPanelLayout
    }

    /**
     * A panel set here does not get the send callback from initGiftPanel, but showGiftDialog will
     * still open it.
     */
    fun setGiftPanelLayout(giftPanelLayout: GiftPanelLayout?) {
        this.giftPanelLayout = giftPanelLayout
    }

    /**
     * The dialog is dismissed before the caller's failure callback runs, so that callback sees it
     * already closed.
     */
    override fun sendGiftFailed(code: Int, liveMediaId: Int, msg: String?) {
        dismiss()
        listenerFailed(code, liveMediaId, msg)

    }

    override fun sendGiftSuccess(
        presentInfo: PresentInfo?,
        giftNum: Int,
        isLian: Boolean,
        noGiftCardInfoPerBean: GoodsNumInfoPerBean?
    ) {
        dismiss()
        listenerSuccess(presentInfo, giftNum, isLian, noGiftCardInfoPerBean)

    }

    /**
     * The package result is passed on unchanged after dismissing, just as sendGiftSuccess passes
     * on the gift result.
     */
    override fun sendPackageSuccess(
        packageInfo: PackageInfoPurBean?,
        num: Int,
        open: Boolean,
        openResultInfo: GoodsNumInfoPerBean?
    ) {
        dismiss()

        listenerPackageSuccess(packageInfo, num, open, openResultInfo)
    }

    fun setClickListener(
        listener: (data: PresentInfo?, giftAmount: Int, isLian: Boolean, bean: GoodsNumInfoPerBean?) -> Unit,
        listenerPackageSuccess: (data: PackageInfoPurBean?, giftAmount: Int, isLian: Boolean, bean: GoodsNumInfoPerBean?) -> Unit,
        listenerFailed: (code: Int, liveMediaId: Int, msg: String?) -> Unit,
    ) {
        listenerSuccess = listener
        this.listenerPackageSuccess = listenerPackageSuccess
        this.listenerFailed = listenerFailed
    }

    fun showGiftDialog(userInfo: UserInfo, roomId: String) {
        this.roomId = roomId
        // The receiver's uid, as a string, becomes the first argument of every later sendGift or
        // sendPackage call.
        this.userId = userInfo.uid.toString()
        giftPanelLayout?.openPanelForUser(userInfo)
        show()
        val window = window
        var layoutParams = window?.attributes
        val display = window?.windowManager?.defaultDisplay
        // The width is set to the full display width; multiplying by 1.0f leaves it unchanged, so
        // 1080 becomes 1080.
        layoutParams?.width = display?.let { (it.width * 1.0f).toInt() }!!

        layoutParams?.gravity = Gravity.BOTTOM
        // The new attributes are written back after show(), together with bottom gravity, so the
        // open window is resized to full width at the bottom.
        window?.attributes = layoutParams
    }
}
