/*
 * Declares one callback that receives a no-argument function meant to run on success.
 */
package com.jalvetor.mutter.ui.dynamic.helper

interface ResultCallback {
    fun onResult(onResultSuccess: () -> Unit)
}
