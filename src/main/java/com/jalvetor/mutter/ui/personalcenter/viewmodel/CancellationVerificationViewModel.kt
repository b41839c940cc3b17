/*
 * Gathers three account checks (a goods balance, a security status and guild membership) by firing
 * three independent requests from load(). Each response lands in its own LiveData through
 * postValue. A MediatorLiveData copies each into a cached field and publishes a Triple only once
 * all three are non-null. Failures map to an empty list for goods and to false for security, while
 * a failed guild lookup posts null, which keeps the combined value from publishing.
 */
package com.jalvetor.mutter.ui.personalcenter.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.jalvetor.mutter.net.callback.ApiObserver
import com.jalvetor.mutter.net.error.ApiException
import com.jalvetor.mutter.network.api.ServerApi
import com.jalvetor.mutter.network.api.ServiceApi
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean
import com.jalvetor.mutter.ui.personalcenter.bean.UserSafe
import com.jalvetor.mutter.ui.register.bean.User
import com.jalvetor.mutter.utils.JsonUtils

class CancellationVerificationViewModel : ViewModel() {
    private val goodsNumsLive = MutableLiveData<List<GoodsNumInfoPerBean>>()
    private val safeLive = MutableLiveData<Boolean?>()
    private val guildLive = MutableLiveData<Boolean?>()

    /**
     * These hold the latest value from each source and persist between emissions, so after the
     * first complete Triple any single update re-emits together with the two cached values.
     */
    private var goodsNumList: List<GoodsNumInfoPerBean>? = null
    private var safeValue: Boolean? = null
    private var guildValue: Boolean? = null

    private val combined = MediatorLiveData<Triple<List<GoodsNumInfoPerBean>?, Boolean?, Boolean?>>()

    /**
     * Each source keeps its last value, so results posted before anyone observes combinedStatus
     * are still delivered once it gains an active observer.
     */
    init {
        combined.addSource(goodsNumsLive) {
            goodsNumList = it
            emitIfReady()
        }
        combined.addSource(safeLive) {
            safeValue = it
            emitIfReady()
        }
        combined.addSource(guildLive) {
            guildValue = it
            emitIfReady()
        }
    }

    /**
     * 三项结果都到齐后才合并发送
     */
    private fun emitIfReady() {
        val goods = goodsNumList
        val safe = safeValue
        val guild = guildValue
        // For example, goods [] and safe false have arrived but guild is still null, so nothing is
        // emitted; an empty list already counts as ready.
        if (goods != null && safe != null && guild != null) {
            combined.value = Triple(goods, safe, guild)
        }
    }

    /**
     * The three requests run concurrently, and arrival order doesn't matter because emitIfReady
     * checks all three fields each time.
     */
    fun load() {
        loadGoodsNums()
        checkSafe()
        loadGuildStatus()
    }

    private fun checkSafe() {
        ServiceApi.fetchLogoffSecurityStatus(object : ApiObserver<UserSafe>() {
            override fun onSuccess(t: UserSafe?) {
                // A null body or a null isSafe posts null, which holds back the combined value
                // just as a guild error does.
                safeLive.postValue(t?.isSafe)
            }
            override fun onError(e: ApiException) {
                safeLive.postValue(false)
            }
        })
    }

    private fun loadGoodsNums() {
        ServiceApi.fetchGoodsBalance(object : ApiObserver<List<GoodsNumInfoPerBean>>() {
            override fun onSuccess(t: List<GoodsNumInfoPerBean>?) {
                goodsNumsLive.postValue(t)
            }
            override fun onError(e: ApiException) {
                goodsNumsLive.postValue(emptyList())
            }
        })
    }

    private fun loadGuildStatus() {
        ServerApi.getUserSelf(object: ApiObserver<Any>() {
            override fun onError(e: ApiException?) {
                guildLive.postValue(null)
            }
            override fun onSuccess(t: Any?) {
                // The response is untyped, so it is serialized and parsed back into User;
                // isGuildMember 1 gives true, and any other value or a null user gives false.
                val user = JsonUtils.fromJson(JsonUtils.toJson(t), User::class.java)
                guildLive.postValue(user?.isGuildMember == 1)
            }
        })
    }

    val goodsNums: MutableLiveData<List<GoodsNumInfoPerBean>> get() = goodsNumsLive
    val safeStatus: MutableLiveData<Boolean?> get() = safeLive
    val guildStatus: MutableLiveData<Boolean?> get() = guildLive
    val combinedStatus: MediatorLiveData<Triple<List<GoodsNumInfoPerBean>?, Boolean?, Boolean?>> get() = combined
}
