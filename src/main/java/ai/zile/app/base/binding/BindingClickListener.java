package ai.zile.app.base.binding;

import android.view.View;

/**
 * Click listener of a data-binding layout: hands the click to the binding with the id of the view
 * it was set on (the binding's callback implementation switches on that id).
 */
public class BindingClickListener implements View.OnClickListener {

    public interface Callback {
        void onClick(int sourceId, View view);
    }

    private final Callback callback;
    private final int sourceId;

    public BindingClickListener(Callback callback, int sourceId) {
        this.callback = callback;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        callback.onClick(sourceId, view);
    }
}
