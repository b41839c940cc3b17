/*
 * Shows the user privacy policy text inside the CancelFollowDialog frame, with a link that opens
 * the privacy page through RoomNavigator. initViews runs the parent's setup first, then fills the
 * alert text from the user policy held by GoodsResourceManager and sets a throttled click on the
 * link.
 */
package com.jalvetor.mutter.ui.home.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.common.dialog.CancelFollowDialog;
import com.jalvetor.mutter.goods.GoodsResourceManager;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.RoomNavigator;
import com.jalvetor.mutter.utils.ViewClickUtils;

import io.reactivex.functions.Consumer;

/**
 * 隐私政策弹框
 */
public class PrivacyPolicyDialog extends CancelFollowDialog {

    @BindView(R.id.tv_user_link_id)
    TextView mLink;
    @BindView(R.id.tv_title_alert_id_id)
    TextView mAlertText;

    public PrivacyPolicyDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The content is read once, at setup, so later changes to the stored policy do not reach a
        // dialog that is already built; getUserPolicy must return non-null here.
        mAlertText.setText(GoodsResourceManager.getInstance().getUserPolicy().content);
        ViewClickUtils.throttleClick(mLink, new Consumer<View>() {
            @Override
            public void accept(View v) throws Exception {
                // The address is the disclaimer_privacy string resolved through
                // UrlUtils.getHostUrl, passed along with the privacy_policy string.
                RoomNavigator.openWebPage(getContext(), UrlUtils.getHostUrl(AppUtils.getString2(R.string.disclaimer_privacy)), AppUtils.getString2(R.string.privacy_policy));
            }
        });
    }

    @Override
    protected View createContentView(ViewGroup parent) {
        return getLayoutInflater().inflate(R.layout.dialog_privacy_policy_lay, parent, false);
    }
}
