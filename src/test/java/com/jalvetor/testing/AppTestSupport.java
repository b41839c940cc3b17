package com.jalvetor.testing;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.common.bean.GoodsGiftItemBean;
import com.jalvetor.mutter.common.bean.GoodsItemBean;
import com.jalvetor.mutter.manager.PresentManager;
import com.jalvetor.mutter.storage.DatabaseManager;
import com.jalvetor.mutter.ui.register.bean.User;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * What the tests of all parts share (the room tests have their own RoomTestSupport):
 * <ul>
 * <li>waiting on the main looper, which Robolectric keeps paused: {@link #waitFor} runs it until a condition holds
 * (replies of {@link LocalServer} arrive on other threads), letting its clock run on so that delayed posts,
 * animations and a list's auto-refresh run too;</li>
 * <li>endpoints: the server's key -> path table ({@link UrlUtils#putHostUrls}) and the reply envelopes;</li>
 * <li>a user signed in as the login screen does (token saved, then UserSessionManager.login);</li>
 * <li>ARouter routing from the Application of the running test;</li>
 * <li>the gift catalogue in the goods tables.</li>
 * </ul>
 */
public final class AppTestSupport {

    /** How long {@link #waitFor} waits at the most (real time). */
    public static final Duration WAIT_LIMIT = Duration.ofSeconds(20);
    /** How far the main looper's clock goes on in each round of {@link #waitFor}. */
    private static final long ROUND_MILLIS = 20;

    private AppTestSupport() {
    }

    // ---- the main looper

    /**
     * Runs the main looper until the condition holds, the clock going on 20 ms a round; {@link #WAIT_LIMIT} at
     * most. Returns whether the condition holds in the end.
     */
    public static boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + WAIT_LIMIT.toMillis();
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(ROUND_MILLIS, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(ROUND_MILLIS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return condition.getAsBoolean();
    }

    /** {@link #waitFor}, failing the test with this text when the condition does not come to hold. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        assertTrue(what, waitFor(condition));
    }

    /** Runs what is due on the main looper now. */
    public static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** Lets the main looper's clock run on by this much (delayed posts), at once. */
    public static void idleFor(Duration duration) {
        ShadowLooper.idleMainLooper(duration.toMillis(), TimeUnit.MILLISECONDS);
    }

    /** {@link #settle(Duration)} for 0.3 s. */
    public static void settle() {
        settle(Duration.ofMillis(300));
    }

    /**
     * Lets replies already on their way arrive, for a check that something does NOT happen: runs the main looper
     * (without moving its clock) for about this long in real time.
     */
    public static void settle(Duration duration) {
        long end = System.currentTimeMillis() + duration.toMillis();
        do {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        } while (System.currentTimeMillis() < end);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Lets the server calls still under way on the app's background threads (Rx io workers, coroutines, OkHttp calls) come back
     * and their results run on the main looper, so that none lands in the next test's set-up; {@link #WAIT_LIMIT}
     * at most.
     */
    public static void drain() {
        waitFor(() -> {
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                String name = thread.getName();
                if ((name.startsWith("RxCachedThreadScheduler") || name.startsWith("OkHttp http")
                        || name.startsWith("DefaultDispatcher-worker"))
                        && thread.getState() == Thread.State.RUNNABLE) {
                    return false;
                }
            }
            return true;
        });
        ShadowLooper.idleMainLooper();
    }

    /**
     * Waits until the activity starts another screen and returns that screen's Intent (taken from the activity's
     * started list), or null when it starts none within the limit.
     */
    public static Intent waitForNextStartedActivity(Activity activity) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = Shadows.shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Waits for a request at this path (failing the test without one) and returns it. */
    public static LocalServer.Request waitForRequest(String path) {
        waitUntil("request " + path, () -> LocalServer.request(path) != null);
        return LocalServer.request(path);
    }

    /** Waits for a request at this path, then for its reply to come back and run ({@link #drain}). */
    public static void waitForReply(String path) {
        waitForRequest(path);
        drain();
    }

    /** Waits for a request at this path whose query or body holds the text (failing the test without one). */
    public static LocalServer.Request waitForRequestWith(String path, String text) {
        waitUntil("request " + path + " with " + text, () -> findRequest(path, text) != null);
        return findRequest(path, text);
    }

    private static LocalServer.Request findRequest(String path, String text) {
        for (LocalServer.Request request : LocalServer.requests()) {
            if (request.path.equals(path) && (request.query + "&" + request.body).contains(text)) {
                return request;
            }
        }
        return null;
    }

    // ---- endpoints

    /** The server's envelope of a successful reply. */
    public static String ok(String dataJson) {
        return "{\"code\":0,\"dataInfo\":" + dataJson + "}";
    }

    /** The server's envelope of a refused request. */
    public static String error(int code) {
        return "{\"code\":" + code + ",\"retMsg\":\"error\"}";
    }

    /** Points each endpoint key at a path of the same name on LocalServer (as the server's key table does). */
    public static void route(String... keys) {
        Map<String, String> table = new HashMap<>();
        for (String key : keys) {
            table.put(key, key);
        }
        UrlUtils.putHostUrls(table);
    }

    /** Routes the key to the path of the same name and makes it answer with this data; returns the path. */
    public static String serve(String key, String dataJson) {
        route(key);
        LocalServer.reply(key, ok(dataJson));
        return key;
    }

    /** Routes the key to the path of the same name and makes it answer with a server error code; returns the path. */
    public static String serveError(String key, int code) {
        route(key);
        LocalServer.reply(key, error(code));
        return key;
    }

    // ---- the signed-in user

    /** A user as the server's login reply gives it. */
    public static User user(int uid, String userName) {
        User user = new User();
        user.uid = uid;
        user.userName = userName;
        return user;
    }

    /**
     * Signs the user in as the login screen does: the token saved, then UserSessionManager.login (which asks the
     * server for the user's lists and the IM config); ARouter routes from this test's Application. Start
     * LocalServer first.
     */
    public static User signIn(User user) {
        routeFromThisApplication();
        UserSessionManager.getInstance().saveToken("token-" + user.uid);
        UserSessionManager.getInstance().login(user, true);
        idle();
        return user;
    }

    /** {@link #signIn(User)} of a user with this uid and name. */
    public static User signIn(int uid, String userName) {
        return signIn(user(uid, userName));
    }

    // ---- ARouter

    /**
     * ARouter keeps the Application of its first init (in the first test of the JVM) in a static field, and each
     * test runs in a new Application: routes followed without a context (navigation()) start their screen from
     * this test's Application, as they do in the one Application of a device.
     */
    public static void routeFromThisApplication() {
        try {
            Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
            context.setAccessible(true);
            if (context.get(null) != null) {
                context.set(null, RuntimeEnvironment.getApplication());
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    // ---- the gift catalogue

    /** Empties the goods tables (the gifts and how each is sent). */
    public static void clearGifts() {
        DatabaseManager.getInstance().getDaoSession().getGoodsItemBeanDao().deleteAll();
        DatabaseManager.getInstance().getDaoSession().getGoodsGiftItemBeanDao().deleteAll();
    }

    /**
     * Stores a coin gift in the goods tables as the goods refresh does (sent as sendId, at this price in coins, in
     * send type 1) and has the gift panels read the tables again.
     */
    public static void storeGift(String goodsId, String name, int sendId, int price) {
        GoodsItemBean goods = new GoodsItemBean();
        goods.id = goodsId;
        goods.name = name;
        goods.type = 2;
        DatabaseManager.getInstance().getDaoSession().getGoodsItemBeanDao().insertOrReplace(goods);
        GoodsGiftItemBean send = new GoodsGiftItemBean();
        send.goodsId = goodsId;
        send.goodsSendId = sendId;
        send.consumeGoodsNum = price;
        send.goodsSendTypeId = 1;
        DatabaseManager.getInstance().getDaoSession().getGoodsGiftItemBeanDao().insertOrReplace(send);
        PresentManager.getInstance().setDirty(true);
    }
}
