package com.jalvetor.mutter.ui.dynamic.helper.barrage

import im.zego.zegoexpress.ZegoAudioEffectPlayer
import im.zego.zegoexpress.ZegoExpressEngine
import im.zego.zegoexpress.ZegoMediaPlayer

/**
 * The ZEGO players that the feed shares outside a room: one audio-effect player for the voice
 * barrages and one media player for the works' videos. Each is created on first use; release and
 * exitRoom destroy both (a room join takes the engine over), so the next use creates them again.
 * Without an engine nothing is created and the getters return null.
 */
object ZegoMediaPlayerManager {

    private var audioEffectPlayer: ZegoAudioEffectPlayer? = null
    private var mediaPlayer: ZegoMediaPlayer? = null

    /** The audio-effect player, created when there is none yet. */
    fun obtainAudioEffectPlayer(): ZegoAudioEffectPlayer? {
        if (audioEffectPlayer == null) {
            audioEffectPlayer = ZegoExpressEngine.getEngine()?.createAudioEffectPlayer()
        }
        return audioEffectPlayer
    }

    /** The audio-effect player if one was created, without creating it. */
    fun getAudioEffectPlayer(): ZegoAudioEffectPlayer? = audioEffectPlayer

    /** The media player, created when there is none yet. */
    fun obtainMediaPlayer(): ZegoMediaPlayer? {
        if (mediaPlayer == null) {
            mediaPlayer = ZegoExpressEngine.getEngine()?.createMediaPlayer()
        }
        return mediaPlayer
    }

    fun release() {
        val engine = ZegoExpressEngine.getEngine()
        audioEffectPlayer?.let { engine?.destroyAudioEffectPlayer(it) }
        audioEffectPlayer = null
        mediaPlayer?.let { engine?.destroyMediaPlayer(it) }
        mediaPlayer = null
    }

    /** The room is left: the players go with it. */
    fun exitRoom() {
        release()
    }
}
