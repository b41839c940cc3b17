package com.jalvetor.mutter.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvetor.coolcp.R;
import com.jalvetor.testing.LocalServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The game world chat screen (declared, though nothing in the app opens it yet): a game-world message handed on by
 * GameWorldMessageHandler is added to its list. (com.umeng instrumented: BaseActivity calls MobclickAgent.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.umeng")
public class GroupWoldGameActivityTest {

    @Test
    public void gameWorldMessageIsAddedToTheList() throws Exception {
        LocalServer.start();
        GroupWoldGameActivity activity = Robolectric.buildActivity(GroupWoldGameActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView list = activity.findViewById(R.id.messageRecyclerView);
        assertNotNull(list);
        int before = list.getAdapter().getItemCount();
        GameWorldHistoryBean bean = new GameWorldHistoryBean();
        bean.commandId = 10000009;
        bean.messageType = GameWorldHistoryBean.MESSAGE_TYPE_TEXT;
        bean.messageItemType = 2;
        bean.message = "gg";
        EventBus.getDefault().post(bean);
        ShadowLooper.idleMainLooper();
        assertEquals(before + 1, list.getAdapter().getItemCount());
    }
}
