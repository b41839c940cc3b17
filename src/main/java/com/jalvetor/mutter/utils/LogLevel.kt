/*
 * Severity levels that printLog maps one to one onto the LogUtils calls.
 */
package com.jalvetor.mutter.utils

enum class LogLevel {
    V, D, I, W, E
}
