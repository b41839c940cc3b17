package com.jalvetor.mutter.common.dialog;

import android.view.View;

import io.reactivex.functions.Consumer;

/**
 * Handles clicks on its views as a Consumer<View> and builds on NoContextDialog. Its body did not
 * survive (nothing in the tree creates it), so it stays abstract: accept(View) is left to a subclass.
 */
public abstract class PermissionStatementDialog extends NoContextDialog implements Consumer<View> {
}
