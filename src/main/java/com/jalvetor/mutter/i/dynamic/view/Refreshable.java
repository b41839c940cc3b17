/*
 * Single-method contract whose one method asks the implementer to request box progress.
 */
package com.jalvetor.mutter.i.dynamic.view;

public interface Refreshable {
    void requestBoxProgress();

}
