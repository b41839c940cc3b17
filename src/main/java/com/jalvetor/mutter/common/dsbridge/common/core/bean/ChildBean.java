/*
 * Holds a play flag and a voice number for one audio channel; VoiceBean holds one instance for
 * music and one for effects.
 */
package com.jalvetor.mutter.common.dsbridge.common.core.bean;

public class ChildBean {
    public boolean isPlay;//是否播放
    public int voiceNum;

    public int getVoiceNum() {
        return voiceNum;
    }

    public boolean isPlay() {
        return isPlay;
    }

    public void setPlay(boolean play) {
        isPlay = play;
    }

    public void setVoiceNum(int voiceNum) {
        this.voiceNum = voiceNum;
    }

    @Override
    public String toString() {
        return "ChildBean{" +
                "isPlay=" + isPlay +
                ", voiceNum=" + voiceNum +
                '}';
    }
}
