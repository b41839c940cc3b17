/*
 * Web reply that carries a single path string in a public field.
 */
package com.jalvetor.mutter.common.dsbridge.common.core.bean;

public class WebResponseInfo {

    public String path;
}
