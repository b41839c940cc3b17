package com.jalvetor.mutter.mine.ui.decoratemyself;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.goods.GoodsNumCache;
import com.jalvetor.mutter.manager.AppConfigManager;
import com.jalvetor.mutter.mine.dialog.ShopBuyDialog;
import com.jalvetor.mutter.mine.ui.decoratemyself.sub.decorate.headdecorate.adapter.DecorateMatchItemAdapter;
import com.jalvetor.mutter.ui.personalcenter.activity.ScreenStarter;
import com.jalvetor.mutter.utils.RoomNavigator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import com.jalvetor.testing.AppTestSupport;
import com.jalvetor.testing.LocalServer;

/**
 * The decorate shop: opened by a shop link it shows the page the link names; an item tapped opens the buy dialog,
 * whose buy button asks the server for the exchange of the offer picked and whose close button closes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.umeng")
public class DecorateShopTest {

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        AppTestSupport.signIn(1001, "user1001");
    }

    @Test
    public void shopLinkOpensThePageItNames() throws Exception {
        ShopHomePurActivity activity = ScreenStarter.start(ScreenStarter.intent(ShopHomePurActivity.class).putExtra("page_id", 10));
        ViewPager pager = activity.findViewById(com.jalvetor.coolcp.R.id.vp_content);
        int index = java.util.Arrays.stream(ShopHomePurActivity.pageIds).boxed().collect(java.util.stream.Collectors.toList()).indexOf(10);
        assertEquals(index, pager.getCurrentItem());
    }

    @Test
    public void shopOpensWithAllItsPagesAfterRoomCheckIsTurnedOff() throws Exception {
        // The shop opened with room check on shows four pages; once the config turns it off it shows all five again.
        AppTestSupport.serve("init_resource", "{\"androidRoomCheck\":1}");
        UserSessionManager.getInstance().loadConfig();
        AppTestSupport.waitUntil("room check on", () -> AppConfigManager.getInstance().isRoomCheckEnabled());
        ShopHomePurActivity first = ScreenStarter.start(ScreenStarter.intent(ShopHomePurActivity.class));
        assertEquals(4, ((ViewPager) first.findViewById(R.id.vp_content)).getAdapter().getCount());
        AppTestSupport.serve("init_resource", "{\"androidRoomCheck\":0}");
        UserSessionManager.getInstance().loadConfig();
        AppTestSupport.waitUntil("room check off", () -> !AppConfigManager.getInstance().isRoomCheckEnabled());
        ShopHomePurActivity second = ScreenStarter.start(ScreenStarter.intent(ShopHomePurActivity.class));
        assertEquals(5, ((ViewPager) second.findViewById(R.id.vp_content)).getAdapter().getCount());
    }

    /** The lists of every page: page 3 (the headgear) gets the given list, the others none. */
    private static String shopLists(String pageThree) {
        return "{\"3\":" + pageThree + ",\"9\":[],\"8\":[],\"10\":[],\"99\":[]}";
    }

    /** The shop page's list once it shows its first item's row (after the section's header), or null. */
    private static RecyclerView shownShopList(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof DecorateMatchItemAdapter
                && ((RecyclerView) view).findViewHolderForAdapterPosition(1) != null) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = shownShopList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The tappable view that holds the text shown (an offer slot), or null when the text stands in no such view. */
    private static View tappableShowing(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.hasOnClickListeners()) {
                    return v;
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = tappableShowing(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Opens the shop as its entries do and taps its headgear, sold in the given offers; returns the buy dialog once drawn. */
    private static Dialog buyDialogOfHeadgear(String offers) throws Exception {
        AppTestSupport.serve("goods_balance", "[{\"type\":100,\"num\":1000}]");
        AppTestSupport.serve("buy_shop_list", shopLists("[{\"goodsShopId\":41,\"goodsId\":\"0\",\"type\":3,\"name\":\"Crown\","
                + "\"cgoodsNum\":50,\"ctype\":100,\"goodsUnit\":0,\"goodsValue\":7,\"subList\":" + offers + "}]"));
        AppTestSupport.serve("roll_shop_list", shopLists("[]"));
        RoomNavigator.openAppShop(ScreenStarter.host());
        ShopHomePurActivity activity = ScreenStarter.startNext(ShopHomePurActivity.class);
        AppTestSupport.waitUntil("the gold balance known", () -> GoodsNumCache.getInstance().getItem100Count() == 1000);
        AppTestSupport.waitUntil("the headgear's row shown", () -> shownShopList(activity.getWindow().getDecorView()) != null);
        shownShopList(activity.getWindow().getDecorView()).findViewHolderForAdapterPosition(1).itemView.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ShopBuyDialog);
        View buy = dialog.findViewById(R.id.tvBuy);
        AppTestSupport.waitUntil("the buy dialog drawn", buy::isLaidOut);
        return dialog;
    }

    @Test
    public void shopItemTappedOpensTheBuyDialogWhoseBuyButtonSendsTheExchange() throws Exception {
        String exchange = AppTestSupport.serve("exchange_goods", "[]");
        // One headgear, sold in one offer (its own shop id) of 50 gold for 7 days.
        Dialog dialog = buyDialogOfHeadgear("[{\"goodsShopId\":42,\"cgoodsNum\":50,\"ctype\":100,\"goodsUnit\":0,\"goodsValue\":7}]");
        dialog.findViewById(R.id.tvBuy).performClick();
        LocalServer.Request request = AppTestSupport.waitForRequest(exchange);
        assertTrue(request.body, request.body.contains("goodsShopId=42") && request.body.contains("goodsConvertCount=1"));
    }

    @Test
    public void offerTappedInTheBuyDialogIsTheOneExchanged() throws Exception {
        String exchange = AppTestSupport.serve("exchange_goods", "[]");
        // Two offers: 50 gold for 7 days (shop id 42) and 120 gold for 30 days (shop id 43).
        Dialog dialog = buyDialogOfHeadgear("[{\"goodsShopId\":42,\"cgoodsNum\":50,\"ctype\":100,\"goodsUnit\":0,\"goodsValue\":7},"
                + "{\"goodsShopId\":43,\"cgoodsNum\":120,\"ctype\":100,\"goodsUnit\":0,\"goodsValue\":30}]");
        View secondOffer = tappableShowing(dialog.getWindow().getDecorView(), "120");
        assertTrue("the 120 gold offer can be tapped", secondOffer != null && secondOffer.getWidth() > 0 && secondOffer.getHeight() > 0);
        secondOffer.performClick();
        dialog.findViewById(R.id.tvBuy).performClick();
        LocalServer.Request request = AppTestSupport.waitForRequest(exchange);
        assertTrue(request.body, request.body.contains("goodsShopId=43"));
    }

    @Test
    public void buyDialogsCloseButtonClosesIt() throws Exception {
        Dialog dialog = buyDialogOfHeadgear("[{\"goodsShopId\":42,\"cgoodsNum\":50,\"ctype\":100,\"goodsUnit\":0,\"goodsValue\":7}]");
        dialog.findViewById(R.id.tvClose).performClick();
        assertTrue(!dialog.isShowing());
    }
}
