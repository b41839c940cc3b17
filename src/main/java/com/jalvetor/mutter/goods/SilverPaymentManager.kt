/*
 * Keeps the silver recharge list in memory, backed by a JSON copy in MMKV under
 * SILVER_PAYMENT_LIST. The single instance reads that copy when it is created.
 * loadSilverRechargeConfig sends the cached version with its request. A non-empty reply replaces
 * both the memory and disk copies and can post RefreshSilverListEvent. investItems reads only the
 * in-memory list.
 */
package com.jalvetor.mutter.goods

import com.jalvetor.mutter.common.bean.InvestListBean
import com.jalvetor.mutter.common.bean.InvestListItemBean
import com.jalvetor.mutter.common.bean.StaticStateResourceBean
import com.jalvetor.mutter.common.event.RefreshSilverListEvent
import com.jalvetor.mutter.net.callback.ApiObserver
import com.jalvetor.mutter.net.error.ApiException
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.network.api.RoomApi
import com.jalvetor.mutter.utils.JsonUtils
import com.tencent.mmkv.MMKV
import org.greenrobot.eventbus.EventBus

class SilverPaymentManager private constructor() {

    private var investList: InvestListBean? = null

    /**
     * A missing or unparsable copy leaves investList null, so investItems returns null until a
     * load succeeds.
     */
    init {
        try {
            val json: String? = MMKV.defaultMMKV().decodeString("SILVER_PAYMENT_LIST")
            if (json != null) {
                investList = JsonUtils.fromJson(json, InvestListBean::class.java)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun cacheInvestList(investListBean: InvestListBean?, notifyChange: Boolean) {
        // A null or empty reply is dropped, so the current list and its stored copy stay as they
        // are.
        if (investListBean == null || investListBean.data == null || investListBean.data.size <= 0){
            return
        }
        try {
            investList = investListBean
            // The event is posted after investList is replaced, so listeners already read the new
            // items.
            if (notifyChange) {
                EventBus.getDefault().post(RefreshSilverListEvent())
            }
            val mmkv = MMKV.defaultMMKV()
            val json: String? = JsonUtils.toJson(investListBean)
            if (json != null) {
                mmkv.encode("SILVER_PAYMENT_LIST", json)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    val investItems: List<InvestListItemBean>?
        get() = if (investList == null) null else investList!!.data

    companion object {
        /**
         * With SYNCHRONIZED, the first access from any thread builds exactly one instance, and
         * both getters return that same instance.
         */
        private val lazyInstance: Lazy<SilverPaymentManager> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SilverPaymentManager() }

        fun getInstance(): SilverPaymentManager {
            return lazyInstance.value
        }
        fun getInstanceLazy(): SilverPaymentManager = lazyInstance.value
    }

    fun loadSilverRechargeConfig(notifyChange: Boolean) {
        var version = if (investList == null) "" else investList!!.version
        RoomApi.requestStaticResource(UrlUtils.getBaseUrl("resource") + ("?android_silver_recharge_config=" + version),object : ApiObserver<StaticStateResourceBean?>() {
            override fun onSuccess(staticStateResourceBean: StaticStateResourceBean?) {
                cacheInvestList(staticStateResourceBean?.android_silver_recharge_config, notifyChange)
            }

            // A failed request leaves the cached list unchanged.
            override fun onError(e: ApiException?) {

            }
        })
    }
}
