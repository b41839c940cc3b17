/*
 * Stand-in for MobTech SecVerify one-click login (vendor repository, not served by any registry):
 * the views the app adds to the authorization page, with their click listener.
 */
package cn.fly.verify;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class CustomUIRegister {
    public interface CustomViewClickListener {
        void onClick(View view);
    }

    private static final List<View> VIEWS = new ArrayList<>();
    private static CustomViewClickListener listener;

    public static void addCustomizedUi(List<View> views, CustomViewClickListener clickListener) {
        VIEWS.clear();
        if (views != null) {
            VIEWS.addAll(views);
        }
        listener = clickListener;
    }
}
