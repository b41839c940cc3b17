package com.jalvetor.mutter.common.dialog;

import android.view.View;

import io.reactivex.functions.Consumer;

/**
 * Handles clicks on its views as a Consumer<View> and builds on NoContextDialog.
 */
public class PermissionStatementDialog extends NoContextDialog implements Consumer<View> {
}
