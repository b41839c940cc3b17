/*
 * Generic response holder with a status code, message and typed payload; requestSuccess is true
 * only when code is 0.
 */
package com.jalvetor.mutter.base.bean;

public class BaseBean<T> {

    public int code;
    public String retMsg;
    public T dataInfo;
    public int extCode;
    public String extData;
    public Object extObject;
    public long timestamp;

    public boolean requestSuccess() {
        return code == 0;
    }
}
