/*
 * Keeps LevelKtvGrabBean entries keyed by level. They are loaded from MMKV JSON when the object is
 * first used and are then updated by a network fetch. fetch enqueues the request, and a successful
 * response with data is saved back to MMKV and merged into the map. getBean reads whatever has
 * arrived so far.
 */
package com.jalvetor.mutter.manager

import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.manage.bean.LevelKtvGrabBean
import com.jalvetor.mutter.manage.bean.LevelKtvGrabInfo
import com.jalvetor.mutter.utils.JsonUtils
import com.tencent.mmkv.MMKV
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object LevelKtvGrabCache {
    /**
     * Keys may be null because level is nullable. A later bean with the same level overwrites the
     * earlier one, and levels missing from new data are kept from older data because entries are
     * never removed.
     */
    private val levelBeans: HashMap<Int?, LevelKtvGrabBean> = hashMapOf()

    init {
        try {
            MMKV.defaultMMKV().decodeString("LEVE_KTV_GARB_USER")?.let {
                val info = JsonUtils.fromJson(it, LevelKtvGrabInfo::class.java)
                cacheLevels(info)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun persist(info: LevelKtvGrabInfo?) {
        if (info != null) {
            try {
                val mmkv = MMKV.defaultMMKV()
                JsonUtils.toJson(info)?.let {
                    mmkv.encode("LEVE_KTV_GARB_USER", it)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // The map is updated even when saving throws. A null info changes nothing.
        cacheLevels(info)
    }

    private fun cacheLevels(info: LevelKtvGrabInfo?) {
        info?.carrySingLevels?.let {
            for (levelBean in it) {
                levelBeans[levelBean.level] = levelBean
            }
        }
    }

    fun getBean(level: Int?): LevelKtvGrabBean? = levelBeans[level]

    fun fetch() {
        val url: String = UrlUtils.getHostUrl("getCarrySingLevelConfig")
        HttpManager.getInstance().getMapApiService().fetchKtvGrabLevel(url).enqueue(GrabInfoCallback())
    }

    private class GrabInfoCallback : Callback<BaseBean<LevelKtvGrabInfo>> {
        override fun onResponse(
            call: Call<BaseBean<LevelKtvGrabInfo>>,
            response: Response<BaseBean<LevelKtvGrabInfo>>
        ) {
            val bean = response.body()
            // Both a body and a successful status are required, so any other response leaves the
            // cache as it was.
            if (bean != null && response.isSuccessful) {
                bean.dataInfo?.let {
                    persist(it)
                }
            }
        }

        override fun onFailure(call: Call<BaseBean<LevelKtvGrabInfo>>, t: Throwable) {}
    }
}
