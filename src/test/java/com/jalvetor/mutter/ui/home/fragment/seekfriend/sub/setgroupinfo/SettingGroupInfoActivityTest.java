/*
 * Opens the clan settings screen through its route with a name, an announcement and an empty head
 * picture. From there it opens the name editor with navigateToSettingInfo(1) and saves a new name
 * through the editor's toolbar menu. The test checks that the editor finishes, that the settings
 * screen shows the new name and that the first request the local server records carries it.
 */
package com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.setgroupinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.base.custom.BaseToolBar;
import com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.setgroupinfo.sub.setinfo.SettingInfoActivity;
import com.jalvetor.testing.AppTestSupport;
import com.jalvetor.testing.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The group's settings: the web page opens them by route, and the name editor hands the new name back. */
@RunWith(RobolectricTestRunner.class)
public class SettingGroupInfoActivityTest {

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        // Navigation here passes no host activity, so started intents are read from the
        // application's shadow.
        AppTestSupport.routeFromThisApplication();
    }

    @Test
    public void editedNameComesBackAndIsSent() throws Exception {
        ARouter.getInstance().build("/home/fragment/seekfriend/settinggroupinfo").withString("clanHeadPic", "")
                .withString("clanName", "Old name").withString("clanAnnouncement", "Hello").navigation();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        SettingGroupInfoActivity settings = Robolectric.buildActivity(SettingGroupInfoActivity.class, opened).setup().get();
        // The name passed on the route is shown as it was given.
        assertEquals("Old name", ((TextView) settings.findViewById(R.id.tvClanName)).getText().toString());

        // Argument 1 opens the name editor, which the checks below confirm by its class and by the
        // old name already in its field.
        settings.navigateToSettingInfo(1);
        Intent editor = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(editor);
        assertEquals(SettingInfoActivity.class.getName(), editor.getComponent().getClassName());
        SettingInfoActivity edit = Robolectric.buildActivity(SettingInfoActivity.class, editor).setup().get();
        EditText field = edit.findViewById(R.id.desc);
        assertEquals("Old name", field.getText().toString());
        field.setText("New name");
        ((BaseToolBar) edit.findViewById(R.id.id_toolbar_id)).getToolBarMenu().performClick();
        assertTrue(edit.isFinishing());

        // The wait's result is not asserted; if nothing is sent, the assert on the first request
        // below is what fails.
        AppTestSupport.waitFor(() -> !LocalServer.requests().isEmpty());
        // idle lets the name handed back from the editor reach the settings screen before it is
        // read.
        AppTestSupport.idle();
        assertEquals("New name", ((TextView) settings.findViewById(R.id.tvClanName)).getText().toString());
        // The request is checked for "New" in its body; body and query are joined into the failure
        // message to show what was sent.
        assertTrue(LocalServer.requests().get(0).body + LocalServer.requests().get(0).query,
                String.valueOf(LocalServer.requests().get(0).body).contains("New"));
    }
}
