/*
 * Defines the contract for a voice-room audio engine: setup with config and listener, room join
 * and leave, stream publish and subscribe, volume and music control, and raw command sending.
 * Results come back through ISudAudioEventListener and the two nested result callbacks.
 * AudioEngineFactory calls setEventListener(null) and then destroy when it releases an engine.
 */
package com.jalvetor.game_module.core.audio;

import android.content.Context;

import com.jalvetor.game_module.core.audio.model.AudioConfigModel;
import com.jalvetor.game_module.core.audio.model.AudioJoinRoomModel;

public interface IAudioEngine {
    // 设置事件回调
    void setEventListener(ISudAudioEventListener eventListener);

    // 引擎初始化
    void initWithConfig(Context context, AudioConfigModel config, ISudAudioEventListener eventListener);

    // 登录房间
    void joinRoom(AudioJoinRoomModel joinRoomModel);
    //退出房间
    void leaveRoom();

    //开始推流
    void startPublishStream();
    //停止推流
    void stopPublishStream();
    // 开始拉流
    void startSubscribingStream();
    //停止拉流
    void stopSubscribingStream();
    //設置拉流 靜音遮屏 一般是互動模式下停止
    void setSubscribingStreamStateByID(int videoState, boolean subscribe);

    void onRoomStateUpdate();
    void onRoomUserUpdate();

    //清理数据
    void destroy();
    /**
     * Reports its result through the listener with the codes listed in SendCommandListener.
     */
    void sendCommand(String cmd, SendCommandListener sendCommandListener);

    //音效
    void setVolumeOfEffect(int soundEffect, int volume);

    //设置音量大小
    void setVoiceVolume(int volume);

    //背景音乐
    void playMusic(int soundEffect, String music, int time, int times, int volume);

    /**
     * Takes the same int effect identifier as the first argument of playMusic.
     */
    void stopMusic(int soundEffect);

     /**
      * Registers the callback that receives the NCM result codes listed below.
      */
     void setINCListener(INCListener incListener);


    /**
     * Receives an int status code, where 0 means success and higher values mark failure kinds.
     */
    interface INCListener{
        /*
            NCM_OK = 0,                                  //!< 成功
            NCM_ERROR_FAILED,                            //!< 一般性错误
            NCM_ERROR_INVALID_ARGUMENT,                  //!< 参数错误
            NCM_ERROR_ENGINE_STATE,                      //!< 本地状态异常
        */
        void onResult(int result);
    }

    /**
     * Receives 0 when a user command was sent and 1 when it failed.
     */
    interface SendCommandListener{
        /*
            ID_USER_SEND_SUCCESS = 0,
            ID_USER_SEND_FAILED = 1,
        */
        void onResult(int result);
    }
}
