/*
 * Gives typed access to seven id'd views of item_paper_aircraft_chat, along with the factories
 * that inflate or bind that layout. inflate(inflater) goes through inflate(inflater, component)
 * with a null parent, and the three-argument inflate adds the default component; both end in
 * ViewDataBinding.inflateInternal with the layout id. bind(view) defers to bind(view, component),
 * which hands off to the inherited three-argument ViewDataBinding.bind. The public field named
 * inflate shares its name with the static inflate methods: Java keeps fields and methods apart, so
 * binding.inflate is the view and inflate(...) is a factory.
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
 * Holds the id'd views of item_paper_aircraft_chat.
 */
public abstract class ItemPaperAircraftChatBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView itemPaperAircraftChatAvatar;

    @NonNull
    public final android.widget.TextView nameText;

    @NonNull
    public final android.widget.ImageView sexIcon;

    @NonNull
    public final android.widget.TextView subtitleText;

    @NonNull
    public final android.widget.TextView timeText;

    @NonNull
    public final android.widget.TextView contentText;

    /**
     * A View field with the same name as the static inflate methods; binding.inflate reads this
     * field, while a call with arguments resolves to a method.
     */
    @NonNull
    public final android.view.View inflate;

    /**
     * The parameters come in the same order as slots 1 to 7, which
     * ItemPaperAircraftChatBindingImpl casts and passes in.
     */
    protected ItemPaperAircraftChatBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView itemPaperAircraftChatAvatar, android.widget.TextView nameText, android.widget.ImageView sexIcon, android.widget.TextView subtitleText, android.widget.TextView timeText, android.widget.TextView contentText, android.view.View inflate) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemPaperAircraftChatAvatar = itemPaperAircraftChatAvatar;
        this.nameText = nameText;
        this.sexIcon = sexIcon;
        this.subtitleText = subtitleText;
        this.timeText = timeText;
        this.contentText = contentText;
        this.inflate = inflate;
    }

    @NonNull
    public static ItemPaperAircraftChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemPaperAircraftChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The explicit type argument lets inflateInternal return this type without a written cast.
        return ViewDataBinding.<ItemPaperAircraftChatBinding>inflateInternal(inflater, R.layout.item_paper_aircraft_chat, root, attachToRoot, component);
    }

    @NonNull
    public static ItemPaperAircraftChatBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent, so the result is not attached anywhere.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemPaperAircraftChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and attachToRoot false, the inflated root gets no layout params from
        // a parent.
        return ViewDataBinding.<ItemPaperAircraftChatBinding>inflateInternal(inflater, R.layout.item_paper_aircraft_chat, null, false, component);
    }

    public static ItemPaperAircraftChatBinding bind(@NonNull View view) {
        // Uses DataBindingUtil.getDefaultComponent() as the component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemPaperAircraftChatBinding bind(@NonNull View view, @Nullable Object component) {
        // Three arguments select the inherited ViewDataBinding.bind, so this does not recurse into
        // the two-argument overload. The view is expected to come from item_paper_aircraft_chat.
        return (ItemPaperAircraftChatBinding) bind(component, view, R.layout.item_paper_aircraft_chat);
    }
}
