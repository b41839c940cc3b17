package com.jalvetor.mutter.manage.api.bean;

import java.util.Map;

/**
 * Reply of the room keep-alive call: mic index -> mic state, and the online count.
 */
public class StayAliveRespBean {
    private Map<Integer, Integer> mikes;
    private int online;

    public Map<Integer, Integer> getMikes() {
        return mikes;
    }

    public void setMikes(Map<Integer, Integer> mikes) {
        this.mikes = mikes;
    }

    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    @Override
    public String toString() {
        return "StayAliveRespBean{mikes=" + mikes + ", online=" + online + "}";
    }
}
