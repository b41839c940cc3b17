/*
 * Sends a welcome message through its own WelcomeRepository and exposes the reply as LiveData.
 */
package com.jalvetor.mutter.ui.room.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.follow.repository.WelcomeRepository

class SettingWelcomeViewModel :  ViewModel() {

    private val repository= WelcomeRepository()

    fun sendWelcome(welcome: String): LiveData<BaseBean<Any>> {
        // The repository's flow is collected only once this LiveData has an active observer.
        return repository.sendWelcome(welcome).asLiveData()
    }

}
