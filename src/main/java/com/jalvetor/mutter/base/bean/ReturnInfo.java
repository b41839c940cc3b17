package com.jalvetor.mutter.base.bean;

/**
 * The outcome of a call as the view models hand it to their screens: the data on success, or the
 * error code (-9 for a failed connection) and the message to show.
 */
public class ReturnInfo<T> {

    public static final int SUCCESS = 0;

    public int code;
    public String msg;
    public T data;

    public static <T> ReturnInfo<T> success(T data) {
        ReturnInfo<T> info = new ReturnInfo<>();
        info.code = SUCCESS;
        info.data = data;
        return info;
    }

    public static <T> ReturnInfo<T> error(int code, String msg) {
        ReturnInfo<T> info = new ReturnInfo<>();
        info.code = code;
        info.msg = msg;
        return info;
    }

    public boolean isSuccess() {
        return code == SUCCESS;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
