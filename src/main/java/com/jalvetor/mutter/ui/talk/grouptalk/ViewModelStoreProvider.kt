/*
 * Wraps an activity as a no-argument function that returns its ViewModel store on each call.
 */
package com.jalvetor.mutter.ui.talk.grouptalk

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(private val activity: ComponentActivity) : (() -> ViewModelStore) {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
