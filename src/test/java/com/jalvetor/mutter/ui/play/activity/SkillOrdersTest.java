/*
 * Robolectric tests that open the skill and order screens of the play section, each against a
 * fresh local server and with user 1001 signed in. Most tests register a canned reply for a route
 * key, start the screen directly or through its own launcher plus ScreenStarter.startNext, then
 * wait for the matching request or for a list adapter to reach a row count. The rest click a
 * button and check that the screen finishes, what its title or fields show, or what landed on the
 * clipboard.
 */
package com.jalvetor.mutter.ui.play.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.ui.personalcenter.activity.ScreenStarter;
import com.jalvetor.mutter.ui.play.bean.Skill;
import com.jalvetor.testing.AppTestSupport;
import com.jalvetor.testing.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Skill orders (play): skill certification, order list, order details, ordering, refund. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(instrumentedPackages = "com.umeng")
public class SkillOrdersTest {

    @Before
    public void setUp() throws Exception {
        // The server is started before sign-in, and every test here relies on both being in place.
        LocalServer.start();
        AppTestSupport.signIn(1001, "user1001");
    }

    /**
     * Joins query and body with '&' so one contains check finds a parameter whether it was sent in
     * the URL or in a form body; for example, query 'index=1' and body 'size=20' give
     * 'index=1&size=20'.
     */
    private static String params(LocalServer.Request request) {
        return request.query + "&" + request.body;
    }

    /**
     * Reads the title from the top_toolbar_title_id view nested inside the toolbar; the cast or
     * the lookup throws if a screen's layout lacks that toolbar.
     */
    private static String title(android.app.Activity activity) {
        return ((TextView) activity.findViewById(R.id.toolbar).findViewById(R.id.top_toolbar_title_id)).getText().toString();
    }

    @Test
    public void skillSelectionListsTheServersSkillsUnderTheirHeaders() throws Exception {
        // The reply has two groups, game and entertainment, with one skill each, so the adapter
        // should hold one header row per group plus one row per skill: 2 + 2 = 4.
        AppTestSupport.serve("get_accompany_skill_list", "{\"game\":[{\"skillId\":1,\"name\":\"wz\",\"banner\":\"\",\"userSkillStatus\":0}],"
                + "\"entertainment\":[{\"skillId\":7,\"name\":\"sing\",\"banner\":\"\",\"userSkillStatus\":1}]}");
        SkillSelectionActivity activity = ScreenStarter.start(SkillSelectionActivity.class);
        RecyclerView list = activity.findViewById(R.id.rvContent);
        // The reply arrives asynchronously, so the count is polled until it reaches 4 rather than
        // asserted once.
        AppTestSupport.waitUntil("two headers and two skills", () -> list.getAdapter().getItemCount() == 4);
    }

    @Test
    public void avatarCertificationGoesOnToSkillSelection() throws Exception {
        AvatarAuthActivity activity = ScreenStarter.start(AvatarAuthActivity.class);
        activity.findViewById(R.id.tvNext).performClick();
        // The screen that tvNext launched must be SkillSelectionActivity, and the certification
        // screen must also be finishing, so back does not return to it.
        ScreenStarter.startNext(SkillSelectionActivity.class);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void skillCertificationShowsTheSkillItWasOpenedFor() throws Exception {
        // Only the name 'sing' and the requirement text 'a clear voice' are checked below; the
        // other constructor arguments just fill the bean.
        Skill skill = new Skill(3, "sing", "", "", "", 2, "sing well", "a clear voice", 0, null);
        // Going through the screen's own Launcher checks that the skill is put into the Intent the
        // way the activity reads it back.
        SkillAuthActivity.Launcher.startWithSkill(ScreenStarter.host(), skill);
        SkillAuthActivity activity = ScreenStarter.startNext(SkillAuthActivity.class);
        // The title only has to contain the skill name, so the wording around it may change; the
        // message shows the actual title on failure.
        assertTrue(title(activity), title(activity).contains("sing"));
        assertEquals("a clear voice", ((TextView) activity.findViewById(R.id.etSkillRequirement)).getText().toString());
    }

    @Test
    public void waitingScreenNamesTheSkill() throws Exception {
        // The Starter carries only the skill name, and the waiting screen's title must contain it.
        AuthWaitingActivity.Starter.start(ScreenStarter.host(), "sing");
        AuthWaitingActivity activity = ScreenStarter.startNext(AuthWaitingActivity.class);
        assertTrue(title(activity), title(activity).contains("sing"));
    }

    @Test
    public void skillSettingsAskForTheUsersSkillSettings() throws Exception {
        // An empty array is enough as a reply, since the test only checks that opening the screen
        // sends this request.
        String path = AppTestSupport.serve("get_accompany_skill_settings", "[]");
        ScreenStarter.start(SkillSettingActivity.class);
        AppTestSupport.waitForRequest(path);
    }

    @Test
    public void skillSettingsWithoutAnySkillOfferToAddTheFirst() throws Exception {
        AppTestSupport.serve("get_accompany_skill_settings", "[]");
        SkillSettingActivity activity = ScreenStarter.start(SkillSettingActivity.class);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // With no skills in the reply, the list still holds exactly one row: the entry for adding
        // a skill.
        AppTestSupport.waitUntil("the add-skill row", () -> list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void orderListAsksForTheFirstPageOfOrders() throws Exception {
        String path = AppTestSupport.serve("accompany_list_order", "[]");
        ScreenStarter.start(OrderListActivity.class);
        // The first page is index 1 with a page size of 20; index is matched by
        // waitForRequestWith, and size is matched on the joined query and body.
        String params = params(AppTestSupport.waitForRequestWith(path, "index=1"));
        assertTrue(params, params.contains("size=20"));
    }

    @Test
    public void orderDetailsAskForTheOrderItWasOpenedFor() throws Exception {
        String path = AppTestSupport.serve("accompany_order_detail", "{}");
        // The order id O123 travels in the launch Intent and has to show up in the detail request.
        OrderDetailsActivity.Companion.start(ScreenStarter.host(), "O123");
        ScreenStarter.startNext(OrderDetailsActivity.class);
        AppTestSupport.waitForRequestWith(path, "O123");
    }

    @Test
    public void confirmOrderAsksForTheSkillOfTheUser() throws Exception {
        String path = AppTestSupport.serve("get_accompany_detail", "{}");
        // The extras are set by hand under the keys skill_id and user_id, so renaming those keys
        // in the activity breaks this test.
        ScreenStarter.start(ScreenStarter.intent(ConfirmOrderActivity.class).putExtra("skill_id", 5).putExtra("user_id", 2002));
        String params = params(AppTestSupport.waitForRequestWith(path, "user_id=2002"));
        assertTrue(params, params.contains("skill_id=5"));
    }

    @Test
    public void refundCopiesTheCustomerServiceContact() throws Exception {
        RefundActivity activity = ScreenStarter.start(RefundActivity.class);
        activity.findViewById(R.id.tvCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text must equal the customer service string resource exactly; if the click
        // copied nothing, getPrimaryClip is null and the line throws.
        assertEquals(activity.getString(R.string.customer_service_qq), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
