/*
 * Stand-in for MobTech SMSSDK (vendor repository, not served by any registry):
 * SMSSDK.getVerificationCode. No SMS gateway can be reached here, so the request is checked the
 * way the SDK checks it before sending (a mainland number of 11 digits starting with 1 under zone
 * 86, digits elsewhere) and then reported to the registered handlers as sent: the code the user
 * types next goes to the app's own server, which decides. A number that fails the check is
 * reported as the SDK reports it: result 0 with a Throwable whose message is
 * {"status":603,"detail":...}.
 */
package cn.smssdk;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class SMSSDK {
    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int RESULT_COMPLETE = -1;
    public static final int RESULT_ERROR = 0;
    static final int STATUS_INVALID_PHONE = 603;

    private static final List<EventHandler> HANDLERS = new ArrayList<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void registerEventHandler(EventHandler handler) {
        if (handler == null) {
            return;
        }
        synchronized (HANDLERS) {
            if (!HANDLERS.contains(handler)) {
                HANDLERS.add(handler);
            }
        }
    }

    public static void unregisterEventHandler(EventHandler handler) {
        synchronized (HANDLERS) {
            HANDLERS.remove(handler);
        }
    }

    public static void unregisterAllEventHandler() {
        synchronized (HANDLERS) {
            HANDLERS.clear();
        }
    }

    public static void getVerificationCode(String tempCode, String country, String phone) {
        boolean valid = phone != null && ("86".equals(country) ? phone.matches("1\\d{10}") : phone.matches("\\d{5,15}"));
        final int result = valid ? RESULT_COMPLETE : RESULT_ERROR;
        final Object data = valid ? (Object) Boolean.FALSE
                : new Throwable("{\"status\":" + STATUS_INVALID_PHONE + ",\"detail\":\"invalid phone number\"}");
        MAIN.post(() -> {
            List<EventHandler> handlers;
            synchronized (HANDLERS) {
                handlers = new ArrayList<>(HANDLERS);
            }
            for (EventHandler h : handlers) {
                h.afterEvent(EVENT_GET_VERIFICATION_CODE, result, data);
            }
        });
    }
}
