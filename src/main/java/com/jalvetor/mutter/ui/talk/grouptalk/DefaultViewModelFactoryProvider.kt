/*
 * Wraps an activity as a no-argument function that returns its default ViewModel factory each time
 * it is called.
 */
package com.jalvetor.mutter.ui.talk.grouptalk

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DefaultViewModelFactoryProvider(private val activity: ComponentActivity) : (() -> ViewModelProvider.Factory) {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
