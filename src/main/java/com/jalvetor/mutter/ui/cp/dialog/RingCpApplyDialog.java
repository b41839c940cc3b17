/*
 * Shows an incoming ring CP request from a single RoomRingApplyEvent: the sender's avatar and
 * name, fixed prompt texts, and a goods icon loaded from a URL in place of a flag image. It
 * inflates the same layout and view ids as CpApplyDialog. setApplyData stores the event and
 * redraws at once. The agree and turn-down buttons call a RingApplyListener whose methods take no
 * arguments, so the listener must keep any request data it needs.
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
import com.jalvetor.mutter.manage.bean.RoomRingApplyEvent;
import com.jalvetor.mutter.utils.ImageUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.view.RoundImageView;

import io.reactivex.functions.Consumer;

public class RingCpApplyDialog extends AnimatedBaseDialog implements Consumer<View> {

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

    private RoomRingApplyEvent applyEvent;
    private RingApplyListener listener;

    public RingCpApplyDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * A null event leaves the views unchanged; otherwise every text and image is overwritten from
     * the event.
     */
    private void refreshViews() {
        if (applyEvent == null) {
            return;
        }
        ImageUtils.loadImageSized(getContext(), rivCpApplyHeader, UrlUtils.resolveImageUrl(applyEvent.getUserIcon()), R.mipmap.ic_pic_default_oval);
        tvCpApplyNickname.setText(applyEvent.getUserName());
        tvCpApplyDes.setText("向你发起CP申请");
        tvCpApplyTip.setText("快开启你的CP之旅吧～");
        ImageUtils.loadDefaultImage(getContext(), ivCpApply, UrlUtils.resolveImageUrl(applyEvent.getGoodsIcon()));
    }

    @Override
    protected void initViews() {
        ViewClickUtils.throttleClick(tvCpApplyAgree, this);
        ViewClickUtils.throttleClick(tvCpApplyTurnDown, this);
    }

    @Override
    protected View createContentView(ViewGroup parent) {
        return getLayoutInflater().inflate(R.layout.dialog_cp_apply_layout, parent, false);
    }

    @Override
    public void accept(View view) throws Exception {
        // No branch dismisses the dialog; with no listener set, both buttons do nothing.
        switch (view.getId()) {
            case R.id.tvCpApplyTurnDown:
                if (listener != null) {
                    listener.onTurnDown();
                }
                break;
            case R.id.tvCpApplyAgree:
                if (listener != null) {
                    listener.onAgree();
                }
                break;
            default:
        }
    }

    /**
     * refreshViews writes to the view fields straight away, so those fields need to be bound
     * before this call.
     */
    public void setApplyData(RoomRingApplyEvent applyData) {
        this.applyEvent = applyData;
        refreshViews();
    }

    public void setListener(RingApplyListener listener) {
        this.listener = listener;
    }

    public interface RingApplyListener {
        void onAgree();
        void onTurnDown();
    }

}
