package com.jalvetor.mutter.ui.personalcenter.activity;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Test helper of the profile, wallet and shop screens: starting screens. The server, the signed-in user and the waits
 * are in com.jalvetor.testing.AppTestSupport.
 */
public final class ScreenStarter {

    private ScreenStarter() {
    }

    public static <T extends Activity> T start(Class<T> type) {
        return start(new Intent(RuntimeEnvironment.getApplication(), type));
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) {
        Class<T> type;
        try {
            type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Starts the screen that the code under test asked for last (startActivity) and returns it. */
    public static <T extends Activity> T startNext(Class<T> expected) {
        Intent next = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        org.junit.Assert.assertNotNull("a screen was started", next);
        org.junit.Assert.assertEquals(expected.getName(), next.getComponent().getClassName());
        return start(next);
    }

    /** A screen to start others from (the callers' own screens are activities). */
    public static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    public static Intent intent(Class<? extends Activity> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }
}
