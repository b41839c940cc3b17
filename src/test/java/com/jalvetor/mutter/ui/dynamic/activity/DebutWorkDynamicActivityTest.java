package com.jalvetor.mutter.ui.dynamic.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.testing.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.function.BooleanSupplier;

/** The debut works feed (LinkRouter opens it with a plain Intent): the works of the server reply are listed. */
@RunWith(RobolectricTestRunner.class)
public class DebutWorkDynamicActivityTest {

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        UrlUtils.putHostUrls(Collections.singletonMap("v2_first_publish_content_list", "works/debut"));
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void listsTheDebutWorksOfTheReply() throws Exception {
        LocalServer.reply("works/debut", "{\"code\":0,\"dataInfo\":{\"feeds\":[{\"content\":{\"id\":11}},{\"content\":{\"id\":12}}]}}");
        Activity activity = Robolectric.buildActivity(DebutWorkDynamicActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DebutWorkDynamicActivity.class)).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvDebutWorkDynamic);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
