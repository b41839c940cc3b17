/*
 * Dialog with four boxes for entering a four-character room lock code. Each box has a TextWatcher
 * that keeps only the newly typed input and moves focus to the next box, and a shared key listener
 * moves focus back on delete. Every text change rechecks whether confirm is enabled and stores the
 * joined code. Confirm hands that code to the optional listener, and any click clears all boxes
 * and dismisses. show opens the dialog, focuses the first box and asks for the soft keyboard.
 */
package com.jalvetor.mutter.ui.room.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.regex.Pattern;

import butterknife.BindView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.common.dialog.AnimatedBaseDialog;
import com.jalvetor.mutter.utils.ChannelUtils;
import com.jalvetor.mutter.utils.KeyboardUtils2;
import com.jalvetor.mutter.utils.LogUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;

import io.reactivex.functions.Consumer;

public class LockRoomDialog extends AnimatedBaseDialog implements Consumer<View>, View.OnKeyListener {
    public LockRoomDialog(@NonNull Context context) {
        super(context);
    }


    @BindView(R.id.tv_cancel_id)
    TextView mTvCancel;
    @BindView(R.id.tv_save_info_id)
    TextView mTvConfirm;
    @BindView(R.id.et_code_1_id)
    EditText mEtCode1;
    @BindView(R.id.et_code_2_id)
    EditText mEtCode2;
    @BindView(R.id.et_code_3_id)
    EditText mEtCode3;
    @BindView(R.id.et_code_4_id)
    EditText mEtCode4;

    /**
     * Set by updateConfirmState only when the four boxes together hold four characters. Clearing
     * the boxes does not reset it, so it keeps the last complete value.
     */
    String code;
    /**
     * Optional. When it is null, confirm still clears the boxes and dismisses.
     */
    OnCodeEnteredListener listener;

    @Override
    protected void initViews() {
        // Only confirm and cancel are routed to accept. The four boxes are driven by their
        // watchers and by onKey.
        ViewClickUtils.throttleClick(mTvConfirm, this);
        ViewClickUtils.throttleClick(mTvCancel, this);

        mEtCode1.addTextChangedListener(new TextWatcher() {
            // Text of the box just before the current change, captured in beforeTextChanged and
            // compared in onTextChanged.
            String lastText;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                LogUtils.debug("BindByPhoneCodeFragment", "beforeTextChanged:" + s + "," + start + "," + count + "," + after);
                lastText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtils.debug("BindByPhoneCodeFragment", "onTextChanged:" + s + "," + start + "," + before + "," + count);
                // Growth means input was typed. If the box already had text, the first occurrence
                // of that old text is cut out so only the new input remains, and Pattern.quote
                // makes characters such as "." match literally. Example: the box holds "3" and the
                // user types "7" after it, so s is "37" and replaceFirst gives "7".
                if (s.length() > lastText.length()) {
                    if (lastText.length() > 0) {
                        // setText re-enters this watcher with the shorter "7", so neither branch
                        // fires and only the confirm state is refreshed. Focus then moves on
                        // below.
                        mEtCode1.setText(s.toString().replaceFirst(Pattern.quote(lastText), ""));
                    }
                    mEtCode2.requestFocus();
                } else if (s.length() == lastText.length()) {
                    if (lastText.length() > 0) {
                        mEtCode2.requestFocus();
                    }
                }
                // Shrinking text, from delete or from the clearing in accept, only reaches this
                // refresh and never moves focus.
                updateConfirmState();
            }

            @Override
            public void afterTextChanged(Editable s) {
                LogUtils.debug("BindByPhoneCodeFragment", "afterTextChanged:" + s);
            }
        });

