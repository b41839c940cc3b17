package com.jalvetor.mutter.ui.dynamic.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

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
        LocalServer.reply("v2_first_publish_content_list", "{\"code\":0,\"dataInfo\":{\"feeds\":[{\"content\":{\"id\":11}},{\"content\":{\"id\":12}}]}}");
        Activity activity = Robolectric.buildActivity(DebutWorkDynamicActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DebutWorkDynamicActivity.class)).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvDebutWorkDynamic);
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
