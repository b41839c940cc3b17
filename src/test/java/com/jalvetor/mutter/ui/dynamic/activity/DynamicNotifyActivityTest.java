package com.jalvetor.mutter.ui.dynamic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.viewpager2.widget.ViewPager2;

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

/** The interaction notices (RoomNavigator.openDynamicNotify): the tab of the notice type opens and loads its notices. */
@RunWith(RobolectricTestRunner.class)
public class DynamicNotifyActivityTest {

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        UrlUtils.putHostUrls(Collections.singletonMap("user_messages_v2", "dyn/notices"));
        LocalServer.reply("dyn/notices", "{\"code\":0,\"dataInfo\":{}}");
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theGiftNoticesTabOpensAndLoadsGiftNotices() throws Exception {
        Intent intent = DynamicNotifyActivity.Factory.createIntent(RuntimeEnvironment.getApplication(), 5, "消息");
        Activity activity = Robolectric.buildActivity(DynamicNotifyActivity.class, intent).setup().get();
        ViewPager2 pager = activity.findViewById(R.id.viewPager);
        waitFor(() -> pager.getCurrentItem() == 3 && LocalServer.requests().stream()
                .anyMatch(r -> r.query != null && r.query.contains("source_type=5")));
        assertEquals(3, pager.getCurrentItem());
        assertTrue(LocalServer.requests().stream().anyMatch(r -> r.path.equals("dyn/notices")
                && r.query.contains("source_type=5")));
    }
}
