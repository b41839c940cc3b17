/*
 * Fetches top-singer data for a room and passes it to TopSingerView. The single view given to the
 * constructor is handed to BasePresenter, and each fetch makes one model request.
 */
package com.jalvetor.mutter.room.presenter2;

import com.jalvetor.mutter.presenter.BasePresenter;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.contract.TopSingerApi;
import com.jalvetor.mutter.contract.TopSingerView;
import com.jalvetor.mutter.ui.home.bean.RoomTopSingerBean;
import com.jalvetor.mutter.ui.room.model.TopSingerModelImpl;

public class TopSingerPresenter extends BasePresenter<TopSingerView> {


    private TopSingerApi model = new TopSingerModelImpl();

    public TopSingerPresenter(TopSingerView view) {
        super(view);
    }


    /**
     * roomId and myState go to loadTopSingers unchanged. A failure passes only the error code, and
     * it goes to showTopSingerCount rather than to a separate error method.
     */
    public void fetchTopSingers(int roomId, int myState) {
        model.loadTopSingers(roomId, myState, new ApiObserver<RoomTopSingerBean>() {
            @Override
            public void onSuccess(RoomTopSingerBean bean) {
                eachView(view -> view.showTopSinger(bean));
            }

            @Override
            public void onError(ApiException error) {
                eachView(view -> view.showTopSingerCount(error.getCode()));
            }

        });

    }

}
