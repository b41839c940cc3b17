package com.jalvetor.mutter.common.dsbridge.common.dsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The WebView of the JS bridge the app's own web pages talk through (the same protocol as
 * com.jalvetor.game_module.dsweb.dsbridge.DWebView, with {@link BridgeCallback} as the answer
 * channel). The page calls native methods with
 * {@code _dsbridge.call("namespace.method", "{\"data\": ...}")}: the method of the object added
 * under that namespace (annotated {@link JavascriptInterface}) runs with the data, and when it
 * takes a {@link BridgeCallback} its answer goes back to the page's callback. Native code calls
 * the page's handlers with {@link #callHandler}; the page answers through
 * {@code _dsb.returnValue}. Calls made before the page has registered its bridge (dsinit) wait and
 * are sent once it has.
 */
public class DWebView extends WebView {
    private static final String BRIDGE_NAME = "_dsbridge";

    private final Map<String, Object> namespaces = new HashMap<>();
    private final Map<Integer, OnReturnValue> returnHandlers = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private List<String> pendingCalls = new ArrayList<>();
    private int callId = 0;

    public DWebView(Context context) {
        super(context);
        init();
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        super.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public String call(String methodName, String argStr) {
                return dispatch(methodName, argStr);
            }
        }, BRIDGE_NAME);
        addJavascriptObject(new Object() {
            @JavascriptInterface
            public void dsinit(Object args) {
                mainHandler.post(DWebView.this::flushPendingCalls);
            }

            @JavascriptInterface
            public void returnValue(Object value) {
                try {
                    onReturnValue(value instanceof JSONObject ? (JSONObject) value : new JSONObject(String.valueOf(value)));
                } catch (JSONException ignored) {
                    // Not an answer the bridge wrote: nothing to hand on.
                }
            }
        }, "_dsb");
    }

    /** Adds the object whose annotated methods the page may call under namespace ("" for none). */
    /** Sets the page's chrome client directly on the underlying WebView. */
    public void setSuperWebChromeClient(android.webkit.WebChromeClient client) {
        super.setWebChromeClient(client);
    }

    public void addJavascriptObject(Object object, String namespace) {
        if (object != null) {
            namespaces.put(namespace == null ? "" : namespace, object);
        }
    }

    public <T> void callHandler(String method, Object[] args, OnReturnValue<T> handler) {
        int id = ++callId;
        if (handler != null) {
            returnHandlers.put(id, handler);
        }
        JSONObject call = new JSONObject();
        try {
            call.put("method", method);
            call.put("callbackId", id);
            call.put("data", new JSONArray(args == null ? new Object[0] : args).toString());
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        final String script = "window._handleMessageFromNative(" + call + ")";
        mainHandler.post(() -> {
            if (pendingCalls != null) {
                pendingCalls.add(script);
            } else {
                evaluateJavascript(script, null);
            }
        });
    }

    /**
     * The form JsBridgeHelper.callHandler(datas, method) calls: ChatWebHandler hands it its WebJsApi
     * and the namespace "", so it adds the object the page may call under that namespace.
     */
    public void callHandler(Object data, String method) {
        addJavascriptObject(data, method);
    }

    public void callHandler(String method, Object[] args) {
        callHandler(method, args, null);
    }

    public <T> void callHandler(String method, OnReturnValue<T> handler) {
        callHandler(method, null, handler);
    }

    @Override
    public void loadUrl(String url) {
        if (url != null && !url.startsWith("javascript:")) {
            pendingCalls = new ArrayList<>();
        }
        super.loadUrl(url);
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        if (url != null && !url.startsWith("javascript:")) {
            pendingCalls = new ArrayList<>();
        }
        super.loadUrl(url, additionalHttpHeaders);
    }

    @Override
    public void reload() {
        pendingCalls = new ArrayList<>();
        super.reload();
    }

    private void flushPendingCalls() {
        List<String> calls = pendingCalls;
        pendingCalls = null;
        if (calls != null) {
            for (String script : calls) {
                evaluateJavascript(script, null);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void onReturnValue(JSONObject value) {
        final int id = value.optInt("id");
        final boolean complete = value.optBoolean("complete", true);
        final Object data = value.opt("data");
        mainHandler.post(() -> {
            OnReturnValue handler = complete ? returnHandlers.remove(id) : returnHandlers.get(id);
            if (handler != null) {
                handler.onValue(data == JSONObject.NULL ? null : data);
            }
        });
    }

    /** Runs a native method the page called; the answer is the JSON {code, data} the page reads. */
    private String dispatch(String methodName, String argStr) {
        JSONObject result = new JSONObject();
        try {
            result.put("code", -1);
            String namespace = "";
            String method = methodName == null ? "" : methodName;
            int dot = method.lastIndexOf('.');
            if (dot >= 0) {
                namespace = method.substring(0, dot);
                method = method.substring(dot + 1);
            }
            Object target = namespaces.get(namespace);
            if (target == null) {
                return result.toString();
            }
            JSONObject args = argStr == null || argStr.isEmpty() ? new JSONObject() : new JSONObject(argStr);
            Object data = args.opt("data");
            final String callback = args.optString("_dscbstub", null);
            for (Method m : target.getClass().getMethods()) {
                if (!m.getName().equals(method) || m.getAnnotation(JavascriptInterface.class) == null) {
                    continue;
                }
                Class<?>[] types = m.getParameterTypes();
                Object ret;
                if (types.length == 2 && types[1] == BridgeCallback.class) {
                    ret = m.invoke(target, data, completionHandler(callback));
                } else if (types.length == 1) {
                    ret = m.invoke(target, data);
                } else if (types.length == 0) {
                    ret = m.invoke(target);
                } else {
                    continue;
                }
                result.put("code", 0);
                if (ret != null) {
                    result.put("data", ret);
                }
                return result.toString();
            }
        } catch (Exception e) {
            // A failing method answers code -1, as for an unknown one.
        }
        return result.toString();
    }

    private BridgeCallback<Object> completionHandler(final String callback) {
        return new BridgeCallback<Object>() {
            @Override
            public void complete(Object retValue) {
                send(retValue, true);
            }

            @Override
            public void complete() {
                send(null, true);
            }

            @Override
            public void setProgressData(Object value) {
                send(value, false);
            }

            private void send(Object value, boolean done) {
                if (callback == null) {
                    return;
                }
                JSONObject answer = new JSONObject();
                try {
                    answer.put("code", 0);
                    answer.put("data", value == null ? JSONObject.NULL : value);
                } catch (JSONException e) {
                    return;
                }
                final String script = "try{" + callback + "(" + answer + ");" + (done ? "delete window." + callback + ";" : "")
                        + "}catch(e){}";
                mainHandler.post(() -> evaluateJavascript(script, null));
            }
        };
    }
}
