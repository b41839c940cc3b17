/*
 * Single-method contract for storing or updating a string value under a string key.
 */
package com.jalvetor.mutter.pretendcp.api;

public interface StringUpdater {
    void updateString(String key, String value);
}
