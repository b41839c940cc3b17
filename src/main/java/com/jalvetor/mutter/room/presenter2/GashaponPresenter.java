/*
 * Loads gashapon data for a position and passes the result to the presenter's views. The presenter
 * is built around the single view given to its constructor and creates its own model instance.
 */
package com.jalvetor.mutter.room.presenter2;

import com.jalvetor.mutter.presenter.BasePresenter;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.contract.GashaponApi;
import com.jalvetor.mutter.contract.GashaponView;
import com.jalvetor.mutter.ui.room.bean.ClanGashaponInfo;
import com.jalvetor.mutter.ui.room.model.GashaponModelImpl;

public class GashaponPresenter extends BasePresenter<GashaponView> {


    private GashaponApi model = new GashaponModelImpl();

    public GashaponPresenter(GashaponView view) {
        super(view);
    }


    /**
     * pos goes to loadGashapon unchanged. On success the ClanGashaponInfo goes to showGashapon; on
     * failure only the error's extra value reaches showGashaponError, not its code.
     */
    public void fetchGashapon(int pos) {
        model.loadGashapon(pos, new ApiObserver<ClanGashaponInfo>() {

            @Override
            public void onSuccess(ClanGashaponInfo info) {
                eachView(view -> view.showGashapon(info));
            }

            @Override
            public void onError(ApiException error) {
                eachView(view -> view.showGashaponError(error.getExtra()));
            }
        });
    }

}
