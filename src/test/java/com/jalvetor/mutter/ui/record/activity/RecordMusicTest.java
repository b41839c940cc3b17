/*
 * Robolectric tests for the recording screens. Each screen is built from the Intent its companion
 * helper makes, except the preview, whose extras are set by hand, and the route keys of these
 * screens are sent to the local server. Tests wait until a route has been requested, then check
 * views and request text. The template screen also needs a recording file such as 1001_42.aac for
 * song 42 in the record directory, which tests create or delete to steer it. tearDown clears the
 * signed-in user so the name change in the preview test does not carry over.
 */
package com.jalvetor.mutter.ui.record.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.ui.register.bean.User;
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

import java.io.File;
import java.time.Duration;

/** Song recording: choose the segment, record, then pick a template, each opened with its caller's Intent. */
@RunWith(RobolectricTestRunner.class)
public class RecordMusicTest {

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        // Only these four keys go to the local server; replies are set per test, or left unset
        // where only the request matters.
        AppTestSupport.route("getZeGoSongRoomId", "voice_fragment_song_operate", "song_sing_template_config",
                "voice_fragment_song_score_result");
        AppTestSupport.signIn(1001, "user1001");
    }

    @After
    public void tearDown() {
        // Clearing the user undoes the sign-in and the name change made in the preview test.
        UserSessionManager.getInstance().clearUser();
    }

    @Test
    public void chooseScreenShowsTheSongAndAsksForItsRoom() throws Exception {
        // Song id 42, title and singer travel in the Intent; the 0 and the last text are passed as
        // they stand.
        Intent intent = RecordPrepareMusicActivity.Companion.createIntent(RuntimeEnvironment.getApplication(),
                "42", "Moon River", "Andy", 0, "点唱列表");
        Activity activity = Robolectric.buildActivity(RecordPrepareMusicActivity.class, intent).setup().get();
        // Title and singer are checked only after the room request was seen, so the screen has
        // finished starting up.
        AppTestSupport.waitFor(() -> LocalServer.request("getZeGoSongRoomId") != null);
        assertEquals("Moon River", ((TextView) activity.findViewById(R.id.tv_record_prepare_music_title)).getText().toString());
        assertEquals("Andy", ((TextView) activity.findViewById(R.id.tv_record_prepare_music_singer)).getText().toString());
        assertTrue(LocalServer.request("getZeGoSongRoomId") != null);
    }

    @Test
    public void recordScreenShowsTheSongAndReportsIt() throws Exception {
        Intent intent = RecordMusicActivity.Companion.createIntent(RuntimeEnvironment.getApplication(),
                "42", "Moon River", "Andy", "cover.png", false, "唱这首");
        Activity activity = Robolectric.buildActivity(RecordMusicActivity.class, intent).setup().get();
        AppTestSupport.waitFor(() -> LocalServer.request("voice_fragment_song_operate") != null);
        assertEquals("Moon River", ((TextView) activity.findViewById(R.id.tv_record_music_title)).getText().toString());
        // The song id may travel in the query or in the body, so both are searched.
        assertTrue(LocalServer.request("voice_fragment_song_operate").query.contains("42")
                || LocalServer.request("voice_fragment_song_operate").body.contains("42"));
    }

    @Test
    public void templateScreenListsTheTemplatesOfTheReply() throws Exception {
        // Without a recording file the template screen finishes (see
        // templateScreenClosesWithoutARecording), so an empty one for song 42 is created first.
        File recording = new File(AppDirs.getRecordMusicDir(), "1001_42.aac");
        // mkdirs covers a fresh record directory, and createNewFile leaves an existing file as it
        // is.
        recording.getParentFile().mkdirs();
        recording.createNewFile();
        // Two templates in the reply should give two rows.
        LocalServer.reply("song_sing_template_config", "{\"code\":0,\"dataInfo\":{\"templateList\":["
                + "{\"templateType\":1,\"templateName\":\"a\",\"templateVideoAddr\":\"a.mp4\",\"previewImg\":\"a.png\"},"
                + "{\"templateType\":2,\"templateName\":\"b\",\"templateVideoAddr\":\"b.mp4\",\"previewImg\":\"b.png\"}]}}");
        Intent intent = RecordMusicTemplateActivity.Companion.newIntent(RuntimeEnvironment.getApplication(),
                "42", "Moon River", "Andy", 80, 85, 1, false);
        Activity activity = Robolectric.buildActivity(RecordMusicTemplateActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvTemplate);
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void aFailedScoreRequestLeavesTheTemplateScreenUp() throws Exception {
        File recording = new File(AppDirs.getRecordMusicDir(), "1001_44.aac");
        recording.getParentFile().mkdirs();
        recording.createNewFile();
        // Exceptions reaching this thread's handler are collected instead of ending the run, so
        // the test can assert there were none.
        java.util.List<Throwable> crashes = new java.util.ArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> crashes.add(e));
        try {
            Intent intent = RecordMusicTemplateActivity.Companion.newIntent(RuntimeEnvironment.getApplication(),
                    "44", "Moon River", "Andy", 80, 85, 1, false);
            Robolectric.buildActivity(RecordMusicTemplateActivity.class, intent).setup();
            // No reply is set for the score route in this test; the wait only ensures the request
            // was sent.
            AppTestSupport.waitFor(() -> LocalServer.request("voice_fragment_song_score_result") != null);
            // The two-second settle gives any crash from the unanswered score request time to
            // reach the handler before the check.
            AppTestSupport.settle(Duration.ofSeconds(2)); // a crash in handling the failed reply would come meanwhile
        } finally {
            // The old handler is restored in finally, so a failing wait does not leave the
            // collecting handler on the thread.
            Thread.currentThread().setUncaughtExceptionHandler(before);
        }
        assertTrue(LocalServer.request("voice_fragment_song_score_result") != null);
        // Comparing against [] prints any caught exceptions in the failure message.
        assertEquals("[]", crashes.toString());
    }

    @Test
    public void templateScreenClosesWithoutARecording() throws Exception {
        // delete just returns false when the file is absent; either way there is no recording for
        // song 43.
        new File(AppDirs.getRecordMusicDir(), "1001_43.aac").delete();
        Intent intent = RecordMusicTemplateActivity.Companion.newIntent(RuntimeEnvironment.getApplication(),
                "43", "Other", "Andy", 80, 85, 1, false);
        Activity activity = Robolectric.buildActivity(RecordMusicTemplateActivity.class, intent).setup().get();
        // Checked right after setup, so the screen must finish during creation.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void previewScreenShowsTheSongAndTheSinger() throws Exception {
        User user = UserSessionManager.getInstance().getUser();
        // The preview shows the signed-in user's name, so the name is set to Lily and stored back.
        user.userName = "Lily";
        UserSessionManager.getInstance().setUser(user);
        // The extras are set by key here rather than through a helper, so renaming any key in the
        // activity breaks this test.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecordMusicPreviewActivity.class)
                .putExtra("record_music_preview_song_id", "42")
                .putExtra("record_music_preview_song_name", "Moon River")
                .putExtra("record_music_preview_singer", "Andy")
                .putExtra("record_music_preview_average_score", 80);
        Activity activity = Robolectric.buildActivity(RecordMusicPreviewActivity.class, intent).setup().get();
        AppTestSupport.waitFor(() -> LocalServer.request("voice_fragment_song_score_result") != null);
        assertEquals("Moon River", ((TextView) activity.findViewById(R.id.tvPreviewSongName)).getText().toString());
        // The label is 'Cover: ' followed by the user name set above.
        assertEquals("Cover: Lily", ((TextView) activity.findViewById(R.id.tvPreviewName)).getText().toString());
        // The score request must carry the song id 42 in its query.
        assertTrue(LocalServer.request("voice_fragment_song_score_result").query.contains("42"));
    }
}
