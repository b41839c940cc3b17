/*
 * A dialog offering two choices. Each choice dismisses the dialog first and then calls its own
 * method on the listener set through setListener. With no listener set, both buttons only close
 * the dialog. The listener is read at click time rather than in onBeforeShow, so it may be set or
 * replaced after the dialog is built.
 */
package com.jalvetor.mutter.ui.purchase.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.common.dialog.BeforeShowDialog;

/**
 * How to get fragments (碎片): roll the egg machine, or decompose goods from the bag. Each choice goes to the
 * PatchGuideCallback and closes the dialog.
 */
public class PatchGuideDialog extends BeforeShowDialog {
    public interface PatchGuideCallback {
        void onRollClick();

        void onBagClick();
    }

    /**
     * Optional; when it is null the clicks below skip the callback.
     */
    private PatchGuideCallback listener;

    public PatchGuideDialog(@NonNull Context context) {
        super(context);
    }

    public void setListener(PatchGuideCallback listener) {
        this.listener = listener;
    }

    @Override
    protected View createContentView(ViewGroup container) {
        return getLayoutInflater().inflate(R.layout.dialog_patch_guide, container, false);
    }

    @Override
    public void onBeforeShow() {
        TextView content = findViewById(R.id.tv_patch_guide_content);
        TextView roll = findViewById(R.id.tv_patch_guide_roll);
        TextView bag = findViewById(R.id.tv_patch_guide_bag);
        content.setText(R.string.patch_guide_content);
        roll.setText(R.string.patch_guide_roll);
        bag.setText(R.string.patch_guide_bag);
        roll.setOnClickListener(v -> {
            // The dialog is dismissed before the callback runs, so anything the callback opens is
            // shown with this dialog already closing; the bag button below uses the same order.
            dismiss();
            if (listener != null) {
                listener.onRollClick();
            }
        });
        bag.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onBagClick();
            }
        });
    }
}
