/*
 * Hands ViewModelLazy this activity's defaultViewModelProviderFactory, read again on each invoke,
 * as a function value.
 */
package com.jalvetor.mutter.ui.dynamic.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

internal class ViewModelFactoryProvider(
    private val activity: ComponentActivity,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory =
        activity.defaultViewModelProviderFactory
}
