/*
 * Fetches a page of the blacklist through BlackListModel and forwards the loaded bean to the view.
 * On failure, only the error code reaches the view through showBlackCount.
 */
package com.jalvetor.mutter.personalcenter.presenter;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.personalcenter.contract.BlackListApi;
import com.jalvetor.mutter.personalcenter.contract.BlackListView;
import com.jalvetor.mutter.personalcenter.contract.IntPairApi;
import com.jalvetor.mutter.presenter.BasePresenter;
import com.jalvetor.mutter.ui.personalcenter.bean.BlackListPerBean;
import com.jalvetor.mutter.ui.personalcenter.model.BlackListModel;

public class BlackListPresenter extends BasePresenter<BlackListView> implements
        IntPairApi {
    private BlackListApi model = new BlackListModel();
    public BlackListPresenter(BlackListView view) {
        super(view);
    }
    @Override
    public void requestIntPair(int page, int type) {
        model.loadBlackList(page, type,new ApiObserver<BlackListPerBean>() {
            @Override
            public void onSuccess(BlackListPerBean blackListPerBean) {
                eachView(v -> v.showBlackItem(blackListPerBean));
            }

            @Override
            public void onError(ApiException e) {
                eachView(v -> v.showBlackCount(e.getCode()));
            }
        });
    }
}
