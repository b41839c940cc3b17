/*
 * Shows a bottom-anchored text box that passes the typed text to an OnSendListener. The keyboard
 * is requested as always visible, and the send button looks enabled only while the box has text.
 * Tapping send with empty text shows a toast and keeps the dialog open. Otherwise it calls the
 * listener, if set, and dismisses. showWithText shows the dialog and can prefill the box with the
 * cursor at the end.
 */
package com.jalvetor.mutter.ui.dynamic.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.ToastUtils;

public class NotifyChatDialog extends AppCompatDialog implements View.OnClickListener {

    private OnSendListener listener;
    private TextView sendButton;
    private EditText contentEdit;

    public NotifyChatDialog(Context context) {
        // initView runs in the constructor, so contentEdit and sendButton are ready before show or
        // showWithText.
        super(context, R.style.inputDialog);
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_notify_chat);

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Asks for the soft keyboard to be shown whenever this window has focus.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            window.setAttributes(lp);
            // Together with MATCH_PARENT width and WRAP_CONTENT height, this pins the box to the
            // bottom edge at full width.
            window.setGravity(Gravity.BOTTOM);
        }

        sendButton = (TextView) findViewById(R.id.tv_send);
        contentEdit = (EditText) findViewById(R.id.et_content);

        contentEdit.addTextChangedListener(textWatcher);
        updateSendButton();
        sendButton.setOnClickListener(this);
    }

    /**
     * Any text, even spaces, enables the button; empty text greys it out and makes it unclickable.
     */
    private void updateSendButton() {
        if (contentEdit.getText().toString().length() > 0) {
            sendButton.setBackgroundResource(R.drawable.rectangle_primary_r16);
            sendButton.setTextColor(AppUtils.getColor2(R.color.color_ffffff));
            sendButton.setClickable(true);
        } else {
            sendButton.setBackgroundResource(R.drawable.rectangle_f2f2f4_r16);
            sendButton.setTextColor(AppUtils.getColor2(R.color.color_565759));
            sendButton.setClickable(false);
        }
    }

    private TextWatcher textWatcher = new TextWatcher() {
        private CharSequence previousText;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            previousText = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            updateSendButton();
        }
    };

    public void setListener(OnSendListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        Editable eb = contentEdit.getText();
        switch (v.getId()) {

            case R.id.tv_send:
                // Checks only for empty text, so a whitespace-only message is still sent.
                if (TextUtils.isEmpty(contentEdit.getText().toString())) {
                    ToastUtils.showShortText("请输入内容");
                    return;
                }

                if (listener != null)
                    listener.onSend(contentEdit.getText().toString());
                dismiss();
                break;
        }
    }

    /**
     * Shows first, which also requests focus, then fills in non-empty content with the cursor
     * moved to its end; null or empty content leaves the box as it was.
     */
    public void showWithText(String content) {
        show();
        if (!TextUtils.isEmpty(content)) {
            contentEdit.setText(content);
            int contentLength = contentEdit.getText().toString().length();
            contentEdit.setSelection(contentLength);
        }
    }

    @Override
    public void show() {
        super.show();
        contentEdit.setFocusable(true);
        contentEdit.setFocusableInTouchMode(true);
        contentEdit.requestFocus();
    }

    public interface OnSendListener {
        void onSend(String content);
    }
}
