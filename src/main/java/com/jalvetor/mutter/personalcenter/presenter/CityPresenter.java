/*
 * Reloads the whole city list from CityListModel on each refresh call and passes the list to the
 * view. On error, the view gets the code and the exception's message, where most presenters here
 * pass getExtra instead.
 */
package com.jalvetor.mutter.personalcenter.presenter;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.personalcenter.contract.CityListApi;
import com.jalvetor.mutter.personalcenter.contract.CityView;
import com.jalvetor.mutter.personalcenter.contract.RefreshApi;
import com.jalvetor.mutter.presenter.BasePresenter;
import com.jalvetor.mutter.ui.personalcenter.bean.CityItemPerBean;
import com.jalvetor.mutter.ui.personalcenter.model.CityListModel;

import java.util.List;

public class CityPresenter extends BasePresenter<CityView> implements
        RefreshApi {
    private CityListApi model = new CityListModel();
    public CityPresenter(CityView view) {
        super(view);
    }
    @Override
    public void refresh() {
        // Each refresh issues a new request with no arguments. The presenter caches nothing, so
        // the view is the only holder of the last list it received.
        model.loadCities(new ApiObserver<List<CityItemPerBean>>() {
            @Override
            public void onSuccess(List<CityItemPerBean> cityItemPerBeans) {
                eachView(v->v.showCities(cityItemPerBeans));
            }

            @Override
            public void onError(ApiException e) {
                eachView(v->v.showCityItem(e.getCode(),e.getMessage()));
            }
        });
    }
}
