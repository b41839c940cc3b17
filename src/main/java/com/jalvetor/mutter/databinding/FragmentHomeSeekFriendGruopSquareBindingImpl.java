/*
 * Concrete binding for the group-square layout. sViewsWithIds maps view ids to slots 0–15,
 * mapBindings fills an array of 16, and the constructor hands slots 1–13 to the base class and
 * keeps the root and two extra views for itself. Five ClickHandlers, each given this binding and
 * its own source id, are attached once, on the first executeBindings after a dirty mark. A tap
 * then reaches onClick, which switches on the source id and calls the matching method of the
 * current click variable. dirtyFlags is the only shared mutable state besides mClick, and every
 * access to it is synchronized on this.
 */
package com.jalvetor.mutter.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.generated.callback.ClickHandler;

/**
 * Id'd views and the click variable: the search and rule buttons, the no-clan block (create) and the
 * my-clan block (detail) and the rank tip forward to the GroupSquareActivity given to setClick.
 */
public class FragmentHomeSeekFriendGruopSquareBindingImpl extends FragmentHomeSeekFriendGruopSquareBinding implements ClickHandler.Listener {
    /**
     * No include tags in this layout, so there are no included bindings to map.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Each entry maps a view id to its slot in the bindings array; the static block fills it
     * before any instance is built.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Nonzero means a binding pass is pending: -1 at construction, 1 after invalidateAll, and 0
     * once executeBindings has taken it.
     */
    private long dirtyFlags;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * Slot 14. It is kept here rather than in the base class, so only this class can wire it.
     */
    @NonNull
    private final android.widget.ImageView ivSearch;
    @NonNull
    private final android.widget.TextView tvRule;
    // listeners
    @Nullable
    private final ai.zile.app.base.binding.BindingClickListener mCallbackSearch;
    /**
     * Each callback is a ClickHandler built with this binding as its listener and its own source
     * id, so all five taps end up in onClick.
     */
    @Nullable
    private final ai.zile.app.base.binding.BindingClickListener mCallbackRule;
    @Nullable
    private final ai.zile.app.base.binding.BindingClickListener mCallbackCreateGroup;
    @Nullable
    private final ai.zile.app.base.binding.BindingClickListener mCallbackClanDetail;
    @Nullable
    private final ai.zile.app.base.binding.BindingClickListener mCallbackRankTip;

    static {
        // The root is slot 0; the id'd views follow in declaration order.
        sViewsWithIds.put(R.id.ivRankTip, 1);
        sViewsWithIds.put(R.id.tabLayout, 2);
        sViewsWithIds.put(R.id.viewPager, 3);
        sViewsWithIds.put(R.id.ivClanHead, 4);
        sViewsWithIds.put(R.id.tvClanName, 5);
        sViewsWithIds.put(R.id.tvClanManager, 6);
        sViewsWithIds.put(R.id.tvClanNum, 7);
        sViewsWithIds.put(R.id.tvClanAnnouncement, 8);
        sViewsWithIds.put(R.id.ivClanLevelBadge, 9);
        sViewsWithIds.put(R.id.groupMyClan, 10);
        sViewsWithIds.put(R.id.layoutMyClan, 11);
        sViewsWithIds.put(R.id.groupNoClan, 12);
        sViewsWithIds.put(R.id.layoutNoClan, 13);
        // Slots 14 and 15 come after the base class's views, which is why the constructor reads
        // them separately.
        sViewsWithIds.put(R.id.ivSearch, 14);
        sViewsWithIds.put(R.id.tvRule, 15);
    }

