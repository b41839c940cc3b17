package com.jalvetor.mutter.ui.dynamic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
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
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Sharing one of the user's works into a group chat (ShareDynamicActivity.startByClan). */
@RunWith(RobolectricTestRunner.class)
public class ShareDynamicActivityTest {

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        Map<String, String> urls = new HashMap<>();
        urls.put("user_video_coll_content_list_v2", "works/mine");
        urls.put("shareContent", "works/share");
        UrlUtils.putHostUrls(urls);
        LocalServer.reply("works/mine", "{\"code\":0,\"dataInfo\":{\"contentList\":[{\"content\":{\"id\":31}},{\"content\":{\"id\":32}}]}}");
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20)); // lets the next frame lay the list out
        }
    }

    private Activity openAndTapFirstWork() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareDynamicActivity.class)
                .putExtra("clanId", 3).putExtra("type", 1);
        Activity activity = Robolectric.buildActivity(ShareDynamicActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() > 0);
        assertEquals(2, list.getAdapter().getItemCount());
        list.getChildAt(0).performClick();
        waitFor(() -> LocalServer.request("works/share") != null);
        return activity;
    }

    @Test
    public void tappingAWorkSharesItToTheGroupAndCloses() throws Exception {
        LocalServer.reply("works/share", "{\"code\":0}");
        Activity activity = openAndTapFirstWork();
        String body = LocalServer.request("works/share").body;
        assertTrue(body, body.contains("objId=31") && body.contains("clanId=3"));
        waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRefusedShareKeepsTheScreenAndShowsTheReason() throws Exception {
        LocalServer.reply("works/share", "{\"code\":250028,\"retMsg\":\"gone\"}");
        Activity activity = openAndTapFirstWork();
        waitFor(() -> "gone".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("gone", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
