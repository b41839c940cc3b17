/*
 * Groups the music and effect ChildBean settings. toString embeds each child's own toString and
 * prints null for any child that was not set.
 */
package com.jalvetor.mutter.common.dsbridge.common.core.bean;

public class VoiceBean {
    ChildBean music;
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

    @Override
    public String toString() {
        return "VoiceBean{" +
                "music=" + music +
                ", effect=" + effect +
                '}';
    }
}
