/*
 * Single-method contract for objects that can be told to stop what they are doing.
 */
package com.jalvetor.mutter.pretendcp.api;

public interface Stoppable {
    void stop();
}
