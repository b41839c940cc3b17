/*
 * Opens the debut works feed with a plain Intent after stubbing v2_first_publish_content_list. The
 * tests check that the list count follows the reply's feeds and that the pages started from a row
 * carry that row's ids. The opened pages are read through waitForNextStartedActivity from the
 * route_data bundle of the started Intent.
 */
package com.jalvetor.mutter.ui.dynamic.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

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
import org.robolectric.shadows.ShadowDialog;

/** The debut works feed (LinkRouter opens it with a plain Intent): the works of the server reply are listed. */
@RunWith(RobolectricTestRunner.class)
public class DebutWorkDynamicActivityTest {

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        AppTestSupport.route("v2_first_publish_content_list");
    }

    @Test
    public void listsTheDebutWorksOfTheReply() throws Exception {
        // Two feeds in the reply should give exactly two rows.
        LocalServer.reply("v2_first_publish_content_list", "{\"code\":0,\"dataInfo\":{\"feeds\":[{\"content\":{\"id\":11}},{\"content\":{\"id\":12}}]}}");
        Activity activity = Robolectric.buildActivity(DebutWorkDynamicActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DebutWorkDynamicActivity.class)).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvDebutWorkDynamic);
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());
    }

    // tapping a work's author opens the author's profile on the works tab
    @Test
    public void tappingTheAuthorOpensTheProfileOnTheWorksTab() throws Exception {
        LocalServer.reply("v2_first_publish_content_list", "{\"code\":0,\"dataInfo\":{\"feeds\":[{\"content\":{\"id\":11},\"userInfo\":{\"uid\":501}}]}}");
        Activity activity = Robolectric.buildActivity(DebutWorkDynamicActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DebutWorkDynamicActivity.class)).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvDebutWorkDynamic);
        // The row must be bound before its avatar can be tapped.
        AppTestSupport.waitUntil("work drawn", () -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivAvatar).performClick();
        Bundle profile = AppTestSupport.waitForNextStartedActivity(activity).getBundleExtra("route_data");
        // The uid 501 from the reply arrives as the string "501".
        assertEquals("501", profile.getString("DATA_USER_ID"));
        // The default of 2 makes a missing TAB_NEW_TYPE fail against the expected 1.
        assertEquals(1, profile.getInt("TAB_NEW_TYPE", 2));
    }

    // reporting a second work opens the report page with that work's ids, not the first one's
    @Test
    public void reportingTheSecondWorkReportsThatWork() throws Exception {
        LocalServer.reply("v2_first_publish_content_list", "{\"code\":0,\"dataInfo\":{\"feeds\":["
                + "{\"content\":{\"id\":11,\"userId\":501}},{\"content\":{\"id\":12,\"userId\":502}}]}}");
        Activity activity = Robolectric.buildActivity(DebutWorkDynamicActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DebutWorkDynamicActivity.class)).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvDebutWorkDynamic);
        AppTestSupport.waitUntil("works listed", () -> list.getAdapter().getItemCount() == 2);
        // Each pass scrolls to its row, waits until it is bound, opens its more menu and taps
        // report; the expected ids follow the reply order, 11 and 501 for row 0, then 12 and 502
        // for row 1.
        for (int i = 0; i < 2; i++) {
            int position = i;
            list.scrollToPosition(position);
            AppTestSupport.waitUntil("work " + position + " drawn", () -> list.findViewHolderForAdapterPosition(position) != null);
            list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ivMore).performClick();
            // Lets the menu dialog show, so getLatestDialog returns it rather than nothing.
            AppTestSupport.idle();
            ShadowDialog.getLatestDialog().findViewById(R.id.report).performClick();
            Bundle report = AppTestSupport.waitForNextStartedActivity(activity).getBundleExtra("route_data");
            assertEquals(String.valueOf(11 + position), report.getString("CONTENT_ID"));
            assertEquals(String.valueOf(501 + position), report.getString("DATA_ID"));
        }
    }
}
