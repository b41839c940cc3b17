/*
 * Tests the crop screen by building it with a DATA_FILE_PATH extra, the way the picker hands over
 * a picked file. One test writes a 40 by 40 red PNG to the cache directory, taps complete, and
 * expects an OK result whose DATA_FILE_PATH names a saved file that is not empty. The other passes
 * a path with no file behind it and expects the screen to finish during setup with the data error
 * toast. setUp starts the local server, accepts the splash agreement and stores a token before
 * either screen is built.
 */
package com.jalvetor.mutter.ui.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.utils.SpHelper;
import com.jalvetor.testing.AppTestSupport;
import com.jalvetor.testing.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Cropping a picked picture (as ImagePickPresenter starts it): the visible area is saved and its path handed back. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.umeng")
public class ImageCropActivityTest {

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        SpHelper.getInstance().putBoolean("SPLASH_DIALOG_AGREE", true);
        UserSessionManager.getInstance().setToken("tok-crop");
    }

    @Test
    public void complete_savesTheCropAndReturnsItsPath() throws Exception {
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        // The picture is written to disk first because the screen receives only its path, not the
        // image itself.
        try (FileOutputStream out = new FileOutputStream(picked)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity crop = Robolectric.buildActivity(ImageCropActivity.class,
                new Intent().putExtra("DATA_FILE_PATH", picked.getPath())).setup().get();
        crop.findViewById(R.id.tv_complete_id).performClick();
        // The result code and result intent are read only after the wait for finishing, so both
        // are set by then.
        AppTestSupport.waitFor(crop::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        String saved = shadowOf(crop).getResultIntent().getStringExtra("DATA_FILE_PATH");
        assertTrue(saved, new File(saved).length() > 0);
    }

    @Test
    public void missingPicture_closesWithError() {
        Activity crop = Robolectric.buildActivity(ImageCropActivity.class,
                new Intent().putExtra("DATA_FILE_PATH", "/nonexistent/picked.png")).setup().get();
        // No wait is needed: the missing file is expected to close the screen during setup itself.
        assertTrue(crop.isFinishing());
        assertTrue(ShadowToast.showedToast(crop.getString(R.string.data_err)));
    }
}
