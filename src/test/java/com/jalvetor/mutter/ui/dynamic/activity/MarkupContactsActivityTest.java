/*
 * Opens the mention picker the way the publish screen does, with an empty route_data bundle. It
 * lets the picker load two friends from the scripted getContentAtUserList reply, taps the first
 * row and reads back the activity result. The result intent carries the chosen users as a
 * parcelable list under userAtInfos.
 */
package com.jalvetor.mutter.ui.dynamic.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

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

import java.util.ArrayList;

/** Mentioning a friend in a post: the picker opened as PublishDynamicActivity opens it answers the chosen user. */
@RunWith(RobolectricTestRunner.class)
public class MarkupContactsActivityTest {

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        AppTestSupport.route("getContentAtUserList");
    }

    @Test
    public void pickingAContactAnswersItToThePost() throws Exception {
        LocalServer.reply("getContentAtUserList", "{\"code\":0,\"dataInfo\":{\"friendNum\":2,\"userInfos\":["
                + "{\"uid\":301,\"userName\":\"Ann\",\"atUserType\":1},{\"uid\":302,\"userName\":\"Bob\",\"atUserType\":1}]}}");
        // route_data is present but empty, matching the extras the picker receives when launched
        // for a post.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MarkupContactsActivity.class)
                .putExtra("route_data", new Bundle());
        Activity activity = Robolectric.buildActivity(MarkupContactsActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvContacts);
        // Waiting for a laid-out child as well as the adapter count makes sure getChildAt(0) below
        // returns a row that can be clicked.
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() > 0);
        assertEquals(2, list.getAdapter().getItemCount());

        // Row 0 is uid 301, so the result must be RESULT_OK with a one-element list holding that
        // user.
        list.getChildAt(0).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        ArrayList<UserAtInfo> chosen = shadowOf(activity).getResultIntent().getParcelableArrayListExtra("userAtInfos");
        assertEquals(1, chosen.size());
        assertEquals(301, chosen.get(0).getUserId());
    }
}
