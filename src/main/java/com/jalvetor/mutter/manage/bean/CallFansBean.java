package com.jalvetor.mutter.manage.bean;

/**
 * Call-fans counts: current is today's count, total the overall count (RoomMenuBlock picks one by day).
 */
public class CallFansBean {
    private int current;
    private int total;

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
