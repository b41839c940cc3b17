/*
 * Tests the work detail screen opened with dynamicId 5. The screen loads the work from
 * square_content_detail and then its comments from get_comment_list_v2, both served by the local
 * server. The second test installs an app config with one clan badge entry so the clan block shows
 * for a level-0 clan, and it restores the previous config afterwards. The last test lays the page
 * out with native graphics. It then uses top and shownAbove to check, by on-screen rectangles,
 * that the work's text, the author and both comments are fully visible above the bottom sheet and
 * the input bar.
 */
package com.jalvetor.mutter.ui.dynamic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.manage.bean.ClanLevelConfigInfo;
import com.jalvetor.mutter.manage.bean.ConfigBean;
import com.jalvetor.mutter.manager.AppConfigManager;
import com.jalvetor.testing.AppTestSupport;
import com.jalvetor.testing.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;

/** A work's detail (WorksDetailActivity.startWithId): the work from the server, then its comments and barrage list. */
@RunWith(RobolectricTestRunner.class)
public class WorksDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        AppTestSupport.route("square_content_detail", "get_comment_list_v2");
    }

    @Test
    public void showsTheWorkOfTheReplyAndLoadsItsComments() throws Exception {
        LocalServer.reply("square_content_detail", "{\"code\":0,\"dataInfo\":{\"content\":{\"id\":5,\"userId\":9},"
                + "\"userInfo\":{\"uid\":9,\"userName\":\"Lily\"}}}");
        LocalServer.reply("get_comment_list_v2", "{\"code\":0,\"dataInfo\":{\"data\":[]}}");
        // intent_from_name is set as the square screen sets it; dynamicId is the work id that both
        // requests must carry.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorksDetailActivity.class)
                .putExtra("dynamicId", 5).putExtra("intent_from_name", "广场");
        Activity activity = Robolectric.buildActivity(WorksDetailActivity.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.tv_name);
        // The name comes from the detail reply's userInfo; the comment request is awaited too,
        // because it may be sent after the detail arrives.
        AppTestSupport.waitFor(() -> "Lily".contentEquals(name.getText()) && LocalServer.request("get_comment_list_v2") != null);
        assertEquals("Lily", name.getText().toString());
        // The detail query only has to contain 5 somewhere, while the comment query must begin
        // with circleId=5.
        assertTrue(LocalServer.request("square_content_detail").query.contains("5"));
        assertTrue(LocalServer.request("get_comment_list_v2").query.startsWith("circleId=5&"));
    }

    @Test
    public void anAuthorInALevelZeroClanShowsTheClanName() throws Exception {
        // AppConfigManager holds one shared config, so the previous one is kept here and restored
        // in finally whatever the test's outcome.
        ConfigBean kept = AppConfigManager.getInstance().getConfig();
        ConfigBean config = new ConfigBean();
        // A single badge entry is enough for a clan at level 0; only its font colour is set.
        ClanLevelConfigInfo badge = new ClanLevelConfigInfo();
        badge.setFontColor("#333333");
        ArrayList<ClanLevelConfigInfo> badges = new ArrayList<>();
        badges.add(badge);
        config.setClanLevelBadgeConfig(badges);
        AppConfigManager.getInstance().setConfig(config);
        try {
            LocalServer.reply("square_content_detail", "{\"code\":0,\"dataInfo\":{\"content\":{\"id\":5,\"userId\":9},"
                    + "\"userInfo\":{\"uid\":9,\"userName\":\"Lily\",\"clanInfoBean\":{\"clanId\":3,\"clanName\":\"Bears\",\"clanLevel\":0}}}}");
            LocalServer.reply("get_comment_list_v2", "{\"code\":0,\"dataInfo\":{\"data\":[]}}");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorksDetailActivity.class)
                    .putExtra("dynamicId", 5).putExtra("intent_from_name", "广场");
            Activity activity = Robolectric.buildActivity(WorksDetailActivity.class, intent).setup().get();
            TextView clanName = activity.findViewById(R.id.tvClanName);
            // The clan name from the reply must appear, and its container flClanInfo must be
            // visible.
            AppTestSupport.waitFor(() -> "Bears".contentEquals(clanName.getText()));
            assertEquals("Bears", clanName.getText().toString());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.flClanInfo).getVisibility());
        } finally {
            AppConfigManager.getInstance().setConfig(kept);
        }
    }

    /** Measured with real fonts (native graphics), as the window lays the page out. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theWorksTextAndItsTwoCommentsShowAboveTheSheetAndTheInputBar() throws Exception {
        // commentCount 2 matches the two comments scripted below.
        LocalServer.reply("square_content_detail", "{\"code\":0,\"dataInfo\":{\"content\":{\"id\":5,\"userId\":9,"
                + "\"category\":4,\"content\":\"my first song\",\"commentCount\":2},\"userInfo\":{\"uid\":9,\"userName\":\"Lily\"}}}");
        LocalServer.reply("get_comment_list_v2", "{\"code\":0,\"dataInfo\":{\"data\":["
                + "{\"commentId\":1,\"contentId\":5,\"nickName\":\"Tom\",\"commentContent\":\"lovely voice\"},"
                + "{\"commentId\":2,\"contentId\":5,\"nickName\":\"Ann\",\"commentContent\":\"sing another\"}]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorksDetailActivity.class)
                .putExtra("dynamicId", 5).putExtra("intent_from_name", "广场");
        Activity activity = Robolectric.buildActivity(WorksDetailActivity.class, intent).setup().get();
        View inputBar = activity.findViewById(R.id.rlBarrageBase);
        // The input bar's top is read again on every poll, because the layout can still shift
        // until both replies are applied.
        AppTestSupport.waitUntil("both comments show above the input bar",
                () -> shownAbove(activity, "lovely voice", top(inputBar)) && shownAbove(activity, "sing another", top(inputBar)));
        // The sheet's top is the limit for the work's own text and the author name.
        int sheetTop = top(activity.findViewById(R.id.ll_content_bottom_sheet));
        assertTrue("the work's text shows above the sheet", shownAbove(activity, "my first song", sheetTop));
        assertTrue("the author shows", shownAbove(activity, "Lily", sheetTop));
    }

    /**
     * Returns the top edge of the view's visible part in window coordinates.
     */
    private static int top(View view) {
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        return rect.top;
    }

    /** Whether a view with this text is shown whole within the window, its bottom above {@code limit}. */
    private static boolean shownAbove(Activity activity, String text, int limit) {
        ArrayList<View> found = new ArrayList<>();
        // Searches the whole window by displayed text, so matches can include hidden or clipped
        // views; the loop below filters them out.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            Rect rect = new Rect();
            // A match counts only if it is shown, its visible rect has the view's full height, and
            // that rect ends at or above the limit; e.g. a 60 px row from 900 to 960 passes a
            // limit of 1000, but not if clipped to 40 px.
            if (view.isShown() && view.getGlobalVisibleRect(rect) && rect.height() == view.getHeight() && rect.bottom <= limit) {
                return true;
            }
        }
        return false;
    }
}
