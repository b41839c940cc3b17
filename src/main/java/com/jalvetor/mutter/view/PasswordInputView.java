/*
 * A digit-only EditText that stores up to four digits as ordinary text but draws its own content.
 * A TextWatcher reports each change to the listener as complete or incomplete, while onDraw paints
 * LENGTH boxes with a dot in each one already typed. The view therefore keeps no separate state;
 * the text is the single source for both the callbacks and the drawing.
 */
package com.jalvetor.mutter.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A digit password field drawn as a row of boxes, one dot per typed digit. The listener hears
 * when all boxes are filled and when a digit is removed again.
 */
public class PasswordInputView extends AppCompatEditText {

    public interface PasswordInputListener {
        void onInputComplete(String input);

        void onInputIncomplete(String input);
    }

    /**
     * Sets the number of boxes and the cap of the length filter; drawing and the completeness
     * check both read it.
     */
    public static final int LENGTH = 4;

    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    private PasswordInputListener listener;

    public PasswordInputView(Context context) {
        this(context, null);
    }

    public PasswordInputView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public PasswordInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Requests the numeric keypad, with the password variation for digits.
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // Keeps typed text from growing past LENGTH, so onInputComplete fires when the length
        // reaches exactly four.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        // Hides the cursor and background, because onDraw does not call super and paints
        // everything itself.
        setCursorVisible(false);
        setBackground(null);
        float dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(dp);
        boxPaint.setColor(0xFFCCCCCC);
        dotPaint.setColor(0xFF333333);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener == null) {
                    return;
                }
                // Runs on every edit, including setText and clearing, so the listener hears
                // incomplete once for each digit below four.
                if (s.length() == LENGTH) {
                    listener.onInputComplete(s.toString());
                } else {
                    listener.onInputIncomplete(s.toString());
                }
            }
        });
    }

    public void setInputListener(PasswordInputListener listener) {
        this.listener = listener;
    }

    /**
     * Does not call super, so the digits themselves are never drawn. For example, a 240 × 60 view
     * gives a 10 px gap and a box size of min(52.5, 60 - stroke), and the row is centred
     * horizontally and vertically.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float gap = getWidth() / (float) (LENGTH * 6);
        float size = Math.min((getWidth() - gap * (LENGTH - 1)) / LENGTH, getHeight() - boxPaint.getStrokeWidth());
        float left = (getWidth() - size * LENGTH - gap * (LENGTH - 1)) / 2f;
        float top = (getHeight() - size) / 2f;
        // Treats missing text as zero typed digits, so all boxes are drawn empty.
        int typed = getText() == null ? 0 : getText().length();
        for (int i = 0; i < LENGTH; i++) {
            float x = left + i * (size + gap);
            box.set(x, top, x + size, top + size);
            canvas.drawRoundRect(box, size / 8f, size / 8f, boxPaint);
            if (i < typed) {
                canvas.drawCircle(box.centerX(), box.centerY(), size / 8f, dotPaint);
            }
        }
    }
}
