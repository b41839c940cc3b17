/*
 * Tests the upload screen, opened with a song's route_data bundle while user 1001 is signed in.
 * Tapping publish looks in the record-music folder for the recording named after the user id and
 * song id. If found, it uploads it to upload_content_audio; if not, it shows a toast. The last
 * test calls the presenter directly with a video event and follows the upload through to the
 * publish request. tearDown clears the session so the signed-in user is not left for later tests.
 */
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
import com.jalvetor.mutter.dynamic.presenter.UploadVideoPresenter;
import com.jalvetor.mutter.ui.personalcenter.event.UploadVideoEvent;
import com.jalvetor.mutter.utils.AppDirs;
import com.jalvetor.testing.AppTestSupport;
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

/** Uploading a recorded song as a work, opened as RecordMusicTemplateActivity opens it (route_data bundle). */
@RunWith(RobolectricTestRunner.class)
public class UploadVideoActivityTest {

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        AppTestSupport.route("upload_content_audio");
        // The user id becomes part of the recording's file name: song 42 maps to 1001_42.aac.
        AppTestSupport.signIn(1001, "user1001");
    }

    @After
    public void tearDown() {
        UserSessionManager.getInstance().clearUser();
    }

    /**
     * Counts the publishes in this class and only grows, so successive tests advance the clock by
     * 1, 2, 3 ... hours.
     */
    private static int publishes;

    private Activity openAndPublish(String songId) throws InterruptedException {
        // createSongArgs builds the bundle the recording screen passes; songId is the only
        // argument the tests vary, and it selects the recording file.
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
        // The file only has to exist; an empty file is enough for the upload request to go out.
        File recording = new File(AppDirs.getRecordMusicDir(), "1001_42.aac");
        recording.getParentFile().mkdirs();
        recording.createNewFile();
        LocalServer.reply("upload_content_audio", "{\"code\":0,\"dataInfo\":\"a/1001_42.aac\"}");
        openAndPublish("42");
        AppTestSupport.waitFor(() -> LocalServer.request("upload_content_audio") != null);
        assertNotNull(LocalServer.request("upload_content_audio"));
    }

    @Test
    public void withoutTheRecordingNothingIsUploaded() throws Exception {
        // Deleting first makes sure no file left by an earlier run is found for song 43.
        new File(AppDirs.getRecordMusicDir(), "1001_43.aac").delete();
        openAndPublish("43");
        // Drains the main looper so the existence check and its toast have run before asserting.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("文件不存在", ShadowToast.getTextOfLatestToast());
        assertNull(LocalServer.request("upload_content_audio"));
    }

    @Test
    public void aVideoWithoutACoverIsPublishedWithItsServerPath() throws Exception {
        File video = new File(AppDirs.getRecordMusicDir(), "clip.mp4");
        video.getParentFile().mkdirs();
        video.createNewFile();
        // These two routes are added only here, because only this test goes through the video
        // upload and the publish call.
        AppTestSupport.route("upload_content_video", "publish_content");
        LocalServer.reply("upload_content_video", "{\"code\":0,\"dataInfo\":\"v/1001_7.mp4\"}");
        UploadVideoEvent event = new UploadVideoEvent();
        event.setVideoPath(video.getPath());
        // The presenter gets a null view; only its network steps are followed.
        new UploadVideoPresenter(null).uploadVideo(event);
        // The server path from the upload reply, v/1001_7.mp4, must reach the publish request
        // form-encoded as v%2F1001_7.mp4 in the createTime field.
        AppTestSupport.waitForRequestWith("publish_content", "createTime=v%2F1001_7.mp4");
    }
}
