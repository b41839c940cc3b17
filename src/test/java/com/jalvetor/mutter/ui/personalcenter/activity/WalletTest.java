/*
 * Robolectric tests cover the wallet screens: the balance page, starting a recharge through
 * RechargePresenter, diamond withdrawal with its history and input checks, and the diamond-to-coin
 * and coin-to-silver conversions. setUp starts LocalServer and signs in user 1001, and each test
 * registers replies before starting a screen. tearDown drains work the screens left running, so a
 * late reply from one test cannot reach the next.
 */
package com.jalvetor.mutter.ui.personalcenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.jalvetor.coolcp.R;
import com.jalvetor.testing.AppTestSupport;
import com.jalvetor.testing.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Wallet: balances, diamond and coin exchanges. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(instrumentedPackages = "com.umeng")
public class WalletTest {

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        AppTestSupport.signIn(1001, "user1001");
    }

    /** A screen's own loads that no check waited for come back before the next test starts. */
    @After
    public void tearDown() {
        AppTestSupport.drain();
    }

    @Test
    public void walletShowsTheBalancesOfTheServerReply() throws Exception {
        // Balance entries are keyed by type: per the asserts, 100 feeds the coin total, 101 the
        // right-hand balance and 108 the silver coins.
        AppTestSupport.serve("goods_balance", "[{\"type\":100,\"num\":12345},{\"type\":101,\"num\":77},{\"type\":108,\"num\":5}]");
        MyWalletPerActivity activity = ScreenStarter.start(MyWalletPerActivity.class);
        TextView coins = activity.findViewById(R.id.tv_coin_balance_num_id);
        // The coin figure may carry thousands separators, e.g. 12,345, so commas are removed
        // before comparing.
        AppTestSupport.waitUntil("coin balance shown", () -> coins.getText().toString().replace(",", "").equals("12345"));
        assertEquals("77", ((TextView) activity.findViewById(R.id.tv_right_balance_num_id)).getText().toString());
        assertEquals("5", ((TextView) activity.findViewById(R.id.tv_silver_coin_balance_num_id)).getText().toString());
    }

    @Test
    public void anAlipayRechargeWithoutAlipayIsCancelledAndStaysUnpaid() throws Exception {
        // The order names the adapay_ali_app platform, so the presenter tries to pay through
        // Alipay.
        String create = AppTestSupport.serve("recharge_create",
                "{\"out_trade_no\":\"T100\",\"rechargePlatform\":\"adapay_ali_app\",\"pay_info\":\"q\"}");
        String finish = AppTestSupport.serve("recharge_finish", "{}");
        MyWalletPerActivity activity = ScreenStarter.start(MyWalletPerActivity.class);
        com.jalvetor.mutter.personalcenter.presenter.RechargePresenter presenter =
                new com.jalvetor.mutter.personalcenter.presenter.RechargePresenter(activity, activity, false, false);
        com.jalvetor.mutter.common.bean.InvestListItemBean tier = new com.jalvetor.mutter.common.bean.InvestListItemBean();
        tier.id = "tier6";
        tier.balance = 60;
        tier.rechargeType = 1;
        // Starts the recharge for the tier with arguments 3, true and 0; the 3 comes back as
        // target=3 in the order request.
        presenter.startInvestRecharge(tier, 3, true, 0);
        LocalServer.Request order = AppTestSupport.waitForRequest(create);
        assertTrue(order.body, order.body.contains("target=3") && order.body.contains("rechargeProductId=tier6"));
        // With no Alipay to pay through, the order is closed by sending its trade number T100 as
        // ticket.
        assertEquals("ticket=T100", AppTestSupport.waitForRequest(finish).body);
        // The cancelled order must not use up the first-recharge offer.
        assertTrue("still a first recharge", com.jalvetor.mutter.account.UserSessionManager.getInstance().isFirstRechargeAvailable());
        // No payment screen was started from the wallet.
        assertEquals(null, org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aWeChatRechargeWithoutWeChatCreatesNoOrder() throws Exception {
        String create = AppTestSupport.serve("recharge_create", "{\"out_trade_no\":\"T101\"}");
        MyWalletPerActivity activity = ScreenStarter.start(MyWalletPerActivity.class);
        new com.jalvetor.mutter.personalcenter.presenter.RechargePresenter(activity, activity, false, false)
                .startWeChatRecharge(2, 100, 100);
        // Absence is checked after a short settle because there is no request to wait for.
        AppTestSupport.settle(Duration.ofMillis(200));
        assertEquals(null, LocalServer.request(create));
    }

    @Test
    public void diamondWithdrawShowsTheDiamondBalance() throws Exception {
        AppTestSupport.serve("goods_balance", "[{\"type\":101,\"num\":350}]");
        DiamondToCashActivity activity = ScreenStarter.start(DiamondToCashActivity.class);
        TextView balance = activity.findViewById(R.id.tvBalanceNum);
        // Only type 101 is served, and its 350 fills the diamond balance.
        AppTestSupport.waitUntil("diamond balance shown", () -> "350".equals(balance.getText().toString()));
    }

    @Test
    public void diamondWithdrawListsThePendingWithdrawalsOfTheServerReply() throws Exception {
        // One pending withdrawal; its ct value is not checked.
        AppTestSupport.serve("get_extract_info", "[{\"userWithdrawId\":7,\"ct\":1765843200000,\"money\":\"30\",\"balance\":300}]");
        DiamondToCashActivity activity = ScreenStarter.start(DiamondToCashActivity.class);
        androidx.recyclerview.widget.RecyclerView history = activity.findViewById(R.id.rvHistory);
        AppTestSupport.waitUntil("withdrawal row shown", () -> history.getChildCount() == 1);
        // The row shows the entry's balance 300 negated, not its money value 30.
        assertEquals("-300", ((TextView) history.getChildAt(0).findViewById(R.id.tvWithdrawNum)).getText().toString());
        // A pending withdrawal also makes the status group visible.
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.groupStatus).getVisibility());
    }

    @Test
    public void aWithdrawAmountTooLongForAnIntCountsAsNothing() throws Exception {
        DiamondToCashActivity activity = ScreenStarter.start(DiamondToCashActivity.class);
        android.widget.EditText amount = activity.findViewById(R.id.etInput);
        // 12345678901 exceeds Integer.MAX_VALUE (2147483647), so it cannot be read as an int; the
        // text stays as typed and the withdraw button stays disabled, as for no amount.
        amount.setText("12345678901");
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals("12345678901", amount.getText().toString());
        assertFalse(activity.findViewById(R.id.tvToCash).isEnabled());
    }

    @Test
    public void aWithdrawWithoutAnAlipayAccountIsNotSent() throws Exception {
        AppTestSupport.serve("goods_balance", "[{\"type\":101,\"num\":350}]");
        DiamondToCashActivity activity = ScreenStarter.start(DiamondToCashActivity.class);
        // With the checkbox ticked and 350 diamonds served, the missing Alipay account is what
        // must stop the withdrawal.
        activity.findViewById(R.id.checkbox1).performClick();
        activity.findViewById(R.id.tvToCash).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // The toast must be the message that the Alipay account is empty.
        assertEquals("支付宝账号为空", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void diamondToCoinAsksForTheConversion() throws Exception {
        String path = AppTestSupport.serve("goods_balance_convert", "{}");
        ScreenStarter.start(DiamondToCoinActivity.class);
        // The conversion request must go out when the screen starts and carry convertType=1.
        AppTestSupport.waitForRequestWith(path, "convertType=1");
    }

    @Test
    public void coinToSilverAsksForTheConversionItems() throws Exception {
        String path = AppTestSupport.serve("goods_silver_conversion_item", "[]");
        ScreenStarter.start(CoinToSilverCoinActivity.class);
        // Only checks that the items are requested on start.
        AppTestSupport.waitForRequest(path);
    }

    @Test
    public void coinToSilverWithFewerItemsThanTheSavedChoiceAsksForAChoice() throws Exception {
        // With a single item, a saved choice beyond it has nothing to match, so the exchange tap
        // must ask the user to pick.
        AppTestSupport.serve("goods_silver_conversion_item", "[{\"coin\":10,\"silver\":100}]");
        CoinToSilverCoinActivity activity = ScreenStarter.start(CoinToSilverCoinActivity.class);
        androidx.recyclerview.widget.RecyclerView items = activity.findViewById(R.id.rvCoinToSilverCoin);
        AppTestSupport.waitUntil("one conversion item", () -> items.getAdapter().getItemCount() == 1);
        activity.findViewById(R.id.tvCoinToSilverCoin).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // The toast must equal the please_choice_exchange_item string.
        assertEquals(com.jalvetor.mutter.utils.AppUtils.getString2(R.string.please_choice_exchange_item),
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
