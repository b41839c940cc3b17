/*
 * Presenter for the CP rank screen. loadCpRank asks the model for the rank list and forwards the
 * outcome to every attached view through eachView: either the list itself or the error code.
 */
package com.jalvetor.mutter.module.home.presenter;

import com.jalvetor.mutter.home.contract.CpRankModel;
import com.jalvetor.mutter.home.contract.CpRankView;
import com.jalvetor.mutter.presenter.BasePresenter;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.ui.home.bean.NewCpRankBean;

import java.util.List;

public class CpRankPresenter extends BasePresenter<CpRankView> {

    private final CpRankModel model;

    public CpRankPresenter(CpRankView view) {
        super(view);
        // The concrete model is created here and, since the field is final, stays fixed for the
        // presenter's lifetime.
        model = new com.jalvetor.mutter.home.model.CpRankModel();

    }

    public void loadCpRank() {

        model.getCpRank(new ApiObserver<List<NewCpRankBean>>() {
            @Override
            public void onSuccess(List<NewCpRankBean> cpRankBeans) {
                eachView(v -> {
                    v.showCpRank(cpRankBeans);
                });
            }

            @Override
            public void onError(ApiException e) {
                eachView(v -> {
                    // Only the numeric code from the ApiException reaches the view, not the
                    // exception itself.
                    v.showCpRankError(e.getCode());
                });
            }
        });

    }

}
