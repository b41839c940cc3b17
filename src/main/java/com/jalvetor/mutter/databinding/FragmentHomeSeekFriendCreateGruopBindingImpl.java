/*
 * Binds the create-group layout to a CreateGroupActivity. The constructor maps 13 views, keeps the
 * root and tvDone in its own fields, and builds three ClickHandlers with ids 1 to 3. The first
 * binding pass attaches them to layoutSelectMembers, tvCreate and tvDone. A tap calls onClick,
 * which calls a method on the activity current at that moment, chosen by id alone. Dirty bits live
 * in mDirtyFlags under this object's lock, and only bit 0x2, set by invalidateAll, causes the
 * listeners to be attached.
 */
package com.jalvetor.mutter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.generated.callback.ClickHandler;

public class FragmentHomeSeekFriendCreateGruopBindingImpl extends FragmentHomeSeekFriendCreateGruopBinding implements ClickHandler.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 4 to 12 are found by view id. Slots 0 to 3 hold the views that mapBindings locates
        // by their layout tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.bar, 4);
        sViewsWithIds.put(R.id.tvTitle, 5);
        sViewsWithIds.put(R.id.sign1, 6);
        sViewsWithIds.put(R.id.sign2, 7);
        sViewsWithIds.put(R.id.name, 8);
        sViewsWithIds.put(R.id.sign3, 9);
        sViewsWithIds.put(R.id.sign4, 10);
        sViewsWithIds.put(R.id.MSText, 11);
        sViewsWithIds.put(R.id.TVCount, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final android.widget.TextView tvDone;
    // listeners
    @Nullable
    private final ai.zile.app.base.binding.BindingClickListener mCallbackFinish;
    @Nullable
    private final ai.zile.app.base.binding.BindingClickListener mCallbackCreate;
    @Nullable
    private final ai.zile.app.base.binding.BindingClickListener mCallbackSelect;

    public FragmentHomeSeekFriendCreateGruopBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots cover indices 0 to 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentHomeSeekFriendCreateGruopBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A field count of 0 means there are no observed fields. The cast order follows the base
        // class constructor, and each index must match where mapBindings stored the view.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.RelativeLayout) bindings[4]
            , (com.jalvetor.mutter.view.RoundImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.EditText) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.view.View) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[5]
            );
        this.layoutSelectMembers.setTag(null);
        this.tvCreate.setTag(null);
        // rootLayout and tvDone exist only in this class, so they are read from the array here
        // rather than through the base constructor.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvDone = (android.widget.TextView) bindings[3];
        this.tvDone.setTag(null);
        setRootTag(root);
        // listeners
        mCallbackFinish = new ClickHandler(this, 3);
        mCallbackCreate = new ClickHandler(this, 1);
        mCallbackSelect = new ClickHandler(this, 2);
        // Bit 0x2 makes the first pass attach the three listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, so a pending 0x1 from setActivity is dropped;
                // nothing reads that bit.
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
        // 1 is the id of the activity variable
        if (1 == variableId) {
            setActivity((com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.creategroup.CreateGroupActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(@Nullable com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.creategroup.CreateGroupActivity activity) {
        this.mActivity = activity;
        synchronized(this) {
            // Bit 0x1 is never tested in executeBindings. The handlers read mActivity at tap time,
            // so no listener is reattached.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return false;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing together under the lock lets bits set concurrently survive to
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Traced by id: layoutSelectMembers gets 2 and calls onSelectClick, tvCreate gets 1 and
        // calls finish, and tvDone gets 3 and calls onDoneClick.
        if ((dirtyFlags & 0x2L) != 0) {
            ai.zile.app.base.binding.BindingAdapters.setOnClick(this.layoutSelectMembers, this.mCallbackSelect);
            ai.zile.app.base.binding.BindingAdapters.setOnClick(this.tvCreate, this.mCallbackCreate);
            ai.zile.app.base.binding.BindingAdapters.setOnClick(this.tvDone, this.mCallbackFinish);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // Each case reads mActivity into a local once. An id without a case does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // activity
                com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.creategroup.CreateGroupActivity activity = this.mActivity;
                // activity != null
                boolean activityJavaLangObjectNull = false;



                // Without an activity, the tap is dropped.
                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {




                    activity.finish();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // activity
                com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.creategroup.CreateGroupActivity activity = this.mActivity;
                // activity != null
                boolean activityJavaLangObjectNull = false;



                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {




                    activity.onSelectClick();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // activity
                com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.creategroup.CreateGroupActivity activity = this.mActivity;
                // activity != null
                boolean activityJavaLangObjectNull = false;



                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {




                    activity.onDoneClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): activity
        flag 1 (0x2L): null
    flag mapping end*/
}
