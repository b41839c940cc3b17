package com.jalvetor.mutter.ui.personalcenter.bean;

/**
 * Whether the account passes the security check for account cancellation.
 */
public class UserSafe {
    private boolean isSafe;

    public boolean isSafe() {
        return isSafe;
    }

    public void setSafe(boolean isSafe) {
        this.isSafe = isSafe;
    }
}
