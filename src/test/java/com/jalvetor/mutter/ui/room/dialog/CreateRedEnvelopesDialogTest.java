package com.jalvetor.mutter.ui.room.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.testing.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;

/** The room's "send a red packet" dialog: its confirm sends the chosen amount, count and opening time to the server. */
@RunWith(RobolectricTestRunner.class)
public class CreateRedEnvelopesDialogTest {

    private AppCompatActivity activity;

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        Map<String, String> urls = new HashMap<>();
        urls.put("room_red_pack_config", "room/redpack/config");
        urls.put("room_red_pack_setting", "room/redpack/setting");
        UrlUtils.putHostUrls(urls);
        LocalServer.reply("room/redpack/config", "{\"code\":0,\"dataInfo\":{\"redPackType\":1,"
                + "\"redPackConfig\":[{\"id\":1,\"type\":100,\"worth\":1},{\"id\":2,\"type\":108,\"worth\":1}]}}");
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    private static void idleUntil(String path) throws InterruptedException {
        for (int i = 0; i < 100 && LocalServer.request(path) == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    private CreateRedEnvelopesDialog openDialog() throws InterruptedException {
        CreateRedEnvelopesDialog dialog = new CreateRedEnvelopesDialog(activity);
        dialog.show();
        idleUntil("room/redpack/config");
        assertNotNull(LocalServer.request("room/redpack/config"));
        return dialog;
    }

    @Test
    public void confirmSendsAmountCountAndTime() throws Exception {
        LocalServer.reply("room/redpack/setting", "{\"code\":0,\"dataInfo\":{\"num\":950}}");
        CreateRedEnvelopesDialog dialog = openDialog();

        ((EditText) dialog.findViewById(R.id.etNum)).setText("5");
        dialog.findViewById(R.id.tvOk).performClick();
        idleUntil("room/redpack/setting");

        LocalServer.Request request = LocalServer.request("room/redpack/setting");
        assertNotNull(request);
        assertTrue(request.query, request.query.contains("coin=50"));
        assertTrue(request.query, request.query.contains("number=5"));
        assertTrue(request.query, request.query.contains("minute=0"));
        assertTrue(request.query, request.query.contains("currencyType=0"));
        assertFalse("a successful send closes the dialog", dialog.isShowing());
    }

    @Test
    public void countOverHundredIsRejectedWithoutRequest() throws Exception {
        CreateRedEnvelopesDialog dialog = openDialog();

        ((EditText) dialog.findViewById(R.id.etNum)).setText("101");
        dialog.findViewById(R.id.tvOk).performClick();
        ShadowLooper.idleMainLooper();
        Thread.sleep(100);

        assertNull(LocalServer.request("room/redpack/setting"));
        assertTrue(dialog.isShowing());
    }

    @Test
    public void serverRefusalKeepsDialogOpen() throws Exception {
        LocalServer.reply("room/redpack/setting", "{\"code\":60003,\"retMsg\":\"not enough\"}");
        CreateRedEnvelopesDialog dialog = openDialog();

        ((EditText) dialog.findViewById(R.id.etNum)).setText("2");
        dialog.findViewById(R.id.tvOk).performClick();
        idleUntil("room/redpack/setting");

        assertNotNull(LocalServer.request("room/redpack/setting"));
        assertTrue(dialog.isShowing());
    }
}
