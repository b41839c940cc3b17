/*
 * Suspend callback for the Invalid kind of failure on a song record fetch, which reads
 * errorMessage from the failure's exception.
 */
package com.jalvetor.mutter.ui.record.viewmodel

import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.net.result.Result
import com.jalvetor.mutter.ui.record.bean.RecordSongInfo
import com.jalvetor.mutter.utils.showToast
import kotlinx.coroutines.flow.FlowCollector

class RecordSongErrorLogger(private val collector: FlowCollector<RecordSongInfo?>) :
    suspend (Result.Failure.Invalid<BaseBean<RecordSongInfo>>) -> Unit {
    // Shows the error message, if there is one, then emits null.
    override suspend fun invoke(result: Result.Failure.Invalid<BaseBean<RecordSongInfo>>) {
        val message = result.exception.errorMessage
        if (message != null) {
            showToast(message)
        }
        // This runs outside the check, so null is emitted even when errorMessage is null and no
        // toast appears.
        collector.emit(null)
    }
}
