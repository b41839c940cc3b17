/*
 * Binds a screen header with a back button and a close button. Each button gets its own
 * ClickHandler, and a click on either finishes the activity stored by setActivity, if there is
 * one. setActivity only stores the activity and marks bit 0x1. executeBindings attaches the two
 * listeners only when the 0x2 bit from invalidateAll is set, so they are wired once after
 * construction and read mActivity when clicked.
 */
package com.jalvetor.mutter.databinding;

import ai.zile.app.base.binding.BindingClickListener;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.generated.callback.ClickHandler;
import com.jalvetor.mutter.mine.ui.profile.sub.accompany.AccompanyActivity;

public class HomeLobbySpecificationBindingImpl extends HomeLobbySpecificationBinding implements ClickHandler.Listener {

    @Nullable private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 3 to 9 of the 10-entry bindings array come from these ids. Slots 0 to 2 are the root
     * and the two buttons, found without an id entry.
     */
    @Nullable private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.bar, 3);
        sViewsWithIds.put(R.id.tvTitle, 4);
        sViewsWithIds.put(R.id.IV01, 5);
        sViewsWithIds.put(R.id.TV01, 6);
        sViewsWithIds.put(R.id.TV02, 7);
        sViewsWithIds.put(R.id.IV02, 8);
        sViewsWithIds.put(R.id.TV03, 9);
    }
    // runtime

    @Nullable
    private final BindingClickListener callback1;
    @Nullable
    private final BindingClickListener callback2;
    private long mDirtyFlags = -1;
    public HomeLobbySpecificationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // Source id 1 is callback1 on backButton and 2 is callback2 on closeButton. Both branches
        // finish the same activity, so the two buttons behave alike. Before setActivity is called,
        // or after it is given null, a click does nothing.
        switch (sourceId) {
            case 1: {
                // localize variables for thread safety
                // activity != null
                boolean activityJavaLangObjectNull = false;
                android.app.Activity activity = mActivity;

                activityJavaLangObjectNull = (activity != null);
                if (activityJavaLangObjectNull) {
                    activity.finish();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // activity != null
                boolean activityJavaLangObjectNull = false;
                android.app.Activity activity = mActivity;

                activityJavaLangObjectNull = (activity != null);
                if (activityJavaLangObjectNull) {
                    activity.finish();
                }
                break;
            }
        }
    }

    /**
     * The parameter is typed AccompanyActivity, but the click handler reads it as a plain Activity
     * and needs only finish(). No view is rebound for this change.
     */
    public void setActivity(@Nullable com.jalvetor.mutter.mine.ui.profile.sub.accompany.AccompanyActivity ActivityGet) {
        this.mActivity = ActivityGet;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Swapping the flags out under the lock keeps a concurrent setActivity bit for the next
        // pass. setActivity sets only 0x1, so the 0x2 test below fails and the listeners are not
        // attached again.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        if ((dirtyFlags & 0x2L) != 0) {
            ai.zile.app.base.binding.BindingAdapters.setClickListener(this.backButton, callback1);
            ai.zile.app.base.binding.BindingAdapters.setClickListener(this.closeButton, callback2);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Only id 1 is accepted and routed to setActivity. Any other id leaves the binding unchanged
     * and returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setActivity((AccompanyActivity) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Passes the slots to super in its parameter order and clears the tags on the root and both
     * buttons. Then it creates the two handlers before invalidateAll, so the first pass has
     * listeners to attach.
     */
    private HomeLobbySpecificationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[0], (ImageView) bindings[5],
                (ImageView) bindings[8], (TextView) bindings[6], (TextView) bindings[7], (TextView) bindings[9],
                (ImageView) bindings[1], (RelativeLayout) bindings[3], (ImageView) bindings[2],
                (TextView) bindings[4]);
        this.rootLayout.setTag(null);
        this.backButton.setTag(null);
        this.closeButton.setTag(null);
        setRootTag(root);
        callback1 = new ClickHandler(this, 1);
        callback2 = new ClickHandler(this, 2);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
