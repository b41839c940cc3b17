/*
 * A Runnable that only makes a request. Running it passes the four ints given to the constructor,
 * in the same order, to RoomApiRequests.reportVoiceBlackMike, with 2 as the fifth argument. The
 * result is not used.
 */
package com.jalvetor.mutter.i.m.e;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.network.api.RoomApiRequests;

public class TypeTwoRequestTask implements Runnable {

    private int firstValue;
    private int secondValue;
    private int thirdValue;
    private int fourthValue;

    public TypeTwoRequestTask(int firstValue, int secondValue, int thirdValue, int fourthValue) {
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
        this.fourthValue = fourthValue;
    }

    @Override
    public void run() {
        // The only difference from TypeOneRequestTask is the fifth argument, which is 2 here and 1
        // there. Both observer callbacks are empty, so neither success data nor an ApiException
        // reaches the caller.
        RoomApiRequests.reportVoiceBlackMike(this.firstValue, this.secondValue, this.thirdValue, this.fourthValue, 2, new ApiObserver<Object>() {
            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(Object data) {

            }
        });
    }
}
