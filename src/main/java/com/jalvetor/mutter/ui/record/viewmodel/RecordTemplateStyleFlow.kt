/*
 * Runs a template-style-group request for the given URL inside a cold flow, emitting the
 * response's dataInfo on success and null on an invalid or failed result.
 */
package com.jalvetor.mutter.ui.record.viewmodel

import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.net.result.suspendOnFailure
import com.jalvetor.mutter.net.result.suspendOnInValid
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.ui.record.bean.TemplateStyleGroupInfo
import com.jalvetor.mutter.utils.showToast
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

private fun RecordTemplateStyleFlow(url: String): Flow<TemplateStyleGroupInfo?> = flow {
    // The request starts only when the flow is collected, and runs again on each new collection.
    HttpManager.getInstance().getMapApiService().fetchTemplateStyleGroups(url)
        .suspendOnSuccess { emit(this.data.dataInfo) }
        .suspendOnInValid { exception.message?.let { showToast(it) }; emit(null) }
        .suspendOnFailure { emit(null) }
}
