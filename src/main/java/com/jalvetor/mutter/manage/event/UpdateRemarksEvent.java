/*
 * Carries a user id and a remarks string, both public and set together by the constructor.
 */
package com.jalvetor.mutter.manage.event;

/**
 * 更新备注
 */
public class UpdateRemarksEvent {
    public int userId;
    public String remarks;

    public UpdateRemarksEvent(int userId, String remarks) {
        this.userId = userId;
        this.remarks = remarks;
    }
}
