/*
 * Loads a gift wall in two steps. showGiftWallEmpty fetches the list of GiftWallPerBean entries
 * and, on success, passes it to showGiftWall. showGiftWall asks the same GiftWallListProvider to
 * turn the list into a map from integer key to GiftWallPerInfo lists for showGiftMap. Both methods
 * implement GiftWallView, so each is an entry point, and showGiftWall can also start from a list
 * already in hand.
 */
package com.jalvetor.mutter.personalcenter.presenter;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.personalcenter.contract.GiftWallApi;
import com.jalvetor.mutter.personalcenter.contract.GiftWallDataView;
import com.jalvetor.mutter.personalcenter.contract.GiftWallView;
import com.jalvetor.mutter.presenter.BasePresenter;
import com.jalvetor.mutter.ui.personalcenter.bean.GiftWallPerBean;
import com.jalvetor.mutter.ui.personalcenter.bean.GiftWallPerInfo;
import com.jalvetor.mutter.ui.personalcenter.model.GiftWallListProvider;

import java.util.List;
import java.util.Map;

public class GiftWallPresenter extends BasePresenter<GiftWallDataView> implements GiftWallView {
    private GiftWallApi giftWallModel;

    public GiftWallPresenter(GiftWallDataView thisRoomView) {
        super(thisRoomView);
        giftWallModel = new GiftWallListProvider();
    }

    @Override
    public void showGiftWall(List<GiftWallPerBean> beanList) {
        giftWallModel.loadGiftWallInfo(beanList, new ApiObserver<Map<Integer, List<GiftWallPerInfo>>>() {
            @Override
            public void onSuccess(Map<Integer, List<GiftWallPerInfo>> map) {
                eachView(view -> view.showGiftMap(map));
            }

            @Override
            public void onError(ApiException apiException) {
                // A failure in the second step reports its code through showGiftCount, kept apart
                // from list failures.
                eachView(view -> view.showGiftCount(apiException.getCode()));
            }
        });
    }

    @Override
    public void showGiftWallEmpty() {
        giftWallModel.loadGiftWall(new ApiObserver<List<GiftWallPerBean>>() {
            @Override
            public void onSuccess(List<GiftWallPerBean> giftWallPerBeans) {
                showGiftWall(giftWallPerBeans);
            }

            @Override
            public void onError(ApiException apiException) {
                // A failure loading the list stops the chain before showGiftWall runs.
                eachView(view -> view.showGiftLevel(apiException.getCode()));

            }
        });
    }
}
