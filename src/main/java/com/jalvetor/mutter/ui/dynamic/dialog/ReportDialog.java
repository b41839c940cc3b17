/*
 * Shows a bottom sheet with one report entry that closes on an outside touch. Tapping the entry
 * calls the OnReportListener, if one is set, and then dismisses the sheet.
 */
package com.jalvetor.mutter.ui.dynamic.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.jalvetor.coolcp.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class ReportDialog extends BottomSheetDialog {

    private OnReportListener listener;

    private View reportView;

    public ReportDialog(@NonNull Context context) {
        super(context, R.style.Dialog);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_report);
        // findViewById works here because setContentView just inflated the layout.
        reportView = findViewById(R.id.report);
        reportView.setOnClickListener(v -> onReportClick(v));
    }

    /**
     * Dismisses even when no listener is set.
     */
    private void onReportClick(View v) {
        if (listener != null)
            listener.onReport();
        dismiss();
    }

    public void setListener(OnReportListener listener) {
        this.listener = listener;
    }

    public interface OnReportListener {
        void onReport();
    }
}
