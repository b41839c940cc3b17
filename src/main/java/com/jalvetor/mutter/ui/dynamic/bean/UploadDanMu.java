/*
 * Wraps a single public url string.
 */
package com.jalvetor.mutter.ui.dynamic.bean;

public class UploadDanMu {

    public String url;
}
