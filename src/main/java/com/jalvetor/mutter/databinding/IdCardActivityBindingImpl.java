/*
 * Binds the layout for an IdCardActivity. It fills the view fields from a 14-entry bindings array
 * and wires a single ClickHandler to ivBack, whose click finishes the activity set through
 * setActivity. setActivity stores the activity and marks bit 0x1. executeBindings attaches the
 * listener only when the 0x2 bit from invalidateAll is set, so the listener is set once after
 * construction and reads mActivity at click time.
 */
package com.jalvetor.mutter.databinding;

import ai.zile.app.base.binding.BindingClickListener;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.generated.callback.ClickHandler;
import com.jalvetor.mutter.ui.personalcenter.activity.IdCardActivity;

public class IdCardActivityBindingImpl extends IdCardActivityBinding implements ClickHandler.Listener {

    @Nullable private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 2 to 13 come from these ids. Slot 0 is the root and slot 1 is ivBack, both found
     * without an id entry.
     */
    @Nullable private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.bar, 2);
        sViewsWithIds.put(R.id.tvTitle, 3);
        sViewsWithIds.put(R.id.cl_image1, 4);
        sViewsWithIds.put(R.id.idCardFace, 5);
        sViewsWithIds.put(R.id.TVIdCardFace, 6);
        sViewsWithIds.put(R.id.cl_image2, 7);
        sViewsWithIds.put(R.id.idCardEmblem, 8);
        sViewsWithIds.put(R.id.TVIdCardEmblem, 9);
        sViewsWithIds.put(R.id.ll_login_agreement_id, 10);
        sViewsWithIds.put(cn.smssdk.R.id.checkbox, 11);
        sViewsWithIds.put(R.id.tv_login_user_agreement_id, 12);
        sViewsWithIds.put(R.id.commitPhoto, 13);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // runtime

    @Nullable
    private final BindingClickListener callback;
    private long mDirtyFlags = -1;
    public IdCardActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    /**
     * With only one ClickHandler, sourceId is not checked. If no activity has been set, the click
     * is ignored.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // activity != null
        boolean activityJavaLangObjectNull = false;
        android.app.Activity activity = mActivity;

        activityJavaLangObjectNull = (activity != null);
        if (activityJavaLangObjectNull) {
            activity.finish();
        }
    }

    @Override
    public void setActivity(@Nullable com.jalvetor.mutter.ui.personalcenter.activity.IdCardActivity ActivityGet) {
        this.mActivity = ActivityGet;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Swapping the flags under the lock means a setActivity call racing with this pass keeps
        // its bit for the next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        if ((dirtyFlags & 0x2L) != 0) {
            ai.zile.app.base.binding.BindingAdapters.setClickListener(this.ivBack, callback);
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
     * Only id 1 routes to setActivity; other ids return false. A value of another type makes the
     * cast throw ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setActivity((IdCardActivity) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Passes the slots to super in the base constructor's parameter order, for example slot 9 to
     * tvIdCardEmblem and slot 3 to title. It clears the tags on ivBack and the root, and creates
     * the handler before invalidateAll so the first bind has a listener to attach.
     */
    private IdCardActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[9], (TextView) bindings[6],
                (RelativeLayout) bindings[2], (ImageView) bindings[11], (ConstraintLayout) bindings[4],
                (ConstraintLayout) bindings[7], (TextView) bindings[13], (ImageView) bindings[8],
                (ImageView) bindings[5], (ImageView) bindings[1], (LinearLayout) bindings[10],
                (TextView) bindings[12], (TextView) bindings[3]);
        this.ivBack.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        callback = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
