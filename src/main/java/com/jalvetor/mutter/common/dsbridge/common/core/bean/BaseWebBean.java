/*
 * Generic response holder that pairs a numeric code with a typed dataInfo payload.
 */
package com.jalvetor.mutter.common.dsbridge.common.core.bean;

public class BaseWebBean<T> {
    public int code;
    public T dataInfo;
}
