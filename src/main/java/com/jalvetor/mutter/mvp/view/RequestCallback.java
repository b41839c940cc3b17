package com.jalvetor.mutter.mvp.view;

import com.jalvetor.mutter.net.callback.ApiObserver;

/**
 * Requests one page of the relation requests of a room (RelationRequestApi).
 */
public interface RequestCallback {
    void onRequest(int roomId, int pageIndex, ApiObserver callback);
}