    public FragmentHomeSeekFriendGruopSquareBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 16 is one more than the highest slot, 15, so every mapped view has an entry
        // in the array.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private FragmentHomeSeekFriendGruopSquareBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields because nothing observable is bound; slots 1 to 13 are cast in the
        // base constructor's parameter order.
        super(bindingComponent, root, 0,
            (android.widget.ImageView) bindings[1],
            (com.jalvetor.mutter.view.tab.MTabLayout) bindings[2],
            (androidx.viewpager.widget.ViewPager) bindings[3],
            (android.widget.ImageView) bindings[4],
            (android.widget.TextView) bindings[5],
            (android.widget.TextView) bindings[6],
            (android.widget.TextView) bindings[7],
            (android.widget.TextView) bindings[8],
            (android.widget.ImageView) bindings[9],
            (androidx.constraintlayout.widget.Group) bindings[10],
            (androidx.constraintlayout.widget.ConstraintLayout) bindings[11],
            (androidx.constraintlayout.widget.Group) bindings[12],
            (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]);
        // All bits set marks the binding dirty from the start; invalidateAll then overwrites this
        // with 1.
        this.dirtyFlags = -1;
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag the layout gave the root before setRootTag tags the root with this
        // binding, which is how a later bind on the same view finds it.
        this.rootLayout.setTag((Object) null);
        this.ivSearch = (android.widget.ImageView) bindings[14];
        this.tvRule = (android.widget.TextView) bindings[15];
        setRootTag(root);
        // Source ids select the case in onClick: 1 onSearchClick, 2 onRuleClick, 3
        // onCreateGroupClick, 4 onClanDetailClick, 5 showRankTip.
        mCallbackSearch = new ClickHandler(this, 1);
        mCallbackRule = new ClickHandler(this, 2);
        mCallbackCreateGroup = new ClickHandler(this, 3);
        mCallbackClanDetail = new ClickHandler(this, 4);
        mCallbackRankTip = new ClickHandler(this, 5);
        // Marks the binding dirty and asks for a rebind, so the click listeners get attached in
        // the first binding pass.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the same lock that executeBindings and invalidateAll use when they write
            // the flags.
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No BR ids are generated; a variable is taken by its type.
        if (variable instanceof com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.groupsquare.GroupSquareActivity) {
            setClick((com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.groupsquare.GroupSquareActivity) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setClick(@Nullable com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.groupsquare.GroupSquareActivity click) {
        // Stores the value without dirtying or rebinding; a new activity takes effect on the next
        // tap.
        this.mClick = click;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taking and clearing the flags in one locked block means an invalidateAll that lands
        // during the pass leaves the flags set for the next pass rather than being lost.
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Handlers read this.mClick at click time, so the listeners are attached once.
        if (flags != 0) {
            // This runs only when the taken flags were nonzero. After the first pass,
            // invalidateAll is the only shown path that makes it run again.
            ai.zile.app.base.binding.BindingAdapters.setOnClick(this.ivSearch, this.mCallbackSearch);
            ai.zile.app.base.binding.BindingAdapters.setOnClick(this.tvRule, this.mCallbackRule);
            ai.zile.app.base.binding.BindingAdapters.setOnClick(this.layoutNoClan, this.mCallbackCreateGroup);
            ai.zile.app.base.binding.BindingAdapters.setOnClick(this.layoutMyClan, this.mCallbackClanDetail);
            ai.zile.app.base.binding.BindingAdapters.setOnClick(this.ivRankTip, this.mCallbackRankTip);
        }
    }

    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // A null click variable makes the tap a no-op.
        com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.groupsquare.GroupSquareActivity click = this.mClick;
        // Taking mClick into a local once means the null check and the call use the same
        // reference.
        if (click == null) {
            return;
        }
        // Example: a tap on layoutNoClan reaches here with source id 3 and calls
        // onCreateGroupClick. An id outside 1 to 5 matches no case and does nothing.
        switch (sourceId) {
            case 1:
                click.onSearchClick();
                break;
            case 2:
                click.onRuleClick();
                break;
            case 3:
                click.onCreateGroupClick();
                break;
            case 4:
                click.onClanDetailClick();
                break;
            case 5:
                click.showRankTip();
                break;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets a single bit; any nonzero value makes executeBindings attach the listeners.
            this.dirtyFlags = 1;
        }
        // Schedules executeBindings through the ViewDataBinding runtime rather than running it
        // inline.
        requestRebind();
    }
}
