package com.jalvetor.mutter.ui.room.dialog

import ai.zile.app.base.retrofit.ResultException
import ai.zile.app.base.viewmodel.BaseViewModel
import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.jalvetor.mutter.ui.room.bean.OmiaiStepInfo
import com.jalvetor.mutter.utils.ToastUtils

/**
 * subscribe's return value is not kept, so the lint check for an unused result is silenced here.
 */
@SuppressLint("CheckResult")
class OmiaiProcessViewModel(application: Application) :
    BaseViewModel<OmiaiProcessApi>(application) {
    override fun getRepository(): OmiaiProcessApi {
        return OmiaiProcessApi()
    }

    /**
     * easyTalkNum is narrowed to a Byte, so values outside -128..127 wrap (200 becomes -56). A
     * null success emits nothing.
     */
    fun submitStep(count: Int, door: Int,easyTalkNum:Int): MutableLiveData<Any> {
        var _fetch = MutableLiveData<Any>()
        dataStreamFliter.subscribe(repository.choiceCharmPerson2(count,door,easyTalkNum.toByte()),
            {
                if (it != null) {
                    _fetch.setValue(it)
                }
            },
            { e ->
                if (e is ResultException) {
                    // Code 0 counts as an empty success and emits "". Other ResultExceptions only
                    // show a toast and emit nothing.
                    if (e.code == 0) {
                        _fetch.setValue("")
                    } else {
                        ToastUtils.showShortFormatted(e.message.toString())
                    }
                }
                error.setValue(e)
            })
        return _fetch
    }

    fun loadList(uid: Int): MutableLiveData<Any> {
        var _fetch = MutableLiveData<Any>()
        // A null result emits "", so observers always get a value on success and must handle the
        // empty string.
        dataStreamFliter.subscribe(repository.getHeartBeatValues(uid),
            {
                if (it != null) {
                    _fetch.setValue(it)
                } else {
                    _fetch.setValue("")
                }
            },
            { e ->
                if (e is ResultException) {
                    if (e.code == 0) {
                        _fetch.setValue("")
                    } else {
                        ToastUtils.showShortFormatted(e.message.toString())
                    }
                }
                error.setValue(e)
            })
        return _fetch
    }

    fun loadStepInfo(uid: Int): MutableLiveData<OmiaiStepInfo> {
        var _fetch = MutableLiveData<OmiaiStepInfo>()
        dataStreamFliter.subscribe(repository.getProcessStep2(uid),
            {
                // The value can be null, both from here and from a code 0 error, so observers must
                // allow null.
                _fetch.setValue(it)
            },
            { e ->
                if (e is ResultException) {
                    if (e.code == 0) {
                        _fetch.setValue(null)
                    } else {
                        ToastUtils.showShortFormatted(e.message.toString())
                    }
                }
                error.setValue(e)
            })
        return _fetch
    }

    fun sendAction(uid: Int, action: Byte): MutableLiveData<Any> {
        var _fetch = MutableLiveData<Any>()
        dataStreamFliter.subscribe(repository.setAdvanceProcess2(uid, action),
            {
                if (it != null) {
                    _fetch.setValue(it)
                }
            },
            { e ->
                if (e is ResultException) {
                    // Code 0 emits "" while any other ResultException emits 1, so the caller can
                    // tell a failed action from an empty success.
                    if (e.code == 0) {
                        _fetch.setValue("")
                    } else {
                        ToastUtils.showShortFormatted(e.message.toString())
                        _fetch.setValue(1)
                    }
                }
                error.setValue(e)
            })
        return _fetch
    }
}
