/*
 * Connects the gift dialog layout to a NewOrOldUserOfGift object. Seven ClickHandler listeners,
 * each with its own source id, are attached to the intro view, two dismiss views, three gift rows
 * and the submit view. onClick maps each id back to a call on the gift field. The constructor maps
 * views into a 31-slot array and requests a first pass; executeBindings attaches the listeners
 * only when the full-invalidate bit 0x2 is set. setGift just stores the object and marks bit 0x1,
 * since every handler reads the gift at tap time, and a tap while gift is null does nothing.
 */
package com.jalvetor.mutter.databinding;

import ai.zile.app.base.binding.BindingAdapters;
import ai.zile.app.base.binding.BindingClickListener;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.generated.callback.ClickHandler;
import com.jalvetor.mutter.ui.room.dialog.NewOrOldUserOfGift;
import com.opensource.svgaplayer.SVGAImageView;

public class NewOrOldUserOfGiftBindingImpl extends NewOrOldUserOfGiftBinding implements ClickHandler.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        // Slots 8 to 30 are views found by id. Slots 0 to 7 are left to mapBindings' tag lookup;
        // among them, 0 is the root and 4 to 6 are the three gift rows.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.CLBase01, 8);
        VIEW_IDS.put(R.id.CL, 9);
        VIEW_IDS.put(R.id.ivSVGAImageView, 10);
        VIEW_IDS.put(R.id.CLBase02, 11);
        VIEW_IDS.put(R.id.bg, 12);
        VIEW_IDS.put(R.id.sureGiftBg1, 13);
        VIEW_IDS.put(R.id.sureGift1, 14);
        VIEW_IDS.put(R.id.sureGiftBg2, 15);
        VIEW_IDS.put(R.id.sureGift2, 16);
        VIEW_IDS.put(R.id.sureGiftBg3, 17);
        VIEW_IDS.put(R.id.sureGift3, 18);
        VIEW_IDS.put(R.id.pic1, 19);
        VIEW_IDS.put(R.id.picName1, 20);
        VIEW_IDS.put(R.id.coin1, 21);
        VIEW_IDS.put(R.id.picType1, 22);
        VIEW_IDS.put(R.id.pic2, 23);
        VIEW_IDS.put(R.id.picName2, 24);
        VIEW_IDS.put(R.id.coin2, 25);
        VIEW_IDS.put(R.id.picType2, 26);
        VIEW_IDS.put(R.id.pic3, 27);
        VIEW_IDS.put(R.id.picName3, 28);
        VIEW_IDS.put(R.id.coin3, 29);
        VIEW_IDS.put(R.id.picType3, 30);
    }

    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * The three gift rows are kept only so executeBindings can attach callback4, callback5 and
     * callback6 to them.
     */
    @NonNull
    private final LinearLayout gift1Layout;
    @NonNull
    private final LinearLayout gift2Layout;
    @NonNull
    private final LinearLayout gift3Layout;
    // listeners
    @Nullable
    private final BindingClickListener callback5;
    @Nullable
    private final BindingClickListener callback3;
    @Nullable
    private final BindingClickListener callback1;
    @Nullable
    private final BindingClickListener callback6;
    @Nullable
    private final BindingClickListener callback4;
    @Nullable
    private final BindingClickListener callback2;
    @Nullable
    private final BindingClickListener callback7;
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 0x2 before the
     * first pass.
     */
    private long mDirtyFlags = -1L;

    public NewOrOldUserOfGiftBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 31 slots: index 0 is the root, 1 to 7 are tagged views, and 8 to 30 are the ids in
        // VIEW_IDS.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, INCLUDES, VIEW_IDS));
    }

    private NewOrOldUserOfGiftBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[9], (ConstraintLayout) bindings[8], (ConstraintLayout) bindings[11], (ImageView) bindings[12], (ImageView) bindings[2], (ImageView) bindings[3], (TextView) bindings[21], (TextView) bindings[25], (TextView) bindings[29], (TextView) bindings[1], (TextView) bindings[7], (SVGAImageView) bindings[10], (ImageView) bindings[19], (ImageView) bindings[23], (ImageView) bindings[27], (TextView) bindings[20], (TextView) bindings[24], (TextView) bindings[28], (TextView) bindings[22], (TextView) bindings[26], (TextView) bindings[30], (ImageView) bindings[14], (ImageView) bindings[16], (ImageView) bindings[18], (ImageView) bindings[13], (ImageView) bindings[15], (ImageView) bindings[17]);
        // Clears the binding tags mapBindings used to locate these views, so code that reads view
        // tags later sees null.
        this.dismissView1.setTag(null);
        this.dismissView2.setTag(null);
        this.introView.setTag(null);
        this.submitView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The gift rows come from slots 4 to 6, which VIEW_IDS does not list, so mapBindings finds
        // them by tag.
        this.gift1Layout = (LinearLayout) bindings[4];
        this.gift1Layout.setTag(null);
        this.gift2Layout = (LinearLayout) bindings[5];
        this.gift2Layout.setTag(null);
        this.gift3Layout = (LinearLayout) bindings[6];
        this.gift3Layout.setTag(null);
        setRootTag(root);
        // listeners
        callback5 = new ClickHandler(this, 5);
        callback3 = new ClickHandler(this, 3);
        callback1 = new ClickHandler(this, 1);
        callback6 = new ClickHandler(this, 6);
        callback4 = new ClickHandler(this, 4);
        callback2 = new ClickHandler(this, 2);
        callback7 = new ClickHandler(this, 7);
        // Requests the first binding pass, which attaches the seven listeners created above.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning drops a pending 0x1 bit, which is harmless because executeBindings tests
            // only 0x2.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 4 is the only one accepted; any other id returns false and leaves gift
        // unchanged.
        if (4 == variableId) {
            setGift((NewOrOldUserOfGift) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setGift(@Nullable NewOrOldUserOfGift Gift) {
        this.gift = Gift;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Uses the same id 4 that setVariable checks.
        notifyPropertyChanged(4);
        // The pass this requests sees only 0x1 and binds nothing; the new gift is used from the
        // next tap on.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Swaps the bits out under the lock, so a setGift during the pass is kept for the next
            // pass.
            mDirtyFlags = 0;
        }
        // The wiring is introView to id 1, dismissView1 to 2, dismissView2 to 3, the gift rows to
        // 4, 5 and 6, and submitView to 7. A tap on gift2Layout therefore reaches onClick with 5
        // and calls onGiftClicked(2).
        if ((dirtyFlags & 0x2L) != 0) {
            BindingAdapters.setClickListener(this.dismissView1, (BindingClickListener) callback2);
            BindingAdapters.setClickListener(this.dismissView2, (BindingClickListener) callback3);
            BindingAdapters.setClickListener(this.introView, (BindingClickListener) callback1);
            BindingAdapters.setClickListener(this.submitView, (BindingClickListener) callback7);
            BindingAdapters.setClickListener(this.gift1Layout, (BindingClickListener) callback4);
            BindingAdapters.setClickListener(this.gift2Layout, (BindingClickListener) callback5);
            BindingAdapters.setClickListener(this.gift3Layout, (BindingClickListener) callback6);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackView) {
        boolean giftJavaLangObjectNull = false;
        // Ids 2 and 3 both dismiss, so the two close views behave the same. Ids 4 to 6 pass the
        // gift position 1 to 3, and an id outside 1 to 7 falls through every case and does
        // nothing.
        switch (sourceId) {
            case 1: {
                // Each case checks gift again, so a tap that arrives before setGift, or after gift
                // was cleared, is dropped.
                giftJavaLangObjectNull = (gift) != (null);
                if (giftJavaLangObjectNull) {



                    gift.playIntroAnimation();
                }
                break;
            }
            case 2: {
                giftJavaLangObjectNull = (gift) != (null);
                if (giftJavaLangObjectNull) {


                    gift.dismiss();
                }
                break;
            }
            case 3: {
                giftJavaLangObjectNull = (gift) != (null);
                if (giftJavaLangObjectNull) {


                    gift.dismiss();
                }
                break;
            }
            case 4: {
                giftJavaLangObjectNull = (gift) != (null);
                if (giftJavaLangObjectNull) {


                    gift.onGiftClicked(1);
                }
                break;
            }
            case 5: {
                giftJavaLangObjectNull = (gift) != (null);
                if (giftJavaLangObjectNull) {


                    gift.onGiftClicked(2);
                }
                break;
            }
            case 6: {
                giftJavaLangObjectNull = (gift) != (null);
                if (giftJavaLangObjectNull) {


                    gift.onGiftClicked(3);
                }
                break;
            }
            case 7: {
                giftJavaLangObjectNull = (gift) != (null);
                if (giftJavaLangObjectNull) {

                    gift.submit();
                }
                break;
            }
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): gift
        flag 1 (0x2L): null
    flag mapping end*/
}
