/*
 * Full-screen popup that shows the full text of a quoted message and closes when the quote area is
 * tapped. The constructor stores the text, then initView inflates the layout, binds the views,
 * sizes the popup to the screen and fills in the text.
 */
package com.jalvetor.mutter.ui.talk.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.utils.DisplayUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;

import io.reactivex.functions.Consumer;

/**
 *@description:引用消息详情
 */
public class ChatQuotePopupWindow extends PopupWindow {

    @BindView(R.id.tvPopChatQuoteContent)
    TextView mTvQuote;

    @BindView(R.id.clPopChatQuote)
    ConstraintLayout clQuote;

    /**
     * Set before initView runs, because initView copies it into the text view; swapping the two
     * constructor lines would show null.
     */
    private String quoteText;

    public ChatQuotePopupWindow(Context context, String quote) {
        super(context);
        this.quoteText = quote;
        initView(context);
    }

    private void initView(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_chat_quote_layout, null, false);
        setContentView(contentView);
        ButterKnife.bind(this, contentView);

        // Covers the whole screen, so the quote layout handles every tap until the popup closes.
        setWidth(DisplayUtils.getScreenWidth());
        setHeight(DisplayUtils.getScreenHeight());

        setFocusable(true);
        setTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));

        mTvQuote.setText(quoteText);
        // A throttled tap anywhere on the quote container closes the popup.
        ViewClickUtils.throttleClick(clQuote, new Consumer<View>() {
            @Override
            public void accept(View view) throws Exception {
                dismiss();
            }
        });
    }
}
