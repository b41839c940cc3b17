package tech.renlefen.mgp.engine.hub.real.unity.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

import java.io.File;

import engine.unity.UnityEngineManager;
import engine.unity.player.GameUnityPlayer;

/**
 * The Unity game screen, opened by the game engine (a stand-in) with its loader set: it builds the one player of
 * the process, hands it to the loader and leaves the foreground.
 */
@RunWith(RobolectricTestRunner.class)
public class SudUnityPlayerActivityTest {

    @After
    public void tearDown() {
        SudUnityPlayerActivity.unityPlayer = null;
        SudUnityPlayerActivity.gameLoader = null;
    }

    @Test
    public void buildsThePlayerAndHandsItToTheLoader() {
        // no so files on this machine (the JVM's class loader is no dex loader to install them into)
        File soDir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "unity-so-absent");
        final GameUnityPlayer[] created = {null};
        SudUnityPlayerActivity.gameLoader = new UnityEngineManager.UnityLoadCallback() {
            @Override
            public String getSoPath() {
                return soDir.getPath();
            }

            @Override
            public void onPlayerCreated(GameUnityPlayer player) {
                created[0] = player;
            }
        };
        SudUnityPlayerActivity activity = Robolectric.buildActivity(SudUnityPlayerActivity.class).setup().get();
        assertNotNull(SudUnityPlayerActivity.unityPlayer);
        assertSame(SudUnityPlayerActivity.unityPlayer, created[0]);
        assertNotNull(activity);
    }

    /** A player whose engine library fails to load, as the Unity player's constructor fails on unusable so files. */
    @Implements(GameUnityPlayer.class)
    public static class ShadowPlayerWithoutEngine extends ShadowViewGroup {
        @Implementation
        protected void __constructor__(Context context, UnityEngineManager engine) {
            throw new UnsatisfiedLinkError("libmain.so");
        }
    }

    @Test
    @Config(instrumentedPackages = "engine.unity.player", shadows = ShadowPlayerWithoutEngine.class)
    public void aPlayerThatFailsToBuildLeavesTheAppsLibraryDirAsItWas() {
        String libDir = RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir;
        File soDir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "unity-so-absent");
        SudUnityPlayerActivity.gameLoader = new UnityEngineManager.UnityLoadCallback() {
            @Override
            public String getSoPath() {
                return soDir.getPath();
            }

            @Override
            public void onPlayerCreated(GameUnityPlayer player) {
            }
        };
        Robolectric.buildActivity(SudUnityPlayerActivity.class).setup();
        assertTrue(SudUnityPlayerActivity.unityPlayer == null);
        assertEquals(libDir, RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir);
    }

    @Test
    public void withoutALoaderNoPlayerIsBuilt() {
        Robolectric.buildActivity(SudUnityPlayerActivity.class).setup();
        assertTrue(SudUnityPlayerActivity.unityPlayer == null);
    }
}
