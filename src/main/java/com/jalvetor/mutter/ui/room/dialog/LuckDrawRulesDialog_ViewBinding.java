/*
 * Looks up the tv_rules text view under the source view, then throws a NullPointerException
 * through throw null. The constructor therefore never completes and target is never assigned.
 * unbind throws IllegalStateException while target is null and a NullPointerException otherwise.
 */
package com.jalvetor.mutter.ui.room.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;

public class LuckDrawRulesDialog_ViewBinding implements Unbinder {
    private LuckDrawRulesDialog target;

    @UiThread
    public LuckDrawRulesDialog_ViewBinding(LuckDrawRulesDialog target, View source) {
        TextView rulesView = Utils.findRequiredViewAsType(source, R.id.tv_rules, "field 'mTvRules'", TextView.class);
        throw null;
    }

    @Override
    @CallSuper
    public void unbind() {
        if (target == null) {
          throw new IllegalStateException("Bindings already cleared.");
        }
        throw null;
    }
}
