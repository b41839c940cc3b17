/*
 * Robolectric tests that open the web game screen through launchActivity, find its DWebView and
 * act as the game page by reflectively invoking the call method of the object registered as
 * _dsbridge. setUp starts the local server, reads back the intent that launchActivity started on
 * the application, builds the activity from it and idles the main looper so the view tree and page
 * load settle before each test. Each test then checks the bridge's JSON answer code and one side
 * effect: a toast, the activity finishing, no started activity, the audio engine's channel and
 * mute fields read by reflection, or the last evaluated script.
 */
package com.jalvetor.mutter.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.jalvetor.game_module.core.audio.AudioEngineFactory;
import com.jalvetor.game_module.dsweb.dsbridge.DWebView;
import com.jalvetor.testing.AppTestSupport;
import com.jalvetor.testing.LocalServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import io.agora.rtc2.RtcEngine;

/**
 * The web game screen, opened the way the square's game entry opens it (GameWebViewActivity.launchActivity); the
 * game page calls the app's JsApi through the page bridge. (com.umeng instrumented: BaseActivity calls MobclickAgent.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.umeng")
public class GameWebViewActivityTest {

    /**
     * The address passed to launchActivity; the first test checks that the web view loaded exactly
     * this string, so the two must stay equal.
     */
    private static final String GAME_URL = "https://game.example/world/index.html";
    private GameWebViewActivity activity;
    private DWebView webView;

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // The application context is passed, so the started intent is recorded on the
        // application's shadow and taken back on the next line; the activity is then built from
        // that intent, so whatever extras launchActivity put on it reach onCreate.
        GameWebViewActivity.Companion.launchActivity(app, "", "g-1", GAME_URL, "APP首页");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        // setup() drives the activity through create, start, resume and visible; the idle
        // afterwards runs work posted to the main looper during that, such as the page load.
        activity = Robolectric.buildActivity(GameWebViewActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        webView = find(activity.getWindow().getDecorView());
        assertNotNull(webView);
    }

    /**
     * Depth-first search of the view tree that returns the first DWebView it meets, subclasses
     * included through instanceof, or null when the tree holds none.
     */
    private static DWebView find(View view) {
        if (view instanceof DWebView) return (DWebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                DWebView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Acts as the page: the bridge takes the method name and a JSON text whose data key holds the
     * argument, and returns a JSON answer whose code the tests check. The idle afterwards lets
     * main-thread work that the handler posted finish before any assertion.
     */
    private JSONObject pageCalls(String method, Object data) throws Exception {
        Object bridge = shadowOf(webView).getJavascriptInterface("_dsbridge");
        Method call = bridge.getClass().getMethod("call", String.class, String.class);
        // getMethod finds only public methods, but invoking one that is declared in a non-public
        // class still needs access enabled.
        call.setAccessible(true);
        String answer = (String) call.invoke(bridge, method, new JSONObject().put("data", data).toString());
        ShadowLooper.idleMainLooper();
        return new JSONObject(answer);
    }

    @Test
    public void loadsTheGamePageAndShowsItsToasts() throws Exception {
        // The page is loaded while setUp creates the activity, so the URL can be checked before
        // any bridge call is made.
        assertEquals(GAME_URL, shadowOf(webView).getLastLoadedUrl());
        assertEquals(0, pageCalls("JCNShowToast", "game over").getInt("code"));
        assertEquals("game over", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void gameExitClosesTheScreen() throws Exception {
        assertEquals(0, pageCalls("JCNExitGame", "{}").getInt("code"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void gameErrorReportOpensNothing() throws Exception {
        // The error report must be answered with code 0 yet start no activity, so the next started
        // intent on the activity's shadow stays null.
        assertEquals(0, pageCalls("JCNErreoCode", "{\"code\":1}").getInt("code"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void pageJoinsTheVoiceRoomThenMutesAndLeavesIt() throws Exception {
        // The voice-room details are served before the page call, so the request the bridge sends
        // gets this channel and token.
        AppTestSupport.serve("getGameAgoraInfo", "{\"channelId\":\"game-room-7\",\"token\":\"voice-token\"}");
        pageCalls("JCNJoinMultimediaEngine", new JSONObject().put("room_id", "7"));
        // The room_id 7 given by the page must reach the server as roomNo=7 in the query.
        assertTrue(AppTestSupport.waitForRequest("getGameAgoraInfo").query.contains("roomNo=7"));
        // Joining happens asynchronously, so the test polls until the audio engine exists and its
        // rtcEngine reports the served channel game-room-7.
        AppTestSupport.waitUntil("the voice room joined", () -> {
            RtcEngine rtc = rtcEngine();
            return rtc != null && "game-room-7".equals(rtcState(rtc, "channelId"));
        });
        RtcEngine rtc = rtcEngine();

        // Muting is read back from the engine's allRemoteAudioMuted field; the exit that follows
        // is observed as channelId becoming null and the screen finishing.
        pageCalls("JCNCloseMyHron", "{}");
        assertEquals(true, rtcState(rtc, "allRemoteAudioMuted"));
        pageCalls("JCNExitGame", "{}");
        assertNull(rtcState(rtc, "channelId"));
        assertTrue(activity.isFinishing());
    }

    // The page muting every player before any voice room is joined (no audio engine yet) is answered, no crash.
    @Test
    public void pageClosesAllVoicesBeforeJoiningAVoiceRoom() throws Exception {
        assertEquals(0, pageCalls("JCNCloseAllPlayerVoice", "{}").getInt("code"));
    }

    // A checked chat message that the server accepts with no data still reaches the game page.
    @Test
    public void checkedChatMessageAcceptedWithoutDataReachesThePage() throws Exception {
        // The server answers with the literal JSON null, which is the accepted-without-data case
        // the test covers.
        AppTestSupport.serve("sendGameMessage", "null");
        // The bridge is initialised through _dsb.dsinit before the keyboard request, so the later
        // answer to the page can be read as the last evaluated JavaScript.
        pageCalls("_dsb.dsinit", "{}");
        // With isNeedCheck true the test expects the typed text to go to sendGameMessage first;
        // the wait below finds that request by the word hello.
        pageCalls("JCNShowKeyBoard", "{\"isNeedCheck\":true}");
        ((EditText) activity.findViewById(com.jalvetor.mutter.R.id.input_edit)).setText("hello game");
        activity.findViewById(com.jalvetor.mutter.R.id.sendMessageImage).performClick();
        AppTestSupport.waitForRequestWith("sendGameMessage", "hello");
        // Polls until the last script evaluated in the web view calls NCJReceiveRoomChat carrying
        // the typed text.
        AppTestSupport.waitUntil("the message handed to the page", () -> {
            String script = shadowOf(webView).getLastEvaluatedJavascript();
            return script != null && script.contains("NCJReceiveRoomChat") && script.contains("hello game");
        });
    }

    // The page's callback for JCNPlayMusic is answered even when the music JSON is malformed.
    @Test
    public void malformedMusicRequestStillAnswersThePage() throws Exception {
        // The bridge is called directly, not through pageCalls, so the argument object can carry
        // _dscbstub, the name of the page callback; the data value is cut-off JSON.
        Object bridge = shadowOf(webView).getJavascriptInterface("_dsbridge");
        Method call = bridge.getClass().getMethod("call", String.class, String.class);
        call.setAccessible(true);
        call.invoke(bridge, "JCNPlayMusic", new JSONObject().put("data", "{\"url\":").put("_dscbstub", "dscb4").toString());
        ShadowLooper.idleMainLooper();
        // The answer is checked as a script that starts with try{dscb4(, the named callback
        // wrapped in try, rather than as the call's return value.
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(String.valueOf(script), script != null && script.startsWith("try{dscb4("));
    }

    /** The Agora engine that the game's audio engine runs on (null before the engine is made). */
    private static RtcEngine rtcEngine() {
        // Reads the private rtcEngine field of whatever object AudioEngineFactory.getEngine
        // returns; a missing field turns into AssertionError so the test fails rather than reading
        // on.
        Object engine = AudioEngineFactory.getEngine();
        if (engine == null) return null;
        try {
            Field field = engine.getClass().getDeclaredField("rtcEngine");
            field.setAccessible(true);
            return (RtcEngine) field.get(engine);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Reads a field declared on RtcEngine itself by name, such as channelId or
     * allRemoteAudioMuted; getDeclaredField does not search superclasses, so the name must be
     * declared on RtcEngine.
     */
    private static Object rtcState(RtcEngine rtc, String name) {
        try {
            Field field = RtcEngine.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(rtc);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
