/*
 * Fetches the party game list on each call and keeps the latest successful result in config. It
 * also posts that result on the default EventBus so subscribers learn of the update.
 */
package com.jalvetor.mutter.manager

import com.jalvetor.mutter.manage.bean.ConfigGameBean
import com.jalvetor.mutter.net.callback.ApiObserver
import com.jalvetor.mutter.net.error.ApiException
import com.jalvetor.mutter.network.api.ServiceApi
import org.greenrobot.eventbus.EventBus

class GameConfigManager private constructor() {
    var config: ConfigGameBean? = null

    fun fetchConfig() {
        ServiceApi.fetchPartyGameList(object : ApiObserver<ConfigGameBean>() {
            override fun onSuccess(bean: ConfigGameBean?) {
                // A null body is ignored, so config keeps its previous value.
                bean?.let {
                    config = it
                    EventBus.getDefault().post(it) }
            }

            override fun onError(e: ApiException) {

            }

        })
    }

    companion object {
        val instance: GameConfigManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { GameConfigManager() }

        @JvmStatic
        fun getInstanceLazy(): GameConfigManager = instance
    }

}
