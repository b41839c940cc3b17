/*
 * Shows an error dialog built from a CommonErrorDialogBean: showErrorDialog fills up to two text
 * lines and up to two buttons from the bean, then shows the dialog. While the dialog is open the
 * static ResponseCodeInterceptor.dialogBlocked flag is true, and the dismiss override sets it back
 * to false. Each button handler may route an href through LinkRouter, and every handler ends in
 * dismiss. Buttons are wired inside each showErrorDialog call, so initViews is empty.
 */
package com.jalvetor.mutter.common.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.net.interceptor.ResponseCodeInterceptor;
import com.jalvetor.mutter.base.bean.CommonErrorDialogBean;
import com.jalvetor.mutter.base.bean.CommonErrorDialogBtnBean;
import com.jalvetor.mutter.router.LinkRouter;
import com.jalvetor.mutter.utils.ViewClickUtils;

import io.reactivex.functions.Consumer;

import java.util.List;

public class ConfirmCodeDialog extends AnimatedBaseDialog {

    @BindView(R.id.tv_confirm_title_id)
    TextView tvConfirmText;
    @BindView(R.id.tv_confirm_title_content)
    TextView tvConfirmText2;
    @BindView(R.id.tv_cancel_id)
    TextView tvCancel;
    @BindView(R.id.tv_save_info_id)
    TextView tvConfirm;
    @BindView(R.id.tv_save_info_2)
    TextView tvConfirm2;

    /**
     * Holds the bean from the last showErrorDialog call; the shown code only stores it.
     */
    CommonErrorDialogBean errorBean;


    public ConfirmCodeDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * 对话框弹窗显示
     */
    public void showErrorDialog(CommonErrorDialogBean errorBean) {
        // flag stays set until the dialog is dismissed
        ResponseCodeInterceptor.dialogBlocked = true;
        this.errorBean = errorBean;
        // All five views are hidden first, so a dialog reused for a new bean shows only what this
        // bean fills in. A null bean leaves everything hidden, and the dialog is still shown.
        tvConfirmText.setVisibility(View.GONE);
        tvConfirmText2.setVisibility(View.GONE);
        tvCancel.setVisibility(View.GONE);
        tvConfirm.setVisibility(View.GONE);
        tvConfirm2.setVisibility(View.GONE);
        if (errorBean != null) {
            // Both lines show only when title and content are both non-empty. Otherwise a single
            // line shows the content, or the title when the content is empty. For example, title
            // "Error" with content "" shows "Error" in the first line.
            if (!TextUtils.isEmpty(errorBean.getTitle()) && !TextUtils.isEmpty(errorBean.getContent())) {
                tvConfirmText.setVisibility(View.VISIBLE);
                tvConfirmText2.setVisibility(View.VISIBLE);
                tvConfirmText.setText(errorBean.getTitle());
                tvConfirmText2.setText(errorBean.getContent());
            } else {
                tvConfirmText.setVisibility(View.VISIBLE);
                tvConfirmText.setText(TextUtils.isEmpty(errorBean.getContent()) ? errorBean.getTitle() : errorBean.getContent());
            }
            List<CommonErrorDialogBtnBean> actions = errorBean.getActions();
            // Exactly one action uses the separate single button. Exactly two use cancel for the
            // first and confirm for the second. Any other count, including null, leaves all
            // buttons hidden.
            if (actions != null && actions.size() == 1) {
                CommonErrorDialogBtnBean action = actions.get(0);
                tvConfirm2.setVisibility(View.VISIBLE);
                tvConfirm2.setText(action.getText());
                ViewClickUtils.throttleClick(tvConfirm2, new Consumer<View>() {
                    @Override
                    public void accept(View v) throws Exception {
                        // A null or empty href skips routing, but the click still dismisses, which
                        // also clears the blocked flag.
                        if (!TextUtils.isEmpty(action.getHref())) {
                            LinkRouter.INSTANCE.route(getContext(), action.getHref());
                        }
                        dismiss();
                    }
                });
            } else if (actions != null && actions.size() == 2) {
                tvCancel.setVisibility(View.VISIBLE);
                CommonErrorDialogBtnBean action = actions.get(0);
                tvCancel.setText(action.getText());
                ViewClickUtils.throttleClick(tvCancel, new Consumer<View>() {
                    @Override
                    public void accept(View v) throws Exception {
                        if (!TextUtils.isEmpty(action.getHref())) {
                            LinkRouter.INSTANCE.route(getContext(), action.getHref());
                        }
                        dismiss();
                    }
                });
                tvConfirm.setVisibility(View.VISIBLE);
                CommonErrorDialogBtnBean action2 = actions.get(1);
                tvConfirm.setText(action2.getText());
                ViewClickUtils.throttleClick(tvConfirm, new Consumer<View>() {
                    @Override
                    public void accept(View v) throws Exception {
                        if (!TextUtils.isEmpty(action2.getHref())) {
                            LinkRouter.INSTANCE.route(getContext(), action2.getHref());
                        }
                        dismiss();
                    }
                });
            }
        }
        show();
    }

    @Override
    public void dismiss() {
        // super.dismiss runs first and the flag is cleared afterward; this is the only shown place
        // that resets it.
        super.dismiss();
        ResponseCodeInterceptor.dialogBlocked = false;
    }

    @Override
    protected View createContentView(ViewGroup parent) {
        return getLayoutInflater().inflate(R.layout.dialog_common_confirm_code_lay, parent, false);
    }

    @Override
    protected void initViews() {
    }

}
