package com.jalvetor.mutter.ui.home.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.common.bean.VersionInfoItem;
import com.jalvetor.mutter.manage.bean.ConfigBean;
import com.jalvetor.mutter.manager.AppConfigManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** The upgrade and spark dialogs, shown with the data the server may send: they show without it missing parts. */
@RunWith(RobolectricTestRunner.class)
public class HomeDialogsTest {

    @Test
    public void upgradeWithoutDescriptionShowsTheVersion() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        UpgradeDialog dialog = new UpgradeDialog(activity);
        dialog.showVersionInfo(new VersionInfoItem(200, "2.0.0", null, "https://example.com/app.apk", 1));
        dialog.show();

        assertTrue(dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(R.id.tv_version_update_version)).getText().toString().contains("2.0.0"));
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_version_update_list_id).getVisibility());
    }

    @Test
    public void sparkWithNoConfiguredLevelsShows() {
        ConfigBean kept = AppConfigManager.getInstance().getConfig();
        ConfigBean config = new ConfigBean();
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
}
