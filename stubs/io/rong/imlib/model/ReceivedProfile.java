/*
 * Stand-in for the RongCloud IM SDK (cn.rongcloud.sdk:im_lib, not served by any registry):
 * the profile handed with a received message (how many are left to deliver, offline or not).
 */
package io.rong.imlib.model;

public class ReceivedProfile {
    private final int left;
    private final boolean offline;

    public ReceivedProfile(int left, boolean offline) {
        this.left = left;
        this.offline = offline;
    }

    public int getLeft() {
        return left;
    }

    public boolean isOffline() {
        return offline;
    }
}
