/*
 * Fetches a random voice room through ServerApi and publishes the outcome on one LiveData as a
 * BaseBean. On success dataInfo is set, and on failure code and retMsg are set. Observers reach
 * the stream through getRoomData.
 */
package com.jalvetor.mutter.ui.home.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.jalvetor.mutter.base.bean.BaseBean;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.network.api.ServerApi;
import com.jalvetor.mutter.ui.room.bean.Room;

public class HomeViewModel extends ViewModel {

    private MutableLiveData<BaseBean<Room>> roomData = new MutableLiveData<>();

    public MutableLiveData<BaseBean<Room>> getRoomData() {
        if (roomData == null)
            roomData = new MutableLiveData<>();
        return roomData;
    }

    public void loadRoom() {
        ServerApi.getRandomVoiceRoom(new ApiObserver<Room>() {
            @Override
            public void onSuccess(Room dataInfo) {
                BaseBean<Room> bean = new BaseBean<Room>();
                bean.dataInfo = dataInfo;
                // postValue hands the value to the main thread, so this callback may run on any
                // thread; values posted before delivery can collapse to the latest one.
                roomData.postValue(bean);
            }

            @Override
            public void onError(ApiException e) {
                BaseBean<Room> bean = new BaseBean<Room>();
                bean.code = e.getCode();
                bean.retMsg = e.getExtra();
                roomData.postValue(bean);
            }
        });
    }
}
