package com.jalvetor.mutter.mvp.view;

/**
 * User search of UserSearchPresenter: by text (onInviteSent), the next page (onInviteCancelled) and by filter
 * (city, sex, age range: onInviteUpdated).
 */
public interface RoomInviteView {
    void onInviteSent(String data);

    void onInviteCancelled();

    void onInviteUpdated(String country, int bearType, int mode, int bearTime);
}
