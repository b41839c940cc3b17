/*
 * Binds the seek-friend home layout to a HomeSeekFriendFragment. The constructor maps 15 views and
 * creates six ClickHandlers with ids 1 to 6, and the first binding pass attaches one handler to
 * each of six views. A tap returns to onClick, which reads the current fragment and calls the
 * method chosen by the handler's id; it does nothing if no fragment is set. Dirty bits in
 * mDirtyFlags are guarded by this object's lock, and only bit 0x2 from invalidateAll leads to
 * listeners being attached.
 */
package com.jalvetor.mutter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.generated.callback.ClickHandler;

public class FragmentHomeSeekFriendBindingImpl extends FragmentHomeSeekFriendBinding implements ClickHandler.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 7 to 14 are found by view id. Slots 0 to 6 are left for views that mapBindings
        // locates by their layout tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.app_bar_layout, 7);
        sViewsWithIds.put(R.id.collapsingToolbar, 8);
        sViewsWithIds.put(R.id.clTop, 9);
        sViewsWithIds.put(R.id.sign1, 10);
        sViewsWithIds.put(R.id.intorduce, 11);
        sViewsWithIds.put(R.id.selectionImg, 12);
        sViewsWithIds.put(R.id.smartRefreshLayout, 13);
        sViewsWithIds.put(R.id.recyclerview, 14);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout rootCoordinator;
    // listeners
    @Nullable
    private final ai.zile.app.base.binding.BindingClickListener mCallbackSelectFriend;
    @Nullable
    private final ai.zile.app.base.binding.BindingClickListener mCallbackSmartRefresh;
    @Nullable
    private final ai.zile.app.base.binding.BindingClickListener mCallbackAppBar;
    @Nullable
    private final ai.zile.app.base.binding.BindingClickListener mCallbackIntroduce;
    @Nullable
    private final ai.zile.app.base.binding.BindingClickListener mCallbackSignIn;
    @Nullable
    private final ai.zile.app.base.binding.BindingClickListener mCallbackRefresh;

    public FragmentHomeSeekFriendBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 slots cover indices 0 to 14.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentHomeSeekFriendBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A field count of 0 means there are no observed fields. The order of these casts must
        // match the base class constructor's parameters, and each slot must match where
        // mapBindings stored the view.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (com.google.android.material.appbar.AppBarLayout) bindings[7]
            , (android.widget.ImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[12]
            , (android.view.View) bindings[10]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[13]
            );
        // The tagged views are now held in fields, so their tags are cleared.
        this.ivBackButton.setTag(null);
        this.tvRefresh.setTag(null);
        this.tvSignIn.setTag(null);
        this.signInRefreshLayout.setTag(null);
        this.tvSignInLayout.setTag(null);
        // The root is kept only in this class, not among the base class fields.
        this.rootCoordinator = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.rootCoordinator.setTag(null);
        this.ivSelectFriend.setTag(null);
        setRootTag(root);
        // listeners
        mCallbackSelectFriend = new ClickHandler(this, 6);
        mCallbackSmartRefresh = new ClickHandler(this, 4);
        mCallbackAppBar = new ClickHandler(this, 5);
        mCallbackIntroduce = new ClickHandler(this, 3);
        mCallbackSignIn = new ClickHandler(this, 1);
        mCallbackRefresh = new ClickHandler(this, 2);
        // Sets bit 0x2 so that the first pass attaches all six listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with 0x2 alone. A pending 0x1 is dropped, since nothing reads
                // it.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true for 0x1 alone too, even though executeBindings would then do nothing.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 5 is the id of the fragment variable
        if (5 == variableId) {
            setFragment((com.jalvetor.mutter.ui.home.fragment.seekfriend.HomeSeekFriendFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable com.jalvetor.mutter.ui.home.fragment.seekfriend.HomeSeekFriendFragment fragment) {
        this.mFragment = fragment;
        synchronized(this) {
            // No binding reads 0x1. Handlers read this.mFragment at click time, so the listeners
            // are not reattached.
            mDirtyFlags |= 0x1L;
        }
        // Id 5 matches the one that setVariable accepts.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so nothing here triggers a rebind.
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
            // Flags are copied and cleared together under the lock, so a bit set concurrently is
            // kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Traced by id: ivBackButton gets 5 and calls startQuickMatch; tvRefresh gets 2 and calls
        // joinChatLobby; tvSignIn gets 1 and calls onSearchClick; signInRefreshLayout gets 4 and
        // calls openGroupSquare; tvSignInLayout gets 3 and calls onChatMatchClick; ivSelectFriend
        // gets 6 and calls showSexFilterDropdown.
        if ((dirtyFlags & 0x2L) != 0) {
            ai.zile.app.base.binding.BindingAdapters.setOnClick(this.ivBackButton, this.mCallbackAppBar);
            ai.zile.app.base.binding.BindingAdapters.setOnClick(this.tvRefresh, this.mCallbackRefresh);
            ai.zile.app.base.binding.BindingAdapters.setOnClick(this.tvSignIn, this.mCallbackSignIn);
            ai.zile.app.base.binding.BindingAdapters.setOnClick(this.signInRefreshLayout, this.mCallbackSmartRefresh);
            ai.zile.app.base.binding.BindingAdapters.setOnClick(this.tvSignInLayout, this.mCallbackIntroduce);
            ai.zile.app.base.binding.BindingAdapters.setOnClick(this.ivSelectFriend, this.mCallbackSelectFriend);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // Every case reads mFragment into a local once, so the null test and the call use one
        // reference. An unknown id passes through the switch with no effect.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // fragment
                com.jalvetor.mutter.ui.home.fragment.seekfriend.HomeSeekFriendFragment fragment = this.mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;



                // A tap before setFragment, or after setFragment(null), is ignored.
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {




                    fragment.onSearchClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // fragment
                com.jalvetor.mutter.ui.home.fragment.seekfriend.HomeSeekFriendFragment fragment = this.mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;



                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {




                    fragment.joinChatLobby();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // fragment
                com.jalvetor.mutter.ui.home.fragment.seekfriend.HomeSeekFriendFragment fragment = this.mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;



                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {




                    fragment.onChatMatchClick();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // fragment
                com.jalvetor.mutter.ui.home.fragment.seekfriend.HomeSeekFriendFragment fragment = this.mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;



                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {




                    fragment.openGroupSquare();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // fragment
                com.jalvetor.mutter.ui.home.fragment.seekfriend.HomeSeekFriendFragment fragment = this.mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;



                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {




                    fragment.startQuickMatch();
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // fragment
                com.jalvetor.mutter.ui.home.fragment.seekfriend.HomeSeekFriendFragment fragment = this.mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;



                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {




                    fragment.showSexFilterDropdown();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): fragment
        flag 1 (0x2L): null
    flag mapping end*/
}
