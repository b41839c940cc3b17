/*
 * Drives two independent requests on one GoodsModel: one loads silver conversion options, the
 * other loads goods numbers for a given key. Each success passes its list to a matching view
 * method, and each failure reports through its own view method. The two calls share no state
 * beyond the model, so they can be issued in either order.
 */
package com.jalvetor.mutter.personalcenter.presenter;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.personalcenter.contract.BillView2;
import com.jalvetor.mutter.personalcenter.contract.GoodsConversionView;
import com.jalvetor.mutter.personalcenter.contract.OrderStatusView;
import com.jalvetor.mutter.presenter.BasePresenter;
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean;
import com.jalvetor.mutter.ui.personalcenter.bean.SilverConversionInfo;
import com.jalvetor.mutter.ui.personalcenter.model.GoodsModel;

import java.util.List;

public class GoodsPresenter extends BasePresenter<BillView2> implements
        OrderStatusView{
    private GoodsConversionView model = new GoodsModel();
    public GoodsPresenter(BillView2 view) {
        super(view);
    }

    @Override
    public void showLoading() {
        model.loadSilverConversions(new ApiObserver<List<SilverConversionInfo>>() {
            @Override
            public void onSuccess(List<SilverConversionInfo> silverConversionInfos) {
                eachView(v->v.showSilverConversions(silverConversionInfos));
            }

            @Override
            public void onError(ApiException e) {
                // This failure path passes only the extra text, not the code, so the view cannot
                // tell error kinds apart here.
                eachView(v->v.showBillTitle(e.getExtra()));
            }
        });
    }

    @Override
    public void showOrderStatus(int key) {
        model.loadGoodsNums(key, new ApiObserver<List<GoodsNumInfoPerBean>>() {
            @Override
            public void onSuccess(List<GoodsNumInfoPerBean> goodsNumInfoPerBeans) {
                eachView(v->v.showGoodsNums(goodsNumInfoPerBeans));
            }

            @Override
            public void onError(ApiException e) {
                // Unlike the conversion failure, this one carries both the code and the extra text
                // to the view.
                eachView(v->v.showBillError(e.getCode(),e.getExtra()));
            }
        });
    }
}
