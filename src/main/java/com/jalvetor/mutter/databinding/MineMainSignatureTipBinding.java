/*
 * Declares the base binding for the signature tip dialog layout. It holds the title, icon,
 * content, action and close views and a bindable viewModel of type SignatureTipDialog. The
 * constructor stores the five views its subclass passes in after mapping the layout, and the
 * subclass must implement setViewModel to store and react to the variable.
 */
package com.jalvetor.mutter.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.mutter.mine.ui.main.sub.signature.dialog.SignatureTipDialog;

public abstract class MineMainSignatureTipBinding extends ViewDataBinding {

    // The variable of this binding.
    @Bindable
    protected SignatureTipDialog viewModel;
    /**
     * Each view field is final and set once in the constructor, so these references stay the same
     * for the life of the binding.
     */
    @NonNull
    public final TextView titleView;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView contentView;
    @NonNull
    public final TextView actionView;
    @NonNull
    public final TextView closeView;

    protected MineMainSignatureTipBinding(
            @Nullable final Object bindingComponent,
            @NonNull final View root,
            final int localFieldCount,

            @NonNull final TextView titleView,
            @NonNull final ImageView iconView,
            @NonNull final TextView contentView,
            @NonNull final TextView actionView,
            @NonNull final TextView closeView) {
        super(bindingComponent, root, localFieldCount);
        this.titleView = titleView;

        this.iconView = iconView;

        this.contentView = contentView;

        this.actionView = actionView;

        this.closeView = closeView;

    }

    /**
     * Setter for variable.
     * @param viewModel - the new value for {@link com.jalvetor.mutter.mine.ui.main.sub.signature.dialog.SignatureTipDialog} viewModel variable.
     */
    public abstract void setViewModel(@Nullable final SignatureTipDialog viewModel);

}
