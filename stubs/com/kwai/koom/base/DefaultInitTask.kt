/*
 * Stand-in for KOOM (com.kuaishou.koom, not served by any registry): DefaultInitTask, which
 * hands the application to KOOM before any monitor starts.
 */
package com.kwai.koom.base

import android.app.Application

object DefaultInitTask {
    internal var application: Application? = null

    fun init(application: Application) {
        this.application = application
    }
}
