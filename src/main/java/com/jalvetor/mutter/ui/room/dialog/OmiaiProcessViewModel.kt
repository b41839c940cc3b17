/*
 * Wraps four room-process calls from OmiaiProcessApi in LiveData for the UI. Each method makes a
 * fresh LiveData and subscribes to the repository stream through dataStreamFliter. All four handle
 * errors the same way: a ResultException with code 0 counts as an empty success, other codes show
 * the server message in a toast, and every error is also posted to error. They differ only in what
 * they emit on a null success and on a failure.
 */
package com.jalvetor.mutter.ui.room.dialog

import ai.zile.app.base.retrofit.ResultException
import ai.zile.app.base.viewmodel.BaseViewModel
import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.jalvetor.mutter.ui.room.bean.OmiaiStepInfo
import com.jalvetor.mutter.utils.ToastUtils

@SuppressLint("CheckResult")
class OmiaiProcessViewModel(application: Application) :
    BaseViewModel<OmiaiProcessApi>(application) {
    override fun getRepository(): OmiaiProcessApi {
        return OmiaiProcessApi()
    }

    /**
     * choice is narrowed to a Byte, so values outside -128..127 wrap (200 becomes -56). A
     * null success emits nothing.
     */
    fun submitStep(roomId: Int, uid: Int,choice:Int): MutableLiveData<Any> {
        var result = MutableLiveData<Any>()
        // On error, code 0 emits ""; other codes only toast, so observers receive nothing.
        dataStreamFliter.subscribe(repository.choiceCharmPerson(roomId,uid,choice.toByte()),
            {
                if (it != null) {
                    result.setValue(it)
                }
            },
            { e ->
                if (e is ResultException) {
                    if (e.code == 0) {
                        result.setValue("")
                    } else {
                        ToastUtils.showShortFormatted(e.message.toString())
                    }
                }
                error.setValue(e)
            })
        return result
    }

    /**
     * Unlike submitStep, a null success emits "" here, so observers get a value unless a non-zero
     * error occurs.
     */
    fun loadList(roomId: Int): MutableLiveData<Any> {
        var result = MutableLiveData<Any>()
        dataStreamFliter.subscribe(repository.getHeartBeatValues(roomId),
            {
                if (it != null) {
                    result.setValue(it)
                } else {
                    result.setValue("")
                }
            },
            { e ->
                if (e is ResultException) {
                    if (e.code == 0) {
                        result.setValue("")
                    } else {
                        ToastUtils.showShortFormatted(e.message.toString())
                    }
                }
                error.setValue(e)
            })
        return result
    }

    /**
     * The success value is passed on unchecked, and code 0 emits null too, so observers must
     * accept null.
     */
    fun loadStepInfo(roomId: Int): MutableLiveData<OmiaiStepInfo> {
        var result = MutableLiveData<OmiaiStepInfo>()
        dataStreamFliter.subscribe(repository.getProcessStep(roomId),
            {
                result.setValue(it)
            },
            { e ->
                if (e is ResultException) {
                    if (e.code == 0) {
                        result.setValue(null)
                    } else {
                        ToastUtils.showShortFormatted(e.message.toString())
                    }
                }
                error.setValue(e)
            })
        return result
    }

    /**
     * A null success emits nothing. Code 0 emits "", while other ResultException codes toast and
     * emit 1, which gives callers a failure signal. Other exception types emit nothing.
     */
    fun sendAction(roomId: Int, action: Byte): MutableLiveData<Any> {
        var result = MutableLiveData<Any>()
        dataStreamFliter.subscribe(repository.setAdvanceProcess(roomId, action),
            {
                if (it != null) {
                    result.setValue(it)
                }
            },
            { e ->
                if (e is ResultException) {
                    if (e.code == 0) {
                        result.setValue("")
                    } else {
                        ToastUtils.showShortFormatted(e.message.toString())
                        result.setValue(1)
                    }
                }
                error.setValue(e)
            })
        return result
    }
}
