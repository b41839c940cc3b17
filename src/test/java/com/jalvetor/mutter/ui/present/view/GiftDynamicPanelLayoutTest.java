/*
 * A single test that maps get_gift_info straight to a local path, seeds the gift store with one
 * gift, and adds the panel to a bare activity. It drives the panel by hand: it polls until the
 * gift named Rose appears, opens the count popup, picks 99 and presses send. It then checks that
 * the callback fired exactly once with goods id 101 and count 99; findText locates views by the
 * text they show.
 */
package com.jalvetor.mutter.ui.present.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.ui.present.bean.GiftPanelPreBean;
import com.jalvetor.testing.AppTestSupport;
import com.jalvetor.testing.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** GiftDynamicPanelLayout (the gift panel of a feed post): the gift list comes from the server, a count is picked in its popup, send hands gift and count on. */
@RunWith(RobolectricTestRunner.class)
public class GiftDynamicPanelLayoutTest {

    @Test
    public void sendsFirstGiftWithCountPickedInPopup() throws Exception {
        LocalServer.start();
        // The route key is mapped directly to gift/panels, so the reply below answers the panel's
        // request on that path.
        UrlUtils.putHostUrls(Collections.singletonMap("get_gift_info", "gift/panels"));
        LocalServer.reply("gift/panels", "{\"code\":0,\"dataInfo\":"
                + "[{\"goodsSendTypeId\":1,\"goodsSendTypeName\":\"Gifts\",\"goodsId\":[101]}]}");
        AppTestSupport.clearGifts();
        // The reply lists only goods id 101 and no name, so the text Rose the loop waits for can
        // only come from this stored gift.
        AppTestSupport.storeGift("101", "Rose", 7, 10);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

        GiftDynamicPanelLayout panel = new GiftDynamicPanelLayout(activity, null);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(panel);
        List<Object[]> sent = new ArrayList<>();
        // Each call records the gift and the count as a pair, so the assertions can check both and
        // also that send fired only once.
        panel.setCallback((gift, num) -> sent.add(new Object[]{gift, num}));
        // the first gift is chosen once the list is in
        for (long end = System.currentTimeMillis() + AppTestSupport.WAIT_LIMIT.toMillis();
                System.currentTimeMillis() < end && findText(panel, "Rose") == null; ) {
            // Real time is slept so the server reply can arrive, and the paused main looper is
            // advanced 20 ms on each pass so work posted to it runs; the loop stops when Rose
            // shows or WAIT_LIMIT has passed.
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        // Checked again after the loop, because the loop also ends on timeout.
        assertNotNull("gift listed", findText(panel, "Rose"));
        // The extra 200 ms of main-looper time lets the selection of the first gift settle before
        // the count popup is used.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);

        panel.findViewById(R.id.llCountInput).performClick();
        ShadowLooper.idleMainLooper();
        // The popup is found through Robolectric's record of the latest PopupWindow shown by the
        // application, not through the panel.
        PopupWindow counts = Shadows.shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertNotNull("count popup shown", counts);
        ((View) findText(counts.getContentView(), "99").getParent()).performClick();
        // 300 ms of looper time lets the chosen count reach the panel before send is pressed.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        panel.findViewById(R.id.tvSend).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(1, sent.size());
        assertEquals(101, ((GiftPanelPreBean) sent.get(0)[0]).getGoodsId());
        // The count is stored as an Object, so 99 is boxed to Integer and matches only an Integer
        // 99, not a Long.
        assertEquals(99, sent.get(0)[1]);
    }

    /** The first TextView under root showing exactly this text, or null. */
    private static TextView findText(View root, String text) {
        // The search is depth-first with children in index order, so the first match in that order
        // wins; if two rows show Rose, the earlier one is returned.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
