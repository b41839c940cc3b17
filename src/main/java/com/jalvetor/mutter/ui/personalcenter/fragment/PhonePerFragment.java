/*
 * Lets the user enter an 11-character phone number and passes it to the owning reset-password
 * activity's sendCode. initViews wires throttled clicks on the code button and the clear icon to
 * accept. A text watcher enables the code button only at length 11 and records the number. The
 * field is prefilled with the logged-in user's phone after the watcher is attached, so a stored
 * 11-character number enables the button at once.
 */
package com.jalvetor.mutter.ui.personalcenter.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.base.custom.BaseToolBar;
import com.jalvetor.mutter.base.fragment.BaseFragment;
import com.jalvetor.mutter.ui.personalcenter.activity.HealthyModelResetPasswordPerActivity;
import com.jalvetor.mutter.ui.register.bean.User;
import com.jalvetor.mutter.utils.ViewClickUtils;

import io.reactivex.functions.Consumer;

/**
 * 输入手机号码Fragment
 */
public class PhonePerFragment extends BaseFragment implements Consumer<View> {

    @BindView(R.id.id_toolbar_id)
    BaseToolBar toolbar;

    @BindView(R.id.tv_policy_id)
    TextView label;
    @BindView(R.id.et_mobile_id)
    TextView inputPhoneNum;
    @BindView(R.id.iv_delete_id)
    ImageView delete;
    @BindView(R.id.rl_mobile_id)
    RelativeLayout phone;
    @BindView(R.id.tv_mobile_code_id)
    TextView getCode;

    private String phoneNumber;

    private HealthyModelResetPasswordPerActivity resetPasswordActivity;

    /**
     * resetPasswordActivity is assigned only here, so the fragment must be created through this
     * factory for the code button to reach an activity.
     */
    public static PhonePerFragment newInstance(HealthyModelResetPasswordPerActivity activity) {
        PhonePerFragment fragment = new PhonePerFragment();
        fragment.resetPasswordActivity = activity;
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_phone_bind_healthy_model;
    }

    @Override
    protected void initViews() {
        ViewClickUtils.throttleClick(getCode, this);
        ViewClickUtils.throttleClick(delete, this);
        inputPhoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Other lengths disable the button but leave phoneNumber holding the last
                // 11-character value.
                if (s.length() == 11) {
                    phoneNumber = s.toString();
                    getCode.setEnabled(true);
                } else {
                    getCode.setEnabled(false);
                }
            }
        });
        User user = UserSessionManager.getInstance().getUser();
        if (user != null) {
            inputPhoneNum.setText(user.phone);
        }
    }

    @Override
    public void accept(View view) throws Exception {
        // Dispatches throttled clicks by view id. The clear icon empties the field, which through
        // the watcher also disables the code button.
        int id = view.getId();
        if (id == R.id.iv_delete_id) {
            inputPhoneNum.setText("");
        } else if (id == R.id.tv_mobile_code_id) {
            resetPasswordActivity.sendCode(phoneNumber);
        }
    }
}
