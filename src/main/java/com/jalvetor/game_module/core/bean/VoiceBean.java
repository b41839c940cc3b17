/*
 * Groups the music and effect channel states, each a ChildBean.
 */
package com.jalvetor.game_module.core.bean;

public class VoiceBean {
    // 音乐
    ChildBean music;
    // 音效
    ChildBean effect;

    public ChildBean getEffect() {
        return effect;
    }

    public ChildBean getMusic() {
        return music;
    }

    public void setEffect(ChildBean effect) {
        this.effect = effect;
    }

    public void setMusic(ChildBean music) {
        this.music = music;
    }

    /**
     * Nests ChildBean's output, and an unset channel prints as null, as in
     * VoiceBean{music=ChildBean{isPlay=true, voiceNum=50}, effect=null}.
     */
    @Override
    public String toString() {
        return "VoiceBean{" +
                "music=" + music +
                ", effect=" + effect +
                '}';
    }
}
