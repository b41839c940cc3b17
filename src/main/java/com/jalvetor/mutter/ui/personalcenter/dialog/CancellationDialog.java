/*
 * Shows a dialog with three item counts read from GoodsNumCache and two buttons, confirm and
 * close, and touches outside it do not cancel it. Both buttons are registered through
 * ViewClickUtils.throttleClick and reach accept. accept dismisses the dialog first and then
 * reports onConfirm or onCancel to an optional listener, which is set through the chainable
 * setListener. Neither a show nor a dismiss animation is supplied.
 */
package com.jalvetor.mutter.ui.personalcenter.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.common.dialog.AnimatedBaseDialog;
import com.jalvetor.mutter.goods.GoodsNumCache;
import com.jalvetor.mutter.utils.ViewClickUtils;

import io.reactivex.functions.Consumer;

public class CancellationDialog extends AnimatedBaseDialog implements Consumer<View>
{
    @BindView(R.id.tvGold)
    TextView tvGold;
    @BindView(R.id.tvDiamond)
    TextView tvDiamond;
    @BindView(R.id.tvSliver)
    TextView tvSliver;
    @BindView(R.id.tvConfirm)
    TextView tvConfirm;
    @BindView(R.id.tvClose)
    TextView tvClose;

    /**
     * Optional. When it is null, both buttons still dismiss the dialog but notify no one.
     */
    private CancelConfirmListener listener;

    public CancellationDialog(@NonNull Context context)
    {
        super(context);
        setCanceledOnTouchOutside(false);
        // The counts are read once, at construction, and nothing else sets these texts afterwards.
        // These calls need the text views to be bound by the time super(context) returns, or they
        // would hit null fields.
        tvGold.setText(GoodsNumCache.getInstance().getItem100CountText());
        tvDiamond.setText(GoodsNumCache.getInstance().getItem101CountText());
        tvSliver.setText(GoodsNumCache.getInstance().getItem108CountText());
    }

    @Override
    protected void initViews()
    {
        ViewClickUtils.throttleClick(tvClose, this);
        ViewClickUtils.throttleClick(tvConfirm, this);
    }

    @Override
    public void accept(View view) throws Exception
    {
        // Ids other than confirm and close match no case and are ignored.
        switch (view.getId())
        {
            case R.id.tvConfirm:
                // The dialog is dismissed before the listener runs, so whatever the listener opens
                // appears after this dialog is gone.
                dismiss();
                if (listener != null)
                {
                    listener.onConfirm();
                }
                break;
            case R.id.tvClose:
                dismiss();
                if (listener != null)
                {
                    listener.onCancel();
                }
                break;
        }
    }

    /**
     * Returns this so it can be chained, e.g. new CancellationDialog(ctx).setListener(l).show().
     */
    public CancellationDialog setListener(CancelConfirmListener listener)
    {
        this.listener = listener;
        return this;
    }

    @Override
    protected View createContentView(ViewGroup parent)
    {
        return getLayoutInflater().inflate(R.layout.dialog_cancellation, parent, false);
    }

    @Override
    protected Animation createShowAnimation()
    {
        return null;
    }

    @Override
    protected Animation createDismissAnimation()
    {
        return null;
    }

    public interface CancelConfirmListener
    {
        void onCancel();

        void onConfirm();
    }
}
