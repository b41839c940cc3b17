/*
 * Reports the result of syncing one resource type to the views of the presenter held by the
 * request callback. The model's Boolean goes to setVoiceMuted (true when the local copy was
 * rewritten, false when it was unchanged), and any sync error goes to onVoiceChanged.
 */
package com.jalvetor.mutter.presenter2;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;

class ResourceUpdateCallback extends ApiObserver<Boolean> {

    final ResourceRequestCallback requestCallback;

    ResourceUpdateCallback(ResourceRequestCallback resourceRequestCallback) {
        this.requestCallback = resourceRequestCallback;
    }

    @Override
    public void onSuccess(Boolean result) {

        final StaticResourcePresenter presenter2 = requestCallback.presenter2;
        final int type = requestCallback.type;

        presenter2.eachView(view -> view.setVoiceMuted(type, result));
    }

    @Override
    public void onError(ApiException e) {
        final StaticResourcePresenter presenter2 = requestCallback.presenter2;
        final int type = requestCallback.type;
        presenter2.eachView(view -> view.onVoiceChanged(type));
    }
}
