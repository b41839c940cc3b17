/*
 * Handles GameView events with four TitleApi group requests and forwards each outcome to the
 * PlayerRoomView instances. The name request picks one entry of the returned list at random, while
 * the member request passes the whole list on. The remove and request-group calls only report
 * success or an error code. A single Random, created with the presenter, serves every pick.
 */
package com.jalvetor.mutter.ui.cp.presenter;

import com.jalvetor.mutter.i.api.impl.TitleApi;
import com.jalvetor.mutter.mvp.view.FriendGroupCallback;
import com.jalvetor.mutter.mvp.view.GameView;
import com.jalvetor.mutter.mvp.view.PlayerRoomView;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.presenter.BasePresenter;

import java.util.List;
import java.util.Random;

public class RandomNamePresenter extends BasePresenter<PlayerRoomView> implements GameView {

    FriendGroupCallback model;
    Random random;

    public RandomNamePresenter(PlayerRoomView view) {
        super(view);
        model = new TitleApi();
        random = new Random();
    }

    @Override
    public void onGameStart() {
        model.loadGroupNames(new ApiObserver<List<String>>() {
            @Override
            public void onSuccess(List<String> data) {
                // An empty list is handled the same way as a failed request, with onDismiss.
                // Otherwise nextInt(size) yields an index from 0 to size - 1, so for 5 names it is
                // one of 0 to 4.
                if (data.size() > 0) {
                    int index = random.nextInt(data.size());
                    // The chosen name is delivered to the view through its onError method.
                    eachView(view -> view.onError(data.get(index)));
                } else {
                    // Both an empty result and a request error end in onDismiss, so the view
                    // cannot tell them apart.
                    eachView(view -> view.onDismiss());
                }
            }

            @Override
            public void onError(ApiException exception) {
                eachView(view -> view.onDismiss());
            }
        });
    }

    @Override
    public void onGameRound(int role) {
        model.removeGroup(role, new ApiObserver() {
            @Override
            public void onSuccess(Object data) {
                eachView(view -> view.onEnterRoom());
            }

            @Override
            public void onError(ApiException exception) {
                eachView(view -> view.onStatusChanged(exception.getCode()));
            }
        });
    }

    @Override
    public void onGameEnd() {
        model.loadGroupMembers(new ApiObserver<List<String>>() {
            @Override
            public void onSuccess(List<String> data) {
                eachView(view -> view.onMembersLoaded(data));
            }

            @Override
            public void onError(ApiException exception) {
                // A failed member load is reported as onLeaveRoom, with no error code.
                eachView(view -> view.onLeaveRoom());
            }
        });
    }

    @Override
    public void onGameResult(int role, String level) {
        model.requestGroup(role, level, new ApiObserver() {
            @Override
            public void onSuccess(Object data) {
                eachView(view -> view.onRefresh());
            }

            @Override
            public void onError(ApiException exception) {
                eachView(view -> view.onSeatChanged(exception.getCode()));
            }
        });
    }

}
