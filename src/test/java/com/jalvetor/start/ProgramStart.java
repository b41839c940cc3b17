package com.jalvetor.start;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.jalvetor.coolcp.R;
import com.jalvetor.testing.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/**
 * The README's start command: runs the program under Robolectric the way a device starts it. Robolectric creates the
 * manifest's Application; the launcher activity named by the manifest starts; each activity that the program goes
 * on to start is started in turn, the clock running on between screens (splash countdowns), and every screen shown
 * is saved as a PNG under target/screens/. Run with: mvn -B test -Pstart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgramStart {

    private static final int MAX_SCREENS = 8;

    @Test
    public void start() throws Exception {
        // the app's server on this machine: it answers the start's route table (no entries, so every endpoint
        // resolves against the server's base URL) and 404 to the rest
        LocalServer.start();
        LocalServer.reply("sc/uri/all", "{\"code\":0,\"dataInfo\":{\"ver\":\"1\",\"routers\":{}}}");
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        File dir = new File(System.getProperty("coolcp.build.dir", "target"), "screens");
        dir.mkdirs();
        for (int screen = 1; next != null && screen <= MAX_SCREENS; screen++) {
            String name = next.getComponent().getClassName();
            System.out.println("screen " + screen + ": " + name);
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
            Activity activity = Robolectric.buildActivity(type, next).setup().get();
            ShadowLooper.idleMainLooper();
            save(activity, new File(dir, String.format("%02d-%s.png", screen, type.getSimpleName())));
            agreeToDialog();
            next = Shadows.shadowOf(app).getNextStartedActivity();
            // the clock runs on a second at a time while the real time lets the server's replies come in
            for (int wait = 0; next == null && wait < 30 && !activity.isFinishing(); wait++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
                next = Shadows.shadowOf(app).getNextStartedActivity();
            }
        }
    }

    /** A dialog that waits for the user's agreement (the privacy dialog): its agree button is tapped. */
    private static void agreeToDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View agree = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.tv_ok);
        if (agree != null) {
            System.out.println("  dialog " + dialog.getClass().getName() + ": agree tapped");
            agree.performClick();
            ShadowLooper.idleMainLooper();
        }
    }

    private static void save(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  saved " + file);
    }
}
