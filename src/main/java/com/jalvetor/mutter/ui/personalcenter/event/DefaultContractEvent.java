/*
 * Carries two user ids, stored exactly as passed to the constructor.
 */
package com.jalvetor.mutter.ui.personalcenter.event;

public class DefaultContractEvent {
    public int userId;
    public int toUserId;

    public DefaultContractEvent(int userId, int toUserId) {
        this.userId = userId;
        this.toUserId = toUserId;
    }
}
