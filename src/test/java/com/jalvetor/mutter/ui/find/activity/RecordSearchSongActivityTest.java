/*
 * Runs song search on the recording page against a local server. setUp routes voice_song_search,
 * stores the splash agreement as accepted and sets a token. search builds the activity, types a
 * keyword and fires the IME search action. One test serves two songs and checks the list and the
 * hidden empty hint; the other serves an empty list and waits for the hint.
 */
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
import com.jalvetor.mutter.utils.SpHelper;
import com.jalvetor.testing.AppTestSupport;
import com.jalvetor.testing.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Song search of the recording page: the songs found are listed; none found shows the empty hint. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.umeng")
public class RecordSearchSongActivityTest {

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        AppTestSupport.route("voice_song_search");
        SpHelper.getInstance().putBoolean("SPLASH_DIALOG_AGREE", true);
        UserSessionManager.getInstance().setToken("tok-song");
    }

    private Activity search(String keyword) {
        Activity activity = Robolectric.buildActivity(RecordSearchSongActivity.class,
                RecordSearchSongActivity.Companion.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        EditText input = activity.findViewById(R.id.etRecordSongSearch);
        input.setText(keyword);
        // Goes through the field's editor-action handling as the keyboard's search key would; the
        // request is answered after this returns, so the tests poll.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return activity;
    }

    @Test
    public void songsFound_areListed() throws Exception {
        LocalServer.reply("voice_song_search", "{\"code\":0,\"dataInfo\":[{\"songName\":\"Moon\"},{\"songName\":\"Moonlight\"}]}");
        Activity activity = search("moon");
        RecyclerView list = activity.findViewById(R.id.rvRecordSongSearch);
        // waitFor returns whether the condition came true, so assertTrue turns a timeout into a
        // test failure.
        assertTrue(AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2));
        // With two songs found, the empty hint must stay GONE.
        assertEquals(View.GONE, activity.findViewById(R.id.tvRecordSearchSongEmpty).getVisibility());
        assertTrue(LocalServer.request("voice_song_search") != null);
    }

    @Test
    public void nothingFound_showsEmptyHint() throws Exception {
        LocalServer.reply("voice_song_search", "{\"code\":0,\"dataInfo\":[]}");
        Activity activity = search("zzz");
        View empty = activity.findViewById(R.id.tvRecordSearchSongEmpty);
        // Both conditions are polled together, so the hint must be visible after the request was
        // made, not merely from the first layout.
        assertTrue(AppTestSupport.waitFor(() -> LocalServer.request("voice_song_search") != null && empty.getVisibility() == View.VISIBLE));
    }
}
