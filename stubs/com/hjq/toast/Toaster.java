/*
 * Stand-in for getActivity Toaster (com.github.getActivity:Toaster, not served by any registry):
 * Toaster. show() puts the text up as a short android.widget.Toast on the main thread, using the
 * application given to init(), or else the running application.
 */
package com.hjq.toast;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class Toaster {
    private static Application application;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private Toaster() {
    }

    public static void init(Application app) {
        application = app;
    }

    public static boolean isInit() {
        return application != null;
    }

    public static void show(CharSequence text) {
        if (text == null || text.length() == 0) {
            return;
        }
        final Context context = context();
        if (context == null) {
            return;
        }
        Runnable showIt = () -> Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showIt.run();
        } else {
            MAIN.post(showIt);
        }
    }

    public static void show(int id) {
        Context context = context();
        if (context != null) {
            show(context.getResources().getText(id));
        }
    }

    public static void show(Object object) {
        show(object != null ? object.toString() : "null");
    }

    private static Context context() {
        if (application != null) {
            return application;
        }
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return (Context) app;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
