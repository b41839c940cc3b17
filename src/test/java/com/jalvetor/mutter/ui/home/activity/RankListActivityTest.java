/*
 * Tests the ranking screens against replies queued on the local server. wealthList opens
 * RankListActivity on the wealth page type, idles the looper, and walks the person-rank fragment's
 * children to the wealth-charm page whose PAGE_TYPE argument is PAGE_WEALTH. The two wealth tests
 * differ only in the reply they queue: a three-user ranking or a code 500 error. The CP test opens
 * CpListActivity with rank type 0 and child page type 0 and finds the resumed daily-week page
 * under the total-rank fragment. Item counts are awaited because the requests complete after
 * setup.
 */
package com.jalvetor.mutter.ui.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.ui.home.fragment.rank.DailyWeekFragment;
import com.jalvetor.mutter.ui.home.fragment.rank.PersonRankFragment;
import com.jalvetor.mutter.ui.home.fragment.rank.TotalRankFragment;
import com.jalvetor.mutter.ui.home.fragment.rank.WealthCharmRankFragment;
import com.jalvetor.mutter.utils.SpHelper;
import com.jalvetor.testing.AppTestSupport;
import com.jalvetor.testing.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Rankings: the wealth page of the person tab and the CP ranking list what the server sends; a failed request shows the error row. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.umeng")
public class RankListActivityTest {

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        AppTestSupport.route("rank_day_rank_send_list");
        SpHelper.getInstance().putBoolean("SPLASH_DIALOG_AGREE", true);
        UserSessionManager.getInstance().setToken("tok-rank");
    }

    /** Opens the rankings as the wealth holder does and returns the wealth page's list. */
    private RecyclerView wealthList() {
        RankListActivity activity = Robolectric.buildActivity(RankListActivity.class,
                new Intent().putExtra("page_type", "rank_wealth")).setup().get();
        ShadowLooper.idleMainLooper();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof PersonRankFragment) {
                for (Fragment child : f.getChildFragmentManager().getFragments()) {
                    // The PAGE_TYPE argument tells the wealth page apart from any other
                    // wealth-charm page. If none matches, the AssertionError below fails the test.
                    if (child instanceof WealthCharmRankFragment
                            && "PAGE_WEALTH".equals(child.getArguments().getString("PAGE_TYPE"))) {
                        return child.requireView().findViewById(R.id.recyclerView);
                    }
                }
            }
        }
        throw new AssertionError("no wealth page");
    }

    @Test
    public void wealthRanking_listsTheServersRanking() throws Exception {
        LocalServer.reply("rank_day_rank_send_list", "{\"code\":0,\"dataInfo\":{\"rankInfo\":{\"objId\":9},\"rankInfoList\":["
                + "{\"objId\":1,\"nickname\":\"a\"},{\"objId\":2,\"nickname\":\"b\"},{\"objId\":3,\"nickname\":\"c\"}]}}");
        RecyclerView list = wealthList();
        // the banner row, then the three ranked users
        assertTrue(AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 4));
        // View type 1 at position 0 is the banner, so the three users fill positions 1 to 3,
        // giving a count of 4.
        assertEquals(1, list.getAdapter().getItemViewType(0));
    }

    @Test
    public void cpRanking_listsThePairsBelowTheTopThree() throws Exception {
        AppTestSupport.route("daily_cp_ranking");
        // Five pairs arrive and only pair d carries nums, so the row for d is the one whose gap
        // text can be checked.
        LocalServer.reply("daily_cp_ranking", "{\"code\":0,\"dataInfo\":{\"rankInfoList\":[{\"img1\":\"a\"},{\"img1\":\"b\"},"
                + "{\"img1\":\"c\"},{\"img1\":\"d\",\"nums\":7},{\"img1\":\"e\"}]}}");
        // as a link (LinkRouter.openCpRank) opens it
        CpListActivity activity = Robolectric.buildActivity(CpListActivity.class, new Intent()
                .putExtra("extra_cp_list_rank_type", 0).putExtra("extra_cp_list_rank_child_page_type", 0)).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView list = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof TotalRankFragment) {
                for (Fragment child : f.getChildFragmentManager().getFragments()) {
                    // isResumed picks the page on screen from those the pager has created.
                    if (child instanceof DailyWeekFragment && child.isResumed()) {
                        list = child.requireView().findViewById(R.id.recycler_view);
                    }
                }
            }
        }
        RecyclerView daily = list;
        // the first three are shown on the podium, the rest in the list, each with its gap to the one above
        assertTrue(AppTestSupport.waitFor(() -> daily.getAdapter().getItemCount() == 2));
        // The adapter count can be right before layout, so the test also waits for row 0's view
        // holder to be bound.
        assertTrue(AppTestSupport.waitFor(() -> daily.findViewHolderForAdapterPosition(0) != null));
        // With a, b and c on the podium, row 0 is pair d, so its gap text ends in its nums value
        // 7.
        assertEquals("距上一名7", ((TextView) daily.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_rank_cha)).getText().toString());
    }

    @Test
    public void wealthRanking_serverError_showsErrorRow() throws Exception {
        // A code 500 reply is a failed request: the list should hold two rows, the second being
        // the error row with view type 3.
        LocalServer.reply("rank_day_rank_send_list", "{\"code\":500}");
        RecyclerView list = wealthList();
        assertTrue(AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2));
        assertEquals(3, list.getAdapter().getItemViewType(1));
    }
}
