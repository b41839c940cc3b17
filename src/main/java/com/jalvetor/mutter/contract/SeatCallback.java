/*
 * Declares four seat requests, A to D, that share one signature: an index, a mic id, a second
 * index and a raw ApiObserver. The methods differ only by name.
 */
package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.net.callback.ApiObserver;

public interface SeatCallback {

    void requestSeatA(int idx, int micId, int otherIdx, ApiObserver observer);

    void requestSeatB(int idx, int micId, int otherIdx, ApiObserver observer);

    void requestSeatC(int idx, int micId, int otherIdx, ApiObserver observer);

    void requestSeatD(int idx, int micId, int otherIdx, ApiObserver observer);
}
