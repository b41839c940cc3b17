/*
 * Serializable holder for an int user type and a boolean flag, defaulting to 0 and false; with no
 * serialVersionUID declared, its stream id is derived from the class shape.
 */
package com.jalvetor.mutter.manage.bean;

import java.io.Serializable;

public class HealthStatusBean implements Serializable {

    private int userType;
    private boolean youthModelOpen;

    public int getUserType() {
        return userType;
    }

    public boolean isYouthModelOpen() {
        return youthModelOpen;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setYouthModelOpen(boolean youthModelOpen) {
        this.youthModelOpen = youthModelOpen;
    }

}
