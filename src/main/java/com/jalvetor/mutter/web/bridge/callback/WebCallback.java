/*
 * Interface with no methods, so implementing it requires nothing.
 */
package com.jalvetor.mutter.web.bridge.callback;

public interface WebCallback {
}
