/*
 * Stand-in for the game runtime core of the Sud game SDK (package sdk.engine.core, served by no
 * registry and not found under another name):
 * the processor of a finished download file, which answers through its Callback.
 */
package sdk.engine.core.download.listener;

import java.io.File;

public interface DownloadListener3 {
    interface Callback {
    }

    void onDownloadSuccess(File downloadFile, long downloadId, Object coreInfo, Callback callback);
}
