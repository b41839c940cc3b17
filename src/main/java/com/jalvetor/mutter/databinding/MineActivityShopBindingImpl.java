/*
 * Binds the shop screen layout and routes six clicks to an activity kept in mActivity. mapBindings
 * fills an 11-slot array: slot 0 is the root, slots 1 to 6 are not in the id table, and slots 7 to
 * 10 come from it. The first executeBindings pass, started by invalidateAll, attaches six
 * listeners that each carry an id. onClick switches on that id and calls the matching activity
 * method if an activity is set. setActivity only records the activity and sets flag 0x1, which no
 * view depends on.
 */
package com.jalvetor.mutter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalvetor.coolcp.R;

/**
 * Implementing the callback lets each listener built in the constructor report clicks to onClick
 * with its own id.
 */
public class MineActivityShopBindingImpl extends MineActivityShopBinding implements com.jalvetor.mutter.binding.callback.ClickHandler.ClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots 7 to 10 come from ids, leaving slots 1 to 6 and the root's slot 0, all below the
        // 11 given to mapBindings.
        sViewsWithIds.put(R.id.iv_patch_count, 7);
        sViewsWithIds.put(R.id.tablayout, 8);
        sViewsWithIds.put(R.id.iv_my_package_red_point, 9);
        sViewsWithIds.put(R.id.vp_content, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // listeners
    @Nullable
    private final ai.zile.app.base.binding.BindingClickListener mboundView1;
    @Nullable
    private final ai.zile.app.base.binding.BindingClickListener mboundView5;
    @Nullable
    private final ai.zile.app.base.binding.BindingClickListener mboundView6;
    @Nullable
    private final ai.zile.app.base.binding.BindingClickListener mboundView3;
    @Nullable
    private final ai.zile.app.base.binding.BindingClickListener mboundView4;
    @Nullable
    private final ai.zile.app.base.binding.BindingClickListener mboundView2;

    public MineActivityShopBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private MineActivityShopBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[7]
            , (com.jalvetor.mutter.view.tab.MTabLayout) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (androidx.viewpager.widget.ViewPager) bindings[10]
            );
        // Clears the tags on the six clickable views and the root once their slots are filled.
        this.topImage.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.textFirst.setTag(null);
        this.textSecond.setTag(null);
        this.textThird.setTag(null);
        this.textFourth.setTag(null);
        this.textFifth.setTag(null);
        setRootTag(root);
        // listeners
        mboundView5 = new ai.zile.app.base.binding.BindingClickListener(this, 5);
        mboundView6 = new ai.zile.app.base.binding.BindingClickListener(this, 6);
        mboundView3 = new ai.zile.app.base.binding.BindingClickListener(this, 3);
        mboundView4 = new ai.zile.app.base.binding.BindingClickListener(this, 4);
        mboundView1 = new ai.zile.app.base.binding.BindingClickListener(this, 1);
        mboundView2 = new ai.zile.app.base.binding.BindingClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the listener flag 0x2 is set, because the activity flag 0x1 drives no view.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1 is the id of the activity variable, and any other id returns false.
        if (1 == variableId) {
            setActivity((com.jalvetor.mutter.mine.ui.decoratemyself.ShopHomePurActivity) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setActivity(@Nullable com.jalvetor.mutter.mine.ui.decoratemyself.ShopHomePurActivity Activity) {
        // Stored outside the lock and read by onClick at click time, so a new activity takes
        // effect without reattaching the listeners.
        this.mActivity = Activity;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Listener ids don't follow text order: topImage uses 1, textFirst 5, textSecond 3,
        // textThird 2, textFourth 4 and textFifth 6, so check onClick's switch before moving one.
        if ((dirtyFlags & 0x2L) != 0) {
            ai.zile.app.base.binding.BindingAdapters.setOnClick(this.topImage, mboundView1);
            ai.zile.app.base.binding.BindingAdapters.setOnClick(this.textFirst, mboundView5);
            ai.zile.app.base.binding.BindingAdapters.setOnClick(this.textSecond, mboundView3);
            ai.zile.app.base.binding.BindingAdapters.setOnClick(this.textThird, mboundView2);
            ai.zile.app.base.binding.BindingAdapters.setOnClick(this.textFourth, mboundView4);
            ai.zile.app.base.binding.BindingAdapters.setOnClick(this.textFifth, mboundView6);
        }
    }
    // callback impls
    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        // activity != null
        boolean activityJavaLangObjectNull = false;
        // activity
        com.jalvetor.mutter.mine.ui.decoratemyself.ShopHomePurActivity activity = mActivity;



        // A tap on textSecond arrives with id 3 and calls showPatchGuideDialog, and with no
        // activity set every case skips its call.
        switch(sourceId) {
            case 1: {
                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {




                    // Id 1 belongs to topImage's listener.
                    activity.goBack();
                }
                break;
            }
            case 5: {
                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {




                    // Reached from textFirst's listener, id 5.
                    activity.openRollEggPage();
                }
                break;
            }
            case 6: {
                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {




                    // Reached from textFifth's listener, id 6.
                    activity.openRollMachine();
                }
                break;
            }
            case 3: {
                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {




                    activity.showPatchGuideDialog();
                }
                break;
            }
            case 4: {
                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {




                    // Reached from textFourth's listener, id 4.
                    activity.openWallet();
                }
                break;
            }
            case 2: {
                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {




                    // Reached from textThird's listener, id 2.
                    activity.openCoinExchange();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): activity
        flag 1 (0x2L): null
    flag mapping end*/
}
