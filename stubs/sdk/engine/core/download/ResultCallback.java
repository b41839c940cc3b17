/*
 * Stand-in for the game runtime core of the Sud game SDK (package sdk.engine.core, served by no
 * registry and not found under another name):
 * the answer of a download processor: the processed result.
 */
package sdk.engine.core.download;

import sdk.engine.core.download.listener.DownloadListener3;

public interface ResultCallback extends DownloadListener3.Callback {
    void onResult(Object result);
}
