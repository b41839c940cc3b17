/*
 * Pages a prize history of a fixed type from the server into LiveData for a screen to observe.
 * refresh starts again at offset zero and replaces the list, while loadMore asks for the next page
 * and appends it. Both share loadedCount as the request offset, and after each reply they post
 * lastPage, error and finished; postValue lets these callbacks run on any thread.
 */
package com.jalvetor.mutter.ui.room.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.network.api.RoomApiRequests;
import com.jalvetor.mutter.manage.api.bean.PageInfoBean;
import com.jalvetor.mutter.ui.personalcenter.bean.LuckGoodsInfoPerBean;

import java.util.ArrayList;
import java.util.List;

public class PrizeViewModel extends ViewModel {
    private MutableLiveData<List<LuckGoodsInfoPerBean>> prizeList = new MutableLiveData<>();
    public LiveData<List<LuckGoodsInfoPerBean>> prizes = prizeList;

    public MutableLiveData<Boolean> lastPage = new MutableLiveData<>(false);
    public MutableLiveData<Boolean> finished = new MutableLiveData<>(false);
    public MutableLiveData<Boolean> error = new MutableLiveData<>(false);

    /**
     * Used as the offset of the next request and set to the size of the list after each page; for
     * example, after two full pages of 30 it is 60.
     */
    private int loadedCount = 0;
    private final int pageSize = 30;
    private final int prizeType = 3;

    public void loadMore() {
        RoomApiRequests.getLuckUserHistory(prizeType, loadedCount, pageSize, new ApiObserver<PageInfoBean<LuckGoodsInfoPerBean>>() {
            @Override
            public void onSuccess(PageInfoBean<LuckGoodsInfoPerBean> data) {
                if (data != null) {
                    // Appends to the list currently held by prizeList, so observers get the
                    // combined items rather than just the new page.
                    List<LuckGoodsInfoPerBean> list = prizeList.getValue();
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    List<LuckGoodsInfoPerBean> newList = data.getData();
                    if (newList != null) {
                        list.addAll(newList);
                        prizeList.postValue(list);
                        loadedCount = list.size();
                    }
                    // Marks the last page once the items loaded so far reach the server total.
                    lastPage.postValue(loadedCount >= data.getTotal());
                }
                // A successful reply clears error and sets finished even when data is null,
                // leaving the list and lastPage as they were.
                error.postValue(false);
                finished.postValue(true);
            }

            @Override
            public void onError(ApiException e) {
                // The list and loadedCount stay untouched, so calling loadMore again asks for the
                // same offset.
                error.postValue(true);
                finished.postValue(true);
            }
        });
    }

    public void refresh() {
        loadedCount = 0;
        RoomApiRequests.getLuckUserHistory(prizeType, loadedCount, pageSize, new ApiObserver<PageInfoBean<LuckGoodsInfoPerBean>>() {
            @Override
            public void onSuccess(PageInfoBean<LuckGoodsInfoPerBean> data) {
                if (data != null) {
                    List<LuckGoodsInfoPerBean> list = data.getData();
                    // Replaces the whole list; a null page is posted as null.
                    prizeList.postValue(list);
                    // With a null page loadedCount stays 0, so lastPage is true only if the total
                    // is zero or less.
                    if (list != null) {
                        loadedCount = list.size();
                    }
                    lastPage.postValue(loadedCount >= data.getTotal());
                }
                error.postValue(false);
                finished.postValue(true);
            }

            @Override
            public void onError(ApiException e) {
                error.postValue(true);
                finished.postValue(true);
            }
        });
    }
}
