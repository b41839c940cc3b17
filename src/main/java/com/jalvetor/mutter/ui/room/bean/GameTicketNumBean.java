package com.jalvetor.mutter.ui.room.bean;

/**
 * How many game tickets the user holds.
 */
public class GameTicketNumBean {
    private int num;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
