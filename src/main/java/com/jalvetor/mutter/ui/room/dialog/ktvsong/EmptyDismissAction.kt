/*
 * A no-op callback, used as the default close action so the dialog can always invoke one.
 */
package com.jalvetor.mutter.ui.room.dialog.ktvsong

internal val EmptyDismissAction: () -> Unit = {}
