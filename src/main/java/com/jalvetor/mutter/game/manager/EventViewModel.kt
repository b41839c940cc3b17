/*
 * Keeps the latest game list in a StateFlow that postEvent replaces, getList reads and
 * observeEvent subscribes to.
 */
package com.jalvetor.mutter.game.manager

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalvetor.mutter.game.bean.GameListShowBean
import com.jalvetor.mutter.utils.LogUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class EventViewModel : ViewModel() {


    private val mutableStateFlow = MutableStateFlow<List<GameListShowBean>>(ArrayList())

    fun getList(): List<GameListShowBean> {
        LogUtils.i("x====" + mutableStateFlow.value.size)
        return mutableStateFlow.value

    }

    fun unRegister() {

    }

    fun observeEvent(
        scope: CoroutineScope? = null,
        method: (List<GameListShowBean>) -> Unit = {}
    ) {
        (scope ?: viewModelScope).launch {
            // This collect never completes, so each call keeps a collector alive until its scope
            // is cancelled; viewModelScope is used when no scope is passed.
            mutableStateFlow.collect {
                method(it)
            }
        }
    }

    fun postEvent(state: List<GameListShowBean>) {
        // StateFlow ignores a list equal to the current one, so observers are not called again for
        // it.
        mutableStateFlow.value = state
    }
}
