/*
 * Dialog for starting a game, with a settable title and confirm text and an action for switching
 * game tickets. Clicks on cancel, confirm and change go through accept, which calls the matching
 * listener and then always dismisses. The change action opens a ChangeGameTicketDialog and
 * forwards its confirmed ticket code to ticketListener.
 */
package com.jalvetor.mutter.ui.room.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.common.dialog.AnimatedBaseDialog;
import com.jalvetor.mutter.utils.ViewClickUtils;

import io.reactivex.functions.Consumer;

public class PlayGameDialog extends AnimatedBaseDialog implements Consumer<View> {


    public PlayGameDialog(@NonNull Context context) {
        super(context);
    }

    @BindView(R.id.title)
    TextView title;
    @BindView(com.jalvetor.coolcp.R.id.tv_cancel_id)
    TextView tvCancel;
    @BindView(com.jalvetor.coolcp.R.id.tv_save_info_id)
    TextView tvConfirm;
    @BindView(com.jalvetor.coolcp.R.id.tv_confirm_title_id)
    TextView tvConfirmText;
    /**
     * Public, like num, so both can be reached from outside the package. Only change gets a click
     * handler here, and num is not used in this class.
     */
    @BindView(com.jalvetor.coolcp.R.id.change)
    public TextView change;
    @BindView(com.jalvetor.coolcp.R.id.num)
    public  TextView num;

    /**
     * All three are optional. cancelListener and confirmListener are checked for null before use,
     * but ticketListener is not.
     */
    OnCancelListener cancelListener;
    OnConfirmListener confirmListener;
    OnTicketListener ticketListener;

    @Override
    protected void initViews() {
        ViewClickUtils.throttleClick(tvCancel, this);
        ViewClickUtils.throttleClick(tvConfirm, this);
        ViewClickUtils.throttleClick(change, this);
    }

    @Override
    protected View createContentView(ViewGroup parent) {
        return getLayoutInflater().inflate(R.layout.dialog_play_game, parent, false);
    }

    /**
     * title must already be bound, or this throws NullPointerException. Returns this for chaining.
     */
    public PlayGameDialog setTitle(String text) {
        title.setText(text);
        return this;
    }

    public PlayGameDialog setConfirmText(String text) {
        tvConfirmText.setText(text);
        return this;
    }

    public PlayGameDialog setConfirmListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
        return this;
    }
    public PlayGameDialog setTicketListener(OnTicketListener ticketListener) {
        this.ticketListener = ticketListener;
        return this;
    }

    @Override
    public void accept(View view) throws Exception {
        switch(view.getId()) {
            case R.id.tv_cancel_id:
                if (cancelListener != null) {
                    cancelListener.onCancel(this);
                }
                break;

            case R.id.tv_save_info_id:
                if (confirmListener != null) {
                    confirmListener.onConfirm(this);
                }
                break;

            case R.id.change:  //票券
                // The ticket dialog is created and shown before this dialog is dismissed below, so
                // it stays on screen after this one closes.
                ChangeGameTicketDialog dialog= new ChangeGameTicketDialog(getContext());
                dialog.setConfirmListener((dialog1, code) -> forwardTicketResult(dialog1, code));
                dialog.show();
                break;
        }
        // Runs for every click, including ids not matched above.
        dismiss();
    }
    /**
     * Calls ticketListener without a null check, so setTicketListener must be called before a
     * ticket is confirmed in the ticket dialog.
     */
    private void forwardTicketResult(ChangeGameTicketDialog dialog1, int code) {
        ticketListener.onTicketResult(dialog1, code);
    }

    /**
     * Each callback gets the dialog that fired it. accept calls the callback before dismiss, so
     * the dialog is still showing.
     */
    public interface OnConfirmListener {
        void onConfirm(PlayGameDialog dialog);
    }
    public interface OnCancelListener {
        void onCancel(PlayGameDialog dialog);
    }
    public interface OnTicketListener {
        void  onTicketResult(ChangeGameTicketDialog dialog, int code);
    }
}
