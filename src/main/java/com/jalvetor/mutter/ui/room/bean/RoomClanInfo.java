/*
 * Serializable holder for a room's clan data, which Room keeps in its roomClanInfo field and so
 * writes out when a Room is serialized. Each value sits behind a plain get/set pair with no
 * checks, so unset ints read as 0 and unset strings as null.
 */
package com.jalvetor.mutter.ui.room.bean;

import java.io.Serializable;

public class RoomClanInfo implements Serializable {


    public int getApplyState() {
        return applyState;
    }

    public void setApplyState(int applyState) {
        this.applyState = applyState;
    }

    private int applyState;

    public String getClanHeadPic() {
        return clanHeadPic;
    }

    public void setClanHeadPic(String clanHeadPic) {
        this.clanHeadPic = clanHeadPic;
    }


    public int getClanId() {
        return clanId;
    }

    public void setClanId(int clanId) {
        this.clanId = clanId;
    }

    public String getClanName() {
        return clanName;
    }

    public void setClanName(String clanName) {
        this.clanName = clanName;
    }

    public int getClanNo() {
        return clanNo;
    }

    public void setClanNo(int clanNo) {
        this.clanNo = clanNo;
    }

    private String clanHeadPic;
    /**
     * clanId and clanNo are separate ints, and nothing here keeps them in step.
     */
    private int clanId;
    private String clanName;
    private int clanNo;


}
