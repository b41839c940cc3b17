/*
 * Robolectric tests of RollMachinePurActivity and the prize preview it opens. openWithCoins seeds
 * the cached coin balance, serves the roll rule and waits until the ten-roll price shows 900, so
 * every test starts with prices known. The tests then click the single-roll button and check
 * whether roll_lottery was requested, whether the button is enabled again, and what toast
 * appeared.
 */
package com.jalvetor.mutter.ui.purchase.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.goods.GoodsNumCache;
import com.jalvetor.mutter.ui.personalcenter.activity.ScreenStarter;
import com.jalvetor.testing.AppTestSupport;
import com.jalvetor.testing.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The shop's roll machine and its prize preview. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(instrumentedPackages = "com.umeng")
public class RollMachineTest {

    /** One roll costs 100 coins, ten rolls 900 (the rule reply is a JSON text). */
    private static final String RULE = "\"{\\\"1\\\":{\\\"goodsNum\\\":\\\"100\\\",\\\"goodsType\\\":\\\"100\\\"},"
            + "\\\"10\\\":{\\\"goodsNum\\\":\\\"900\\\",\\\"goodsType\\\":\\\"100\\\"}}\"";

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        AppTestSupport.signIn(1001, "user1001");
    }

    private RollMachinePurActivity openWithCoins(int coins) throws Exception {
        // The coin balance is the one the app keeps since sign-in.
        com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean gold = new com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean();
        // Type 100 is the goods type the rule prices use, so this entry is the balance a roll is
        // checked against.
        gold.setType(100);
        gold.setNum(coins);
        // The cache is set before the screen opens so the activity sees this balance from the
        // start.
        GoodsNumCache.getInstance().setGoodsList(java.util.Collections.singletonList(gold));
        // The returned path is not used; serving the rule is what lets the prices load.
        String rule = AppTestSupport.serve("roll_rule", RULE);
        RollMachinePurActivity activity = ScreenStarter.start(RollMachinePurActivity.class);
        // Until the rule reply has set the prices, a roll skips the balance check.
        TextView tenRollPrice = activity.findViewById(R.id.tv_right_10_num_lurk_id);
        // contentEquals compares the shown CharSequence directly; 900 comes from the '10' entry of
        // RULE.
        AppTestSupport.waitUntil("prices shown", () -> "900".contentEquals(tenRollPrice.getText()));
        return activity;
    }

    @Test
    public void rollMachineAsksForItsRuleAndHistory() throws Exception {
        String history = AppTestSupport.serve("luck_history", "[]");
        // Zero coins are enough here because no roll is made.
        openWithCoins(0);
        AppTestSupport.waitForRequestWith(history, "luckType=2");
    }

    @Test
    public void aRollWithoutEnoughCoinsIsNotSent() throws Exception {
        String roll = AppTestSupport.serve("roll_lottery", "{}");
        // 50 coins is below the 100 a single roll costs, so the click must not send a request.
        RollMachinePurActivity activity = openWithCoins(50);
        activity.findViewById(R.id.img_lurk_1_id).performClick();
        // The absence of a request cannot be waited for, so the test lets 200 ms pass and then
        // checks that no roll request arrived.
        AppTestSupport.settle(Duration.ofMillis(200));
        assertNull(LocalServer.request(roll));
        // The button stays enabled because no roll began.
        assertTrue(activity.findViewById(R.id.img_lurk_1_id).isEnabled());
    }

    @Test
    public void aRollPaidWithCoinsIsSent() throws Exception {
        String roll = AppTestSupport.serve("roll_lottery", "{}");
        // 500 coins covers the 100-coin single roll.
        RollMachinePurActivity activity = openWithCoins(500);
        activity.findViewById(R.id.img_lurk_1_id).performClick();
        AppTestSupport.waitForRequest(roll);
    }

    @Test
    public void aRefusedRollGivesTheButtonsBack() throws Exception {
        // The roll route answers with error 500 instead of a reply.
        String roll = AppTestSupport.serveError("roll_lottery", 500);
        RollMachinePurActivity activity = openWithCoins(500);
        activity.findViewById(R.id.img_lurk_1_id).performClick();
        AppTestSupport.waitForRequest(roll);
        AppTestSupport.waitUntil("roll buttons back", () -> activity.findViewById(R.id.img_lurk_1_id).isEnabled());
        // The toast only has to contain 500, the code the server returned.
        assertTrue(org.robolectric.shadows.ShadowToast.getTextOfLatestToast().contains("500"));
    }

    @Test
    public void prizePreviewOpensFromTheRollMachineAndAsksForThePrizes() throws Exception {
        String prizes = AppTestSupport.serve("luck_shop_list", "[]");
        RollMachinePurActivity activity = openWithCoins(0);
        activity.findViewById(R.id.ll_luck_preview_id).performClick();
        // The preview must be the next screen started; it then asks for luck_shop_list with the
        // same luckType=2 as the history.
        ScreenStarter.startNext(RollPrizePreviewPurActivity.class);
        AppTestSupport.waitForRequestWith(prizes, "luckType=2");
    }
}
