/*
 * Loads a user profile either by user name or by integer id. Both forms report to an ApiObserver.
 */
package com.jalvetor.mutter.pretendcp.api;

import com.jalvetor.mutter.net.callback.ApiObserver;

public interface ProfileLoader {
    void loadProfileByName(String userName, ApiObserver observer);

    void loadProfileById(int userId, ApiObserver observer);
}
