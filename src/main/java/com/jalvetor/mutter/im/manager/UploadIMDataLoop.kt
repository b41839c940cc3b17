/*
 * Sets ImManager.lastUploadTime, waits upLoadIntervalTime milliseconds, then calls
 * reportCountMismatch while the scope is still active, and repeats.
 */
package com.jalvetor.mutter.im.manager

import com.jalvetor.mutter.base.im.bean.IMConfigInfoBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

suspend fun uploadIMDataLoop(

    imConfig: IMConfigInfoBean,
    scope: CoroutineScope
) {
    var downTime = 0
    while(downTime < Int.MAX_VALUE){
        ImManager.lastUploadTime = System.currentTimeMillis()
        downTime++
        delay(imConfig.upLoadIntervalTime!!.toLong())
        if (scope.isActive) {
            ImManager.reportCountMismatch()
        }
    }
}
