/*
 * Drives two overlays in the room game area: a rank hint and a top panel toggle with a one-time
 * guide. A RoomGameLevelUpGuide event shows the rank text and auto-hides it after 10 seconds.
 * Tapping the text, a close event or destroy cancels that timer, and all of them share
 * hideHandler. The toggle label and icon follow WebGameManager.started, and each tap posts
 * RoomGameTopOpenCloseChange. A preference flag records that the close guide was seen, after which
 * it is never shown again.
 */
package com.jalvetor.mutter.ui.room.block

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.view.View
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.base.BaseDbDebrisFragment
import com.jalvetor.mutter.databinding.BlockRoomGameLevelUpGuideBinding
import com.jalvetor.mutter.manager.WebGameManager
import com.jalvetor.mutter.ui.room.event.RoomGameLevelOpenGameRank
import com.jalvetor.mutter.ui.room.event.RoomGameLevelUpGuide
import com.jalvetor.mutter.ui.room.event.RoomGameLevelUpGuideClose
import com.jalvetor.mutter.ui.room.event.RoomGameTopOpenCloseChange
import com.jalvetor.mutter.utils.PrefStore
import com.jalvetor.mutter.utils.ViewClickUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RoomGameLevelUpGuideBlock : BaseDbDebrisFragment<BlockRoomGameLevelUpGuideBinding>() {
    /**
     * Created lazily on the first guide event on the main looper. It is set to null whenever the
     * pending hide is cancelled, and the next event creates a fresh one.
     */
    private var hideHandler: Handler? = null

    override fun getLayoutRes(): Int = R.layout.block_room_game_level_up_guide


    override fun initViews() {
        register()

        // Tapping the rank text cancels the auto-hide, hides the text and asks for the game rank
        // to open.
        ViewClickUtils.throttleClick(binding.levelUpGuideText) {
            hideHandler?.removeCallbacksAndMessages(null)
            hideHandler = null
            binding.levelUpGuideText.visibility = View.GONE
            EventBus.getDefault().post(RoomGameLevelOpenGameRank())
        }

        // Initial mapping: started shows 收起 with the close icon, and not started shows 展开 with the
        // open icon.
        if (WebGameManager.started) {
            binding.topToggleText.text = "收起"
            binding.topToggleIcon.setImageResource(R.mipmap.game_top_close)
        } else {
            binding.topToggleText.text = "展开"
            binding.topToggleIcon.setImageResource(R.mipmap.game_top_open)
        }

        ViewClickUtils.throttleClick(binding.topToggleButton) {
            // Tapping the toggle also dismisses the close guide and sets the same flag as tapping
            // the guide itself.
            if (binding.topCloseGuide.visibility == View.VISIBLE) {
                binding.topCloseGuide.visibility = View.GONE
                PrefStore.putBoolean("IS_SHOW_GAME_TOP_CLOSE_GUIDE", true)
            }
            // started is read before RoomGameTopOpenCloseChange is posted, so this mapping is the
            // reverse of the initial one. With started false, the label becomes 收起.
            if (!WebGameManager.started) {
                binding.topToggleText.text = "收起"
                binding.topToggleIcon.setImageResource(R.mipmap.game_top_close)
            } else {
                binding.topToggleText.text = "展开"
                binding.topToggleIcon.setImageResource(R.mipmap.game_top_open)
            }

            EventBus.getDefault().post(RoomGameTopOpenCloseChange())
        }

        showCloseGuideIfNeeded()
    }

    private fun showCloseGuideIfNeeded() {
        // Once either the guide or the toggle has been tapped, the flag is true and the guide
        // stays hidden in every later room.
        if (PrefStore.getBoolean("IS_SHOW_GAME_TOP_CLOSE_GUIDE")) return
        binding.topCloseGuide.visibility = View.VISIBLE
        ViewClickUtils.throttleClick(binding.topCloseGuide) {
            binding.topCloseGuide.visibility = View.GONE
            PrefStore.putBoolean("IS_SHOW_GAME_TOP_CLOSE_GUIDE", true)
        }
    }

    override fun destroy() {
        // Cancels the pending hide so it cannot touch the binding after destroy.
        hideHandler?.removeCallbacksAndMessages(null)
        hideHandler = null
        super.destroy()
    }

    @SuppressLint("SetTextI18n")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RoomGameLevelUpGuide) {
        binding.levelUpGuideText.visibility = View.VISIBLE
        // Example: level 2 shows 第2名.
        binding.levelUpGuideText.text = "第${event.level}名"
        if (null == hideHandler) {
            hideHandler = Handler(Looper.getMainLooper())
        }
        hideHandler?.let {
            // Clearing before posting restarts the window instead of stacking timers. Events at 0
            // s and 4 s hide the text at 14 s.
            it.removeCallbacksAndMessages(null)
            it.postDelayed({
                binding.levelUpGuideText.visibility = View.GONE
            }, 10 * 1000L)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RoomGameLevelUpGuideClose) {
        // Also drops the handler, so the next guide event starts from a new one.
        hideHandler?.removeCallbacksAndMessages(null)
        hideHandler = null
        if (binding.levelUpGuideText.visibility == View.VISIBLE) {
            binding.levelUpGuideText.visibility = View.GONE
        }
    }
}