        // Same logic as the first box, trimming this box and advancing to box 3.
        mEtCode2.addTextChangedListener(new TextWatcher() {
            String lastText;
            boolean inserting;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                LogUtils.debug("BindByPhoneCodeFragment", "beforeTextChanged:" + s + "," + start + "," + count + "," + after);
                lastText = s.toString();
                inserting = start < after;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtils.debug("BindByPhoneCodeFragment", "onTextChanged:" + s + "," + start + "," + before + "," + count);
                if (s.length() > lastText.length()) {
                    if (lastText.length() > 0) {
                        mEtCode2.setText(s.toString().replaceFirst(Pattern.quote(lastText), ""));
                    }
                    mEtCode3.requestFocus();
                } else if (s.length() == lastText.length()) {
                    if (lastText.length() > 0) {
                        mEtCode3.requestFocus();
                    }
                }
                updateConfirmState();
            }

            @Override
            public void afterTextChanged(Editable s) {
                LogUtils.debug("BindByPhoneCodeFragment", "afterTextChanged:" + s);
            }
        });

        // Same logic again, trimming this box and advancing to box 4.
        mEtCode3.addTextChangedListener(new TextWatcher() {
            String lastText;
            boolean inserting;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                LogUtils.debug("BindByPhoneCodeFragment", "beforeTextChanged:" + s + "," + start + "," + count + "," + after);
                lastText = s.toString();
                inserting = start < after;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtils.debug("BindByPhoneCodeFragment", "onTextChanged:" + s + "," + start + "," + before + "," + count);
                if (s.length() > lastText.length()) {
                    if (lastText.length() > 0) {
                        mEtCode3.setText(s.toString().replaceFirst(Pattern.quote(lastText), ""));
                    }
                    mEtCode4.requestFocus();
                } else if (s.length() == lastText.length()) {
                    if (lastText.length() > 0) {
                        mEtCode4.requestFocus();
                    }
                }
                updateConfirmState();
            }

            @Override
            public void afterTextChanged(Editable s) {
                LogUtils.debug("BindByPhoneCodeFragment", "afterTextChanged:" + s);
            }
        });

        // The last box only trims to the new input. There is no box after it, so focus stays here.
        mEtCode4.addTextChangedListener(new TextWatcher() {
            String lastText;
            boolean inserting;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                LogUtils.debug("BindByPhoneCodeFragment", "beforeTextChanged:" + s + "," + start + "," + count + "," + after);
                lastText = s.toString();
                inserting = start < after;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtils.debug("BindByPhoneCodeFragment", "onTextChanged:" + s + "," + start + "," + before + "," + count);
                if (s.length() > lastText.length()) {
                    if (lastText.length() > 0) {
                        mEtCode4.setText(s.toString().replaceFirst(Pattern.quote(lastText), ""));
                    }
                }
                updateConfirmState();
            }

            @Override
            public void afterTextChanged(Editable s) {
                LogUtils.debug("BindByPhoneCodeFragment", "afterTextChanged:" + s);
            }
        });

        // One shared key listener handles delete for all four boxes and tells them apart by id.
        mEtCode1.setOnKeyListener(this);
        mEtCode2.setOnKeyListener(this);
        mEtCode3.setOnKeyListener(this);
        mEtCode4.setOnKeyListener(this);
    }

    @Override
    public void accept(View view) throws Exception {
        // Cancel and unknown ids do nothing in the switch. The clearing and dismiss below run for
        // every click.
        switch (view.getId()) {
            case R.id.tv_save_info_id:
                if (listener != null) {
                    listener.onCodeEntered(code);
                }
                break;

            case R.id.tv_cancel_id:
                break;
            default:
                break;
        }
        // Clearing fires each watcher with shrinking text, which disables confirm, so the next
        // show starts with empty boxes and confirm off.
        mEtCode1.setText("");
        mEtCode2.setText("");
        mEtCode3.setText("");
        mEtCode4.setText("");
        dismiss();
    }

    @Override
    protected View createContentView(ViewGroup parent) {
        return getLayoutInflater().inflate(R.layout.dialog_lock_room_lay, parent, false);
    }

    private void updateConfirmState() {
        // Only the combined length is checked. Example: "1","2","3","4" joins to "1234", length 4,
        // so code is set and confirm is enabled. "1","2","","4" joins to "124", length 3, so
        // confirm is disabled and code keeps its old value.
        String typedCode = mEtCode1.getText().toString() + mEtCode2.getText().toString() + mEtCode3.getText().toString() + mEtCode4.getText().toString();
        if (typedCode.length() == 4) {
            code = typedCode;
            mTvConfirm.setEnabled(true);
        } else {
            mTvConfirm.setEnabled(false);
        }
    }

    /**
     * Takes a string resource id. mTvConfirm must already be bound, or this throws
     * NullPointerException.
     */
    public LockRoomDialog setConfirmText(int confirmText) {
        mTvConfirm.setText(confirmText);
        return this;
    }

    public LockRoomDialog setListener(OnCodeEnteredListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnCodeEnteredListener {
        void onCodeEntered(String code);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the down event of delete is handled, so one press acts once. A non-empty box is
        // emptied in place. An empty box clears the previous box and moves focus to it. Example:
        // with boxes "1","2","","" and focus on box 3, delete clears "2" and focuses box 2. On an
        // empty first box, delete does nothing here.
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            EditText editText = (EditText) v;
            if (editText.getText().toString().length() > 0) {
                editText.setText("");
            } else {
                switch (v.getId()) {
                    case R.id.et_code_4_id:
                        mEtCode3.setText("");
                        mEtCode3.requestFocus();
                        break;

                    case R.id.et_code_3_id:
                        mEtCode2.setText("");
                        mEtCode2.requestFocus();
                        break;

                    case R.id.et_code_2_id:
                        mEtCode1.setText("");
                        mEtCode1.requestFocus();
                        break;

                    default:
                        break;
                }
            }
        }
        // Returning false never consumes the key, so other keys and the field's own delete
        // handling still run.
        return false;
    }

    @Override
    public void show() {
        // When ChannelUtils reports the channel "android-ks", show returns without displaying
        // anything and leaves focus and keyboard untouched.
        if ("android-ks".equals(ChannelUtils.getChannel())) {
            return;
        }
        super.show();

        mEtCode1.requestFocus();
        // The keyboard request is posted 100 ms later, so it runs after show has returned and the
        // first box already has focus.
        mEtCode1.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils2.showSoftInput(mEtCode1);
            }
        }, 100);
    }
}
