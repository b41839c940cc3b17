/*
 * Loads the goods-number list from GoodsInfoModel each time hideLoading is called and shows it on
 * the view. On failure the view receives only the error code. The request takes no parameters, so
 * every call asks for the same list.
 */
package com.jalvetor.mutter.personalcenter.presenter;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.personalcenter.contract.GoodsListView;
import com.jalvetor.mutter.personalcenter.contract.GoodsLoadView;
import com.jalvetor.mutter.personalcenter.contract.LoadingView;
import com.jalvetor.mutter.presenter.BasePresenter;
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean;
import com.jalvetor.mutter.ui.personalcenter.model.GoodsInfoModel;

import java.util.List;

public class GoodsNumPresenter extends BasePresenter<GoodsListView> implements
        LoadingView {
    private GoodsLoadView model = new GoodsInfoModel();
    public GoodsNumPresenter(GoodsListView view) {
        super(view);
    }
    @Override
    public void hideLoading() {
        // Nothing is stored in the presenter, and the list received in onSuccess is handed
        // straight to the view.
        model.loadGoodsNums(new ApiObserver<List<GoodsNumInfoPerBean>>() {
            @Override
            public void onSuccess(List<GoodsNumInfoPerBean> goodsNumInfoPerBeans) {
                eachView(v->v.showGoods(goodsNumInfoPerBeans));
            }

            @Override
            public void onError(ApiException e) {
                eachView(v->v.showGoodsError(e.getCode()));
            }
        });
    }
}
