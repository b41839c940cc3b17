/*
 * Shows a banner for the game running in the current room, and opens that game when the banner is
 * clicked. loadGameInfo gets the room's game info from the view model. If the result is a
 * RoomGameInfoBean for the current roomId, it loads the icon and shows the block; otherwise it
 * hides it, and a RoomBannerUpdateEvent is posted either way. With isOpenGame true it also calls
 * openRoomGame and posts a RoomGameEventBean built from that result. Error codes are passed back
 * through ticketHandler and refundHandler, which show a balance warning or a ticket exchange
 * dialog.
 */
package com.jalvetor.mutter.ui.room.block

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer

import com.jalvetor.mutter.R
import com.jalvetor.mutter.base.BaseSlice
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.manage.bean.DestoryGameMessageBean
import com.jalvetor.mutter.manage.bean.RoomGameEventBean
import com.jalvetor.mutter.manage.bean.ShowGameMessageBean
import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.ui.dynamic.bean.RoomBannerUpdateEvent
import com.jalvetor.mutter.ui.room.activity.RoomActivity
import com.jalvetor.mutter.ui.room.bean.RoomGameInfoBean
import com.jalvetor.mutter.ui.room.dialog.ChangeGameTicketDialog
import com.jalvetor.mutter.ui.room.dialog.RoomToolsMoreFunctionViewModel
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.RoundImageView

import io.reactivex.functions.Consumer

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RoomPlayingGameBlock : BaseSlice<RoomActivity>() {
    /**
     * Built on first access, which is the loadGameInfo call in initViews, and reused by every
     * later request.
     */
    val viewModel by lazy { RoomToolsMoreFunctionViewModel(getActivity().application).apply { initFliterAttribute(getActivity()) } }

    /**
     * Called by openRoomGame with a code: 250001 shows the balance warning, 250006 opens the
     * ticket exchange dialog, and any other code is ignored.
     */
    val ticketHandler: (Int) -> Unit = {
        when(it){
            250001->{
                AppUtils.showBalanceWarning(getActivity())
            }
            // Offer to exchange tickets
            250006->{
                val dialog = ChangeGameTicketDialog(getActivity())
                dialog.setConfirmListener { _, count ->
                    viewModel.getTicketNumById(count,refundHandler).observe(getActivity(), Observer{
                        ToastUtils.showShortFormatted("兑换成功")
                    })
                }
                dialog.show()
            }
        }
    }

    /**
     * Handles only 250001, the same balance warning that ticketHandler shows.
     */
    val refundHandler: (Int) -> Unit = {
        when(it){
            250001->{
                AppUtils.showBalanceWarning(getActivity())
            }
        }
    }

    override fun initViews() {
        register()
        // The block starts hidden and is shown only once loadGameInfo finds a game for this room.
        hide()
        // Passing false shows the banner at startup without opening the game.
        loadGameInfo(false)
        ViewClickUtils.throttleClick(rootView.findViewById<ConstraintLayout>(R.id.RoomPlayingCL01), Consumer { onPlayClick() })
    }

    override fun getLayoutRes(): Int {
        return com.jalvetor.coolcp.R.layout.block_room_playing_game
    }

    private fun onPlayClick() {
        loadGameInfo(true)
    }

    private fun loadGameInfo(isOpenGame:Boolean){
        // Each call observes a new LiveData with the activity as owner, so a result for every
        // request is delivered while the activity is active.
        viewModel.getGameInfo(RoomController.getInstance().roomId).observe(getActivity(), Observer {
            if (it is RoomGameInfoBean) {
                // A result for a different roomId hides the block instead of showing another
                // room's game.
                if (it.roomId == RoomController.getInstance().roomId) {
                    ImageUtils.loadDefaultImage(getActivity(), rootView.findViewById<RoundImageView>(R.id.bg01), UrlUtils.resolveImageUrl(it.gameIcon))
                    show()
                    // gameId is converted to Long once and used for both openRoomGame and the
                    // posted event.
                    val gameId: Long = it.gameId.toLong()
                    if (isOpenGame) {
                        viewModel.openRoomGame(0,RoomController.getInstance().roomId,gameId,ticketHandler)
                                .observe(getActivity(), Observer {
                                    EventBus.getDefault().post(
                                            RoomGameEventBean(
                                                    gameId,
                                                    it.code,
                                                    it.gameName,
                                                    it.virtualUserId,
                                                    it.customConfig
                                            )
                                    )
                                })
                    }
                } else {
                    hide()
                }
            } else {
                hide()
            }
            // Posted after both show and hide, so the banner area is updated whichever way
            // visibility changed.
            EventBus.getDefault().post(RoomBannerUpdateEvent())
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(bean: DestoryGameMessageBean?) {
        // Hides only for a non-null destroy message for this room that has checkClose set.
        if (bean != null &&bean.roomId == RoomController.getInstance().roomId && bean.checkClose){
            hide()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(bean: ShowGameMessageBean?) {
        // Any show message reloads the game info without opening the game.
        loadGameInfo(false)
    }
}
