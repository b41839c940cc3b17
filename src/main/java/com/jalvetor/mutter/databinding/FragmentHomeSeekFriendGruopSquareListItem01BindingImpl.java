/*
 * Concrete binding for the clan-list row. It maps the row's views into slots 0 to 9 and hands
 * slots 1 to 9 to the base class. setVariable takes a click listener by variable id 9 and a
 * SearchClanBean item by its type. Each executeBindings pass puts one shared lambda on both the
 * join button and the root. The lambda reads the listener and the item at tap time, so both can
 * change without a rebind. dirtyFlags is guarded by synchronized(this).
 */
package com.jalvetor.mutter.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.coolcp.R;

/**
 * Id'd views, the row's clan (taken by its type) and the adapter's click listener (variable 9),
 * which a tap on the join button or the row reaches. No observed fields.
 */
public class FragmentHomeSeekFriendGruopSquareListItem01BindingImpl extends FragmentHomeSeekFriendGruopSquareListItem01Binding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Written only under the lock: -1 at construction, 1 after invalidateAll, 0 at the start of
     * each binding pass.
     */
    private long dirtyFlags;

    /** The adapter's click listener (variable 9). */
    @Nullable
    private ai.zile.app.base.adapter.OnItemClickListener listener;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    static {
        // The root is slot 0; the id'd views follow in declaration order.
        sViewsWithIds.put(R.id.clanHead, 1);
        sViewsWithIds.put(R.id.clanLevelBadge, 2);
        sViewsWithIds.put(R.id.clanLevel, 3);
        sViewsWithIds.put(R.id.clanName, 4);
        sViewsWithIds.put(R.id.clanInfo, 5);
        sViewsWithIds.put(R.id.clanReputation, 6);
        sViewsWithIds.put(R.id.rankBadge, 7);
        sViewsWithIds.put(R.id.rankNumber, 8);
        sViewsWithIds.put(R.id.join, 9);
    }

    public FragmentHomeSeekFriendGruopSquareListItem01BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten entries: slot 0 for the root and slots 1 to 9 for the mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private FragmentHomeSeekFriendGruopSquareListItem01BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
            (android.widget.ImageView) bindings[1],
            (android.widget.ImageView) bindings[2],
            (android.widget.TextView) bindings[3],
            (android.widget.TextView) bindings[4],
            (android.widget.TextView) bindings[5],
            (android.widget.TextView) bindings[6],
            (android.widget.ImageView) bindings[7],
            (android.widget.TextView) bindings[8],
            (android.widget.TextView) bindings[9]);
        // All bits set marks the row dirty at once; the invalidateAll below overwrites this with
        // 1.
        this.dirtyFlags = -1;
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the layout's tag on the root so that setRootTag can tag it with this binding for
        // later bind calls.
        this.rootLayout.setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The id check comes before the type test. A non-listener object under id 9 throws
        // ClassCastException, while null passes the cast and clears the listener.
        if (9 == variableId) {
            listener = (ai.zile.app.base.adapter.OnItemClickListener) variable;
            return true;
        }
        // No BR ids are generated; a variable is taken by its type.
        if (variable instanceof com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.searchgroup.bean.SearchClanBean) {
            setItem((com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.searchgroup.bean.SearchClanBean) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setItem(@Nullable com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.searchgroup.bean.SearchClanBean item) {
        // Stored without dirtying; the click lambda reads mItem at tap time, so the new item is
        // used from the next tap.
        this.mItem = item;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are cleared but not checked, so every pass builds a new lambda and replaces
        // the listeners on both views.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        // A tap on the join button or on the row (CL) hands the row's clan to the adapter's click listener.
        View.OnClickListener onClick = v -> {
            // Example: if the listener is set but no item has been set yet, the tap passes nothing
            // on; both must be non-null for onItemClick to run.
            if (listener != null && mItem != null) {
                listener.onItemClick(v, mItem);
            }
        };
        join.setOnClickListener(onClick);
        rootLayout.setOnClickListener(onClick);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value is enough to make hasPendingBindings report true.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }
}
