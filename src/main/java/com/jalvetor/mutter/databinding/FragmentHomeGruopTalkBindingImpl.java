/*
 * Connects a group chat screen layout to a GroupTalkActivity. The constructor maps the inflated
 * views into a 31-slot array and passes them to the base class, and the first binding pass
 * attaches click listeners to three of them. Each listener is a ClickHandler that carries a
 * numeric id; a tap comes back to onClick, which switches on that id and calls a method on
 * whatever activity is set at that moment. Pending work is kept as bits in mDirtyFlags, written
 * under this object's lock by invalidateAll and setActivity and consumed by executeBindings. The
 * listeners are attached only when bit 0x2 is pending, and invalidateAll sets that bit.
 */
package com.jalvetor.mutter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.generated.callback.ClickHandler;

public class FragmentHomeGruopTalkBindingImpl extends FragmentHomeGruopTalkBinding implements ClickHandler.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slots 4 to 30 are found by id, and
        // slots 0 to 3 are left for the views that mapBindings locates by their layout tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.RL01, 4);
        sViewsWithIds.put(R.id.bar, 5);
        sViewsWithIds.put(R.id.tvTitle, 6);
        sViewsWithIds.put(R.id.iv_tool_bar_top_right_id, 7);
        sViewsWithIds.put(R.id.fl_chat_msg_list_id, 8);
        sViewsWithIds.put(R.id.mRefreshLayout, 9);
        sViewsWithIds.put(R.id.mRecyclerView1, 10);
        sViewsWithIds.put(R.id.banner_id, 11);
        sViewsWithIds.put(R.id.mLlChatInput, 12);
        sViewsWithIds.put(R.id.mRlInputMessage, 13);
        sViewsWithIds.put(R.id.mEtInputContent, 14);
        sViewsWithIds.put(R.id.mTvSendVoice, 15);
        sViewsWithIds.put(R.id.mIvChangeVoiceKeyboard, 16);
        sViewsWithIds.put(R.id.layoutEditEnd, 17);
        sViewsWithIds.put(R.id.ivMoreMenu, 18);
        sViewsWithIds.put(R.id.mKeyboardGift, 19);
        sViewsWithIds.put(R.id.mIvOpenFace, 20);
        sViewsWithIds.put(R.id.clMoreMenu, 21);
        sViewsWithIds.put(R.id.vWMyWork, 22);
        sViewsWithIds.put(R.id.mKeyboardCamera, 23);
        sViewsWithIds.put(R.id.mKeyboardPicture, 24);
        sViewsWithIds.put(R.id.mLlPanelContainer1, 25);
        sViewsWithIds.put(R.id.mLlChatFace, 26);
        sViewsWithIds.put(R.id.mFaceViewPager, 27);
        sViewsWithIds.put(R.id.mFaceLlIndicator, 28);
        sViewsWithIds.put(R.id.mGiftPanelPreView, 29);
        sViewsWithIds.put(R.id.mGiftShowPreview, 30);
    }

    @Nullable
    private final ai.zile.app.base.binding.BindingClickListener mCallbackSend;
    @Nullable
    private final ai.zile.app.base.binding.BindingClickListener mCallbackAction;
    @Nullable
    private final ai.zile.app.base.binding.BindingClickListener mCallbackFinish;

    public FragmentHomeGruopTalkBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 31 is the size of the bindings array, one past the highest slot used (30).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    private FragmentHomeGruopTalkBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields; none are tracked, so onFieldChange never
        // receives a change to act on. Each slot is cast to the view type the base class expects,
        // so moving a view to another slot must be matched both here and in sViewsWithIds.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (com.youth.banner.Banner) bindings[11]
            , (android.widget.RelativeLayout) bindings[5]
            , (cn.dreamtobe.kpswitch.widget.KPSwitchRootFrameLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.FrameLayout) bindings[17]
            , (android.widget.EditText) bindings[14]
            , (android.widget.LinearLayout) bindings[28]
            , (androidx.viewpager.widget.ViewPager) bindings[27]
            , (com.jalvetor.mutter.ui.present.view.GiftPanelLayout) bindings[29]
            , (com.jalvetor.mutter.ui.present.view.GiftShowPreView) bindings[30]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[23]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.TextView) bindings[24]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[12]
            , (cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout) bindings[25]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[22]
            );
        // These four views were found through their tags, and the tags are cleared now that the
        // views are held in fields.
        this.kpSwitchRoot.setTag(null);
        this.ivAction.setTag(null);
        this.ivBack.setTag(null);
        this.tvSend.setTag(null);
        // Records this binding on the root view so it can later be retrieved from that view.
        setRootTag(root);
        // listeners
        mCallbackSend = new ClickHandler(this, 3);
        mCallbackAction = new ClickHandler(this, 2);
        mCallbackFinish = new ClickHandler(this, 1);
        // Sets bit 0x2 so that the first pass attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so any pending 0x1 is dropped; nothing is lost
                // because no binding reads that bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit counts as pending, including 0x1 from setActivity, even though
            // executeBindings does nothing for it.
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
            setActivity((com.jalvetor.mutter.ui.talk.grouptalk.GroupTalkActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(@Nullable com.jalvetor.mutter.ui.talk.grouptalk.GroupTalkActivity activity) {
        this.activity = activity;
        synchronized(this) {
            // executeBindings tests only 0x2, so the listeners stay attached as they are and reach
            // the new activity the next time they fire.
            mDirtyFlags |= 0x1L;
        }
        // 1 is the same id that setVariable accepts, so observers of this binding learn that the
        // activity property changed.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so every id returns false and no rebind is requested.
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
            // Reads and clears the flags in one locked step. A bit set by another thread after
            // this point stays pending for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after the constructor mDirtyFlags is 0x2, so this test passes and all three
        // listeners are attached. A later setActivity leaves only 0x1, so this block is skipped.
        if ((dirtyFlags & 0x2L) != 0) {
            ai.zile.app.base.binding.BindingAdapters.setOnClick(this.ivAction, this.mCallbackAction);
            ai.zile.app.base.binding.BindingAdapters.setOnClick(this.ivBack, this.mCallbackFinish);
            ai.zile.app.base.binding.BindingAdapters.setOnClick(this.tvSend, this.mCallbackSend);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // The activity is read into a local once, so the null check and the call see the same
        // reference. An id that has no case does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // activity
                com.jalvetor.mutter.ui.talk.grouptalk.GroupTalkActivity activity = this.activity;
                // activity != null
                boolean activityJavaLangObjectNull = false;



                // With no activity set, the tap is ignored.
                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {




                    activity.finish();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // activity
                com.jalvetor.mutter.ui.talk.grouptalk.GroupTalkActivity activity = this.activity;
                // activity != null
                boolean activityJavaLangObjectNull = false;



                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {




                    activity.onActionClick();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // activity
                com.jalvetor.mutter.ui.talk.grouptalk.GroupTalkActivity activity = this.activity;
                // activity != null
                boolean activityJavaLangObjectNull = false;



                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {




                    activity.sendMessage();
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
