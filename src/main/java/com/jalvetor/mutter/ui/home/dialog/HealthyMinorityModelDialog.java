/*
 * Shows a dialog whose only button opens the healthy-mode screen and then dismisses. The
 * constructor is private, so instances come only from showDialog, which builds and shows the
 * dialog in one step. Outside taps are ignored, and no show or dismiss animation is supplied.
 */
package com.jalvetor.mutter.ui.home.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.base.activity.ActivityRouter;
import com.jalvetor.mutter.common.dialog.AnimatedBaseDialog;
import com.jalvetor.mutter.ui.personalcenter.activity.HealthyModelActivity;
import com.jalvetor.mutter.utils.ViewClickUtils;

import io.reactivex.functions.Consumer;

/**
 * 未成年健康模式
 */
public class HealthyMinorityModelDialog extends AnimatedBaseDialog implements Consumer<View> {

    @BindView(R.id.tv_open_teenagers_id)
    TextView mOpenHealthyModel;


    /**
     * Must be an AppCompatActivity, because accept casts it to build an ActivityRouter.
     */
    private final Context context;

    private HealthyMinorityModelDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Each call creates and shows a new dialog; nothing here stops two from stacking.
     */
    public static void showDialog(Context context){
        new HealthyMinorityModelDialog(context).show();
    }

    @Override
    protected void initViews() {
        setCanceledOnTouchOutside(false);
        ViewClickUtils.throttleClick(mOpenHealthyModel, this);
    }

    @Override
    public void accept(View v) throws Exception {
        // Only one view is registered with this handler, so any other id falls through with no
        // effect.
        switch (v.getId()){
            case R.id.tv_open_teenagers_id:
                 new ActivityRouter((AppCompatActivity) context).startActivity(HealthyModelActivity.class);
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
        return getLayoutInflater().inflate(R.layout.dialog_healthymodel_minority_lay, parent, false);
    }
}
