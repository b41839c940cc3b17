package com.jalvetor.mutter.ui.dynamic.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.common.http.result.suspendOnError
import com.jalvetor.mutter.common.http.result.suspendOnException
import com.jalvetor.mutter.common.http.result.suspendOnFailure
import com.jalvetor.mutter.common.http.result.suspendOnInValid
import com.jalvetor.mutter.common.http.result.suspendOnSuccess
import com.jalvetor.mutter.ui.dynamic.bean.ConfessionInfo
import com.jalvetor.mutter.ui.dynamic.bean.DynamicContentInfo
import com.jalvetor.mutter.ui.personalcenter.bean.FocusTargetInfo
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean
import com.jalvetor.mutter.utils.showToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class ConfessionViewModel : ViewModel() {

    /**
     * Any outcome other than success becomes null, so observers cannot tell an empty result from a
     * failed request.
     */
    fun getConfessionList(tag: Int): LiveData<DynamicContentInfo?> {
        // The request runs on IO and starts only when the returned LiveData is observed.
        return flow<DynamicContentInfo?> {
            fetchConfessionList(tag).suspendOnSuccess {
                emit(this.data.dataInfo)
            }.suspendOnError {
                emit(null)
            }.suspendOnException {
                emit(null)
            }.suspendOnFailure {
                emit(null)
            }.suspendOnInValid {
                emit(null)
            }
        }.flowOn(Dispatchers.IO).asLiveData()
    }

    /**
     * Each call builds a new flow, so every call sends its own purchase request once observed. The
     * value is null on any failure.
     */
    fun buyConfession(count: Int?): LiveData<GoodsNumInfoPerBean?> {
        return flow<GoodsNumInfoPerBean?> {
            // The error, exception and invalid handlers come before suspendOnFailure in the chain,
            // so this text is already set when the toast shows it. Those three handlers emit
            // nothing themselves.
            var msg = ""
            HttpManager.getInstance().apiService.fetchGoodsNumInfo(UrlUtils.getUrl("gaobai_buyCard"), count)
                .suspendOnSuccess {
                    emit(this.data.dataInfo)
                }
                .suspendOnError {
                    msg = "网络异常" + this.exception.code()
                }.suspendOnException {
                    msg = "网络异常"
                }.suspendOnInValid {
                    // Prefers the server's message and falls back to the code only when the
                    // message is null.
                    msg = this.exception.message ?: ("网络异常" + this.exception.code)
                }
                .suspendOnFailure {
                    emit(null)
                    showToast(msg)
                }
        }.flowOn(Dispatchers.IO).asLiveData()
    }

    fun getFocusTargets(tag: Int) : LiveData<List<FocusTargetInfo>?> {
        return flow<List<FocusTargetInfo>?> {
            focusInfoFlow(tag)
                .suspendOnSuccess {
                    emit(this.data.dataInfo)
                }
                .suspendOnError {
                    emit(null)
                }
                .suspendOnException {
                    emit(null)
                }
                .suspendOnFailure {
                    emit(null)
                }
                .suspendOnInValid {
                    emit(null)
                }
        }.flowOn(Dispatchers.IO).asLiveData()
    }

    fun getConfessionInfo(): LiveData<ConfessionInfo?> {
        return flow<ConfessionInfo?> {
            getPublishConfigFlow()
                .suspendOnSuccess {
                    emit(this.data.dataInfo)
                }
                .suspendOnError {
                    emit(null)
                }
                .suspendOnException {
                    emit(null)
                }
                .suspendOnFailure {
                    emit(null)
                }
                .suspendOnInValid {
                    emit(null)
                }
        }.flowOn(Dispatchers.IO).asLiveData()
    }

    /**
     * Emits true when amount is zero or negative and false when it is positive. Null means the
     * request did not succeed.
     */
    fun sendConfession(
        combinationId: Int?,
        groupId: Int?,
        title: String?,
        consumeCanType: Int?,
        amount: Long,
        userGoodsId: Int?
    ): LiveData<Boolean?> {
        return flow<Boolean?> {
            // userGoodsId goes before amount here, which is not the order of this method's own
            // parameters.
            publishConfessionFlow(
                combinationId,
                groupId,
                title,
                consumeCanType,
                userGoodsId,
                amount
            )
                .suspendOnSuccess {
                    if (amount <= 0) {
                        emit(true)
                    } else {
                        emit(false)
                    }
                }
                .suspendOnError {
                    emit(null)
                }
                .suspendOnException {
                    emit(null)
                }
                .suspendOnFailure {
                    emit(null)
                }
                .suspendOnInValid {
                    emit(null)
                }
        }.flowOn(Dispatchers.IO).asLiveData()
    }

}
