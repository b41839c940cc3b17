/*
 * Maps web page paths to WebConfigInfo. The map is built at startup from a JSON copy in MMKV and
 * refreshed from a remote pages config. getConfigByUrl takes the part of a URL between "/#/" and
 * the first "?", looks it up, and starts a remote fetch while no map exists. The fetch hands its
 * result to saveConfig, which stores the JSON and rebuilds the map. preloadWebView loads one page
 * into a DWebView, but only on its first call.
 */
package com.jalvetor.mutter.jsbridge

import com.alibaba.android.arouter.utils.TextUtils
import com.jalvetor.mutter.base.app.NanApplication
import com.jalvetor.mutter.common.dsbridge.common.dsbridge.DWebView
import com.jalvetor.mutter.common.dsbridge.jsapp.bean.WebConfigInfo
import com.jalvetor.mutter.common.dsbridge.jsapp.bean.WebUrlConfigBean
import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.utils.JsonUtils
import com.tencent.mmkv.MMKV
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object WebConfigCache {
    /**
     * Null until a config has been applied; other code can read it but not replace it.
     */
    var configMap: HashMap<String, WebConfigInfo>? = null
        private set
    private var isPreloaded = false

    // 缓存
    var bridgeObject: Any? = null
    var loadingObject: Any? = null
    var errorObject: Any? = null

    init {
        try {
            val json: String? = MMKV.defaultMMKV().decodeString("WEB_KEY_CONFIG")
            if (json != null) {
                applyConfig(JsonUtils.fromJson(json, WebUrlConfigBean::class.java))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 将配置数据转换为 HashMap 缓存
     */
    private fun applyConfig(bean: WebUrlConfigBean?) {
        if (bean == null) return
        // A fresh map is built each time, so keys missing from the new bean are dropped;
        // configList entries are applied after config and override matching keys.
        configMap = HashMap()
        // 1. 直接映射的配置
        if (bean.config != null) {
            configMap?.putAll(bean.config!!)
        }
        // 2. 按名称列表映射的配置
        if (bean.configList != null) {
            for (mapList in bean.configList!!) {
                val config = mapList.config
                // Groups without names are skipped; a null config is still stored under each
                // listed name.
                if (mapList.names == null) continue
                for (name in mapList.names!!) {
                    configMap?.set(name, config)
                }
            }
        }
    }

    fun getConfigByUrl(url: String?): WebConfigInfo? {
        // A null or empty url returns null and starts no fetch.
        if (TextUtils.isEmpty(url)){

            return null
        }
        var path = ""
        if (url != null) {
            try {
                // For "a/#/home?x=1", start is 1 and end is 8, so path is "home"; a "?" placed
                // before "/#/" gives an empty path, and a URL without "/#/" also returns null.
                if (url.contains("/#/")) {
                    path = if (url.contains("?")) {
                        val start = url.indexOf("/#/")
                        val end = url.indexOf("?")
                        if (end > start + 3) {
                            url.substring(start + 3, end)
                        } else ""
                    } else {
                        val start = url.indexOf("/#/")
                        // 只有当存在 "/#/" 且后面真的有字符时
                        if (url.length > start + 3) {
                            url.substring(start + 3)
                        } else {
                            "" // 否则 path 为空
                        }
                    }
                }
            } catch (e: Exception) {
                path = ""
            }
        }
        if (TextUtils.isEmpty(path)) {
            return null
        }
        // The lookup runs before the null check, so the call that starts the fetch returns null,
        // and only later calls see the fetched map.
        val configInfo = configMap?.get(path)
        if (configMap==null){
            fetchRemoteConfig()
        }
        return configInfo
    }

    fun fetchRemoteConfig() {
        HttpManager.getInstance().serviceApi.fetchPagesConfig("https://web.host.example/h5/pages.config.json")
            .enqueue(object : Callback<WebUrlConfigBean> {
                override fun onResponse(
                    call: Call<WebUrlConfigBean>,
                    response: Response<WebUrlConfigBean>
                ) {
                    // Only a successful response with a body is saved; any failure leaves the
                    // current map in place.
                    response.body()?.let {
                        if (response.isSuccessful){
                            saveConfig(it)
                        }
                    }
                }

                override fun onFailure(call: Call<WebUrlConfigBean>, t: Throwable) {
                }
            })
    }

    fun saveConfig(config: WebUrlConfigBean?) {
        if (config == null) return
        // The map is rebuilt even if writing the JSON throws, so memory can hold newer data than
        // the stored copy.
        try {
            val kv = MMKV.defaultMMKV()
            val json = JsonUtils.toJson(config)
            if (json != null) {
                kv.encode("WEB_KEY_CONFIG",json)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // 刷新内存数据
        applyConfig(config)
    }
    /**
     * 预加载页面
     */
    fun preloadWebView() {
        // The flag is set before the view is created, so later calls return at once even if the
        // load fails.
        if (isPreloaded) return
        isPreloaded = true // 标记已预加载，防止重复创建
        val webView = DWebView(NanApplication.appContext)
        val url = "https://web.host.example/h5/#/sv_preload"
        webView.loadUrl(url)
    }
}
