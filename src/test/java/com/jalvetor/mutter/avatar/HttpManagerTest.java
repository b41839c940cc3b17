/*
 * Exercises the network layer through two real calls, updateLoginTime and initResource, against
 * the local server. Each test maps a host-url key to a path with UrlUtils.putHostUrls, scripts the
 * reply for that path, makes the call, then waits, because replies come back asynchronously.
 * Together the tests fix how replies are routed. Code 0 with data goes to onSuccess. Code 0
 * without data goes to onSuccess with null. A non-zero code goes to onError with that code. A
 * missing endpoint and a non-JSON body both go to onError with -9.
 */
package com.jalvetor.mutter.avatar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.manage.bean.ConfigBean;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.network.api.ServerApi;
import com.jalvetor.mutter.network.api.ServiceApi;
import com.jalvetor.testing.AppTestSupport;
import com.jalvetor.testing.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

/** The network layer: requests reach the app's server with the app's shared fields, replies reach the caller. */
@RunWith(RobolectricTestRunner.class)
public class HttpManagerTest {

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
    }

    @After
    public void tearDown() {
        // Removes the keys these tests add, so their path mappings and the saved token do not
        // carry into other tests.
        UrlUtils.hostUrls.remove("login_time");
        UrlUtils.hostUrls.remove("init_resource");
        UserSessionManager.getInstance().saveToken("");
    }

    @Test
    public void requestCarriesSharedFieldsAndToken() throws Exception {
        // The request goes to whatever path this map gives for login_time, as the missing-endpoint
        // test below also shows.
        UrlUtils.putHostUrls(Collections.singletonMap("login_time", "user/login/time"));
        LocalServer.reply("user/login/time", "{\"code\":0,\"dataInfo\":{}}");
        // Saves the token that the request is expected to carry as _token.
        UserSessionManager.getInstance().saveToken("tok-42");

        // The argument 1 is expected to arrive as the form body loginTime=1.
        ServerApi.updateLoginTime(1);

        LocalServer.Request request = AppTestSupport.waitForRequest("user/login/time");
        assertTrue(request.query, request.query.contains("_token=tok-42"));
        // _app and _v are expected in the query alongside the token.
        assertTrue(request.query, request.query.contains("_app=3"));
        assertTrue(request.query, request.query.contains("_v=143000"));
        assertEquals("loginTime=1", request.body);
    }

    @Test
    public void replyDataReachesObserver() throws Exception {
        UrlUtils.putHostUrls(Collections.singletonMap("init_resource", "sc/init/resource"));
        LocalServer.reply("sc/init/resource", "{\"code\":0,\"dataInfo\":{\"version\":7,\"homeTab\":2}}");
        // An AtomicReference lets the callback, which runs after the call returns, publish the
        // bean to the test thread.
        AtomicReference<ConfigBean> got = new AtomicReference<>();

        ServiceApi.initResource(new ApiObserver<ConfigBean>() {
            @Override
            public void onSuccess(ConfigBean bean) {
                got.set(bean);
            }

            @Override
            public void onError(ApiException e) {
            }
        });

        // Polls until the callback has stored a value; the message names what was awaited.
        AppTestSupport.waitUntil("the reply reached the caller", () -> got.get() != null);
        // homeTab 2 from dataInfo must arrive parsed into ConfigBean; version is not checked.
        assertEquals(2, got.get().getHomeTab());
    }

    @Test
    public void serverErrorCodeGoesToErrorPath() throws Exception {
        UrlUtils.putHostUrls(Collections.singletonMap("init_resource", "sc/init/resource"));
        // Non-zero code 1001 with a retMsg is expected to reach onError with the code intact.
        LocalServer.reply("sc/init/resource", "{\"code\":1001,\"retMsg\":\"refused\",\"timestamp\":5}");
        AtomicReference<ApiException> error = new AtomicReference<>();
        AtomicReference<ConfigBean> got = new AtomicReference<>();

        ServiceApi.initResource(new ApiObserver<ConfigBean>() {
            @Override
            public void onSuccess(ConfigBean bean) {
                got.set(bean);
            }

            @Override
            public void onError(ApiException e) {
                error.set(e);
            }
        });

        AppTestSupport.waitUntil("the error reached the caller", () -> error.get() != null);
        assertEquals(1001, error.get().getCode());
        // onSuccess must not have run in addition to onError.
        assertNull(got.get());
    }

    @Test
    public void missingEndpointAnswersAsNetworkError() throws Exception {
        // Maps the key to a path that has no scripted reply.
        UrlUtils.putHostUrls(Collections.singletonMap("init_resource", "sc/not/there"));
        AtomicReference<ApiException> error = new AtomicReference<>();

        ServiceApi.initResource(new ApiObserver<ConfigBean>() {
            @Override
            public void onSuccess(ConfigBean bean) {
            }

            @Override
            public void onError(ApiException e) {
                error.set(e);
            }
        });

        AppTestSupport.waitUntil("the error reached the caller", () -> error.get() != null);
        // The missing endpoint surfaces as -9, while the request itself still reached the server.
        assertEquals(-9, error.get().getCode());
        assertNotNull(LocalServer.request("sc/not/there"));
    }

    @Test
    public void successWithoutDataReachesOnSuccessAsNull() throws Exception {
        UrlUtils.putHostUrls(Collections.singletonMap("init_resource", "sc/init/resource"));
        // Code 0 without dataInfo is expected to count as success, with a null bean.
        LocalServer.reply("sc/init/resource", "{\"code\":0,\"retMsg\":\"ok\"}");
        AtomicReference<String> outcome = new AtomicReference<>();

        ServiceApi.initResource(new ApiObserver<ConfigBean>() {
            @Override
            public void onSuccess(ConfigBean bean) {
                // Records the outcome as text, so one assertion shows which callback ran and with
                // what.
                outcome.set("success " + bean);
            }

            @Override
            public void onError(ApiException e) {
                outcome.set("error " + e.getCode());
            }
        });

        AppTestSupport.waitUntil("the reply reached the caller", () -> outcome.get() != null);
        assertEquals("success null", outcome.get());
    }

    @Test
    public void nonJsonReplyGoesToErrorPath() throws Exception {
        UrlUtils.putHostUrls(Collections.singletonMap("init_resource", "sc/init/resource"));
        // A body that is not JSON is expected to fail with the same -9 as a missing endpoint.
        LocalServer.reply("sc/init/resource", "<html>portal</html>");
        AtomicReference<ApiException> error = new AtomicReference<>();

        ServiceApi.initResource(new ApiObserver<ConfigBean>() {
            @Override
            public void onSuccess(ConfigBean bean) {
            }

            @Override
            public void onError(ApiException e) {
                error.set(e);
            }
        });

        AppTestSupport.waitUntil("the error reached the caller", () -> error.get() != null);
        assertEquals(-9, error.get().getCode());
    }
}
