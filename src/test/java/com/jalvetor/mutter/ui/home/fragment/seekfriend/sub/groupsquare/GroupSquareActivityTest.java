package com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.groupsquare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.searchgroup.SearchGroupActivity;
import com.jalvetor.mutter.utils.SpHelper;
import com.jalvetor.testing.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** The group (clan) square, opened through its route as the home and room menus open it: one's own clan or none; clan search. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.umeng")
public class GroupSquareActivityTest {

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        UrlUtils.putHostUrls(Collections.singletonMap("get_clan_list", "clan/list"));
        SpHelper.getInstance().putBoolean("SPLASH_DIALOG_AGREE", true);
        UserSessionManager.getInstance().setToken("tok-clan");
    }

    static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    private Activity open() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/home/fragment/seekfriend/groupsquare").navigation(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(GroupSquareActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(GroupSquareActivity.class, intent).setup().get();
    }

    @Test
    public void ownClan_isShown() throws Exception {
        LocalServer.reply("clan/list", "{\"code\":0,\"dataInfo\":{\"myClanInfo\":{\"clanId\":5,\"clanName\":\"Wolves\","
                + "\"clanManagerName\":\"A\",\"clanNum\":12,\"clanLimit\":50},\"clanInfoList\":[],\"applyClanList\":[],"
                + "\"clanUserLevelLimit\":3}}");
        Activity square = open();
        TextView name = square.findViewById(R.id.tvClanName);
        assertTrue(await(() -> "Wolves".equals(name.getText().toString())));
        assertEquals("族长:A | 12/50", ((TextView) square.findViewById(R.id.tvClanManager)).getText().toString());
        assertEquals(View.GONE, square.findViewById(R.id.layoutNoClan).getVisibility());
        assertTrue(LocalServer.request("clan/list").query != null);
    }

    @Test
    public void searchGroup_listsTheClansFound() throws Exception {
        UrlUtils.putHostUrls(Collections.singletonMap("search_clan", "clan/search"));
        LocalServer.reply("clan/search", "{\"code\":0,\"dataInfo\":{\"totalNum\":2,\"clanInfoList\":["
                + "{\"clanId\":5,\"clanName\":\"Wolves\"},{\"clanId\":6,\"clanName\":\"Wolf pack\"}]}}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/home/fragment/seekfriend/searchgroup").navigation(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(SearchGroupActivity.class.getName(), intent.getComponent().getClassName());
        Activity search = Robolectric.buildActivity(SearchGroupActivity.class, intent).setup().get();
        EditText key = search.findViewById(R.id.etSearchKey);
        key.setText("wolf");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = search.findViewById(R.id.rvSearchlist);
        assertTrue(await(() -> list.getAdapter().getItemCount() == 2));
        assertTrue(LocalServer.request("clan/search").query.startsWith("clanIdOrName=wolf"));
    }

    @Test
    public void noClan_showsTheNoClanBlock() throws Exception {
        LocalServer.reply("clan/list", "{\"code\":0,\"dataInfo\":{\"clanInfoList\":[],\"applyClanList\":[],\"clanUserLevelLimit\":3}}");
        Activity square = open();
        View myClan = square.findViewById(R.id.layoutMyClan);
        assertTrue(await(() -> myClan.getVisibility() == View.GONE));
        assertEquals(View.VISIBLE, square.findViewById(R.id.layoutNoClan).getVisibility());
    }
}
