/*
 * Groups an int userRole with a UserMasterInfo and a UserMentorInfo; all three are set
 * independently, so either info object may be null whatever value userRole has.
 */
package com.jalvetor.mutter.ui.personalcenter.bean;

public class UserMentorGroupInfo {

    private int userRole;
    private UserMasterInfo userMasterInfo;
    private UserMentorInfo userMentorInfo;

    public UserMasterInfo getUserMasterInfo() {
        return userMasterInfo;
    }

    public void setUserMasterInfo(UserMasterInfo userMasterInfo) {
        this.userMasterInfo = userMasterInfo;
    }

    public UserMentorInfo getUserMentorInfo() {
        return userMentorInfo;
    }

    public void setUserMentorInfo(UserMentorInfo userMentorInfo) {
        this.userMentorInfo = userMentorInfo;
    }

    public int getUserRole() {
        return userRole;
    }

    public void setUserRole(int userRole) {
        this.userRole = userRole;
    }
}
