package com.jalvetor.mutter.game

import com.blankj.utilcode.util.Utils
import com.jalvetor.game_module.core.audio.AudioEngineFactory
import com.jalvetor.game_module.core.audio.BaseRtcConfig
import com.jalvetor.game_module.core.audio.IAudioEngine
import com.jalvetor.game_module.core.audio.ISudAudioEventListener
import com.jalvetor.game_module.core.audio.model.AudioConfigModel
import com.jalvetor.mutter.account.UserSessionManager

/**
 * Sets up the shared audio engine (AudioEngineFactory) of a web game's voice room for the selected
 * RTC config (AppData.selectRtcConfig): the engine class of the config's rtcType is created and
 * initialised with the config's app id and key, the token and the signed-in user.
 *
 * The engines are chosen by rtcType in [engineClasses]: "agora", the type of AppData's default
 * config, is [AgoraAudioEngine]. For a type with no engine the factory stays empty and the game
 * page runs without voice.
 */
object RTCManager {

    private val engineClasses: Map<String, Class<out IAudioEngine>> =
        mapOf("agora" to AgoraAudioEngine::class.java)

    @JvmStatic
    fun applyRtcEngine(config: BaseRtcConfig?, token: String?, listener: ISudAudioEventListener?) {
        val engineClass = engineClasses[config?.rtcType] ?: return
        AudioEngineFactory.create(engineClass)
        val engine = AudioEngineFactory.getEngine() ?: return
        val model = AudioConfigModel()
        model.appId = config?.appId
        model.appKey = config?.appKey
        model.token = token
        model.userID = UserSessionManager.getInstance().uid
        engine.initWithConfig(Utils.getApp(), model, listener)
    }
}
