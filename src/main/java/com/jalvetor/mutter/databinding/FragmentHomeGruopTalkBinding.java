/*
 * Abstract base binding for fragment_home_gruop_talk. It holds thirty-one id'd views, including a
 * KPSwitchRootFrameLayout, a KPSwitchPanelLinearLayout, a ViewPager with its indicator row, an
 * EditText, a RecyclerView inside the layout's SmartRefreshLayout, the app's gift panel and gift
 * preview views, and a Banner. It also has one bindable activity reference. Its only logic is
 * storing what the subclass constructor passes in and routing the static inflate and bind calls,
 * through ViewDataBinding, to this layout id.
 */
package com.jalvetor.mutter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.coolcp.R;

/**
 * Holds the id'd views of fragment_home_gruop_talk.
 */
public abstract class FragmentHomeGruopTalkBinding extends ViewDataBinding {
    /**
     * Unlike the view fields this is not final; it starts null and changes only through
     * setActivity.
     */
    @Bindable
    protected com.jalvetor.mutter.ui.talk.grouptalk.GroupTalkActivity activity;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout RL01;

    @NonNull
    public final com.youth.banner.Banner bannerId;

    @NonNull
    public final android.widget.RelativeLayout bar;

    @NonNull
    public final cn.dreamtobe.kpswitch.widget.KPSwitchRootFrameLayout kpSwitchRoot;

    @NonNull
    public final android.widget.LinearLayout clMoreMenu;

    @NonNull
    public final android.widget.RelativeLayout flChatMsgListId;

    @NonNull
    public final android.widget.ImageView ivAction;

    @NonNull
    public final android.widget.ImageView ivBack;

    @NonNull
    public final android.widget.ImageView ivMoreMenu;

    @NonNull
    public final android.widget.ImageView ivToolBarTopRightId;

    @NonNull
    public final android.widget.FrameLayout layoutEditEnd;

    @NonNull
    public final android.widget.EditText mEtInputContent;

    @NonNull
    public final android.widget.LinearLayout mFaceLlIndicator;

    @NonNull
    public final androidx.viewpager.widget.ViewPager mFaceViewPager;

    @NonNull
    public final com.jalvetor.mutter.ui.present.view.GiftPanelLayout mGiftPanelPreView;

    @NonNull
    public final com.jalvetor.mutter.ui.present.view.GiftShowPreView mGiftShowPreview;

    @NonNull
    public final android.widget.ImageView mIvChangeVoiceKeyboard;

    @NonNull
    public final android.widget.ImageView mIvOpenFace;

    /**
     * Declared as an ImageView, so only image setters apply to it, not text setters.
     */
    @NonNull
    public final android.widget.ImageView tvSend;

    /**
     * mKeyboardCamera and mKeyboardPicture are TextViews while mKeyboardGift, between them, is an
     * ImageView; the constructor keeps this same mix in the same order.
     */
    @NonNull
    public final android.widget.TextView mKeyboardCamera;

    @NonNull
    public final android.widget.ImageView mKeyboardGift;

    @NonNull
    public final android.widget.TextView mKeyboardPicture;

    @NonNull
    public final android.widget.LinearLayout mLlChatFace;

    @NonNull
    public final android.widget.LinearLayout mLlChatInput;

    /**
     * Declared with the kpswitch panel type, unlike the plain LinearLayouts around it, so library
     * calls that expect a panel view can take it directly.
     */
    @NonNull
    public final cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout mLlPanelContainer1;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView mRecyclerView1;

    @NonNull
    public final com.scwang.smart.refresh.layout.SmartRefreshLayout mRefreshLayout;

    @NonNull
    public final android.widget.RelativeLayout mRlInputMessage;

    @NonNull
    public final android.widget.TextView mTvSendVoice;

    @NonNull
    public final android.widget.TextView tvTitle;

    @NonNull
    public final android.widget.TextView vWMyWork;

