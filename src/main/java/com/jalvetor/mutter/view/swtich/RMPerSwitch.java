package com.jalvetor.mutter.view.swtich;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

/**
 * On/off switch of the skill settings rows: a SwitchCompat whose change listener is told the
 * switch and its new state.
 */
public class RMPerSwitch extends SwitchCompat {

    public interface OnSwitchChangeListener {
        void onSwitchChanged(RMPerSwitch view, boolean isChecked);
    }

    public RMPerSwitch(Context context) {
        super(context);
    }

    public RMPerSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RMPerSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Detaches the change listener, so setting the state from code reports nothing. */
    public void removeOnCheckedChangeListener() {
        setOnCheckedChangeListener(null);
    }

    public void setOnSwitchChangeListener(OnSwitchChangeListener listener) {
        setOnCheckedChangeListener(listener == null ? null
                : (button, isChecked) -> listener.onSwitchChanged(this, isChecked));
    }
}
