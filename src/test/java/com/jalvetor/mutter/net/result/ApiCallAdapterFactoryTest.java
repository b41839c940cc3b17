/*
 * Runs Retrofit against a JDK HttpServer on a loopback port, with ApiCallAdapterFactory wrapping
 * each call so the callback receives a Result rather than a raw body. Three canned routes cover a
 * body with code 0, a body with a nonzero code under HTTP 200, and an HTTP 500. Stopping the
 * server covers a connection failure. await blocks the test thread until the callback fires, and
 * the tests then cast to the Result subtype each outcome should take.
 */
package com.jalvetor.mutter.net.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalvetor.mutter.base.bean.BaseBean;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;

/** The network layer's replies: every outcome of a server call reaches the caller as a Result. */
public class ApiCallAdapterFactoryTest {

    interface Api {
        @GET("ok")
        Call<Result<BaseBean<String>>> ok();

        @GET("refused")
        Call<Result<BaseBean<String>>> refused();

        @GET("broken")
        Call<Result<BaseBean<String>>> broken();
    }

    private HttpServer server;
    private Api api;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back from getAddress when the
        // base URL is built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        reply("/ok", 200, "{\"code\":0,\"retMsg\":\"ok\",\"dataInfo\":\"hello\"}");
        reply("/refused", 200, "{\"code\":1001,\"retMsg\":\"banned\"}");
        reply("/broken", 500, "{}");
        server.start();
        // Using Runnable::run as the callback executor delivers callbacks on the network thread,
        // so no Android main looper is involved. The routes are registered before start.
        api = new Retrofit.Builder()
                .baseUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(ApiCallAdapterFactory.Companion.getInstance())
                .callbackExecutor(Runnable::run)
                .build()
                .create(Api.class);
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private void reply(String path, int status, String body) {
        server.createContext(path, exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            // Giving the byte count as the response length sends a fixed-length body the client
            // can read in full.
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
    }

    private static <T> Result<T> await(Call<Result<T>> call) throws InterruptedException {
        AtomicReference<Result<T>> out = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        call.enqueue(new Callback<Result<T>>() {
            @Override
            public void onResponse(Call<Result<T>> c, Response<Result<T>> response) {
                // The adapter is expected to hand every outcome to onResponse as a Result. If
                // onFailure fires instead, out stays null and the caller's cast or instanceof
                // check fails.
                out.set(response.body());
                done.countDown();
            }

            @Override
            public void onFailure(Call<Result<T>> c, Throwable t) {
                done.countDown();
            }
        });
        // The 10-second bound turns a callback that never fires into a failed test instead of a
        // hang.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return out.get();
    }

    @Test
    public void successRefusalAndHttpErrorEachReachTheCaller() throws Exception {
        Result<BaseBean<String>> ok = await(api.ok());
        assertEquals("hello", ((Result.Success<BaseBean<String>>) ok).getData().dataInfo);

        Result<BaseBean<String>> refused = await(api.refused());
        // Code 1001 under HTTP 200 is a refusal: it arrives as Failure.Invalid, carrying the
        // body's code and retMsg.
        ApiException ex = ((Result.Failure.Invalid<BaseBean<String>>) refused).getException();
        assertEquals(1001, ex.getCode());
        assertEquals("banned", ex.getErrorMessage());

        Result<BaseBean<String>> broken = await(api.broken());
        // A 500 status becomes Failure.HttpError, whose exception exposes the status code.
        assertEquals(500, ((Result.Failure.HttpError<BaseBean<String>>) broken).getException().code());
    }

    @Test
    public void anUnreachableServerIsAThrownFailure() throws Exception {
        // Stopping the server before the call makes the connection fail, which the adapter reports
        // as Failure.Thrown.
        server.stop(0);
        Result<BaseBean<String>> result = await(api.ok());
        assertTrue(result instanceof Result.Failure.Thrown);
    }
}
