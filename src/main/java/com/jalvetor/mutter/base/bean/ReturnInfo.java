package com.jalvetor.mutter.base.bean;

/**
 * Builds the BaseBean a view model hands to its screen when it has the outcome itself: the data
 * on success (code 0), or an error code (-9 for a failed connection) with the message to show.
 */
public class ReturnInfo<T> extends BaseBean<T> {

    public static <T> ReturnInfo<T> success(T data) {
        ReturnInfo<T> info = new ReturnInfo<>();
        info.code = 0;
        info.dataInfo = data;
        return info;
    }

    public static <T> ReturnInfo<T> error(int code, String msg) {
        ReturnInfo<T> info = new ReturnInfo<>();
        info.code = code;
        info.retMsg = msg;
        return info;
    }
}
