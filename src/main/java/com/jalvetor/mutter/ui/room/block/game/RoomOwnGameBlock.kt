package com.jalvetor.mutter.ui.room.block.game

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.base.BaseDbDebrisFragment
import com.jalvetor.mutter.databinding.BlockRoomOwnGameBinding
import com.jalvetor.mutter.game.manager.GameUtils
import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.manager.WebGameManager
import com.jalvetor.mutter.ui.room.bean.Room

/**
 * Full-screen layer of a party/game room (room type 14) whose game is one of the app's own web
 * games (roomTypeId 2): it opens the room's game (the party-game config entry of the room's gameId)
 * in WebGameManager's shared web view and shows that view here. Sud games (roomTypeId 1) are
 * RoomGameBlock's; for them, and for a game without a configured url, this layer stays hidden.
 * The web view outlives the screen: on destroy it is only taken out of this layer.
 */
class RoomOwnGameBlock : BaseDbDebrisFragment<BlockRoomOwnGameBinding>() {

    override fun getLayoutRes(): Int = R.layout.block_room_own_game

    override fun initViews() {
        val room = RoomController.getInstance().room
        if (room == null || room.roomTypeId != Room.ROOM_SECOND_TYPE_SELF_GAME) {
            rootView.visibility = View.GONE
            return
        }
        val gameId = room.gameId ?: ""
        val url = GameUtils.getGameParty(gameId)?.gameUrl
        if (url.isNullOrEmpty()) {
            rootView.visibility = View.GONE
            return
        }
        WebGameManager.open(url, gameId, getActivity())
        val container = WebGameManager.getWebViewContainer() ?: return
        (container.parent as? ViewGroup)?.removeView(container)
        mDataBind.gameContainer.addView(
            container,
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        )
        WebGameManager.started = true
        rootView.visibility = View.VISIBLE
    }

    override fun onPause() {
        super.onPause()
        WebGameManager.pause()
    }

    override fun onResume() {
        super.onResume()
        WebGameManager.resume()
    }

    override fun destroy() {
        val container = WebGameManager.getWebViewContainer()
        if (container != null && container.parent === mDataBind.gameContainer) {
            mDataBind.gameContainer.removeView(container)
        }
        WebGameManager.detachActivity()
        super.destroy()
    }
}
