package com.jalvetor.mutter.ui.dynamic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.ui.register.bean.User;
import com.jalvetor.mutter.utils.AppDirs;
import com.jalvetor.testing.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;
import java.util.function.BooleanSupplier;

/** Uploading a recorded song as a work, opened as RecordMusicTemplateActivity opens it (route_data bundle). */
@RunWith(RobolectricTestRunner.class)
public class UploadVideoActivityTest {

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        UrlUtils.putHostUrls(Collections.singletonMap("upload_content_audio", "upload/audio"));
        User user = new User();
        user.uid = 1001;
        UserSessionManager.getInstance().setUser(user);
    }

    @After
    public void tearDown() {
        UserSessionManager.getInstance().clearUser();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static int publishes;

    private Activity openAndPublish(String songId) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UploadVideoActivity.class)
                .putExtra("route_data", UploadVideoActivity.Companion.createSongArgs(1, songId, "Moon River", "Andy",
                        80, 2, 30000L, 1, false, 1, "[]", null));
        Activity activity = Robolectric.buildActivity(UploadVideoActivity.class, intent).setup().get();
        // setDebouncedClick keeps the last click time of all views in one static, and the clock starts
        // again with each test: each publish goes on further than any earlier test's click
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofHours(++publishes));
        Thread.sleep(600); // setDebouncedClick also measures 500 ms of real time across all views
        activity.findViewById(R.id.uploadPublishRtv).performClick();
        return activity;
    }

    @Test
    public void publishingASongWorkUploadsItsRecording() throws Exception {
        File recording = new File(AppDirs.getRecordMusicDir(), "1001_42.aac");
        recording.getParentFile().mkdirs();
        recording.createNewFile();
        LocalServer.reply("upload/audio", "{\"code\":0,\"dataInfo\":\"a/1001_42.aac\"}");
        openAndPublish("42");
        waitFor(() -> LocalServer.request("upload/audio") != null);
        assertNotNull(LocalServer.request("upload/audio"));
    }

    @Test
    public void withoutTheRecordingNothingIsUploaded() throws Exception {
        new File(AppDirs.getRecordMusicDir(), "1001_43.aac").delete();
        openAndPublish("43");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("文件不存在", ShadowToast.getTextOfLatestToast());
        assertNull(LocalServer.request("upload/audio"));
    }
}
