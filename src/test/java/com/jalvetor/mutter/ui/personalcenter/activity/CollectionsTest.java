/*
 * Tests that open profile screens (guard walls, gift pavilion and its badge, relations, noble
 * subscription and detail, and the package) against replies from the local server. Most tests only
 * check the request a screen sends. AppTestSupport.serve registers a reply and returns its path,
 * and the test later waits on that path for an expected parameter. Screens are opened either
 * straight through ScreenStarter or by calling Companion.start on ScreenStarter's host and then
 * startNext with the class. The headgear tests also store a GoodsItemBean locally and drive the
 * decompose dialog through to the convert request.
 */
package com.jalvetor.mutter.ui.personalcenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.common.bean.GoodsItemBean;
import com.jalvetor.mutter.storage.DatabaseManager;
import com.jalvetor.mutter.ui.personalcenter.fragment.PackageOtherFragment;
import com.jalvetor.mutter.ui.personalcenter.fragment.PackageTypeFragment;
import com.jalvetor.mutter.ui.purchase.dialog.DecomposeHeadPurDialog;
import com.jalvetor.testing.AppTestSupport;
import com.jalvetor.testing.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Noble, guard wall, gift pavilion, relations and the package (backpack). */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(instrumentedPackages = "com.umeng")
public class CollectionsTest {

