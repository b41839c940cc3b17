package com.jalvetor.mutter.ui.record.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.android.material.tabs.TabLayout;
import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.testing.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** The song list to record from: one tab per list of the server reply, the first list loaded. */
@RunWith(RobolectricTestRunner.class)
public class RecordSongListActivityTest {

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        Map<String, String> urls = new HashMap<>();
        urls.put("voice_fragment_song_top", "song/top");
        urls.put("voice_fragment_song_list", "song/list");
        UrlUtils.putHostUrls(urls);
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void showsOneTabPerListAndLoadsTheFirst() throws Exception {
        LocalServer.reply("song/top", "{\"code\":0,\"dataInfo\":[{\"topId\":3,\"topName\":\"hot\"},{\"topId\":4,\"topName\":\"new\"}]}");
        LocalServer.reply("song/list", "{\"code\":0,\"dataInfo\":[]}");
        Activity activity = Robolectric.buildActivity(RecordSongListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RecordSongListActivity.class)).setup().get();
        TabLayout tabs = activity.findViewById(R.id.mlRecordSongListTag);
        waitFor(() -> tabs.getTabCount() == 2 && LocalServer.request("song/list") != null);
        assertEquals(2, tabs.getTabCount());
        assertEquals("hot", String.valueOf(tabs.getTabAt(0).getText()));
        assertNotNull(LocalServer.request("song/list"));
    }
}
