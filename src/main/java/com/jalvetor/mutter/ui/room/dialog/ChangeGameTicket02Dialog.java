/*
 * A confirmation dialog with three clickable views: confirm calls the save listener, cancel calls
 * the cancel listener, and change opens the wallet screen. initViews sends all three through the
 * throttling helper to accept and shows the current count from GoodsNumCache. Whichever view is
 * clicked, the dialog closes at the end of accept, and the setters return the dialog so calls can
 * be chained before showing it.
 */
package com.jalvetor.mutter.ui.room.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.common.dialog.AnimatedBaseDialog;
import com.jalvetor.mutter.goods.GoodsNumCache;
import com.jalvetor.mutter.ui.personalcenter.activity.MyWalletPerActivity;
import com.jalvetor.mutter.utils.ViewClickUtils;

import io.reactivex.functions.Consumer;

public class ChangeGameTicket02Dialog extends AnimatedBaseDialog implements Consumer<View> {

    /**
     * Optional; accept checks it for null, so a dialog without a listener still closes on confirm.
     */
    GameTicket02SaveListener saveListener;
    GameTicket02CancelListener cancelListener;
    @BindView(R.id.tv_confirm_title_id)
    TextView tvConfirmText;
    @BindView(R.id.tv_cancel_id)
    TextView tvCancel;
    @BindView(R.id.tv_save_info_id)
    TextView tvConfirm;
    @BindView(R.id.coin)
    TextView coin;
    @BindView(R.id.change)
    public TextView change;

    public ChangeGameTicket02Dialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void initViews() {
        ViewClickUtils.throttleClick(tvCancel,this);
        ViewClickUtils.throttleClick(tvConfirm,this);
        ViewClickUtils.throttleClick(change,this);

        // Read once when the views are set up; the text is not refreshed while the dialog stays
        // open.
        coin.setText(GoodsNumCache.getInstance().getItem100CountText());
    }

    @Override
    public void accept(View view) throws Exception {
        switch (view.getId()){
            case R.id.tv_save_info_id:
                if (null != saveListener){
                    saveListener.onSave(this);
                }
                break;
            case R.id.change:
                Intent  intent = new Intent(getContext(), MyWalletPerActivity.class);
                getContext().startActivity(intent);
                dismiss();
                break;
            case R.id.tv_cancel_id:
                if (null != cancelListener){
                    cancelListener.onCancel(this);
                }
                break;
        }
        // Runs for every click, including ids outside the switch, so any click closes the dialog;
        // the change branch reaches this after its own dismiss.
        dismiss();
    }

    public ChangeGameTicket02Dialog setSaveListener(GameTicket02SaveListener saveListener) {
        this.saveListener = saveListener;
        return this;
    }

    public interface GameTicket02SaveListener {
        void onSave(ChangeGameTicket02Dialog dialog);
    }

    public interface GameTicket02CancelListener {
        void onCancel(ChangeGameTicket02Dialog dialog);
    }

    @Override
    protected View createContentView(ViewGroup parent) {
        return getLayoutInflater().inflate(R.layout.dialog_change_game_ticket_02, parent, false);
    }

    /**
     * Writes straight into the bound title view, so it must come after the binding has filled
     * tvConfirmText.
     */
    public ChangeGameTicket02Dialog setConfirmText(String text) {
        tvConfirmText.setText(text);
        return this;
    }
}
