/*
 * Screen opened through ARouter at the path given in its @Route annotation. It reads a gameId
 * extra, uses the block_room_game layout and turns off system-window fitting for the status bar.
 * initView injects the routed extras first, then binds the lifecycle owner and runs initData. On
 * teardown it broadcasts a SoftKeyboardDownEvent and destroys the message list slice.
 */
package com.jalvetor.mutter.ui.room.games

import ai.zile.app.base.ui.BaseNoModelActivity
import ai.zile.app.base.utils.immersionbar.standard.ImmersionBar
import android.text.Editable
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.base.event.SoftKeyboardDownEvent
import com.jalvetor.mutter.databinding.BlockRoomGameBinding
import com.jalvetor.mutter.ui.room.block.RoomGameViewModel
import com.jalvetor.mutter.ui.room.block.RoomMessageListBlock
import com.jalvetor.mutter.ui.room.block.RoomSendMessageBlock
import com.jalvetor.mutter.ui.room.block.RoomToolbarBlock
import org.greenrobot.eventbus.EventBus

@Route(path = "/home/room/games")
class RoomGameActivity : BaseNoModelActivity<BlockRoomGameBinding>() {

    @Autowired(name = "gameId") @JvmField
    var gameId = 0L

    val viewmodel by lazy { QuickStartGameViewModel() }

    /**
     * Built on first access with the application, then given this activity through
     * initFliterAttribute.
     */
    val roomGameViewModel by lazy {
        RoomGameViewModel(application).apply {
            initFliterAttribute(this@RoomGameActivity)
        }
    }

    val messageListSlice = RoomMessageListBlock()
    val toolbarSlice = RoomToolbarBlock()
    var sendMessageSlice = RoomSendMessageBlock()

    var action: (Editable?) -> Unit = { s ->
        s?.let {
            val binding = bindingView
        }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .fitsSystemWindows(false)
            .statusBarDarkFont(true, 0.2f)
            .init()
    }

    override fun getLayoutId() = R.layout.block_room_game

    override fun initView() {
        // Must come before anything reads gameId, or the default of 0 is seen.
        ARouter.getInstance().inject(this)
        bindingView.setLifecycleOwner(this)
        initData()
    }

    fun initData() {
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onDestroy() {
        // The event is posted before super.onDestroy, so subscribers get it before the activity
        // finishes tearing down.
        EventBus.getDefault().post(SoftKeyboardDownEvent(this))
        super.onDestroy()
        // The slice is destroyed only after the base class has finished its own teardown.
        messageListSlice.destroy()
    }

}
