/*
 * Robolectric tests that open the two pal screens against the local stub server and check that
 * each lists one row per entry in the stubbed reply. setUp starts the server and routes both list
 * endpoints to it. Each test then registers its reply before building the activity, because the
 * activity sends its request during setup. The list fills after setup returns, so each test polls
 * the adapter count before asserting it.
 */
package com.jalvetor.mutter.ui.pal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvetor.coolcp.R;
import com.jalvetor.testing.AppTestSupport;
import com.jalvetor.testing.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Pals and mentors: the mentor square (RoomNavigator's Intent) and the user's own pal cards (PalFragment's Intent). */
@RunWith(RobolectricTestRunner.class)
public class PalActivitiesTest {

    /**
     * Runs before every test, so each test starts with a running server that has both endpoints
     * routed to it.
     */
    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        AppTestSupport.route("getChatGroupPalInfo", "getUserDaZiInfoList");
    }

    @Test
    public void mentorSquareListsThePalsOfTheReply() throws Exception {
        // The reply has three entries and a nextTime of -1, so the list is expected to hold three
        // rows.
        LocalServer.reply("getChatGroupPalInfo", "{\"code\":0,\"dataInfo\":{\"nextTime\":-1,\"list\":[{\"id\":1},{\"id\":2},{\"id\":3}]}}");
        Intent intent = MentorSquareActivity.IntentFactory.createIntent(RuntimeEnvironment.getApplication(), 10);
        Activity activity = Robolectric.buildActivity(MentorSquareActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvPal);
        // Polls because the reply is applied after setup returns; asserting at once could see an
        // empty adapter.
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("发帖找徒弟", ((TextView) activity.findViewById(R.id.tvPalSendCard)).getText().toString());
        // The 10 given to createIntent is expected to reach the request body as the page size.
        assertTrue(LocalServer.request("getChatGroupPalInfo").body.contains("pageSize=10"));
    }

    @Test
    public void minePalListsTheUsersCards() throws Exception {
        // The reply has two cards, so two rows are expected.
        LocalServer.reply("getUserDaZiInfoList", "{\"code\":0,\"dataInfo\":{\"list\":[{\"id\":1},{\"id\":2}]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MinePalActivity.class);
        Activity activity = Robolectric.buildActivity(MinePalActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
