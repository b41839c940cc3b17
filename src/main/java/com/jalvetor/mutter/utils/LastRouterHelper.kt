package com.jalvetor.mutter.utils

import com.jalvetor.mutter.base.app.ActivityTracker
import com.jalvetor.mutter.router.LinkRouter

/**
 * The route the home screen takes once, when it first comes up connected: a link that arrived
 * before login (kept in LinkRouter.pendingRouter), else an app link ("banchang://...") that the
 * user copied, e.g. from a shared web page. Returns whether a route was taken, so that the caller
 * does its default (the guide room) otherwise.
 */
object LastRouterHelper {

    private const val APP_SCHEME = "banchang://"

    fun useLastRouter(clipboardText: String?): Boolean {
        val context = ActivityTracker.getInstance().currentActivity ?: return false
        val pending = LinkRouter.pendingRouter
        if (!pending.isNullOrBlank()) {
            LinkRouter.pendingRouter = null
            LinkRouter.routeInternal(context, pending, true)
            return true
        }
        val copied = clipboardText?.trim()
        if (!copied.isNullOrEmpty() && copied.startsWith(APP_SCHEME)) {
            LinkRouter.routeInternal(context, copied, false)
            return true
        }
        return false
    }
}
