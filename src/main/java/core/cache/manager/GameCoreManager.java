/*
 * Downloads, unpacks and installs a runtime core package, and reports whether one is already
 * installed. downloadCore validates the config, picks the package URL for the device ABI and names
 * the zip after a hash of that URL. It then hands a task to the shared DownloadHelper, together
 * with a UI-thread callback and downloadListener. Once the file lands, downloadListener unpacks it
 * into cachePath on DownloadExecutor and asks the subclass to copyRuntime into corePath. It saves
 * core info only after both steps succeed, deletes the cache and passes an UnzipResult on, which
 * checkResult turns into success or an error. Subclasses must assign corePath and cachePath and
 * supply the config and the core info objects.
 */
package core.cache.manager;

import androidx.annotation.NonNull;

import io.file.util.FileKit.Utils;

import java.io.File;

import sdk.engine.core.base.model.ExtraInfo;
import sdk.engine.core.config.SdkConfig;
import sdk.engine.core.download.DownloadHelper;
import sdk.engine.core.download.ResultCallback;
import sdk.engine.core.download.executor.DownloadExecutor;
import sdk.engine.core.download.listener.DownloadListener3;
import sdk.engine.core.download.model.CoreDownloadInfo;
import sdk.engine.core.download.model.CoreLoadType;
import sdk.engine.core.download.model.DownloadTask2;
import sdk.engine.core.game.load.runtime.manager.CoreManager;
import sdk.engine.core.game.load.runtime.storage.CoreStorage;
import sdk.engine.core.util.FileHashUtils;
import sdk.engine.core.util.ZipUtils;

import tech.renlefen.mgp.base.ThreadUtils;
import tech.renlefen.mgp.core.PkgDownloadStatus;
import tech.renlefen.mgp.logger.SudLogger;

import trace.file.log.Logger;

public abstract class GameCoreManager implements CoreManager {
    public static final String tag = "SudMGP " + GameCoreManager.class.getSimpleName();
    /**
     * Handed in by the subclass constructor; subclasses read and write their saved core info
     * through it.
     */
    public final CoreStorage storage;
    /**
     * Install directory; nothing here assigns it, so a subclass constructor must set it before
     * downloadCore or isCoreInstalled pass it on.
     */
    public String corePath;
    /**
     * Scratch directory passed to the helper as the download target and used as the unzip
     * destination; it is deleted after every unzip attempt.
     */
    public String cachePath;
    /**
     * Given as the last argument to DownloadHelper.download, so the download machinery calls it
     * once the file has arrived.
     */
    public final DownloadListener3 downloadListener = new DownloadListener3() {
        @Override
        public void onDownloadSuccess(File downloadFile, long downloadId, Object coreInfo, DownloadListener3.Callback callback) {
            // A null file, or an info object this subclass did not create, yields a null result,
            // which checkResult reports as "core info empty".
            if (downloadFile != null && GameCoreManager.this.isCoreInfo(coreInfo)) {
                String filePath = downloadFile.getAbsolutePath();
                Logger.log("RealSudGameCoreManager", "processor onDownloadSuccess:" + filePath);
                // unzip and copy off the calling thread
                DownloadExecutor.executor.execute(() -> unzipAndCopy(filePath, downloadFile, downloadId, coreInfo, callback));
                return;
            }
            ((ResultCallback) callback).onResult(null);
        }

        // The order matters: copyRuntime reads the unpacked tree from cachePath, so it must run
        // before the delete. saveCoreInfo runs only when the copy reports success.
        private void unzipAndCopy(String filePath, File downloadFile, long downloadId, Object coreInfo, DownloadListener3.Callback objCallback) {
            Logger.log("RealSudGameCoreManager", "processor onDownloadSuccess beginUnzip file:");
            // Both flags start false, so a failed unzip reports isUnzip false and isCopyRuntime
            // false.
            UnzipResult unzipResult = new UnzipResult();
            boolean unzip = ZipUtils.unzip(filePath, GameCoreManager.this.cachePath);
            unzipResult.isUnzip = unzip;
            Logger.log("RealSudGameCoreManager", "processor onDownloadSuccess unzipResult:" + unzip + "  path:" + downloadFile.getAbsolutePath() + "  _sudPathCache:" + GameCoreManager.this.cachePath);
            if (unzip) {
                boolean copyRuntime = GameCoreManager.this.copyRuntime();
                Logger.log("RealSudGameCoreManager", "processor onDownloadSuccess copyRuntimeResult:" + copyRuntime);
                unzipResult.isCopyRuntime = copyRuntime;
                if (copyRuntime) {
                    GameCoreManager.this.saveCoreInfo(downloadId, coreInfo, unzipResult);
                }
            }
            // Runs whatever the outcome, clearing the zip and the unpacked files alike.
            Utils.delete(GameCoreManager.this.cachePath);
            ((ResultCallback) objCallback).onResult(unzipResult);
        }
    };

