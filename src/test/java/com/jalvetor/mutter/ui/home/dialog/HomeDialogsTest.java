/*
 * Shows four home dialogs in plain activities with edge-case data: an upgrade with no description,
 * channel gifts of two statuses, a spark dialog with an empty level list and the week sign-in
 * under an Arabic locale. Each test checks that the dialog shows and that the part it fills still
 * appears. The two tests that change global state, the app config and the default locale, restore
 * it in finally blocks so a failed assert does not leak into later tests.
 */
package com.jalvetor.mutter.ui.home.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.common.bean.ChannelGiftInfo;
import com.jalvetor.mutter.common.bean.VersionInfoItem;
import com.jalvetor.mutter.manage.bean.ConfigBean;
import com.jalvetor.mutter.manager.AppConfigManager;
import com.jalvetor.testing.AppTestSupport;
import com.jalvetor.testing.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Locale;

/** The upgrade, spark and week sign-in dialogs, shown with the data the server may send: they show without it missing parts. */
@RunWith(RobolectricTestRunner.class)
public class HomeDialogsTest {

    @Test
    public void upgradeWithoutDescriptionShowsTheVersion() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        UpgradeDialog dialog = new UpgradeDialog(activity);
        // The null third argument is the missing description; the version 2.0.0 must still appear
        // and the description list view must be gone.
        dialog.showVersionInfo(new VersionInfoItem(200, "2.0.0", null, "https://example.com/app.apk", 1));
        dialog.show();

        assertTrue(dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(R.id.tv_version_update_version)).getText().toString().contains("2.0.0"));
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_version_update_list_id).getVisibility());
    }

    @Test
    public void channelGiftsShowEachGroupUnderItsOwnHeading() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ChannelGiftInfo info = new ChannelGiftInfo();
        info.userRegisterGoodsInfoBeans = new ArrayList<>();
        // Two gifts with statuses 2 and 0 give ids 12 and 10 and names gift2 and gift0.
        for (int status : new int[]{2, 0}) {
            ChannelGiftInfo.GiftItem gift = new ChannelGiftInfo.GiftItem();
            gift.id = 10 + status;
            gift.channelStatus = status;
            gift.goodsName = "gift" + status;
            info.userRegisterGoodsInfoBeans.add(gift);
        }
        ChannelGiftDialog dialog = new ChannelGiftDialog(activity);
        dialog.showGifts(info);
        // Idling the main looper lets the recycler lay out its rows before they are counted.
        ShadowLooper.idleMainLooper();

        // channel header, channel gift, new-user header, new-user gift
        RecyclerView list = dialog.findViewById(R.id.rvGiftList);
        assertEquals(4, list.getChildCount());
        // Positions 0 and 2 are the two heading rows, each checked by its title text.
        assertEquals("渠道礼包", ((TextView) list.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("萌新礼包", ((TextView) list.getChildAt(2).findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void sparkWithNoConfiguredLevelsShows() {
        // The current config is kept so the finally block can put it back.
        ConfigBean kept = AppConfigManager.getInstance().getConfig();
        ConfigBean config = new ConfigBean();
        // An empty spark level list is the case under test.
        config.setSparkConfig(new ArrayList<>());
        AppConfigManager.getInstance().setConfig(config);
        try {
            AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            SparkDialog dialog = new SparkDialog(activity, "TALK", 1, -1, "7");
            dialog.show();

            assertTrue(dialog.isShowing());
        } finally {
            AppConfigManager.getInstance().setConfig(kept);
        }
    }

    @Test
    public void weekSignInColoursTheDayInTheDigitsOfTheDevicesLanguage() throws Exception {
        LocalServer.start();
        // The reply gives day 3 with no sign tasks, so only the day text is of interest.
        AppTestSupport.serve("getTaskCenterSignTask", "{\"day\":3,\"shouldSignInDay\":3,\"userFinish\":1,\"signTasks\":[]}");
        Locale kept = Locale.getDefault();
        Locale.setDefault(Locale.forLanguageTag("ar-EG"));
        try {
            AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            WeekSignInDialog dialog = new WeekSignInDialog(activity, 1);
            dialog.show();
            TextView day = dialog.findViewById(R.id.tvSignDay);
            AppTestSupport.waitUntil("the day", () -> day.getText().toString().contains("\u0663"));
            Spanned text = (Spanned) day.getText();
            ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
            // The first colour span must start at the index of that digit, so the colouring
            // follows the localized digit; spans[0] throws if no span was set.
            assertEquals(text.toString().indexOf('\u0663'), text.getSpanStart(spans[0]));
        } finally {
            Locale.setDefault(kept);
        }
    }
}
