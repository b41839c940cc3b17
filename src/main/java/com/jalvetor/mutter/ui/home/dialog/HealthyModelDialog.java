/*
 * Shows the healthy-mode prompt with three actions: acknowledge, open the healthy-mode screen, or
 * tap the no-remind row. The checkbox listener saves its state under HEALTH_REMIND_CLOSE on every
 * change. A tap on the row toggles that checkbox through performClick before dismissing, so the
 * listener writes the preference, not accept. The constructor is private, so instances come only
 * from showDialog.
 */
package com.jalvetor.mutter.ui.home.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.base.activity.ActivityRouter;
import com.jalvetor.mutter.common.dialog.AnimatedBaseDialog;
import com.jalvetor.mutter.ui.personalcenter.activity.HealthyModelActivity;
import com.jalvetor.mutter.utils.SpHelper;
import com.jalvetor.mutter.utils.ViewClickUtils;

import io.reactivex.functions.Consumer;

/**
 * 健康模式
 */
public class HealthyModelDialog extends AnimatedBaseDialog implements Consumer<View> {

    @BindView(R.id.tv_open_teenagers_id)
    TextView mOpenHealthyModel;
    @BindView(R.id.id_me_ok_id)
    TextView mKnow;
    @BindView(R.id.ll_no_remind)
    LinearLayout llRemind;
    @BindView(R.id.cb_no_remind)
    CheckBox cbRemind;

    /**
     * Must be an AppCompatActivity, because accept casts it to build an ActivityRouter.
     */
    private final Context context;

    private HealthyModelDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public static void showDialog(Context context){
        new HealthyModelDialog(context).show();
    }

    @Override
    protected void initViews() {
        setCanceledOnTouchOutside(false);
        ViewClickUtils.throttleClick(mKnow, this);
        ViewClickUtils.throttleClick(mOpenHealthyModel, this);
        // The row uses an explicit interval of 500, while the two buttons use the default
        // throttle.
        ViewClickUtils.throttleClickWithInterval(llRemind,this,500);
        // Fires on every toggle, including one caused by performClick in accept. Checking and then
        // unchecking the box writes true and then false.
        cbRemind.setOnCheckedChangeListener((buttonView, isChecked) -> {
            SpHelper.getInstance().putBoolean("HEALTH_REMIND_CLOSE", isChecked);
        });
    }

    @Override
    public void accept(View v) throws Exception {
        switch (v.getId()){
            case R.id.id_me_ok_id:
                 dismiss();
                break;
            case R.id.tv_open_teenagers_id:
                 new ActivityRouter((AppCompatActivity) context).startActivity(HealthyModelActivity.class);
                 dismiss();
                break;
            case R.id.ll_no_remind:
                // performClick toggles the box and fires the change listener before the dialog
                // closes; an unchecked box becomes checked and true is stored.
                cbRemind.performClick();
                dismiss();
                break;
        }
    }



    @Override
    protected Animation createShowAnimation() {
        return null;
    }

    @Override
    protected Animation createDismissAnimation() {
        return null;
    }

    @Override
    protected View createContentView(ViewGroup parent) {
        return getLayoutInflater().inflate(R.layout.dialog_healthymodel_lay, parent, false);
    }
}
