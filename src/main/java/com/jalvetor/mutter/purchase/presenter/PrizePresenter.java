/*
 * Loads shop lists for a ShopListView in answer to tab selection. A selected tab reads its entry
 * out of a server map of tabs and converts prize entries to shop entries, while a deselected one
 * loads shop items directly. Both paths send lists to showShopList and failures to showShopCount.
 */
package com.jalvetor.mutter.purchase.presenter;

import android.text.TextUtils;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.presenter.BasePresenter;
import com.jalvetor.mutter.purchase.contract.ItemSelectCallback;
import com.jalvetor.mutter.purchase.contract.ShopListView;
import com.jalvetor.mutter.purchase.contract.ShopTabApi;
import com.jalvetor.mutter.purchase.model.ShopRemoteSource;
import com.jalvetor.mutter.ui.purchase.bean.PrizeInfoPurBean;
import com.jalvetor.mutter.ui.purchase.bean.ShopInfoPurBean;
import com.jalvetor.mutter.utils.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PrizePresenter extends BasePresenter<ShopListView> implements ItemSelectCallback {

    private ShopTabApi model = new ShopRemoteSource();

    public PrizePresenter(ShopListView v) {
        super(v);
    }

    @Override
    public void onSelected(int count) {
        model.loadShopTabs(count, new ApiObserver<HashMap>() {
            @Override
            public void onSuccess(HashMap map) {
                // The map is keyed by the tab count as a string, so count 3 looks up "3". A
                // missing entry, an empty serialization or an unparsable list each report -9
                // instead of a server code.
                Object target = map.get(String.valueOf(count));
                if (target == null) {
                    eachView(v -> v.showShopCount(-9));
                    return;
                }

                String json = JsonUtils.toJson(target);
                if (TextUtils.isEmpty(json)) {
                    eachView(v -> v.showShopCount(-9));
                    return;
                }
                // The entry is serialized again and parsed as a PrizeInfoPurBean array. Each bean
                // is then converted with toShopInfo, so the view gets the same type that
                // onDeselected delivers.
                List<PrizeInfoPurBean> data = JsonUtils.fromJsonArray(json, PrizeInfoPurBean.class);
                if (data == null) {
                    eachView(v -> v.showShopCount(-9));
                    return;
                }
                List<ShopInfoPurBean> convert = new ArrayList<>();
                for (PrizeInfoPurBean bean : data) {
                    convert.add(bean.toShopInfo());
                }

                eachView(v -> v.showShopList(convert));
            }

            @Override
            public void onError(ApiException ex) {
                eachView(v -> v.showShopCount(ex.getCode()));
            }
        });
    }

    @Override
    public void onDeselected(int count) {
        // count goes straight to the server and the list is passed on without conversion.
        model.loadShopItems(count, new ApiObserver<List<ShopInfoPurBean>>() {
            @Override
            public void onSuccess(List<ShopInfoPurBean> shopInfoPurBeans) {
                eachView(v -> v.showShopList(shopInfoPurBeans));
            }

            @Override
            public void onError(ApiException ex) {
                eachView(v -> v.showShopCount(ex.getCode()));
            }
        });
    }

}
