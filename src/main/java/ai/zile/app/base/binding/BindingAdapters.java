package ai.zile.app.base.binding;

import android.view.View;

/**
 * Binding adapters of the data-binding layouts: the click listeners of the bound views.
 */
public class BindingAdapters {

    private BindingAdapters() {
    }

    public static void setOnClick(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public static void setClickListener(View view, View.OnClickListener listener) {
        setOnClick(view, listener);
    }

    public static void bindOnClick(View view, View.OnClickListener listener) {
        setOnClick(view, listener);
    }
}
