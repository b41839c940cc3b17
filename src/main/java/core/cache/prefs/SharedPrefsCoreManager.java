/*
 * Concrete core manager that records the install as JSON, {"version": ...}, under a single
 * preferences key in CoreStorage. It installs into a files-dir path keyed by runtime version and
 * uses a cache-dir path as scratch space. Its config comes from the global config's core section.
 */
package core.cache.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import io.file.util.FileKit.Utils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import sdk.engine.core.config.SdkConfig;
import sdk.engine.core.download.model.CoreDownloadInfo;
import sdk.engine.core.download.model.CoreLoadType;
import core.cache.manager.GameCoreManager;
import sdk.engine.core.game.load.runtime.storage.CoreStorage;
import sdk.engine.core.global.GlobalConfig;

public class SharedPrefsCoreManager extends GameCoreManager {
    private static final String tag = "SudMGP " + SharedPrefsCoreManager.class.getSimpleName();

    public SharedPrefsCoreManager(Context context, CoreStorage storage) {
        super(storage);
        // The path includes Utils.getVersion(), so each runtime version gets its own install
        // directory, while cachePath is shared.
        corePath = new File(context.getFilesDir(), "sud/mgp/utcore/" + Utils.getVersion()).getAbsolutePath();
        cachePath = new File(context.getCacheDir(), "sud/mgp/utcache").getAbsolutePath();
    }

    @Override
    public Object createCoreInfo(String version, String zipName) {
        CoreInfo coreInfo = new CoreInfo();
        coreInfo.version = version;
        return coreInfo;
    }

    @Override
    public boolean isCoreInfo(Object obj) {
        return obj instanceof CoreInfo;
    }

    @Override
    public void saveCoreInfo(long downloadId, Object coreInfo, UnzipResult unzipResult) {
        CoreInfo info = (CoreInfo) coreInfo;
        CoreStorage coreStorage = storage;
        String json;
        if (info != null) {
            try {
                JSONObject object = new JSONObject();
                object.put("version", info.version);
                json = object.toString();
            } catch (JSONException e) {
                json = null;
            }
        } else {
            json = null;
        }
        SharedPreferences.Editor editor = coreStorage.prefs.edit();
        if (json != null && !json.isEmpty()) {
            editor.putString("sudrt_game_ut_core_info", json);
        } else {
            editor.remove("sudrt_game_ut_core_info");
        }
        editor.apply();
    }

    @Override
    public boolean copyRuntime() {
        // The install directory is wiped first, so files from an earlier copy do not remain.
        Utils.delete(corePath);
        Utils.createDirs(corePath);
        String version = Utils.getVersion();
        // Expects the unpacked zip to hold its runtime under dynamic_load/<runtime version> inside
        // cachePath.
        File src = new File(cachePath, "dynamic_load" + File.separator + version);
        File dest = new File(corePath);
        File[] files = src.listFiles();
        // A missing or empty source directory fails the install, so no core info is saved.
        if (files == null || files.length == 0) {
            return false;
        }
        for (File file : files) {
            File target = new File(dest, file.getName());
            // Stops at the first failed copy; files already copied stay, but no info is saved.
            if (!Utils.copyFile(file.getAbsolutePath(), target.getAbsolutePath())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public CoreDownloadInfo getCoreInfo(String version) {
        // A missing key reads as "", giving null, and isCoreInstalled then reports false.
        String string = storage.prefs.getString("sudrt_game_ut_core_info", "");
        CoreInfo coreInfo;
        if (string != null && !string.isEmpty()) {
            try {
                JSONObject object = new JSONObject(string);
                coreInfo = new CoreInfo();
                coreInfo.version = object.getString("version");
            } catch (JSONException e) {
                coreInfo = null;
            }
        } else {
            coreInfo = null;
        }
        if (coreInfo == null) {
            return null;
        }
        CoreDownloadInfo gameCoreInfo = new CoreDownloadInfo();
        gameCoreInfo.loadType = CoreLoadType.LoadMGPackageCore;
        // The expected version comes from the config and the installed one from preferences;
        // checkInstalled receives both.
        gameCoreInfo.expectedVersion = version;
        gameCoreInfo.installedVersion = coreInfo.version;
        gameCoreInfo.path = corePath;
        return gameCoreInfo;
    }

    @Override
    public SdkConfig.CoreConfig loadCoreConfig() {
        // A missing global config or core section yields null, so getValidCoreConfig also returns
        // null.
        SdkConfig sdkConfig = GlobalConfig.config;
        if (sdkConfig != null) {
            SdkConfig.ConfigSection configSection = sdkConfig.coreSection;
            if (configSection != null) {
                return configSection.utCoreConfig;
            }
        }
        return null;
    }
}
