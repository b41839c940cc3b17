/*
 * Callback receiving new text together with the integer index it applies to.
 */
package com.jalvetor.mutter.pretendcp.api;

public interface TextUpdateListener {
    void onTextUpdate(int index, String text);
}
