/*
 * Holds one audio channel's mute flag and volume, used by VoiceBean for both music and effects.
 */
package com.jalvetor.game_module.core.bean;

public class ChildBean {
    // 是否静音
    public boolean isPlay;
    // 音量
    public int voiceNum;

    public int getVoiceNum() {
        return voiceNum;
    }

    /**
     * Follows the boolean getter naming pattern, so the property is called "play" while the field
     * stays public as isPlay.
     */
    public boolean isPlay() {
        return isPlay;
    }

    public void setPlay(boolean play) {
        isPlay = play;
    }

    public void setVoiceNum(int voiceNum) {
        this.voiceNum = voiceNum;
    }

    /**
     * Prints, for example, ChildBean{isPlay=true, voiceNum=50}.
     */
    @Override
    public String toString() {
        return "ChildBean{" +
            "isPlay=" + isPlay +
            ", voiceNum=" + voiceNum +
            '}';
    }
}
