/*
 * Shows a notice with two options, close and know. onBeforeShow hides the close option when
 * HealthyHelper reports the minority flag, and registers both options with accept. Choosing close
 * opens HealthyModelActivity and then dismisses; any other clicked view only dismisses. The
 * constructor is private, so create is the way to get an instance.
 */
package com.jalvetor.mutter.ui.personalcenter.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.common.dialog.BeforeShowDialog;
import com.jalvetor.mutter.ui.home.bean.HealthyHelper;
import com.jalvetor.mutter.ui.personalcenter.activity.HealthyModelActivity;
import com.jalvetor.mutter.utils.ViewClickUtils;

import io.reactivex.functions.Consumer;

public class HealthLimitDialog extends BeforeShowDialog implements Consumer<View> {
    @BindView(R.id.tv_close)
    TextView tvClose;
    @BindView(R.id.tv_know)
    TextView tvKnow;

    private HealthLimitDialog(@NonNull  Context context) {
        super(context);
    }

    public static HealthLimitDialog create(Context context) {
        return new HealthLimitDialog(context);
    }

    @Override
    public void onBeforeShow() {
        // Visibility is set on every pre-show call, so it follows the flag's value just before
        // showing rather than at creation.
        if (HealthyHelper.instance().isHealthModelIsMinority()) {
            tvClose.setVisibility(View.GONE);
        } else {
            tvClose.setVisibility(View.VISIBLE);
        }
        // The close option uses an explicit interval of 500, while the know option uses the
        // helper's default.
        ViewClickUtils.throttleClickWithInterval(tvClose, this, 500);
        ViewClickUtils.throttleClick(tvKnow, this);
    }

    @Override
    public void accept(View v) throws Exception {
        // The test is "not close", so any id other than tv_close, tv_know included, just
        // dismisses.
        if (v.getId() != R.id.tv_close) {
            dismiss();
        } else {
            // The activity is started with the dialog's own context before the dialog is
            // dismissed.
            Context context = getContext();
            context.startActivity(new Intent(context, HealthyModelActivity.class));
            dismiss();
        }
    }

    @Override
    protected View createContentView(ViewGroup parent) {
        View contentView = getLayoutInflater().inflate(R.layout.dialog_healthy_limit, parent, false);
        ButterKnife.bind(contentView);
        return contentView;
    }
}
