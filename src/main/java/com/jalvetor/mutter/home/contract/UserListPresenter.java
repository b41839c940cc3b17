/*
 * Presenter contract for a selectable user list: loading flag, selection by position, selection
 * count and removal.
 */
package com.jalvetor.mutter.home.contract;

public interface UserListPresenter {

    void setLoading(boolean loading);

    void setSelectedUser(int position);

    int getSelectedCount();

    boolean isSelected(int userId);

    void removeUser(int position);

}
