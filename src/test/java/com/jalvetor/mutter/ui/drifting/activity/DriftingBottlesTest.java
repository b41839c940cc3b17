/*
 * Tests the drifting-bottle screens against a local server whose routes are started and registered
 * in setUp. Each test stubs a route reply, opens a screen through its launcher or Companion
 * createIntent, and waits for the view or the recorded request before asserting. openBottles stubs
 * the sift reply and returns only once the fish label is filled, so later clicks and events act on
 * a loaded screen. Throws are started by posting a DriftBottleThrowEvent on the default EventBus
 * instead of through the UI.
 */
package com.jalvetor.mutter.ui.drifting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.testing.AppTestSupport;
import com.jalvetor.testing.LocalServer;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvetor.mutter.drifting.dialog.DriftingBottlesSeekDialog;
import com.jalvetor.mutter.ui.drifting.event.DriftBottleThrowEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DriftingBottlesTest {

    @Before
    public void setUp() throws Exception {
        // The server is started before the routes are registered, and both happen before any test
        // stubs a reply.
        LocalServer.start();
        AppTestSupport.route("getBottleSift", "getBottles", "getDriftBottleAchieveRedDot", "pickTagBottle",
                "getDriftRecord", "getBottleInfo", "getReplyGroup", "driftBottleBeachHouse");
    }

    @Test
    public void bottlesScreenShowsCountsOfSiftReply() throws Exception {
        // launchNum 3 should appear as the throw count label.
        LocalServer.reply("getBottleSift", "{\"code\":0,\"dataInfo\":{\"launchNum\":3,\"seekNum\":2,\"seekNeedCoin\":10}}");
        Intent intent = DriftingBottlesActivity.launcher.createIntent(
                RuntimeEnvironment.getApplication(), 0, "test", false, false);
        Activity activity = Robolectric.buildActivity(DriftingBottlesActivity.class, intent).setup().get();
        TextView count = activity.findViewById(R.id.tvDriftingBottlesThrowCount);
        AppTestSupport.waitFor(() -> "3".contentEquals(count.getText()));
        assertEquals("3", count.getText().toString());
        assertNotNull(LocalServer.request("getBottleSift"));
    }

    private DriftingBottlesActivity openBottles(String sift) throws Exception {
        LocalServer.reply("getBottleSift", sift);
        Intent intent = DriftingBottlesActivity.launcher.createIntent(
                RuntimeEnvironment.getApplication(), 0, "test", false, false);
        DriftingBottlesActivity activity = Robolectric.buildActivity(DriftingBottlesActivity.class, intent).setup().get();
        TextView fish = activity.findViewById(R.id.tvDriftingBottlesFishCount);
        // The label gains the prompt text checked here only once the sift reply is applied, so
        // tests built on this helper act after loading.
        AppTestSupport.waitFor(() -> fish.getText().toString().contains("捞一捞"));
        return activity;
    }

    @Test
    public void tappingABottlePicksOneAndShowsIt() throws Exception {
        // seekNum 2 leaves free picks, so tapping a bottle should request one.
        DriftingBottlesActivity activity = openBottles("{\"code\":0,\"dataInfo\":{\"launchNum\":1,\"seekNum\":2}}");
        LocalServer.reply("getBottles", "{\"code\":0,\"dataInfo\":{\"driftId\":7,\"driftType\":1,\"message\":\"hi\"}}");
        activity.findViewById(R.id.lavDriftingBottlesBottle1).performClick();
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof DriftingBottlesSeekDialog);
        // The query must begin with exactly page=3&size=0, so any change to how the screen builds
        // it breaks this check.
        assertTrue(LocalServer.request("getBottles").query.startsWith("page=3&size=0"));
        assertTrue(ShadowDialog.getLatestDialog() instanceof DriftingBottlesSeekDialog);
    }

    @Test
    public void aTextBottleIsThrownThroughItsRequest() throws Exception {
        openBottles("{\"code\":0,\"dataInfo\":{\"launchNum\":1,\"seekNum\":2}}");
        LocalServer.reply("pickTagBottle", "{\"code\":0,\"dataInfo\":{\"launchNum\":0,\"launchNeedCoin\":20,\"driftId\":9}}");
        // An event of type 6 carrying "hello" should be sent as a pickTagBottle request with
        // tag=hello in its form body.
        DriftBottleThrowEvent event = new DriftBottleThrowEvent();
        event.setType(6);
        event.setMessage("hello");
        EventBus.getDefault().post(event);
        AppTestSupport.waitFor(() -> LocalServer.request("pickTagBottle") != null);
        assertTrue(LocalServer.request("pickTagBottle").body.contains("tag=hello"));
    }

    @Test
    public void recordScreenListsTheBottlesOfTheReply() throws Exception {
        LocalServer.reply("getDriftRecord", "{\"code\":0,\"dataInfo\":{\"num\":2,\"driftBottleInfos\":[{\"driftId\":1},{\"driftId\":2}]}}");
        Intent intent = DriftingBottlesRecordActivity.launcher.createIntent(RuntimeEnvironment.getApplication(), 0);
        Activity activity = Robolectric.buildActivity(DriftingBottlesRecordActivity.class, intent).setup().get();
        // The list and its adapter are looked up inside the poll because either may not exist yet
        // when the screen is first set up.
        AppTestSupport.waitFor(() -> {
            RecyclerView list = activity.findViewById(R.id.rvDriftingBottlesRecord);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 2;
        });
        RecyclerView list = activity.findViewById(R.id.rvDriftingBottlesRecord);
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void replyScreenShowsTheRepliesOfTheBottle() throws Exception {
        // This reply has no code or dataInfo wrapper; commentNum 4 drives the count label.
        LocalServer.reply("getBottleInfo", "{\"driftId\":5,\"duration\":3000,\"comment\":{\"commentNum\":4,\"userInfos\":[{},{}]}}");
        Intent intent = DriftingBottlesReplyActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), 5);
        Activity activity = Robolectric.buildActivity(DriftingBottlesReplyActivity.class, intent).setup().get();
        TextView count = activity.findViewById(R.id.tvDriftingBottlesReplyCount);
        AppTestSupport.waitFor(() -> count.getText().toString().startsWith("4"));
        assertEquals("4人回复", count.getText().toString());
        // The body must be exactly id=5, the id passed to createIntent.
        assertEquals("id=5", LocalServer.request("getBottleInfo").body);
    }

    @Test
    public void aRefusedThrowShowsTheServerMessage() throws Exception {
        openBottles("{\"code\":0,\"dataInfo\":{\"launchNum\":1,\"seekNum\":2}}");
        // Code 20001 with a retMsg should surface that message as a toast.
        LocalServer.reply("pickTagBottle", "{\"code\":20001,\"retMsg\":\"sea is closed\"}");
        DriftBottleThrowEvent event = new DriftBottleThrowEvent();
        event.setType(6);
        event.setMessage("hello");
        EventBus.getDefault().post(event);
        AppTestSupport.waitFor(() -> "sea is closed".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("sea is closed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutFreePicksOrCoinsNoBottleIsPicked() throws Exception {
        // seekNum 0 with seekNeedCoin 10 means no free pick, so the tap must not reach getBottles.
        DriftingBottlesActivity activity = openBottles("{\"code\":0,\"dataInfo\":{\"launchNum\":1,\"seekNum\":0,\"seekNeedCoin\":10}}");
        activity.findViewById(R.id.lavDriftingBottlesBottle1).performClick();
        // A fixed 100 ms pause gives any stray request time to be recorded before asserting that
        // none was.
        Thread.sleep(100);
        assertNull(LocalServer.request("getBottles"));
        // the silver exchange offer is shown instead
        assertTrue(ShadowDialog.getLatestDialog() instanceof com.jalvetor.mutter.common.dialog.CancelFollowDialog);
    }

    @Test
    public void theTaskIconOpensTheBeachHousePage() throws Exception {
        DriftingBottlesActivity activity = openBottles("{\"code\":0,\"dataInfo\":{\"launchNum\":1,\"seekNum\":2}}");
        activity.findViewById(R.id.ivDriftingBottlesTask).performClick();
        // The page is read straight after the click, without waiting.
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertNotNull(page);
        // The started page's DATA_URL must be the server base URL followed by
        // driftBottleBeachHouse.
        assertEquals(UrlUtils.getServerBaseUrl() + "driftBottleBeachHouse", page.getStringExtra("DATA_URL"));
    }
}
