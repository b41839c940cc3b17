/*
 * Binds a screen with a back icon, a refresh text, a title bar, a placeholder and a list, and
 * routes the two clicks to the OnlineFriendActivity held in the activity variable. The constructor
 * wraps this object in two ClickHandler instances, each given a number that selects a case in
 * onClick. executeBindings installs them on tvRefresh and ivBack when the full-rebind bit is set.
 * A click reads mActivity at that moment and calls finish or refreshList on it. So setActivity
 * only needs to mark bit 0, and the listeners are never reinstalled for a new activity.
 */
package com.jalvetor.mutter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.coolcp.R;

public class ActivityOnlineFriendBindingImpl extends ActivityOnlineFriendBinding implements com.jalvetor.mutter.binding.callback.ClickHandler.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 1 and 2 are absent here, so mapBindings fills them from tags set in the layout
        // instead of from ids. The listed ids therefore start at 3.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.RL01, 3);
        sViewsWithIds.put(R.id.bar, 4);
        sViewsWithIds.put(R.id.tvTitle, 5);
        sViewsWithIds.put(R.id.emptyView, 6);
        sViewsWithIds.put(R.id.rvContent, 7);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Click listener built once in the constructor and given 2, the number of the refreshList case
     * in onClick.
     */
    @Nullable
    private final ai.zile.app.base.binding.BindingClickListener callback1;
    /**
     * Click listener given 1, the number of the finish case in onClick.
     */
    @Nullable
    private final ai.zile.app.base.binding.BindingClickListener callback2;

    public ActivityOnlineFriendBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityOnlineFriendBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.RelativeLayout) bindings[4]
            , (com.jalvetor.mutter.view.PagePlaceholderView) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.TextView) bindings[5]
            );
        // Clears the tags on tvRefresh and ivBack, as is done for the root below.
        this.tvRefresh.setTag(null);
        this.ivBack.setTag(null);
        this.mDirtyFlags = -1L;
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        callback1 = new com.jalvetor.mutter.binding.callback.ClickHandler(this, 2);
        callback2 = new com.jalvetor.mutter.binding.callback.ClickHandler(this, 1);
        // Both handlers must exist before invalidateAll schedules the pass that installs them on
        // the views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets bit 1 alone, which drops any pending bit 0; executeBindings then reinstalls
                // both click listeners.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 1 is the activity, cast to OnlineFriendActivity, so a value of another type
        // throws ClassCastException. Any other id returns false and changes nothing.
        if (1 == variableId) {
            setActivity((com.jalvetor.mutter.ui.home.activity.onlinefriend.OnlineFriendActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(@Nullable com.jalvetor.mutter.ui.home.activity.onlinefriend.OnlineFriendActivity activity) {
        this.mActivity = activity;
        synchronized(this) {
            // Only bit 0 is added, and executeBindings acts on bit 1, so the next pass leaves the
            // listeners as they are while the next click uses the new activity. Example: flags 0x0
            // become 0x1, and 0x1 & 0x2 is 0.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers registered on this binding that property 1 changed; this is the same id
        // that setVariable accepts.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared together under the lock. A setActivity that arrives
            // during the pass then sets fresh bits and schedules another pass instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            ai.zile.app.base.binding.BindingAdapters.setClickListener(this.tvRefresh, callback1);
            ai.zile.app.base.binding.BindingAdapters.setClickListener(this.ivBack, callback2);
        }
    }

    /**
     * Runs on a click from either handler. sourceId picks the action, and a null activity makes
     * the click do nothing.
     */
    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        switch (sourceId) {
            case 1: {
                // activity != null
                boolean activityJavaLangObjectNull = false;
                // Reads the field into a local once, so the null check and the call use the same
                // reference.
                com.jalvetor.mutter.ui.home.activity.onlinefriend.OnlineFriendActivity activity = mActivity;

                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {
                    activity.finish();
                }
                break;
            }
            case 2: {
                // activity != null
                boolean activityJavaLangObjectNull = false;
                com.jalvetor.mutter.ui.home.activity.onlinefriend.OnlineFriendActivity activity = mActivity;

                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {
                    activity.refreshList();
                }
                break;
            }
        }
    }
    // dirty flag: bit 0 activity changed, bit 1 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
