/*
 * A dialog for buying game tickets with gold. The count lives in ticketCount, kept between 1 and
 * 9999 by the plus and minus buttons and by the text watcher on etInput, and the confirm button
 * shows the total price as count times the per-ticket gold from the app config. Confirm hands the
 * count to the listener and closes; change opens the wallet screen; plus and minus only edit the
 * count and leave the dialog open.
 */
package com.jalvetor.mutter.ui.room.dialog;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.common.dialog.AnimatedBaseDialog;
import com.jalvetor.mutter.goods.GoodsNumCache;
import com.jalvetor.mutter.manager.AppConfigManager;
import com.jalvetor.mutter.manage.bean.ConfigBean;
import com.jalvetor.mutter.ui.personalcenter.activity.MyWalletPerActivity;
import com.jalvetor.mutter.utils.ViewClickUtils;

import io.reactivex.functions.Consumer;

public class ChangeGameTicketDialog extends AnimatedBaseDialog implements Consumer<View> {

    GameTicketConfirmListener confirmListener;
    GameTicketCancelListener cancelListener;
    @BindView(R.id.title)
    TextView title;
    @BindView(com.jalvetor.coolcp.R.id.tv_confirm_title_id)
    TextView tvConfirmText;
    @BindView(com.jalvetor.coolcp.R.id.tv_cancel_id)
    TextView tvCancel;
    @BindView(com.jalvetor.coolcp.R.id.tv_save_info_id)
    TextView tvConfirm;
    @BindView(com.jalvetor.coolcp.R.id.coin)
    TextView coin;
    @BindView(com.jalvetor.coolcp.R.id.change)
    public TextView change;
    @BindView(com.jalvetor.coolcp.R.id.tips)
    public TextView tips;


    @BindView(com.jalvetor.coolcp.R.id.actAdd)
    public ImageView actAdd;
    @BindView(com.jalvetor.coolcp.R.id.actSub)
    public ImageView actSub;

    @BindView(com.jalvetor.coolcp.R.id.etInput)
    public EditText etInput;

    public ChangeGameTicketDialog(@NonNull Context context) {
        super(context);
    }


    /**
     * Starts at 1, matching the single-ticket price written in initViews.
     */
    private int ticketCount = 1;

    @Override
    protected void initViews() {
        ViewClickUtils.throttleClick(tvCancel, this);
        ViewClickUtils.throttleClick(tvConfirm, this);
        ViewClickUtils.throttleClick(actAdd, this);
        ViewClickUtils.throttleClick(actSub, this);
        ViewClickUtils.throttleClick(change, this);
        // Stays 0 when no config is available, so the button then reads a price of 0 and tips
        // keeps its layout text.
        int goldNum = 0;
        ConfigBean config = AppConfigManager.Companion.getInstance().getConfig();
        if (config != null) {
            goldNum = config.getGameTicketGold();
            tips.setText(goldNum + "金币=1张门票");
        }
        tvConfirm.setText("消耗 " + goldNum + " 金币");

        coin.setText(GoodsNumCache.getInstance().getItem100CountText());
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                if (text.toString() != null && text.length() > 0) {
                    // Clamps the typed number: 0 becomes 1 and 12345 becomes 9999, but the field
                    // keeps showing what was typed. Empty text is skipped, so clearing the field
                    // keeps the last count.
                    ticketCount = Math.max(1, Math.min(9999, Integer.parseInt(s.toString())));
                    ConfigBean config = AppConfigManager.Companion.getInstance().getConfig();
                    if (config != null) {
                        // With 3 tickets at 50 gold each this reads 消耗 150 金币.
                        tvConfirm.setText("消耗 " + ticketCount * config.getGameTicketGold() + " 金币");
                    }
                }

            }

        });
    }


    @Override
    public void accept(View view) throws Exception {
        switch (view.getId()) {
            case R.id.tv_save_info_id:
                if (null != confirmListener) {
                    // Passes the count as it stands, whether it came from the buttons or from
                    // typing.
                    confirmListener.onConfirm(this, ticketCount);
                }
                dismiss();
                break;
            case R.id.change:
                Intent intent = new Intent(getContext(), MyWalletPerActivity.class);
                getContext().startActivity(intent);
                dismiss();
                break;
            case R.id.tv_cancel_id:
                if (null != cancelListener) {
                    cancelListener.onCancel(this);
                }
                dismiss();
                break;
            case R.id.actAdd:
                // Setting the text runs afterTextChanged, which recomputes the price on the
                // confirm button; at the 9999 cap the text is still rewritten.
                if (ticketCount < 9999) {
                    ticketCount++;
                }
                etInput.setText("" + ticketCount);
                break;
            case R.id.actSub:
                // At 1 nothing changes and the text is left alone.
                if (ticketCount > 1) {
                    ticketCount--;
                    etInput.setText("" + ticketCount);
                }
                break;
        }

    }

    /**
     * Returns the dialog for chaining; the listener is optional and checked for null on confirm.
     */
    public ChangeGameTicketDialog setConfirmListener(GameTicketConfirmListener saveListener) {
        this.confirmListener = saveListener;
        return this;
    }

    public interface GameTicketConfirmListener {
        void onConfirm(ChangeGameTicketDialog dialog, int count);
    }

    public interface GameTicketCancelListener {
        void onCancel(ChangeGameTicketDialog dialog);
    }

    @Override
    protected View createContentView(ViewGroup parent) {
        // Inflates the ticket layout whose ids the binding class looks up.
        return getLayoutInflater().inflate(R.layout.dialog_change_game_ticket, parent, false);
    }
}
