package com.jalvetor.mutter.game.manager

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Holds view models for the whole process: each class gets one instance, made on first request
 * and kept until the process ends, so every screen that asks sees the same state.
 */
object ApplicationScopeViewModelProvider : ViewModelStoreOwner {

    private val store = ViewModelStore()

    private val provider by lazy { ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()) }

    override fun getViewModelStore(): ViewModelStore = store

    @JvmStatic
    fun <T : ViewModel> getApplicationScopeViewModel(modelClass: Class<T>): T = provider.get(modelClass)
}
