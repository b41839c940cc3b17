/*
 * Single-method contract exposing a parameterless refresh call.
 */
package com.jalvetor.mutter.i.dynamic.view;

public interface Refreshable2 {
    void refresh();
}
