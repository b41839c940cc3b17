/*
 * Shows a privacy tips dialog with an acknowledge button and a button that opens the private
 * settings screen, at most once per fragment class. showIfNeeded gates display on a stored flag
 * keyed by the fragment's class name and on the current user's configs. Both buttons go through
 * the shared accept handler, and each ends by dismissing.
 */
package com.jalvetor.mutter.ui.home.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.base.activity.ActivityRouter;
import com.jalvetor.mutter.common.dialog.AnimatedBaseDialog;
import com.jalvetor.mutter.ui.personalcenter.activity.PrivateSettingActivity;
import com.jalvetor.mutter.utils.SpHelper;
import com.jalvetor.mutter.utils.ViewClickUtils;

import io.reactivex.functions.Consumer;

/**
 * 交友服务协议
 */
public class FriendPrivacyTipsDialog extends AnimatedBaseDialog implements Consumer<View> {

    @BindView(R.id.tv_user_privacy_btn_id)
    TextView mOpenPrivacy;
    @BindView(R.id.id_me_ok_id)
    TextView mKnow;

    /**
     * Used by accept to build an ActivityRouter; it must be an AppCompatActivity or the cast
     * throws ClassCastException.
     */
    private final Context context;

    public FriendPrivacyTipsDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public static void showIfNeeded(Fragment fragment){
        String className = fragment.getClass().getName();
        // The preference key and the stored value are both the fragment's full class name; any
        // non-empty stored value suppresses the dialog for that class.
        String which = SpHelper.getInstance().getString(className);
        if (TextUtils.isEmpty(which)){
            // Shows only when a user exists, its configs are non-null and configs.trouble is
            // false; otherwise nothing is stored, so a later call checks again.
            if (UserSessionManager.getInstance().getUser()!=null
                && UserSessionManager.getInstance().getUser().configs!=null
                && !UserSessionManager.getInstance().getUser().configs.trouble){
                new FriendPrivacyTipsDialog(fragment.getActivity()).show();
                // The flag is written right after show(), so this fragment class counts as done
                // even if no button is ever tapped.
                SpHelper.getInstance().putString(className,className);
            }
        }
    }

    @Override
    protected void initViews() {
        // Outside taps are ignored, so the dialog closes only through its two buttons or by other
        // means the base class allows.
        setCanceledOnTouchOutside(false);
        ViewClickUtils.throttleClick(mKnow, this);
        ViewClickUtils.throttleClick(mOpenPrivacy, this);
    }

    @Override
    public void accept(View v) throws Exception {
        switch (v.getId()){
            case R.id.id_me_ok_id:
                dismiss();
                break;
            case R.id.tv_user_privacy_btn_id:
                 // Navigation starts before the dialog dismisses.
                 new ActivityRouter((AppCompatActivity) context).startActivity(PrivateSettingActivity.class);
                 dismiss();
                break;
        }
    }


    @Override
    protected View createContentView(ViewGroup parent) {
        return getLayoutInflater().inflate(R.layout.dialog_friendprivacytips_lay, parent, false);
    }
}
