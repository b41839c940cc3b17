package com.jalvetor.mutter.ui.dynamic.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/** Supplies the [ViewModelStore] of the given activity. */
internal class ViewModelStoreProvider(
    private val activity: ComponentActivity,
) : () -> ViewModelStore {
    /**
     * Read on each call, so it always returns the activity's current store.
     */
    override fun invoke(): ViewModelStore =
        activity.viewModelStore
}
