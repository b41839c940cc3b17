/*
 * Names a sound and its loop count; the fields are null and zero until they are set.
 */
package com.jalvetor.mutter.common.dsbridge.common.core.bean;

public class MusicInfoBean {
    int loopCount;
    String voiceName;

    public int getLoopCount() {
        return loopCount;
    }

    public String getVoiceName() {
        return voiceName;
    }

    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
    }

    public void setVoiceName(String voiceName) {
        this.voiceName = voiceName;
    }
}
