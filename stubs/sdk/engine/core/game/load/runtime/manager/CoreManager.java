/*
 * Stand-in for the game runtime core of the Sud game SDK (package sdk.engine.core, served by no
 * registry and not found under another name):
 * the interface of a game core manager, with its callbacks.
 */
package sdk.engine.core.game.load.runtime.manager;

import sdk.engine.core.base.model.ExtraInfo;
import sdk.engine.core.download.model.CoreLoadType;

public interface CoreManager {
    interface IsInstalledCallback {
        void onResult(boolean installed, String version, String corePath);

        void onError(Throwable throwable);
    }

    interface DownloadCallback {
        void onStart();

        void onProgress(long downloadedBytes, long totalBytes);

        void onSuccess(String corePath, ExtraInfo extraInfo);

        void onError(int errorCode, Throwable throwable, ExtraInfo extraInfo);
    }

    interface InstallCallback {
        void onProgress(float progress);

        void onInstalled(String corePath);
    }

    void isCoreInstalled(int loadType, IsInstalledCallback callback);

    void cancelDownload(int gameType, long downloadId);

    long downloadCore(int gameType, CoreLoadType loadType, String soVersion, String etCorePath, DownloadCallback callback);

    void onInstallSuccess(int loadType, String etCorePath, InstallCallback callback);
}