    /**
     * Moves the unpacked runtime from cachePath into corePath; returning false fails the install
     * and skips saveCoreInfo.
     */
    public abstract boolean copyRuntime();

    /**
     * The result becomes task.coreInfo and must later pass isCoreInfo, or downloadListener will
     * not unzip.
     */
    public abstract Object createCoreInfo(String version, String zipName);

    /**
     * Returns null when nothing is recorded as installed, and isCoreInstalled then reports false.
     */
    public abstract CoreDownloadInfo getCoreInfo(String version);

    public abstract boolean isCoreInfo(Object coreInfo);

    /**
     * Called on the executor thread, and only after both unzip and copy have succeeded.
     */
    public abstract void saveCoreInfo(long downloadId, Object coreInfo, UnzipResult unzipResult);

    /**
     * May return null; callers go through getValidCoreConfig rather than calling this directly.
     */
    public abstract SdkConfig.CoreConfig loadCoreConfig();

    /**
     * Carries the outcome from the executor thread to checkResult; isCopyRuntime is only set when
     * isUnzip is true.
     */
    public static class UnzipResult {
        public boolean isUnzip = false;
        public boolean isCopyRuntime = false;
    }

    public GameCoreManager(CoreStorage coreStorage) {
        storage = coreStorage;
    }

    @Override
    public void isCoreInstalled(int loadType, IsInstalledCallback callback) {
        SdkConfig.CoreConfig coreConfig = getValidCoreConfig();
        if (coreConfig == null) {
            callback.onError(new Throwable("sdkCoreCfg url_arm64_v8a version key cannot be empty"));
            return;
        }
        String version = coreConfig.version;
        if (callback != null) {
            // The config version is passed as the expected version, so the subclass can compare it
            // with what it saved.
            CoreDownloadInfo gameCoreInfo = getCoreInfo(version);
            if (gameCoreInfo != null) {
                Logger.log("RealSudGameCoreManager", "isCoreInstalled gameCoreInfo != null");
                SudLogger.d(tag, "isCoreInstalled gameCoreInfo != null");
                // gameType is set on the info before checkInstalled sees it.
                gameCoreInfo.gameType = loadType;
                String downloadTag = DownloadHelper.TAG;
                if (DownloadHelper.Holder.INSTANCE.checkInstalled(gameCoreInfo)) {
                    // Reports the runtime version and the install directory along with the
                    // installed flag.
                    callback.onResult(true, Utils.getVersion(), corePath);
                    return;
                }
            }
            callback.onResult(false, Utils.getVersion(), corePath);
        }
    }

    @Override
    public void cancelDownload(int gameType, long downloadId) {
        String downloadTag = DownloadHelper.TAG;
        DownloadHelper.Holder.INSTANCE.cancel(downloadId);
    }

