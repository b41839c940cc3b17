/*
 * Declares a user request and paged user loads, each load taking a seed, page and page size.
 */
package com.jalvetor.mutter.contract;

public interface RoomEventApi {
    void sendUserRequest(int pageType, String roomId, String userId);

    void loadUsers(int pageType, String roomId, long seed, int page, int pageSize);

    void loadMoreUsers(int pageType, String roomId, long seed, int page, int pageSize);
}
