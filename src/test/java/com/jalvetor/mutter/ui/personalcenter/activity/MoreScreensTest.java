/*
 * Tests a mix of personal-center screens: bills and dealings, guard-wall rules, the QR code card,
 * about, level badges, the voice card list and the teen password reset. Each screen is started
 * through ScreenStarter, either directly or after the tap or route that launches it. Each test
 * then checks a request the local server received or what a view shows. Data comes from replies
 * registered with AppTestSupport.serve before the screen opens.
 */
package com.jalvetor.mutter.ui.personalcenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.ui.personalcenter.fragment.DealingsPerFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import com.jalvetor.testing.AppTestSupport;
import com.jalvetor.testing.LocalServer;

/** Bills, the guard wall rules, the QR code card and the about page. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.umeng")
public class MoreScreensTest {

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        AppTestSupport.signIn(1001, "user1001");
    }

    @Test
    public void billsFromTheWalletAskForTheBalanceHistory() throws Exception {
        String path = AppTestSupport.serve("goods_balance_history", "{}");
        MyWalletPerActivity wallet = ScreenStarter.start(MyWalletPerActivity.class);
        // Tapping the bill icon launches BillPerActivity, which is then started and must request
        // the balance history.
        wallet.findViewById(R.id.iv_bill_list).performClick();
        ScreenStarter.startNext(BillPerActivity.class);
        AppTestSupport.waitForRequest(path);
    }

    @Test
    public void aReceivedGiftShowsItsCharmAmountWhateverTheOrderOfItsGoods() throws Exception {
        // receiveGoodsList puts type 110 before type 101, and the expected text uses 3, the num of
        // the type-110 entry, so the amount must be picked by type rather than by position.
        AppTestSupport.serve("goods_revenue_goods_history", "{\"total\":1,\"data\":[{\"toUserInfo\":{\"uid\":5005,\"userName\":\"Tom\"},"
                + "\"presentGoods\":{\"id\":1,\"num\":1},\"receiveGoodsList\":[{\"type\":110,\"num\":3},{\"type\":101,\"num\":5}]}]}");
        BillPerActivity activity = ScreenStarter.start(BillPerActivity.class);
        // The view exists only once a row is bound, so the null check comes before the visibility
        // check.
        AppTestSupport.waitUntil("the received gift listed", () -> activity.findViewById(R.id.tv_item_m_num_id) != null
                && activity.findViewById(R.id.tv_item_m_num_id).getVisibility() == View.VISIBLE);
        assertEquals(String.format(activity.getString(R.string.add_d_s), 3),
                ((TextView) activity.findViewById(R.id.tv_item_m_num_id)).getText().toString());
    }

    @Test
    public void guardWallRulesOpenByTheirRoute() throws Exception {
        // Opens the screen through its ARouter path, then idles the main looper so the launch is
        // recorded before startNext looks for it.
        ARouter.getInstance().build("/home/personalcenter/activity/guardwallrules").navigation(ScreenStarter.host());
        ShadowLooper.idleMainLooper();
        GuardWallRulesActivity activity = ScreenStarter.startNext(GuardWallRulesActivity.class);
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void qrCodeCardShowsTheSignedInUsersCode() throws Exception {
        QRCodeSavePerActivity activity = ScreenStarter.start(QRCodeSavePerActivity.class);
        ImageView code = activity.findViewById(R.id.iv_center_id);
        // The code is expected to be drawn as a bitmap rather than left empty.
        assertTrue(code.getDrawable() instanceof BitmapDrawable);
        assertNotNull(((BitmapDrawable) code.getDrawable()).getBitmap());
    }

    @Test
    public void aboutShowsTheAppVersion() throws Exception {
        SettingActivity settings = ScreenStarter.start(SettingActivity.class);
        settings.findViewById(R.id.appUpgrade).performClick();
        AboutActivity about = ScreenStarter.startNext(AboutActivity.class);
        String version = ((TextView) about.findViewById(R.id.tvVersion)).getText().toString();
        // The version label only has to contain the expected version string.
        assertTrue(version, version.contains("1.43.0"));
    }

    @Test
    public void levelBadgePreviewListsTheBadgesLoadedAtSignIn() throws Exception {
        // Two badge ranges, levels 1 to 9 and 10 to 19, so the preview is expected to list two
        // rows.
        AppTestSupport.serve("user_level_badge_config", "[{\"minLevel\":1,\"maxLevel\":9,\"picUrl\":\"a\"},"
                + "{\"minLevel\":10,\"maxLevel\":19,\"picUrl\":\"b\"}]");
        com.jalvetor.mutter.account.UserSessionManager session = com.jalvetor.mutter.account.UserSessionManager.getInstance();
        // Logging in the current user again triggers the badge load, and the next line polls the
        // stored LEVEL_BADGE_CONFIG until it is non-empty.
        session.login(session.getUser(), false);
        AppTestSupport.waitUntil("badges kept", () -> !com.jalvetor.mutter.utils.SpHelper.getInstance().getString("LEVEL_BADGE_CONFIG").isEmpty());
        LevelBadgePreviewActivity activity = ScreenStarter.start(LevelBadgePreviewActivity.class);
        androidx.recyclerview.widget.RecyclerView list = activity.findViewById(com.jalvetor.mutter.R.id.rvLevelBadge);
        org.junit.Assert.assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void voiceCardListHasItsTwoPages() throws Exception {
        VoiceCardListActivity activity = ScreenStarter.start(VoiceCardListActivity.class);
        androidx.viewpager.widget.ViewPager pager = activity.findViewById(com.jalvetor.mutter.R.id.vpVoiceCardList);
        org.junit.Assert.assertEquals(2, pager.getAdapter().getCount());
    }

    @Test
    public void teenPasswordResetStartsOnThePhonePage() throws Exception {
        HealthyModelResetPasswordPerActivity activity = ScreenStarter.start(HealthyModelResetPasswordPerActivity.class);
        androidx.viewpager.widget.ViewPager pager = activity.findViewById(R.id.viewpager_id);
        // The reset is expected to open on the first of its two pages.
        org.junit.Assert.assertEquals(0, pager.getCurrentItem());
        org.junit.Assert.assertEquals(2, pager.getAdapter().getCount());
    }

    @Test
    public void dealingsLoadMoreAsksForTheNextPage() throws Exception {
        // A total of 250 with one row in the reply; load-more is expected to ask for page=100.
        String path = AppTestSupport.serve("goods_cost_revenue_worth", "{\"total\":250,\"data\":"
                + "[{\"uid\":5005,\"toUserInfo\":{\"uid\":5005,\"userName\":\"Tom\"}}]}");
        BillPerActivity activity = ScreenStarter.start(BillPerActivity.class);
        // Waits for the first reply so the first page is in place before load-more is triggered.
        AppTestSupport.waitForReply(path);
        DealingsPerFragment dealings = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DealingsPerFragment) {
                dealings = (DealingsPerFragment) fragment;
            }
        }
        assertNotNull(dealings);
        SmartRefreshLayout refresh = dealings.requireView().findViewById(R.id.smartRefreshLayout_id);
        // autoLoadMore returns whether it started loading, so polling it retries until the layout
        // accepts.
        AppTestSupport.waitUntil("load-more starts", refresh::autoLoadMore);
        AppTestSupport.waitForRequestWith(path, "page=100");
    }
}
