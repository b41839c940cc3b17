/*
 * View contract for room notifications: a ready signal, a count, an index, an open toggle, a state
 * with a type, a count-and-index pair, and a visibility flag.
 */
package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.presenter.BaseView;

public interface EmojSendCallback extends BaseView {

    void onRoomReady();

    void onRoomCount(int count);

    void onRoomIndex(int index);

    void onRoomToggle(boolean open);

    void onRoomState(int state, int type);

    void onRoomPair(int count, int index);

    void onRoomFlag(boolean visible);
}
