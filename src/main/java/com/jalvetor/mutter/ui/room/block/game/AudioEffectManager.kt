package com.jalvetor.mutter.ui.room.block.game

import im.zego.zegoexpress.ZegoAudioEffectPlayer
import im.zego.zegoexpress.ZegoExpressEngine
import im.zego.zegoexpress.entity.ZegoAudioEffectPlayConfig

/**
 * The one audio-effect player of a web game (background music and sound effects of
 * GameMusicHelper), created on the RTC engine so the sounds go into the room's voice stream.
 * WebGameManager creates it when a game opens (ensurePlayer) and releases it when the game is
 * reset; each sound is an effect id chosen by the game helper.
 */
object AudioEffectManager {

    private var effectPlayer: ZegoAudioEffectPlayer? = null

    /** The current player, null while none is created. */
    val player: ZegoAudioEffectPlayer?
        @JvmName("currentPlayer") get() = effectPlayer

    fun getPlayer(): ZegoAudioEffectPlayer? = effectPlayer

    fun ensurePlayer() {
        if (effectPlayer == null) {
            effectPlayer = ZegoExpressEngine.getEngine()?.createAudioEffectPlayer()
        }
    }

    fun release() {
        val p = effectPlayer ?: return
        p.stopAll()
        ZegoExpressEngine.getEngine()?.destroyAudioEffectPlayer(p)
        effectPlayer = null
    }

    /**
     * Plays [path] as effect [id]. [loop] is the number of extra rounds after the first, -1 for
     * endless (background music); [publishOut] 1 mixes the sound into the published stream.
     */
    fun play(id: Int, path: String?, loop: Int, volume: Int, publishOut: Int) {
        val p = effectPlayer ?: return
        val config = ZegoAudioEffectPlayConfig()
        config.playCount = if (loop < 0) 0 else loop + 1
        config.isPublishOut = publishOut == 1
        p.start(id, path, config)
        p.setVolume(id, volume)
    }

    fun stop(id: Int) {
        effectPlayer?.stop(id)
    }

    fun setVolume(id: Int, volume: Int) {
        effectPlayer?.setVolume(id, volume)
    }
}
