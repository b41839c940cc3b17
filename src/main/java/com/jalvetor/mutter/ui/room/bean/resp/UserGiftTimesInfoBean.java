package com.jalvetor.mutter.ui.room.bean.resp;

/**
 * The user's free rolls left on the roll machine.
 */
public class UserGiftTimesInfoBean {
    private int times;

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }
}
