/*
 * Loads a Unity native library directory into the app's class loader, builds a GameUnityPlayer
 * from it, hands the player to a waiting callback and then sends its own task to the background.
 * State is shared through two static fields. gameLoader must be assigned before the activity
 * starts, because it supplies the library path and receives the finished player. unityPlayer is
 * created only while it is still null, so later launches reuse the existing player. The way the
 * library is installed depends on the Android API level, with fallbacks to older methods when a
 * newer one throws.
 */
package tech.renlefen.mgp.engine.hub.real.unity.activity;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.view.SurfaceView;

import androidx.annotation.Nullable;

import engine.unity.UnityEngineManager;
import engine.unity.loader.DynamicLibLoader;
import engine.unity.player.GameUnityPlayer;

import reflect.ReflectUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;
import java.util.List;

import logging.Logger;

import tech.renlefen.mgp.logger.SudLogger;

public class SudUnityPlayerActivity extends Activity {

    public static final String logTag = "SudMGP " + SudUnityPlayerActivity.class.getSimpleName();

    /**
     * Static so the player outlives this activity instance; onCreate builds it only while it is
     * null.
     */
    public static GameUnityPlayer unityPlayer;
    public static UnityEngineManager.UnityLoadCallback gameLoader;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (unityPlayer == null) {
            try {
                // Errors are caught and logged so onCreate still finishes; if the failure happens
                // before the player is constructed, unityPlayer stays null and the callback below
                // is skipped.
                loadDynamicSo();
            } catch (Throwable t) {
                t.printStackTrace();
                Logger.log("SudUnityPlayerActivity", "发生了错误：" + Logger.stackTraceOf(t));
                SudLogger.e(logTag, "发生了错误：" + t.getMessage());
            }
        }
        if (unityPlayer != null && gameLoader != null) {
            gameLoader.onPlayerCreated(unityPlayer);
        }
        // Runs whether loading succeeded or not, so this activity only hosts the player and never
        // stays in front.
        moveTaskToBack(true);
    }

    public final void loadDynamicSo() throws IllegalAccessException, NoSuchFieldException, NoSuchMethodException, InvocationTargetException {
        // Without a loader there is no path, so no player is created.
        if (gameLoader == null) return;
        String soPath = gameLoader.getSoPath();
        Logger.log("SudUnityPlayerActivity", "init dynamic so");
        SudLogger.d(logTag, "init dynamic so");
        ClassLoader classLoader = getClassLoader();
        File soFile = new File(soPath);
        // A missing file skips the install step, but the player is still constructed below with
        // nativeLibraryDir pointing at soPath.
        if (soFile.exists()) {
            int sdk = Build.VERSION.SDK_INT;
            // && binds tighter than ||, so this matches 7.1 preview builds and every level above
            // 7.1; SDK 24 falls through to the API 23 branch instead.
            if (sdk == Build.VERSION_CODES.N_MR1 && Build.VERSION.PREVIEW_SDK_INT != 0
                    || sdk > Build.VERSION_CODES.N_MR1) {
                //Android 7.1以上
                try {
                    DynamicLibLoader.installForApi25(classLoader, soFile);
                } catch (Throwable t) {
                    //若此加载失败，则尝试使用早期Android版本的加载方式
                    DynamicLibLoader.installForApi23(classLoader, soFile);
                }
            } else if (sdk >= Build.VERSION_CODES.M) {
                try {
                    DynamicLibLoader.installForApi23(classLoader, soFile);
                } catch (Throwable t) {
                    DynamicLibLoader.installForApi14(classLoader, soFile);
                }
            } else if (sdk < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                // Before ICS the loader's colon-separated libPath is rewritten with our path first
                // and any earlier copy dropped, e.g. "/a:/so" with ownSoPath "/so" becomes
                // "/so:/a".
                String ownSoPath = soFile.getPath();
                Field libPathField = ReflectUtils.FieldFinder.findField(classLoader, "libPath");
                String allPathStr = (String) libPathField.get(classLoader);
                String[] allPaths = allPathStr.split(":");
                StringBuilder sb = new StringBuilder(ownSoPath);
                for (String path : allPaths) {
                    if (path != null && !ownSoPath.equals(path)) {
                        sb.append(':').append(path);
                    }
                }
                libPathField.set(classLoader, sb.toString());
                Field nativeLibraryDirectoriesField = ReflectUtils.FieldFinder.findField(classLoader, "libraryPathElements");
                List<String> libPathDirs = (List<String>) nativeLibraryDirectoriesField.get(classLoader);
                // Only the first matching entry is removed before the path is reinserted at index
                // 0, so the loader searches it first.
                for (Iterator<String> it = libPathDirs.iterator(); it.hasNext(); ) {
                    String dir = it.next();
                    if (ownSoPath.equals(dir)) {
                        it.remove();
                        break;
                    }
                }
                libPathDirs.add(0, ownSoPath);
                nativeLibraryDirectoriesField.set(classLoader, libPathDirs);
            } else {
                DynamicLibLoader.installForApi14(classLoader, soFile);
            }
        }
        // the player is created while nativeLibraryDir points at the so directory, then it is restored
        ApplicationInfo applicationInfo = getApplicationInfo();
        String backup = applicationInfo.nativeLibraryDir;
        // The player constructor reads the library directory from ApplicationInfo, and the finally
        // block restores the original value even if construction throws.
        applicationInfo.nativeLibraryDir = soPath;
        try {
            unityPlayer = new GameUnityPlayer(this, UnityEngineManager.instance);
        } finally {
            applicationInfo.nativeLibraryDir = backup;
        }
        // The view is looked up by resource name, so glView can be null when no view with that id
        // exists, which the check below handles.
        int id = getResources().getIdentifier("unitySurfaceView", "id", getPackageName());
        SurfaceView glView = unityPlayer.findViewById(id);
        if (glView != null) {
            // Makes the GL surface translucent and keeps it below the window content rather than
            // on top of it.
            glView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
            glView.setZOrderOnTop(false);
        }
    }

}