    @Override
    public long downloadCore(int gameType, CoreLoadType loadType, String soVersion, String etCorePath, @NonNull DownloadCallback callback) {
        // On an invalid config, onError is called and 0 is returned instead of a helper download
        // id.
        SdkConfig.CoreConfig coreConfig = getValidCoreConfig();
        if (coreConfig == null) {
            callback.onError(-1, new Throwable("sdkCoreCfg url_arm64_v8a version key cannot be empty"), null);
            return 0;
        }
        // Both directories are created up front, so the zip has somewhere to land and the later
        // unzip has a destination.
        Utils.createDirs(corePath);
        Utils.createDirs(cachePath);
        // pick the package url for the device ABI, arm64-v8a being the default
        String url = "";
        // soVersion must not be null, since equals is called on it. For example, "x86" selects
        // urlX86, while "mips" falls through to urlArm64V8a.
        if (soVersion.equals("armeabi-v7a")) {
            url = coreConfig.urlArmeabiV7a;
        } else if (soVersion.equals("arm64-v8a")) {
            url = coreConfig.urlArm64V8a;
        } else if (soVersion.equals("x86")) {
            url = coreConfig.urlX86;
        } else if (soVersion.equals("x86_64")) {
            url = coreConfig.urlX86_64;
        } else {
            url = coreConfig.urlArm64V8a;
        }
        // Only the arm64-v8a URL is checked by getValidCoreConfig, so another ABI's URL can be
        // null here; it becomes an empty string before hashing.
        if (url == null) {
            url = "";
        }
        String version = coreConfig.version;

        // The same URL always produces the same zip name: a hash h gives "h.zip".
        String md5 = FileHashUtils.hash(url);
        String zipName = md5 + ".zip";
        DownloadTask2 task = new DownloadTask2();
        task.loadType = loadType;
        task.url = url;
        task.etCorePath = etCorePath;
        // This object is what downloadListener later receives and checks with isCoreInfo.
        task.coreInfo = createCoreInfo(version, zipName);
        String downloadTag = DownloadHelper.TAG;
        // Returns the helper's download id, which cancelDownload takes to stop the download.
        return DownloadHelper.Holder.INSTANCE.download(task, cachePath, zipName, new DownloadHelper.Callback() {
            @Override
            public CoreLoadType getType() {
                return loadType;
            }

            @Override
            public void onStart() {
                // Each event is posted to the UI thread, so the caller's DownloadCallback runs
                // there.
                ThreadUtils.postUITask(() -> {
                    Logger.log("RealSudGameCoreManager", "onDownloadStart");
                    SudLogger.d(tag, "onDownloadStart");
                    callback.onStart();
                });
            }

            @Override
            public void onStatus(long downloadedByte, long totalByte, PkgDownloadStatus status) {
            }

            @Override
            public void onProgress(long downloadedByte, long totalByte) {
                ThreadUtils.postUITask(() -> callback.onProgress(downloadedByte, totalByte));
            }

            @Override
            public void onSuccess(String filePath, long downloadedByte, Object obj, ExtraInfo extraInfo) {
                // The result object is inspected on the UI thread rather than on the helper's
                // thread.
                ThreadUtils.postUITask(() -> checkResult(obj, callback, extraInfo));
            }

            // Both flags true gives onSuccess with corePath. Unzip true but copy false gives "copy
            // runtime fail". Unzip false gives "unzip fail". Any non-UnzipResult, null included,
            // gives "core info empty".
            private void checkResult(Object obj, DownloadCallback callback, ExtraInfo extraInfo) {
                if (obj instanceof UnzipResult) {
                    UnzipResult unzipResult = (UnzipResult) obj;
                    if (unzipResult.isUnzip) {
                        if (unzipResult.isCopyRuntime) {
                            callback.onSuccess(corePath, extraInfo);
                            Logger.log("RealSudGameCoreManager", "onDownloadSuccess success");
                            SudLogger.d(tag, "onDownloadSuccess success");
                        } else {
                            // This calls the anonymous callback's own onError, which posts a
                            // further UI task.
                            onError(-1, new Throwable("copy runtime fail"), extraInfo);
                            Logger.log("RealSudGameCoreManager", "onDownloadSuccess copy runtime fail");
                            SudLogger.d(tag, "onDownloadSuccess copy runtime fail");
                        }
                    } else {
                        onError(-1, new Throwable("unzip fail"), extraInfo);
                        Logger.log("RealSudGameCoreManager", "onDownloadSuccess unzip fail");
                        SudLogger.d(tag, "onDownloadSuccess unzip fail");
                    }
                } else {
                    onError(-1, new Throwable("core info empty"), extraInfo);
                    Logger.log("RealSudGameCoreManager", "onDownloadSuccess core info empty");
                    SudLogger.d(tag, "onDownloadSuccess core info empty");
                }
            }

            @Override
            public void onError(int errorCode, Throwable throwable, ExtraInfo extraInfo) {
                ThreadUtils.postUITask(() -> callback.onError(errorCode, throwable, extraInfo));
            }
        }, downloadListener);
    }

    @Override
    public void onInstallSuccess(int loadType, String etCorePath, @NonNull InstallCallback callback) {
        // No work is done here: the install happened during download, so only full progress and
        // the path are reported.
        callback.onProgress(100.0F);
        callback.onInstalled(etCorePath);
    }

    /**
     * Returns the config only when the arm64-v8a URL, the version and the key are all non-null and
     * non-empty; otherwise it returns null.
     */
    public final SdkConfig.CoreConfig getValidCoreConfig() {
        SdkConfig.CoreConfig coreConfig = loadCoreConfig();
        if (coreConfig != null) {
            String url = coreConfig.urlArm64V8a;
            if (url != null && !url.isEmpty()) {
                String version = coreConfig.version;
                if (version != null && !version.isEmpty()) {
                    String key = coreConfig.key;
                    if (key != null && !key.isEmpty()) return coreConfig;
                }
            }
        }
        return null;
    }
}
