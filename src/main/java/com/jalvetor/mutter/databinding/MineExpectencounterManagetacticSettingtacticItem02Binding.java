/*
 * Binding type for mine_expectencounter_managetactic_settingtactic_item_02, one message row with a
 * type RadioGroup and three RelativeLayout panels (RLText, RLAudio, RLImg) plus their child views.
 * It holds two bindable variables, the DataInfo message and an OnItemBindListener. Both are set
 * through abstract setters that MineExpectencounterManagetacticSettingtacticItem02BindingImpl
 * implements, and read back through plain getters. The static factories inflate the layout or wrap
 * an existing view; those without a component argument forward to the deprecated overloads with
 * DataBindingUtil.getDefaultComponent().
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
 * Holds the id'd views of mine_expectencounter_managetactic_settingtactic_item_02.
 */
public abstract class MineExpectencounterManagetacticSettingtacticItem02Binding extends ViewDataBinding {
    /**
     * The row's message, handed to the listener on each tap in the subclass. It is null if setData
     * was never called.
     */
    @Bindable
    protected com.jalvetor.mutter.mine.ui.expectencounter.sub.managetactic.sub.setting.bean.DataInfo data;

    /**
     * Only setBindListener writes it; while it is null, taps in the subclass do nothing.
     */
    @Bindable
    protected ai.zile.app.base.adapter.OnItemBindListener mBindListener;

    @NonNull
    public final android.widget.TextView orderTitle;

    @NonNull
    public final android.widget.RadioGroup typeGroup;

    @NonNull
    public final android.widget.RelativeLayout RLText;

    @NonNull
    public final android.widget.EditText MSText;

    @NonNull
    public final android.widget.TextView textCount;

    @NonNull
    public final android.widget.RelativeLayout RLAudio;

    /**
     * Typed as a plain View, so only generic View methods are available on it without a cast.
     */
    @NonNull
    public final android.view.View voiceButton;

    @NonNull
    public final com.jalvetor.mutter.ui.room.view.RoundWaveView voiceWave;

    @NonNull
    public final android.widget.ImageView voiceIcon;

    @NonNull
    public final android.widget.TextView voiceHint;

    @NonNull
    public final android.widget.TextView voiceDuration;

    @NonNull
    public final android.widget.RelativeLayout RLImg;

    /**
     * img and reImg are the two views the subclass wires to the bind listener.
     */
    @NonNull
    public final android.widget.ImageView img;

    @NonNull
    public final android.widget.TextView reImg;

    /**
     * Arguments come in the order of the subclass's mapped indexes 1 to 14, from orderTitle to
     * reImg. Reordering parameters without changing the subclass's casts would swap views of the
     * same type, for example img and voiceIcon.
     */
    protected MineExpectencounterManagetacticSettingtacticItem02Binding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView orderTitle, android.widget.RadioGroup typeGroup, android.widget.RelativeLayout RLText, android.widget.EditText MSText, android.widget.TextView textCount, android.widget.RelativeLayout RLAudio, android.view.View voiceButton, com.jalvetor.mutter.ui.room.view.RoundWaveView voiceWave, android.widget.ImageView voiceIcon, android.widget.TextView voiceHint, android.widget.TextView voiceDuration, android.widget.RelativeLayout RLImg, android.widget.ImageView img, android.widget.TextView reImg) {
        super(_bindingComponent, _root, _localFieldCount);
        this.orderTitle = orderTitle;
        this.typeGroup = typeGroup;
        this.RLText = RLText;
        this.MSText = MSText;
        this.textCount = textCount;
        this.RLAudio = RLAudio;
        this.voiceButton = voiceButton;
        this.voiceWave = voiceWave;
        this.voiceIcon = voiceIcon;
        this.voiceHint = voiceHint;
        this.voiceDuration = voiceDuration;
        this.RLImg = RLImg;
        this.img = img;
        this.reImg = reImg;
    }

    /**
     * The subclass only stores the value and requests no rebind; the next tap picks it up.
     */
    public abstract void setData(@Nullable com.jalvetor.mutter.mine.ui.expectencounter.sub.managetactic.sub.setting.bean.DataInfo data);

    @Nullable
    public com.jalvetor.mutter.mine.ui.expectencounter.sub.managetactic.sub.setting.bean.DataInfo getData() {
        return data;
    }

    /**
     * Same as setData: stored, then read at tap time.
     */
    public abstract void setBindListener(@Nullable ai.zile.app.base.adapter.OnItemBindListener bindListener);

    @Nullable
    public ai.zile.app.base.adapter.OnItemBindListener getBindListener() {
        return mBindListener;
    }

    @NonNull
    public static MineExpectencounterManagetacticSettingtacticItem02Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MineExpectencounterManagetacticSettingtacticItem02Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<MineExpectencounterManagetacticSettingtacticItem02Binding>inflateInternal(inflater, R.layout.mine_expectencounter_managetactic_settingtactic_item_02, root, attachToRoot, component);
    }

    @NonNull
    public static MineExpectencounterManagetacticSettingtacticItem02Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MineExpectencounterManagetacticSettingtacticItem02Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<MineExpectencounterManagetacticSettingtacticItem02Binding>inflateInternal(inflater, R.layout.mine_expectencounter_managetactic_settingtactic_item_02, null, false, component);
    }

    public static MineExpectencounterManagetacticSettingtacticItem02Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MineExpectencounterManagetacticSettingtacticItem02Binding bind(@NonNull View view, @Nullable Object component) {
        return (MineExpectencounterManagetacticSettingtacticItem02Binding) bind(component, view, R.layout.mine_expectencounter_managetactic_settingtactic_item_02);
    }
}
