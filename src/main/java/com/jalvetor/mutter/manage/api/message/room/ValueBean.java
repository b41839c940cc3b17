/*
 * A mutable holder for one int, which defaults to 0.
 */
package com.jalvetor.mutter.manage.api.message.room;

public class ValueBean {
    public int value;
}
