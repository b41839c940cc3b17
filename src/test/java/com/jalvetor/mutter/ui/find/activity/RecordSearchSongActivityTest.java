package com.jalvetor.mutter.ui.find.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.utils.SpHelper;
import com.jalvetor.testing.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Song search of the recording page: the songs found are listed; none found shows the empty hint. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.umeng")
public class RecordSearchSongActivityTest {

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        UrlUtils.putHostUrls(Collections.singletonMap("voice_song_search", "song/search"));
        SpHelper.getInstance().putBoolean("SPLASH_DIALOG_AGREE", true);
        UserSessionManager.getInstance().setToken("tok-song");
    }

    static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    private Activity search(String keyword) {
        Activity activity = Robolectric.buildActivity(RecordSearchSongActivity.class,
                RecordSearchSongActivity.Companion.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        EditText input = activity.findViewById(R.id.etRecordSongSearch);
        input.setText(keyword);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return activity;
    }

    @Test
    public void songsFound_areListed() throws Exception {
        LocalServer.reply("song/search", "{\"code\":0,\"dataInfo\":[{\"songName\":\"Moon\"},{\"songName\":\"Moonlight\"}]}");
        Activity activity = search("moon");
        RecyclerView list = activity.findViewById(R.id.rvRecordSongSearch);
        assertTrue(await(() -> list.getAdapter().getItemCount() == 2));
        assertEquals(View.GONE, activity.findViewById(R.id.tvRecordSearchSongEmpty).getVisibility());
        assertTrue(LocalServer.request("song/search") != null);
    }

    @Test
    public void nothingFound_showsEmptyHint() throws Exception {
        LocalServer.reply("song/search", "{\"code\":0,\"dataInfo\":[]}");
        Activity activity = search("zzz");
        View empty = activity.findViewById(R.id.tvRecordSearchSongEmpty);
        assertTrue(await(() -> LocalServer.request("song/search") != null && empty.getVisibility() == View.VISIBLE));
    }
}
