/*
 * Robolectric tests of GiftPanelLayout placed inside a plain activity. setUp starts the server,
 * routes the gift keys and stores gift 101 named Rose. openPanel then sets the panel reply, builds
 * the panel, records every sendGift call into sent, and waits until the panel has either given its
 * category pager an adapter or shown retry. The tests choose a receiver with openPanelForUser or
 * openPanelForUserRefresh, press send, and inspect sent, the latest toast or the current tab.
 */
package com.jalvetor.mutter.ui.present.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.ui.present.bean.GiftPanelPreBean;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.testing.AppTestSupport;
import com.jalvetor.testing.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** GiftPanelLayout: the panel loads the gift groups from the server, a gift and a receiver are chosen, send hands them on. */
@RunWith(RobolectricTestRunner.class)
public class GiftPanelLayoutTest {

    /** What the panel handed to its host's callback. */
    static final class Sent {
        GiftPanelPreBean gift;
        int num;
        List<UserInfo> receivers;
        boolean toAll;
    }

    private AppCompatActivity activity;
    private GiftPanelLayout panel;
    /**
     * Filled only by sendGift, because sendSurpriseBox calls are dropped; a surprise-box send
     * therefore leaves it empty.
     */
    private final List<Sent> sent = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        // Both keys are routed to the local server here, while the reply for get_gift_info is set
        // per test in openPanel.
        AppTestSupport.route("get_gift_info", "goodsTypeSendConfig");
        // the gift catalogue as the goods refresh stores it
        AppTestSupport.clearGifts();
        AppTestSupport.storeGift("101", "Rose", 7, 10);
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    private void openPanel(String panelReply) throws InterruptedException {
        // The reply is registered before the panel is built, since the panel's request can go out
        // as soon as it exists.
        LocalServer.reply("get_gift_info", panelReply);
        panel = new GiftPanelLayout(activity, null);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(panel);
        panel.setCallback(new GiftPanelLayout.GiftSendCallback() {
            @Override
            public void sendGift(GiftPanelPreBean info, int giftNum, boolean receiverCompanion,
                                 List<? extends UserInfo> receiverUsers, boolean sendToAll, int userSize) {
                Sent s = new Sent();
                s.gift = info;
                s.num = giftNum;
                // The receivers are copied into a new list, so later changes to the list the panel
                // passed do not alter what a test checks.
                s.receivers = new ArrayList<>(receiverUsers);
                s.toAll = sendToAll;
                sent.add(s);
            }

            @Override
            public void sendSurpriseBox(GiftPanelPreBean info, int level, int num, List<Integer> receiverUserIdList) {
            }
        });
        // The reply builds the tabs, or shows the retry button.
        AppTestSupport.waitUntil("panel answered", () -> ((ViewPager) panel.findViewById(R.id.vpGiftCategory)).getAdapter() != null
                || panel.findViewById(R.id.tv_retry).getVisibility() == View.VISIBLE);
    }

    /**
     * Builds a receiver with only uid and name set; for example, user(42) has uid 42 and name u42.
     */
    private static UserInfo user(int uid) {
        UserInfo user = new UserInfo();
        user.setUid(uid);
        user.setUserName("u" + uid);
        return user;
    }

    /**
     * Default type 1 and default gift 101 point the panel at the one stored gift in the single
     * Gifts group.
     */
    private static final String PANEL = "{\"code\":0,\"dataInfo\":{\"defaultGoodsSendTypeId\":1,\"defaultGoodsSendGoodsId\":101,"
            + "\"goodsSendTypes\":[{\"goodsSendTypeId\":1,\"goodsSendTypeName\":\"Gifts\",\"goodsId\":[101]}]}}";

    @Test
    public void sendsChosenGiftCountAndReceiver() throws Exception {
        openPanel(PANEL);

        panel.openPanelForUser(user(42));
        // 1100 ms of looper time lets delayed work from opening the panel run before the count is
        // typed.
        ShadowLooper.idleMainLooper(1100, java.util.concurrent.TimeUnit.MILLISECONDS);
        TextView count = panel.findViewById(R.id.tvCountInput);
        // The count is typed straight into tvCountInput, and send is expected to take 3 from
        // there.
        count.setText("3");
        panel.findViewById(R.id.tvSend).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(1, sent.size());
        assertEquals(101, sent.get(0).gift.getGoodsId());
        assertEquals(3, sent.get(0).num);
        // There must be exactly one receiver, uid 42, the user the panel was opened for.
        assertEquals(1, sent.get(0).receivers.size());
        assertEquals(42, sent.get(0).receivers.get(0).getUid());
    }

    @Test
    public void sendWithoutReceiverIsRefused() throws Exception {
        openPanel(PANEL);

        // Opening with null leaves no receiver chosen, so send must refuse.
        panel.openPanelForUser(null);
        ShadowLooper.idleMainLooper(1100, java.util.concurrent.TimeUnit.MILLISECONDS);
        panel.findViewById(R.id.tvSend).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(sent.isEmpty());
        // The toast's CharSequence is turned into a String so equals compares text; a missing
        // toast becomes 'null' and fails the match.
        assertEquals(activity.getString(R.string.please_select_user), String.valueOf(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void openingForAUserWithTheBagShowsTheBag() throws Exception {
        openPanel(PANEL);
        ViewPager categories = panel.findViewById(R.id.vpGiftCategory);
        // After loading, the pager stands at index 1, the default Gifts group named in PANEL.
        assertEquals(1, categories.getCurrentItem());

        // The true argument is what should move the pager to index 0, and that is checked after
        // one looper pass.
        panel.openPanelForUserRefresh(user(42), true);
        ShadowLooper.idleMainLooper();

        // the bag is the first tab
        assertEquals(0, categories.getCurrentItem());
    }

    @Test
    public void failedPanelLoadOffersRetry() throws Exception {
        // A code of 500 makes openPanel's wait end on the retry button instead of on the pager.
        openPanel("{\"code\":500,\"retMsg\":\"busy\"}");

        assertEquals(View.VISIBLE, panel.findViewById(R.id.tv_retry).getVisibility());
    }
}
