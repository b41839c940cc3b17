/*
 * Supplies a ViewModelStore by calling the owner producer on each invoke and returning its store.
 */
package com.jalvetor.mutter.ui.dynamic.fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreSourceC(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStore {
    override fun invoke() = ownerProducer().viewModelStore
}
