/*
 * Starts a static resource refresh for a type code: onPositionChanged asks the model to fetch that
 * type with a ResourceRequestCallback. The response is then synced and reported to the views
 * through this package's callbacks, which read the model created in the constructor.
 */
package com.jalvetor.mutter.presenter2;

import com.jalvetor.mutter.presenter.BasePresenter;
import com.jalvetor.mutter.callback.StaticStateCallback;
import com.jalvetor.mutter.callback.PositionCallback;
import com.jalvetor.mutter.callback.VoiceStateView;
import com.jalvetor.mutter.model.StaticResourceModel;

public class StaticResourcePresenter extends BasePresenter<VoiceStateView>
        implements PositionCallback {

    StaticStateCallback resourceModel;

    public StaticResourcePresenter(VoiceStateView view) {
        super(view);
        resourceModel = new StaticResourceModel();
    }

    @Override
    public void onPositionChanged(int type) {
        resourceModel.fetchStaticState(type, new ResourceRequestCallback(this, type));
    }

    /**
     * Re-declared here so that the request callbacks of this package can reach the views.
     */
    @Override
    protected void eachView(ViewAction<VoiceStateView> action) {
        super.eachView(action);
    }
}
