/*
 * Single-method view contract for receiving a box count as an integer.
 */
package com.jalvetor.mutter.i.dynamic.view;

public interface BoxCountView {
    void showBoxCount(int count);

}
