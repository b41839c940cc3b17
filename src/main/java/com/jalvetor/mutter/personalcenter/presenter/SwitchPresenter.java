/*
 * Sends one on/off setting to AccountModel as a single-property JSON object and reports the
 * outcome to the view with the same key and flag. On failure it also passes the error code.
 */
package com.jalvetor.mutter.personalcenter.presenter;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.personalcenter.contract.FlagApi;
import com.jalvetor.mutter.personalcenter.contract.ItemView;
import com.jalvetor.mutter.personalcenter.contract.SimpleApi;
import com.jalvetor.mutter.presenter.BasePresenter;
import com.jalvetor.mutter.ui.personalcenter.model.AccountModel;
import com.google.gson.JsonObject;

public class SwitchPresenter extends BasePresenter<ItemView> implements
        FlagApi {
    private SimpleApi model = new AccountModel();

    public SwitchPresenter(ItemView view) {
        super(view);
    }

    @Override
    public void setFlag(final String key, final boolean flag) {
        JsonObject jsonObject = new JsonObject();
        // The flag is stored as the string "true" or "false", not as a JSON boolean: for key "x"
        // and flag true, the body is {"x":"true"}.
        jsonObject.addProperty(key, flag ? "true" : "false");
        model.requestWithName(jsonObject.toString(), new ApiObserver() {
            @Override
            public void onSuccess(Object o) {
                // The key and flag are captured from the call, so the view learns which setting
                // this response belongs to.
                eachView(v -> v.showItemFlag(key, flag));
            }

            @Override
            public void onError(ApiException e) {
                eachView(v -> v.showItemState(key, flag, e.getCode()));
            }
        });
    }
}
