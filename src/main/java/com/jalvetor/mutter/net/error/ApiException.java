/*
 * Unchecked exception that carries a numeric result code plus an optional message, timestamp,
 * payload, kind and extra value; each constructor fills only its own subset and leaves the rest at
 * 0 or null.
 */
package com.jalvetor.mutter.net.error;

public class ApiException extends RuntimeException {
    private static final long serialVersionUID = -5353528843278696989L;
    private int code;
    private String message;
    private long timestamp;
    private Object data;
    /**
     * ApiObserver sets this to "TIMEOUT" when the wrapped cause was a SocketTimeoutException.
     */
    private String kind;// 异常类型
    private String extra;// 其它有意义的值

    public ApiException(int code, long serverTime) {
        this.code = code;
        this.timestamp = serverTime;
    }

    public ApiException(int code, long timestamp, Object data, String extra) {
        this.code = code;
        this.timestamp = timestamp;
        this.data = data;
        this.extra = extra;
    }

    public ApiException(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }

    public String getKind() {
        return kind;
    }

    public String getExtra() {
        return extra;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * Returns only the field set by the (int, String) constructor, so exceptions built with the
     * other constructors have a null message.
     */
    @Override
    public String getMessage() {
        return message;
    }
}
