/*
 * Forwards reads, posts and subscriptions of the game list to the EventViewModel fetched from
 * ApplicationScopeViewModelProvider on every call.
 */
package com.jalvetor.mutter.game.manager

import com.jalvetor.mutter.game.bean.GameListShowBean
import kotlinx.coroutines.CoroutineScope

object FlowEvent {

    val event: List<GameListShowBean>
        get() = ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventViewModel::class.java).getList()

    /**
     * Without a scope, the collector runs in the view model's own viewModelScope rather than in
     * the caller's scope.
     */
    fun observeEvent(
        scope: CoroutineScope? = null,
        method: (List<GameListShowBean>) -> Unit = {}
    ) {
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventViewModel::class.java)
            .observeEvent(scope) {
                method(it)
            }
    }

    fun postEvent(state: List<GameListShowBean>) {
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventViewModel::class.java)
            .postEvent(state)
    }
}
