/*
 * A bottom sheet that slides in and out from the bottom and offers a single report action. A
 * throttled click on the report view closes the sheet first and then calls the ReportCallback, if
 * one is set.
 */
package com.jalvetor.mutter.ui.personalcenter.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.common.dialog.AnimatedBaseDialog;
import com.jalvetor.mutter.utils.ViewClickUtils;

public class ReportUserDialog extends AnimatedBaseDialog {

    @Override
    protected void initViews() {
        // reportView must already be bound when this runs; throttleClick drops rapid repeat taps
        // so a double tap does not report twice.
        ViewClickUtils.throttleClick(reportView,this::onReportClick);
    }

    private void onReportClick(View view) throws Exception {
        // The sheet is dismissed before the callback, so the callback runs while the sheet is
        // already closing.
        dismiss();
        if (listener != null) listener.onReport();
    }

    @Override
    protected View createContentView(ViewGroup view) {
        // With attachToRoot false, the parent supplies layout params only, and the base class
        // attaches the returned view.
        return getLayoutInflater().inflate(R.layout.dialog_report_user,view,false);
    }

    @Override
    protected Animation createShowAnimation() {
        return AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_bottom);
    }

    @Override
    protected Animation createDismissAnimation() {
        return AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_bottom);
    }

    @BindView(R.id.report)
    View reportView;

    public ReportUserDialog(@NonNull Context context) {
        super(context);
    }

    private ReportCallback listener;

    public void setListener(ReportCallback listener) {
        this.listener = listener;
    }

    public interface ReportCallback{
        void onReport();
    }

}
