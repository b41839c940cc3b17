/*
 * Plain holder of one co-op team change, with a getter and setter per field and no checks. The
 * team members arrive in two forms, a list of user ids and a TeamInfo object, and either may be
 * null when the message leaves it out.
 */
package com.jalvetor.mutter.ui.room.bean;

import java.util.List;

/**
 * A team of the co-op play mode changed (operationType; -1 disbanded, 99 go to the matched room roomId/roomType).
 */
public class ReferenceTeamInfoEvent {
    /**
     * A primitive int, so it reads 0 when unset, a value that is neither of the documented -1 or
     * 99.
     */
    private int operationType;
    private int roomId;
    private int roomType;
    /**
     * Holds boxed Integer ids; the getter hands back the stored list itself, not a copy.
     */
    private List<Integer> teamUserIds;
    private TeamInfo teamInfo;

    public int getOperationType() {
        return operationType;
    }

    public void setOperationType(int operationType) {
        this.operationType = operationType;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public int getRoomType() {
        return roomType;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public List<Integer> getTeamUserIds() {
        return teamUserIds;
    }

    public void setTeamUserIds(List<Integer> teamUserIds) {
        this.teamUserIds = teamUserIds;
    }

    public TeamInfo getTeamInfo() {
        return teamInfo;
    }

    public void setTeamInfo(TeamInfo teamInfo) {
        this.teamInfo = teamInfo;
    }
}
