/*
 * Names a local sound asset and how many times to play it.
 */
package com.jalvetor.game_module.core.bean;

public class MusicInfoBean {
    //音乐名称，注意：这里是英文。因为本地音乐现在需要的素材是用英文名称
    String voiceName;
    //播放次数
    int loopCount;

    /**
     * Returns 0 when no count was set.
     */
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
