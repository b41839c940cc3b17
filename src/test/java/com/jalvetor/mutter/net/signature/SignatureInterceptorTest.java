/*
 * Sends real requests through an OkHttp client that carries SignatureInterceptor plus a network
 * interceptor recording each request as it leaves. The expected authorization header is then
 * recomputed from what LocalServer received. Because both the recorded request and the server's
 * copy are taken after signing, the recomputation includes any fields the interceptor itself added
 * to the query. Each test sets the token it needs, and tearDown clears it.
 */
package com.jalvetor.mutter.net.signature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.testing.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Each request is signed over its shared fields and form fields, so the server can check it from what it receives. */
@RunWith(RobolectricTestRunner.class)
public class SignatureInterceptorTest {

    /**
     * Holds the last request seen at network level, that is, after SignatureInterceptor has
     * changed it.
     */
    private final AtomicReference<Request> sent = new AtomicReference<>();
    private OkHttpClient client;
    private String base;

    @Before
    public void setUp() throws Exception {
        base = LocalServer.start();
        client = new OkHttpClient.Builder()
                .addInterceptor(new SignatureInterceptor())
                .addNetworkInterceptor(chain -> {
                    sent.set(chain.request());
                    return chain.proceed(chain.request());
                })
                .build();
    }

    @After
    public void tearDown() {
        UserSessionManager.getInstance().saveToken("");
    }

    /** The server's check: fields sorted by name as k:v joined by ",", the token's reversed last part, the uid. */
    private static String expectedSignature(String query, String body, String token, int uid) throws Exception {
        TreeMap<String, String> fields = new TreeMap<>();
        // Query and form body are merged into one field set. An empty body adds no separator, and
        // a part with no '=' maps its name to an empty value.
        for (String part : (query + (body.isEmpty() ? "" : "&" + body)).split("&")) {
            String[] kv = part.split("=", 2);
            fields.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        StringBuilder text = new StringBuilder();
        // TreeMap iteration yields names in sorted order, so in the POST test from:list comes
        // before password:p w, which comes before roomId:12, each pair separated by a comma.
        for (Map.Entry<String, String> e : fields.entrySet()) {
            text.append(text.length() == 0 ? "" : ",").append(e.getKey()).append(':').append(e.getValue());
        }
        String[] parts = token.split("_");
        // Only the part after the token's last underscore is used, reversed and followed directly
        // by the uid, with no comma: "ab_cd_xyz" contributes "zyx".
        text.append(new StringBuilder(parts[parts.length - 1]).reverse()).append(uid);
        StringBuilder hex = new StringBuilder();
        // SHA-1 of the UTF-8 text, written as lowercase hex with two digits per byte, 40
        // characters in all.
        for (byte b : MessageDigest.getInstance("SHA-1").digest(text.toString().getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    @Test
    public void postIsSignedOverQueryAndFormFields() throws Exception {
        UserSessionManager.getInstance().saveToken("ab_cd_xyz");
        Request request = new Request.Builder().url(base + "room/enter?roomId=12")
                .post(new FormBody.Builder().add("password", "p w").add("from", "list").build()).build();

        // The checks run inside try-with-resources, after execute has returned and the server has
        // recorded the request, and the response is closed afterwards.
        try (Response ignored = client.newCall(request).execute()) {
            // The server's copy of query and body is decoded by expectedSignature, so the space in
            // "p w" is compared after the form's encoding is undone.
            LocalServer.Request received = LocalServer.request("room/enter");
            assertEquals(expectedSignature(received.query, received.body, "ab_cd_xyz",
                    UserSessionManager.getInstance().getUid()), sent.get().header("authorization"));
        }
    }

    @Test
    public void getIsSignedOverQuery() throws Exception {
        UserSessionManager.getInstance().saveToken("tok_123");
        Request request = new Request.Builder().url(base + "user/info?userId=7").build();

        try (Response ignored = client.newCall(request).execute()) {
            LocalServer.Request received = LocalServer.request("user/info");
            // A GET has no body, so only the query feeds the signature.
            assertEquals(expectedSignature(received.query, "", "tok_123",
                    UserSessionManager.getInstance().getUid()), sent.get().header("authorization"));
        }
    }

    @Test
    public void otherMethodsAreNotSigned() throws Exception {
        Request request = new Request.Builder().url(base + "user/info").delete().build();

        try (Response ignored = client.newCall(request).execute()) {
            // A DELETE carries no authorization header, yet it still gets a _t query parameter,
            // whose value the test pins to "200".
            assertNull(sent.get().header("authorization"));
            assertEquals("200", sent.get().url().queryParameter("_t"));
        }
    }
}
