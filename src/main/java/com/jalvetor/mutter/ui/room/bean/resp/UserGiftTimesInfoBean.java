package com.jalvetor.mutter.ui.room.bean.resp;

/**
 * The user's free rolls left on the roll machine.
 */
public class UserGiftTimesInfoBean {
    private int times;
    /** Whether the room shows the lucky-draw button (sent with luck type 3). */
    private boolean luckShowSwitch;

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public boolean isLuckShowSwitch() {
        return luckShowSwitch;
    }

    public void setLuckShowSwitch(boolean luckShowSwitch) {
        this.luckShowSwitch = luckShowSwitch;
    }
}
