package com.jalvetor.mutter.manager

import com.jalvetor.mutter.manage.bean.PlayCardInfo
import com.jalvetor.mutter.net.callback.ApiObserver
import com.jalvetor.mutter.net.error.ApiException
import com.jalvetor.mutter.network.api.ServiceApi
import org.greenrobot.eventbus.EventBus

/**
 * Holds the last play-card info (switch and waiting count). refresh() asks the server again and
 * hands a new value to EventBus, where the square page updates its activity entrance.
 */
class PlayCardManager private constructor() {
    private var info: PlayCardInfo? = null

    fun getInfo(): PlayCardInfo? = info

    fun refresh() {
        ServiceApi.fetchPlayCardWaitReceiveNum(object : ApiObserver<PlayCardInfo>() {
            override fun onSuccess(bean: PlayCardInfo?) {
                bean?.let {
                    info = it
                    EventBus.getDefault().post(it)
                }
            }

            // Errors keep the last value.
            override fun onError(e: ApiException) {
            }
        })
    }

    companion object {
        @get:JvmName("lazyInstance")
        private val instance: PlayCardManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { PlayCardManager() }

        @JvmStatic
        fun getInstance(): PlayCardManager = instance
    }
}
