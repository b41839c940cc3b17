/*
 * Connects the personal-info input layout to an InputPersonalInfoActivity. The constructor looks
 * up every view and creates two ClickHandler listeners; onClick turns their source ids into calls
 * on the activity field. A long bit set, guarded by this object's monitor, records what needs
 * rebinding: invalidateAll sets bit 0x2, which makes executeBindings attach both listeners.
 * setActivity only marks bit 0x1, because the handlers read the activity when a tap happens, so
 * setActivity can be called before or after the first binding pass.
 */
package com.jalvetor.mutter.databinding;

import ai.zile.app.base.binding.BindingAdapters;
import ai.zile.app.base.binding.BindingClickListener;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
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
import com.jalvetor.mutter.mine.ui.main.sub.union.InputPersonalInfoActivity;
import com.jalvetor.mutter.ui.room.view.MarqueeTextView;

public class MineUnionInputPersonalInfoBindingImpl extends MineUnionInputPersonalInfoBinding implements ClickHandler.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        // Maps each layout id to its slot in the bindings array; the constructor casts and passes
        // slots by these indices, so an entry here and its cast there must stay in step.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.bar, 3);
        VIEW_IDS.put(R.id.tips, 4);
        VIEW_IDS.put(cn.smssdk.R.id.title, 5);
        VIEW_IDS.put(R.id.iv_verify_success, 6);
        VIEW_IDS.put(R.id.vWBg, 7);
        VIEW_IDS.put(R.id.userIdTitle, 8);
        VIEW_IDS.put(R.id.userIdTips, 9);
        VIEW_IDS.put(R.id.vWName, 10);
        VIEW_IDS.put(R.id.sign1, 11);
        VIEW_IDS.put(R.id.name, 12);
        VIEW_IDS.put(R.id.vWCard, 13);
        VIEW_IDS.put(R.id.sign2, 14);
        VIEW_IDS.put(R.id.sign3, 15);
        VIEW_IDS.put(R.id.idcard, 16);
        VIEW_IDS.put(R.id.sign4, 17);
        VIEW_IDS.put(R.id.tvVerifyTip, 18);
        VIEW_IDS.put(R.id.layout_already_verify, 19);
        VIEW_IDS.put(R.id.tv_already_verify, 20);
        VIEW_IDS.put(R.id.tv_verify_name, 21);
        VIEW_IDS.put(R.id.tv_verify_code, 22);
        VIEW_IDS.put(R.id.matterTitle, 23);
        VIEW_IDS.put(R.id.userVerifyMatterOne, 24);
        VIEW_IDS.put(R.id.userVerifyMatterTwo, 25);
    }

    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    // listeners
    @Nullable
    private final BindingClickListener firstCallback;
    @Nullable
    private final BindingClickListener secondCallback;
    /**
     * Starts with every bit set; the constructor's invalidateAll overwrites it with 0x2 before any
     * binding pass reads it.
     */
    private long mDirtyFlags = -1L;

    public MineUnionInputPersonalInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 26-slot array: slot 0 is the root layout, slots 1 and 2 are found by
        // their binding tags, and slots 3 to 25 come from VIEW_IDS, so every index there must be
        // distinct and below 26.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, INCLUDES, VIEW_IDS));
    }

    private MineUnionInputPersonalInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[2], (RelativeLayout) bindings[3], (EditText) bindings[16], (ImageView) bindings[1], (ImageView) bindings[6], (ConstraintLayout) bindings[19], (TextView) bindings[23], (EditText) bindings[12], (TextView) bindings[11], (View) bindings[14], (TextView) bindings[15], (View) bindings[17], (MarqueeTextView) bindings[4], (TextView) bindings[5], (TextView) bindings[20], (TextView) bindings[22], (TextView) bindings[21], (TextView) bindings[18], (TextView) bindings[9], (TextView) bindings[8], (TextView) bindings[24], (TextView) bindings[25], (ConstraintLayout) bindings[7], (View) bindings[13], (View) bindings[10]);
        // Clears the binding tag that mapBindings used to find the view, so later code that reads
        // view tags sees null.
        this.submitView.setTag(null);
        this.backView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Ties this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        firstCallback = new ClickHandler(this, 1);
        // The second argument is the source id handed back to onClick: 1 for the back view and 2
        // for submit, as wired in executeBindings.
        secondCallback = new ClickHandler(this, 2);
        // Requests the first binding pass, which attaches the two listeners created just above.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing drops a pending 0x1 bit, which does no harm because
            // executeBindings never tests that bit.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until executeBindings clears the bits, and again after any
            // setActivity or invalidateAll.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 1 is handled; any other id returns false so the caller can tell the
        // value was not taken.
        if (1 == variableId) {
            setActivity((InputPersonalInfoActivity) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setActivity(@Nullable InputPersonalInfoActivity Activity) {
        this.activity = Activity;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        // The pass this requests sees only bit 0x1 and binds nothing; the new activity takes
        // effect on the next tap, because onClick reads the field then.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass was given a local field count of 0, so no observed field exists to report
        // a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copies and clears the bits under the lock, so a setActivity that arrives during the
            // pass sets bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only invalidateAll sets 0x2, so listeners are attached once per full invalidation. After
        // construction the flags are 0x2, or 0x3 if setActivity ran first; both pass this test.
        if ((dirtyFlags & 0x2L) != 0) {
            BindingAdapters.setClickListener(this.submitView, (BindingClickListener) secondCallback);
            BindingAdapters.setClickListener(this.backView, (BindingClickListener) firstCallback);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackView) {
        boolean activityJavaLangObjectNull = false;
        switch (sourceId) {
            case 1: {
                // A tap before setActivity, or after the activity was set to null, is ignored.
                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {


                    activity.finish();
                }
                break;
            }
            case 2: {
                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {


                    activity.submitPersonalInfo();
                }
                break;
            }
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): activity
        flag 1 (0x2L): null
    flag mapping end*/
}