    /**
     * Before each test the server is started and user 1001 is signed in, so screens that need a
     * session can open.
     */
    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        AppTestSupport.signIn(1001, "user1001");
    }

    private static String params(LocalServer.Request request) {
        return request.query + "&" + request.body;
    }

    @Test
    public void guardWallAsksForTheContractsOfTheUserItWasOpenedFor() throws Exception {
        // The reply is an empty list; the test checks only the request, not what the wall draws.
        String path = AppTestSupport.serve("user_relation_contract", "[]");
        // 2002 is the user the wall is opened for, and the request is expected to carry it as uid.
        GuardWallNewActivity.Companion.start(ScreenStarter.host(), 2002, null, null, 1);
        ScreenStarter.startNext(GuardWallNewActivity.class);
        AppTestSupport.waitForRequestWith(path, "uid=2002");
    }

    @Test
    public void oldGuardWallAsksForTheContractsOfItsUser() throws Exception {
        String path = AppTestSupport.serve("user_relation_contract", "[]");
        // The older wall reads its user from the "userId" extra, which is expected to reach the
        // request as uid=2003.
        Intent intent = ScreenStarter.intent(GuardWallActivity.class).putExtra("userId", 2003);
        ScreenStarter.start(intent);
        AppTestSupport.waitForRequestWith(path, "uid=2003");
    }

    @Test
    public void giftPavilionAsksForTheUsersPavilion() throws Exception {
        String path = AppTestSupport.serve("pavilion_detail_info", "{}");
        GiftPavilionActivity.Companion.start(ScreenStarter.host(), "2002", 5);
        ScreenStarter.startNext(GiftPavilionActivity.class);
        // The check only needs the text 2002 somewhere in the request, not under a particular
        // parameter name.
        AppTestSupport.waitForRequestWith(path, "2002");
    }

    @Test
    public void giftPavilionBadgeAsksForTheBadgeOfTheUser() throws Exception {
        String path = AppTestSupport.serve("pavilion_badge_info", "{}");
        GiftPavilionBadgeActivity.Companion.start(ScreenStarter.host(), "2002", 3, 7);
        ScreenStarter.startNext(GiftPavilionBadgeActivity.class);
        AppTestSupport.waitForRequestWith(path, "2002");
    }

    @Test
    public void relationScreenAsksForTheHeartbeatRelationOfTheUser() throws Exception {
        String path = AppTestSupport.serve("user_heartbeat_relation", "[]");
        ConstrainRelationActivity.Companion.start(ScreenStarter.host(), "2002", null, "other", null);
        ScreenStarter.startNext(ConstrainRelationActivity.class);
        // The string id given to start is expected to reach the request as userId.
        AppTestSupport.waitForRequestWith(path, "userId=2002");
    }

    @Test
    public void nobleSubscriptionAsksForTheNobleTypes() throws Exception {
        String path = AppTestSupport.serve("list_noble_types", "[]");
        NobleSubscribeActivity.Companion.start(ScreenStarter.host(), 13, null);
        ScreenStarter.startNext(NobleSubscribeActivity.class);
        // Only checks that the request is made; no parameter is checked.
        AppTestSupport.waitForRequest(path);
    }

    @Test
    public void nobleDetailWithoutAPageCloses() throws Exception {
        // Removing the noble_h5_url host entry leaves the detail screen without a page to show,
        // and it is expected to finish during start.
        com.jalvetor.mutter.avatar.UrlUtils.hostUrls.remove("noble_h5_url");
        NobleDetailActivity activity = ScreenStarter.start(NobleDetailActivity.class);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void packageLinkOpensTheTabOfItsType() throws Exception {
        String path = AppTestSupport.serve("goods_types", "[]");
        // The dataTab extra "9" is expected to select the BUBBLE tab as the pager's current item.
        PackageActivity activity = ScreenStarter.start(ScreenStarter.intent(PackageActivity.class).putExtra("dataTab", "9"));
        assertEquals(PackageTab.BUBBLE.getIndex(), ((ViewPager) activity.findViewById(R.id.vpContent)).getCurrentItem());
        // Matching on the bare key "goodsTypesStr=" only checks that the parameter is present,
        // whatever its value.
        AppTestSupport.waitForRequestWith(path, "goodsTypesStr=");
    }

    @Test
    public void myBagsOtherGoodsShowBothKindsOfRow() throws Exception {
        // Four goods under key 99: subtypes 1 and 4 carry names, and two of subtype 8 carry counts
        // 5 and 7. The first two should appear as named rows with an open title and the last two
        // as count rows with send and use buttons.
        AppTestSupport.serve("goods_types", "{\"99\":[{\"goodsId\":1,\"name\":\"vip card\",\"goodsSubType\":1},"
                + "{\"goodsId\":2,\"name\":\"rename card\",\"goodsSubType\":4},{\"goodsId\":3,\"num\":5,\"goodsSubType\":8},"
                + "{\"goodsId\":4,\"num\":7,\"goodsSubType\":8}]}");
        PackageActivity activity = ScreenStarter.start(ScreenStarter.intent(PackageActivity.class).putExtra("dataTab", "99"));
        // Takes the first PackageOtherFragment among the activity's fragments; get() throws if
        // there is none.
        View page = activity.getSupportFragmentManager().getFragments().stream()
                .filter(PackageOtherFragment.class::isInstance).findFirst().get().requireView();
        RecyclerView list = page.findViewById(R.id.rvContent);
        // Once position 3 has a view holder, all four rows are bound.
        AppTestSupport.waitUntil("four rows", () -> list.findViewHolderForAdapterPosition(3) != null);
        // shown[i][j] is the text expected in view ids[i][j] of row i. For example, row 2 must
        // show "5" in tvGoodsCount, and row 0 must show its name with the open-title prefix in
        // tvOpenTitle.
        String[][] shown = {{"vip card", "开启vip card"}, {"rename card", "开启rename card"}, {"5", "Send", "Use"}, {"7", "Send", "Use"}};
        int[][] ids = {{R.id.tvName, R.id.tvOpenTitle}, {R.id.tvName, R.id.tvOpenTitle},
                {R.id.tvGoodsCount, R.id.tvSend, R.id.tvUse}, {R.id.tvGoodsCount, R.id.tvSend, R.id.tvUse}};
        for (int i = 0; i < 4; i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            for (int j = 0; j < ids[i].length; j++) {
                assertEquals(shown[i][j], ((TextView) row.findViewById(ids[i][j])).getText().toString());
            }
        }
    }

    @Test
    public void decomposingAHeadgearSendsTheCountItsDialogShows() throws Exception {
        // One headgear under key 3 with userGoodsId 501, goodsId 7001 and num 3.
        AppTestSupport.serve("goods_types", "{\"3\":[{\"userGoodsId\":501,\"goodsId\":7001,\"num\":3,\"goodsStatus\":2,"
                + "\"isDisintegrated\":1,\"type\":3,\"name\":\"crown\",\"blockCount\":5}]}");
        String path = AppTestSupport.serve("goods_convert", "[]");
        // A local record whose id matches the served goodsId 7001 is stored before the package
        // opens.
        GoodsItemBean crown = new GoodsItemBean();
        crown.id = "7001";
        crown.grade = 2;
        DatabaseManager.getInstance().getDaoSession().getGoodsItemBeanDao().insertOrReplace(crown);
        PackageActivity activity = ScreenStarter.start(ScreenStarter.intent(PackageActivity.class).putExtra("dataTab", "3"));
        View page = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Several PackageTypeFragment pages exist, and only the one whose page type equals the
            // HEADGEAR id is kept; if none matches, page stays null and the next line throws.
            if (fragment instanceof PackageTypeFragment && ((PackageTypeFragment) fragment).getPageType() == PackageTab.HEADGEAR.getId()) {
                page = fragment.requireView();
            }
        }
        RecyclerView list = page.findViewById(R.id.rvContent);
        // The crown's row is expected at position 1, which is the row clicked next.
        AppTestSupport.waitUntil("the crown's row", () -> list.findViewHolderForAdapterPosition(1) != null);
        // The row is selected first so that the decompose button acts on it.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        page.findViewById(R.id.mDecompose).performClick();
        DecomposeHeadPurDialog dialog = (DecomposeHeadPurDialog) ShadowDialog.getShownDialogs().stream()
                .filter(DecomposeHeadPurDialog.class::isInstance).findFirst().get();
        // One tap on the add button is expected to bring the dialog's count to 2.
        dialog.findViewById(R.id.iv_add_circle_id).performClick();
        assertEquals("2", ((TextView) dialog.findViewById(R.id.cout)).getText().toString());
        dialog.findViewById(R.id.tv_save_info_id).performClick();
        // The convert request must carry the row's userGoodsId 501 and the count shown in the
        // dialog, 2.
        AppTestSupport.waitForRequestWith(path, "userGoodsId=501&goodsConvertCount=2");
    }

    @Test
    public void decomposingTheLastHeadgearEmptiesItsPage() throws Exception {
        // num is 1, so decomposing it leaves no headgear.
        String types = AppTestSupport.serve("goods_types", "{\"3\":[{\"userGoodsId\":501,\"goodsId\":7001,\"num\":1,\"goodsStatus\":2,"
                + "\"isDisintegrated\":1,\"type\":3,\"name\":\"crown\",\"blockCount\":5}]}");
        AppTestSupport.serve("goods_convert", "[]");
        GoodsItemBean crown = new GoodsItemBean();
        crown.id = "7001";
        crown.grade = 2;
        DatabaseManager.getInstance().getDaoSession().getGoodsItemBeanDao().insertOrReplace(crown);
        PackageActivity activity = ScreenStarter.start(ScreenStarter.intent(PackageActivity.class).putExtra("dataTab", "3"));
        View page = activity.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof PackageTypeFragment
                        && ((PackageTypeFragment) fragment).getPageType() == PackageTab.HEADGEAR.getId())
                .findFirst().get().requireView();
        RecyclerView list = page.findViewById(R.id.rvContent);
        AppTestSupport.waitUntil("the crown's row", () -> list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        page.findViewById(R.id.mDecompose).performClick();
        // The goods_types reply is replaced with an empty type-3 list before confirming, so any
        // reload after the convert finds nothing.
        LocalServer.reply(types, AppTestSupport.ok("{\"3\":[]}"));
        ShadowDialog.getShownDialogs().stream().filter(DecomposeHeadPurDialog.class::isInstance).findFirst().get()
                .findViewById(R.id.tv_save_info_id).performClick();
        // Polls until the page's adapter is empty, which happens only after the reload.
        AppTestSupport.waitUntil("the emptied page", () -> list.getAdapter().getItemCount() == 0);
        // With no items left, the operation panel is expected to be hidden.
        assertEquals(View.GONE, page.findViewById(R.id.mOperatePackage).getVisibility());
    }
}
