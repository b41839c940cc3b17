/*
 * Tests that host PalFragment in a bare AppCompatActivity with the "from" argument set to "pal"
 * and serve its list from the local server. Each test registers its reply before commitNow,
 * because adding the fragment sends the list request. The first test checks the row count and that
 * the "mine" button starts MinePalActivity. The second test taps one card's secondary view and
 * checks that a follow request carrying the card's userId is sent and that no unfollow request is.
 */
package com.jalvetor.mutter.ui.pal.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.ui.pal.activity.MinePalActivity;
import com.jalvetor.testing.AppTestSupport;
import com.jalvetor.testing.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The pal page of the square, created as SquareFragment creates it ("from" = "pal"). */
@RunWith(RobolectricTestRunner.class)
public class PalFragmentTest {

    /**
     * Routes only palInfo here; the second test re-routes with the follow endpoints added.
     */
    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        AppTestSupport.route("palInfo");
    }

    @Test
    public void listsThePalsOfTheReplyAndOpensTheUsersOwn() throws Exception {
        LocalServer.reply("palInfo", "{\"code\":0,\"dataInfo\":{\"nextTime\":-1,\"list\":[{\"id\":1},{\"id\":2}]}}");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PalFragment fragment = new PalFragment();
        Bundle args = new Bundle();
        args.putString("from", "pal");
        fragment.setArguments(args);
        // commitNow attaches the fragment synchronously, so its views can be found on the next
        // line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = host.findViewById(R.id.rvPal);
        // The adapter may not be set yet when polling starts, so the null check keeps the
        // condition from throwing.
        AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());

        host.findViewById(R.id.tvPalMine).performClick();
        // Robolectric records started intents instead of launching them; the next one is the
        // intent produced by the click.
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(MinePalActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void oneKeyMatchOnACardFollowsItsUser() throws Exception {
        // Routes both follow endpoints to the local server as well, so whichever one the click
        // sends gets recorded.
        AppTestSupport.route("palInfo", "userFollow", "userUnFollow");
        // One card of type 3 with showMutualFollow true and userId 5; the follow request is
        // expected to carry userId=5.
        LocalServer.reply("palInfo", "{\"code\":0,\"dataInfo\":{\"nextTime\":-1,\"list\":"
                + "[{\"id\":7,\"userId\":5,\"type\":3,\"showMutualFollow\":true}]}}");
        LocalServer.reply("userFollow", AppTestSupport.ok("{}"));
        // Unfollow is stubbed as well, so a wrong unfollow call would be recorded and would fail
        // the null assertion below.
        LocalServer.reply("userUnFollow", AppTestSupport.ok("{}"));
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PalFragment fragment = new PalFragment();
        Bundle args = new Bundle();
        args.putString("from", "pal");
        fragment.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = host.findViewById(R.id.rvPal);
        // The click needs a bound item view, so the test waits until row 0 has a view holder.
        AppTestSupport.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.viewItemPalSecondary).performClick();
        AppTestSupport.waitForRequestWith("userFollow", "userId=5");
        // null means the server received no unfollow request at all.
        assertNull(LocalServer.request("userUnFollow"));
    }
}
