package com.jalvetor.mutter.ui.room.block

import android.media.AudioManager
import android.media.ToneGenerator
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.base.BaseDbDebrisFragment
import com.jalvetor.mutter.databinding.BlockRoomKtvGrabLightBinding
import com.jalvetor.mutter.manager.KtvSongPlayer
import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.ui.room.viewmodel.KtvGrabSongViewModel
import com.jalvetor.mutter.utils.RoomNavigator
import com.jalvetor.mutter.utils.SvgaUtils
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.ViewClickUtils

/**
 * Side panel of the KTV grab room (KtvGrabBlock's carry block), placed right under the seats.
 * It holds the grab button with which a guest on a seat takes over the current song
 * ("voice_carry_sing_song", paid with the round's carry-sing gift) and its 3-second countdown, the
 * light-up button with which the audience lights up the singer ("voice_carry_sing_light_up", with
 * the round's heart gift), the round result, and after the settlement a quick match into another
 * grab room. KtvGrabBlock drives it through the public methods as the round's steps arrive.
 */
class KtvGrabLightBlock : BaseDbDebrisFragment<BlockRoomKtvGrabLightBinding>() {

    private val handler = Handler(Looper.getMainLooper())
    private val viewModel: KtvGrabSongViewModel by lazy { KtvGrabSongViewModel() }
    private var countdown = 0
    private var toneGenerator: ToneGenerator? = null

    override fun getLayoutRes(): Int = R.layout.block_room_ktv_grab_light

    override fun initViews() {
        ViewClickUtils.throttleClick(mDataBind.ivGrab) { grab() }
        ViewClickUtils.throttleClickWithInterval(mDataBind.ivLightUp, { lightUp() }, 1200)
        ViewClickUtils.throttleClick(mDataBind.tvQuickMatch) { quickMatch() }
        hideGrabAndGiftViews()
    }

    override fun destroy() {
        super.destroy()
        handler.removeCallbacksAndMessages(null)
        toneGenerator?.release()
        toneGenerator = null
    }

    /** Hides the grab button, its countdown, the light-up button and the result. */
    fun hideGrabAndGiftViews() {
        handler.removeCallbacksAndMessages(null)
        mDataBind.ivGrab.visibility = View.GONE
        mDataBind.svgaGrab.visibility = View.GONE
        mDataBind.tvCountdown.visibility = View.GONE
        mDataBind.ivLightUp.visibility = View.GONE
        mDataBind.ivResult.visibility = View.GONE
        mDataBind.tvQuickMatch.visibility = View.GONE
    }

    /** A new round starts: the grab animation plays and the light-up button appears. */
    fun playGrabStart() {
        mDataBind.tvQuickMatch.visibility = View.GONE
        mDataBind.ivResult.visibility = View.GONE
        mDataBind.svgaGrab.visibility = View.VISIBLE
        SvgaUtils.playAssetSvgaWithLoop(mDataBind.svgaGrab, "ktvgrab/mic_top_grab.svga", false)
        mDataBind.ivLightUp.visibility = View.VISIBLE
    }

    /** For a guest on a seat: the grab button shows and pulses until it is used or hidden. */
    fun scheduleGrabPulse() {
        mDataBind.ivGrab.visibility = View.VISIBLE
        mDataBind.svgaGrab.visibility = View.VISIBLE
        SvgaUtils.playAssetSvgaWithLoop(mDataBind.svgaGrab, "ktvgrab/mic_top_grab.svga", true)
    }

    /** For a guest on a seat once the lyrics are ready: 3, 2, 1, then the grab button opens. */
    fun startGrabCountdown() {
        countdown = GRAB_COUNTDOWN
        mDataBind.ivGrab.visibility = View.GONE
        mDataBind.tvCountdown.visibility = View.VISIBLE
        tick()
    }

    private fun tick() {
        if (countdown <= 0) {
            mDataBind.tvCountdown.visibility = View.GONE
            scheduleGrabPulse()
            return
        }
        mDataBind.tvCountdown.text = countdown.toString()
        countdown--
        handler.postDelayed({ tick() }, 1000)
    }

    /** Shows the round's result for a while: fail = the song was not carried to the end. */
    fun playGrabResult(fail: Boolean) {
        mDataBind.ivGrab.visibility = View.GONE
        mDataBind.svgaGrab.visibility = View.GONE
        mDataBind.ivResult.setImageResource(if (fail) R.mipmap.ktv_grab_end_fail else R.mipmap.ktv_grab_end_good)
        mDataBind.ivResult.visibility = View.VISIBLE
        handler.postDelayed({ mDataBind.ivResult.visibility = View.GONE }, RESULT_SHOW_TIME)
    }

    /** The short sound of a light-up; KtvGrabBlock plays it at most once every 3 seconds. */
    fun playEndSound() {
        if (toneGenerator == null) {
            toneGenerator = ToneGenerator(AudioManager.STREAM_MUSIC, 60)
        }
        toneGenerator?.startTone(ToneGenerator.TONE_PROP_BEEP, 150)
    }

    /** After the settlement the quick-match entry appears, once the settlement had its time. */
    fun scheduleQuickMatch() {
        hideGrabAndGiftViews()
        handler.postDelayed({ mDataBind.tvQuickMatch.visibility = View.VISIBLE }, RESULT_SHOW_TIME)
    }

    private fun grab() {
        val info = KtvSongPlayer.getInstance().grabInfo ?: return
        val songId = info.songId ?: return
        mDataBind.ivGrab.visibility = View.GONE
        mDataBind.svgaGrab.visibility = View.GONE
        val giftId = (info.carrySingGiftInfo?.giftId ?: 0).toLong()
        viewModel.voiceCarrySingSong(info.operateType.toString(), songId, giftId).observe(getActivity()) { bean ->
            if (bean == null || !bean.requestSuccess()) {
                showError(bean?.retMsg)
            }
        }
    }

    private fun lightUp() {
        val info = KtvSongPlayer.getInstance().grabInfo ?: return
        val songId = info.songId ?: return
        val giftId = (info.heartGiftInfo?.giftId ?: 0).toString()
        viewModel.voiceCarrySingLightUp(songId, giftId).observe(getActivity()) { bean ->
            if (bean == null || !bean.requestSuccess()) {
                showError(bean?.retMsg)
            }
        }
    }

    private fun quickMatch() {
        val roomType = RoomController.getInstance().roomType
        viewModel.findMatchingRoom(roomType).observe(getActivity()) { data ->
            if (data == null || data.matchingRoomId == 0 || RoomController.getInstance().roomId == data.matchingRoomId) {
                ToastUtils.showShortText("当前其他房满了，请稍后再试")
            } else {
                RoomNavigator.joinRoom(getActivity(), data.matchingRoomId, data.matchingRoomType, "")
            }
        }
    }

    private fun showError(message: String?) {
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showShortText(message)
        } else {
            ToastUtils.showShortRes(R.string.network_error)
        }
    }

    companion object {
        private const val GRAB_COUNTDOWN = 3
        private const val RESULT_SHOW_TIME = 3000L
    }
}
