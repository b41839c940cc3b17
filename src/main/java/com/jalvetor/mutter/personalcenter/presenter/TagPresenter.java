/*
 * Submits a list of strings to BlackListSubsModel and, once the server accepts them, removes those
 * entries from BlockedUserManager and shows the list on the view. Errors report only the code.
 */
package com.jalvetor.mutter.personalcenter.presenter;

import com.jalvetor.mutter.manager.BlockedUserManager;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.personalcenter.contract.ListView2;
import com.jalvetor.mutter.personalcenter.contract.StringListApi;
import com.jalvetor.mutter.personalcenter.contract.StringListView;
import com.jalvetor.mutter.presenter.BasePresenter;
import com.jalvetor.mutter.ui.personalcenter.model.BlackListSubsModel;

import java.util.List;

public class TagPresenter extends BasePresenter<ListView2> implements
        StringListView {
    private StringListApi model = new BlackListSubsModel();
    public TagPresenter(ListView2 view) {
        super(view);
    }
    @Override
    public void showStringList(final List<String> list) {
        model.requestStringList(list, new ApiObserver() {
            @Override
            public void onSuccess(Object o) {
                // Local unblocking happens only after the request succeeds, so a failed request
                // leaves BlockedUserManager unchanged. The same list object is then passed to the
                // view.
                BlockedUserManager.getInstance().unblockUsers(list);
                eachView(v -> v.showStrings(list));
            }

            @Override
            public void onError(ApiException e) {
                eachView(v->v.showCount(e.getCode()));
            }
        });
    }
}
