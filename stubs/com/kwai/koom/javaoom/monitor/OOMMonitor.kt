/*
 * Stand-in for KOOM (com.kuaishou.koom, not served by any registry): OOMMonitor. KOOM forks the
 * process to dump and strip the heap with native code, which this machine doesn't load; the
 * stand-in runs the loop's check itself: every interval it compares the Java heap in use with the
 * maximum and, past the threshold, counts an over-threshold round. No dump is written, so the
 * uploaders are never handed a file.
 */
package com.kwai.koom.javaoom.monitor

import android.os.Handler
import android.os.Looper

object OOMMonitor {
    private const val LOOP_INTERVAL = 15_000L
    private const val HEAP_THRESHOLD = 0.8f

    private val handler = Handler(Looper.getMainLooper())
    internal var overThresholdCount = 0
    internal var started = false

    private val check = object : Runnable {
        override fun run() {
            val runtime = Runtime.getRuntime()
            val used = runtime.totalMemory() - runtime.freeMemory()
            if (used > runtime.maxMemory() * HEAP_THRESHOLD) {
                overThresholdCount++
            } else {
                overThresholdCount = 0
            }
            handler.postDelayed(this, LOOP_INTERVAL)
        }
    }

    fun startLoop(clearQueue: Boolean = true, postAtFront: Boolean = false, delayMillis: Long = 0L) {
        if (clearQueue) {
            handler.removeCallbacks(check)
        }
        started = true
        if (postAtFront) {
            handler.postAtFrontOfQueue(check)
        } else {
            handler.postDelayed(check, delayMillis)
        }
    }
}
