package com.jalvetor.mutter.ui.personalcenter.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.ui.register.bean.User;
import com.jalvetor.testing.LocalServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/** Test helper of part P10 (profile, wallet, shop): the server, the signed-in user, starting screens. */
public final class P10 {

    private P10() {
    }

    /** Starts the local server and signs a user in as the login screen does (token saved, then UserSessionManager.login). */
    public static User signIn(int uid) throws Exception {
        LocalServer.start();
        routeFromThisApplication();
        User user = new User();
        user.uid = uid;
        user.userName = "user" + uid;
        UserSessionManager.getInstance().saveToken("token-" + uid);
        UserSessionManager.getInstance().login(user, true);
        ShadowLooper.idleMainLooper();
        return user;
    }

    /**
     * ARouter keeps the Application of its first init in a static field, and this test JVM starts a new Application
     * for each test: routes followed without a context (navigation()) start their screen from this test's
     * Application, as they do in the one Application of a device.
     */
    private static void routeFromThisApplication() throws Exception {
        java.lang.reflect.Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        if (context.get(null) != null) {
            context.set(null, RuntimeEnvironment.getApplication());
        }
    }

    /** Names the endpoint with this key (as the server's key table does) and says what it answers. */
    public static String answer(String key, String dataJson) {
        String path = key;
        UrlUtils.hostUrls.put(key, path);
        LocalServer.reply(path, "{\"code\":0,\"dataInfo\":" + dataJson + "}");
        return path;
    }

    /** Names the endpoint with this key and makes it answer with a server error code. */
    public static String fail(String key, int code) {
        String path = key;
        UrlUtils.hostUrls.put(key, path);
        LocalServer.reply(path, "{\"code\":" + code + ",\"retMsg\":\"error\"}");
        return path;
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

    /** Runs the main looper until the condition holds (at most about 5 s). */
    public static void await(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        assertTrue(what, condition.getAsBoolean());
    }

    /** Waits for a request at this path and returns it. */
    public static LocalServer.Request request(String path) throws InterruptedException {
        await("request " + path, () -> LocalServer.request(path) != null);
        return LocalServer.request(path);
    }

    /** Waits for a request at this path whose query or body holds the text, and returns it. */
    public static LocalServer.Request requestWith(String path, String text) throws InterruptedException {
        await("request " + path + " with " + text, () -> find(path, text) != null);
        return find(path, text);
    }

    private static LocalServer.Request find(String path, String text) {
        for (LocalServer.Request request : LocalServer.requests()) {
            if (request.path.equals(path) && (request.query + "&" + request.body).contains(text)) {
                return request;
            }
        }
        return null;
    }
}
