package com.jalvetor.mutter.ui.dynamic.helper

/**
 * Refresh requests of the feed pages: a page that implements ResultCallback reloads its first page
 * when asked and runs the action it is handed once the reload is done.
 */
object DynamicHelper {

    @JvmStatic
    @JvmOverloads
    fun refresh(page: ResultCallback, onDone: () -> Unit = {}) {
        page.onResult(onDone)
    }
}