    /**
     * Parameter order must match the order in which the subclass passes its mapped views. Several
     * neighbours share a type, such as ivAction through ivToolBarTopRightId or mLlChatFace and
     * mLlChatInput, so swapping them would compile but leave fields pointing at the wrong views.
     */
    protected FragmentHomeGruopTalkBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.constraintlayout.widget.ConstraintLayout RL01, com.youth.banner.Banner bannerId, android.widget.RelativeLayout bar, cn.dreamtobe.kpswitch.widget.KPSwitchRootFrameLayout kpSwitchRoot, android.widget.LinearLayout clMoreMenu, android.widget.RelativeLayout flChatMsgListId, android.widget.ImageView ivAction, android.widget.ImageView ivBack, android.widget.ImageView ivMoreMenu, android.widget.ImageView ivToolBarTopRightId, android.widget.FrameLayout layoutEditEnd, android.widget.EditText mEtInputContent, android.widget.LinearLayout mFaceLlIndicator, androidx.viewpager.widget.ViewPager mFaceViewPager, com.jalvetor.mutter.ui.present.view.GiftPanelLayout mGiftPanelPreView, com.jalvetor.mutter.ui.present.view.GiftShowPreView mGiftShowPreview, android.widget.ImageView mIvChangeVoiceKeyboard, android.widget.ImageView mIvOpenFace, android.widget.ImageView tvSend, android.widget.TextView mKeyboardCamera, android.widget.ImageView mKeyboardGift, android.widget.TextView mKeyboardPicture, android.widget.LinearLayout mLlChatFace, android.widget.LinearLayout mLlChatInput, cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout mLlPanelContainer1, androidx.recyclerview.widget.RecyclerView mRecyclerView1, com.scwang.smart.refresh.layout.SmartRefreshLayout mRefreshLayout, android.widget.RelativeLayout mRlInputMessage, android.widget.TextView mTvSendVoice, android.widget.TextView tvTitle, android.widget.TextView vWMyWork) {
        // _localFieldCount is passed straight to ViewDataBinding as the number of observable
        // fields to track.
        super(_bindingComponent, _root, _localFieldCount);
        this.RL01 = RL01;
        this.bannerId = bannerId;
        this.bar = bar;
        this.kpSwitchRoot = kpSwitchRoot;
        this.clMoreMenu = clMoreMenu;
        this.flChatMsgListId = flChatMsgListId;
        this.ivAction = ivAction;
        this.ivBack = ivBack;
        this.ivMoreMenu = ivMoreMenu;
        this.ivToolBarTopRightId = ivToolBarTopRightId;
        this.layoutEditEnd = layoutEditEnd;
        this.mEtInputContent = mEtInputContent;
        this.mFaceLlIndicator = mFaceLlIndicator;
        this.mFaceViewPager = mFaceViewPager;
        this.mGiftPanelPreView = mGiftPanelPreView;
        this.mGiftShowPreview = mGiftShowPreview;
        this.mIvChangeVoiceKeyboard = mIvChangeVoiceKeyboard;
        this.mIvOpenFace = mIvOpenFace;
        this.tvSend = tvSend;
        this.mKeyboardCamera = mKeyboardCamera;
        this.mKeyboardGift = mKeyboardGift;
        this.mKeyboardPicture = mKeyboardPicture;
        this.mLlChatFace = mLlChatFace;
        this.mLlChatInput = mLlChatInput;
        this.mLlPanelContainer1 = mLlPanelContainer1;
        this.mRecyclerView1 = mRecyclerView1;
        this.mRefreshLayout = mRefreshLayout;
        this.mRlInputMessage = mRlInputMessage;
        this.mTvSendVoice = mTvSendVoice;
        this.tvTitle = tvTitle;
        this.vWMyWork = vWMyWork;
    }

    /**
     * Left to the subclass; this base only keeps the field and its getter.
     */
    public abstract void setActivity(@Nullable com.jalvetor.mutter.ui.talk.grouptalk.GroupTalkActivity activity);

    @Nullable
    public com.jalvetor.mutter.ui.talk.grouptalk.GroupTalkActivity getActivity() {
        // Returns null until setActivity has been called with a value, because the constructor
        // never sets this field.
        return activity;
    }

    @NonNull
    public static FragmentHomeGruopTalkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default component and forwards to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentHomeGruopTalkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // A null root makes attachToRoot meaningless, as there is no parent to attach to.
        return ViewDataBinding.<FragmentHomeGruopTalkBinding>inflateInternal(inflater, R.layout.fragment_home_gruop_talk, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentHomeGruopTalkBinding inflate(@NonNull LayoutInflater inflater) {
        // Goes through the two-argument overload below, which inflates with no parent and no
        // attach.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentHomeGruopTalkBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The caller must add the returned root view, since it has no parent.
        return ViewDataBinding.<FragmentHomeGruopTalkBinding>inflateInternal(inflater, R.layout.fragment_home_gruop_talk, null, false, component);
    }

    public static FragmentHomeGruopTalkBinding bind(@NonNull View view) {
        // Supplies the default component to the deprecated overload below.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentHomeGruopTalkBinding bind(@NonNull View view, @Nullable Object component) {
        // Resolves to the inherited three-argument ViewDataBinding.bind, not to this class's own
        // two-argument overload.
        return (FragmentHomeGruopTalkBinding) bind(component, view, R.layout.fragment_home_gruop_talk);
    }
}
