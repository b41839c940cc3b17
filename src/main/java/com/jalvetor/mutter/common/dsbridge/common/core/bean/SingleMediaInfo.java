/*
 * Carries the path of one chosen media item in the public field path.
 */
package com.jalvetor.mutter.common.dsbridge.common.core.bean;

public class SingleMediaInfo {

    public String path;
}
