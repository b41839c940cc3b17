/*
 * Shows an incoming CP request built from three inputs: the request record, which picks the flag
 * image, the gift-draw message, whose sender supplies the avatar and nickname, and the agreement
 * info, whose name fills both prompt texts. The caller passes all three through setApplyData,
 * which stores them and redraws at once, and registers an ApplyListener. The agree and turn-down
 * buttons hand the stored message to that listener. The view fields are filled by Butterknife
 * binding, so data should be set only once the content view is bound.
 */
package com.jalvetor.mutter.ui.cp.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.common.dialog.AnimatedBaseDialog;
import com.jalvetor.mutter.manage.api.message.room.GiftDrawMessage;
import com.jalvetor.mutter.manage.bean.AgreementInfo;
import com.jalvetor.mutter.ui.cp.bean.ConclusionApplyInfo;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.utils.ImageUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.view.RoundImageView;

import io.reactivex.functions.Consumer;

public class CpApplyDialog extends AnimatedBaseDialog implements Consumer<View> {

    @BindView(R.id.rivCpApplyHeader)
    RoundImageView rivCpApplyHeader;
    @BindView(R.id.tvCpApplyNickname)
    TextView tvCpApplyNickname;
    @BindView(R.id.tvCpApplyDes)
    TextView tvCpApplyDes;
    @BindView(R.id.tvCpApplyTip)
    TextView tvCpApplyTip;
    @BindView(R.id.ivCpApply)
    ImageView ivCpApply;
    @BindView(R.id.tvCpApplyTurnDown)
    TextView tvCpApplyTurnDown;
    @BindView(R.id.tvCpApplyAgree)
    TextView tvCpApplyAgree;

    private ConclusionApplyInfo applyInfo;
    /**
     * Passed back unchanged to both listener callbacks, so it is the object the listener acts on.
     */
    private GiftDrawMessage applyTarget;
    private AgreementInfo agreementInfo;
    private ApplyListener listener;

    public CpApplyDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Does nothing until all three inputs and the sender's UserInfo are non-null, so a call with
     * any of them missing leaves the views as they were.
     */
    private void refreshViews() {
        if (applyInfo == null) {
            return;
        }
        if (applyTarget == null) {
            return;
        }
        if (agreementInfo == null) {
            return;
        }
        UserInfo userInfo = applyTarget.getSenderInfo();
        if (userInfo == null) {
            return;
        }

        ImageUtils.loadImageSized(getContext(), rivCpApplyHeader, UrlUtils.resolveImageUrl(userInfo.getAvatar()), R.mipmap.ic_pic_default_oval);
        tvCpApplyNickname.setText(userInfo.getUserName());
        tvCpApplyDes.setText("向你发起" + agreementInfo.getName() + "申请");
        tvCpApplyTip.setText("快开启你的" + agreementInfo.getName() + "之旅吧～");

        // Sort numbers 1 to 4 choose a flag image; any other value keeps whatever image the
        // ImageView already shows.
        switch (applyInfo.getSortNum()) {
            case 1:
                ivCpApply.setImageResource(R.mipmap.ic_cp_flag_1);
                break;
            case 2:
                ivCpApply.setImageResource(R.mipmap.ic_cp_flag_2);
                break;
            case 3:
                ivCpApply.setImageResource(R.mipmap.ic_cp_flag_3);
                break;
            case 4:
                ivCpApply.setImageResource(R.mipmap.ic_cp_flag_4);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initViews() {
        // Both buttons share this dialog as their click Consumer, and accept tells them apart by
        // view id.
        ViewClickUtils.throttleClick(tvCpApplyAgree, this);
        ViewClickUtils.throttleClick(tvCpApplyTurnDown, this);
    }

    @Override
    protected View createContentView(ViewGroup parent) {
        return getLayoutInflater().inflate(R.layout.dialog_cp_apply_layout, parent, false);
    }

    @Override
    public void accept(View view) throws Exception {
        // Neither branch dismisses the dialog, so closing it is up to the listener; with no
        // listener set, a click does nothing.
        switch (view.getId()) {
            case R.id.tvCpApplyTurnDown:
                if (listener != null) {
                    listener.onTurnDown(applyTarget);
                }
                break;
            case R.id.tvCpApplyAgree:
                if (listener != null) {
                    listener.onAgree(applyTarget);
                }
                break;
            default:
        }
    }

    public void setApplyData(ConclusionApplyInfo applyData, GiftDrawMessage applyTarget, AgreementInfo agreementInfo) {
        this.applyInfo = applyData;
        this.applyTarget = applyTarget;
        this.agreementInfo = agreementInfo;
        refreshViews();
    }

    public void setListener(ApplyListener listener) {
        this.listener = listener;
    }

    public interface ApplyListener {
        void onAgree(GiftDrawMessage applyData);
        void onTurnDown(GiftDrawMessage applyData);
    }

}
