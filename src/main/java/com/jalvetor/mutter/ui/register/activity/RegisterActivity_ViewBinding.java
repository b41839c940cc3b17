/*
 * Connects each view field of RegisterActivity to its view in the layout by id, and clears those
 * fields again on unbind. The constructor fills every field from the source view through Butter
 * Knife's required lookups, so a missing or wrongly typed view fails at binding time rather than
 * later. unbind can run only once.
 */
package com.jalvetor.mutter.ui.register.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.view.RoundImageView;

public class RegisterActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; its null state is what marks the bindings as cleared.
     */
    private RegisterActivity target;

    @UiThread
    public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
        this.target = target;

        target.mIdIvPhoto = Utils.findRequiredViewAsType(source, R.id.iv_head_id, "field 'mIdIvPhoto'", RoundImageView.class);
        target.vHeadMask = Utils.findRequiredView(source, R.id.v_head_mask, "field 'vHeadMask'");
        target.mEtNickName = Utils.findRequiredViewAsType(source, R.id.et_input_name_id, "field 'mEtNickName'", EditText.class);
        target.ivRefreshNickname = Utils.findRequiredViewAsType(source, R.id.iv_refresh_nickname, "field 'ivRefreshNickname'", ImageView.class);
        target.mEtInviteCode = Utils.findRequiredViewAsType(source, R.id.et_input_invite_code, "field 'mEtInviteCode'", EditText.class);
        target.mTvSkip = Utils.findRequiredViewAsType(source, R.id.tv_skip_id, "field 'mTvSkip'", TextView.class);
        target.mNextBtn = Utils.findRequiredViewAsType(source, R.id.tv_next_button, "field 'mNextBtn'", TextView.class);

        target.birthday = Utils.findRequiredViewAsType(source, R.id.birthday, "field 'birthday'", TextView.class);

        target.birthdayLayout = Utils.findRequiredViewAsType(source, R.id.birthdayLayout, "field 'birthdayLayout'", LinearLayout.class);
        target.femaleLayout = Utils.findRequiredViewAsType(source, R.id.femaleLayout, "field 'femaleLayout'", LinearLayout.class);
        target.femaleIcon = Utils.findRequiredViewAsType(source, R.id.femaleIcon, "field 'femaleIcon'", ImageView.class);
        target.femaleText = Utils.findRequiredViewAsType(source, R.id.femaleText, "field 'femaleText'", TextView.class);

        target.maleLayout = Utils.findRequiredViewAsType(source, R.id.maleLayout, "field 'maleLayout'", LinearLayout.class);
        target.maleIcon = Utils.findRequiredViewAsType(source, R.id.maleIcon, "field 'maleIcon'", ImageView.class);
        target.maleText = Utils.findRequiredViewAsType(source, R.id.maleText, "field 'maleText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RegisterActivity target = this.target;
        // A second unbind ends here, because the first one set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields are nulled, so a later call fails fast.
        this.target = null;

        target.mIdIvPhoto = null;
        target.vHeadMask = null;
        target.mEtNickName = null;
        target.ivRefreshNickname = null;
        target.mEtInviteCode = null;
        target.mTvSkip = null;
        target.mNextBtn = null;

        target.birthday = null;

        target.birthdayLayout = null;
        target.femaleLayout = null;
        target.femaleIcon = null;
        target.femaleText = null;

        target.maleLayout = null;
        target.maleIcon = null;
        target.maleText = null;
    }
}
