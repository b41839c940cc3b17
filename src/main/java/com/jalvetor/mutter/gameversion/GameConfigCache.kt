/*
 * Keeps the current offline game package config in memory and in MMKV, and tells callers whether
 * that config's package is already unpacked on disk. The init block restores the last saved
 * config. fetchOfflineConfig fetches a new one, and saveConfig stores it before cacheConfig swaps
 * it in. checkAndDownload then hands it to GameVersionDownloadManage only when
 * getDownloadedPagePath finds no ready page, and a page counts as ready only once its index.html
 * exists and its PrefStore flag holds "1". Status, ready and current URL are plain fields that
 * callers set and resetState clears.
 */
package com.jalvetor.mutter.gameversion

import android.text.TextUtils
import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.manage.bean.GameConfigInfo
import com.jalvetor.mutter.utils.AppDirs
import com.jalvetor.mutter.utils.JsonUtils
import com.jalvetor.mutter.utils.PrefStore
import com.tencent.mmkv.MMKV
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.File

object GameConfigCache {
    /**
     * Rebuilt by every cacheConfig call, so it holds at most one entry: the latest config under
     * its h5Url, or nothing when that config has no h5Url.
     */
    private var configsByH5Url = HashMap<String, GameConfigInfo>()
    private var currentConfig: GameConfigInfo? = null
    private var currentUrl: String? = null
    private var currentStatus = 0
    private var ready = false

    /**
     * A missing key leaves the config null, and a parse failure is only printed, so first use of
     * the object does not throw from here.
     */
    init {
        try {
            val content = MMKV.defaultMMKV().decodeString("WEB_IMMORTAL_GAME_CONFIG")
            if (content != null) {
                val config = JsonUtils.fromJson(content, GameConfigInfo::class.java)
                cacheConfig(config)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setStatus(status: Int, ready: Boolean) {
        currentStatus = status
        this.ready = ready
    }

    fun requestDownload(config: GameConfigInfo?) {
        checkAndDownload(config)
    }

    /**
     * Leaves currentConfig and the by-URL map untouched, so a reset keeps the last config.
     */
    fun resetState() {
        currentStatus = 0
        currentUrl = null
        ready = false
    }

    fun fetchOfflineConfig() {
        HttpManager.getInstance().mapApiService
            .fetchGameConfig(UrlUtils.getHostUrl("immortal_game_offline_pkg_config"))
            .enqueue(object : Callback<BaseBean<GameConfigInfo>> {
                override fun onResponse(
                    call: Call<BaseBean<GameConfigInfo>>,
                    response: Response<BaseBean<GameConfigInfo>>
                ) {
                    // Only a 2xx reply whose body reports requestSuccess and carries dataInfo is
                    // used; any other outcome keeps the previous config.
                    if (response.isSuccessful && response.body() != null && response.body()?.requestSuccess() == true) {
                        response.body()?.dataInfo?.let { config ->
                            saveConfig(config)
                            requestDownload(config)
                        }
                    }
                }

                override fun onFailure(
                    call: Call<BaseBean<GameConfigInfo>>,
                    t: Throwable
                ) {
                    // ignore
                }
            })
    }

    fun saveConfig(config: GameConfigInfo?) {
        if (config == null) return
        try {
            val mmkv = MMKV.defaultMMKV()
            val json = JsonUtils.toJson(config)
            if (json != null) {
                mmkv.encode(
                    "WEB_IMMORTAL_GAME_CONFIG",
                    json
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Runs even when writing to MMKV failed, so memory can hold a newer config than storage.
        cacheConfig(config)
    }

    private fun cacheConfig(config: GameConfigInfo?) {
        config?.let {
            configsByH5Url = HashMap()
            currentConfig = config
            config.h5Url?.let { h5Url ->
                configsByH5Url[h5Url] = config
            }
        }
    }

    fun getConfigByH5Url(h5Url: String?): GameConfigInfo? {
        return h5Url?.let { configsByH5Url[it] }
    }

    fun getCurrentConfig(): GameConfigInfo? = currentConfig

    fun getCurrentStatus(): Int = currentStatus

    fun getCurrentUrl(): String? = currentUrl

    fun setCurrentUrl(url: String?) {
        currentUrl = url
    }

    fun isReady(): Boolean = ready

    /**
     * For id "42" and version "3" this gives "GAME_IS_DOWN_42_3_checked", so each id and version
     * pair has its own flag.
     */
    fun getDownloadedFlagKey(config: GameConfigInfo): String {
        return "GAME_IS_DOWN_${config.id}_${config.version}_checked"
    }

    private fun startDownload(config: GameConfigInfo?) {
        GameVersionDownloadManage.addDownloadTask(config, object : GameVersionDownloadManage.DownloadListener3 {
            override fun onDownloadSuccess(resourceUrl: String, path: String) {
                // ignore
            }
        })
    }

    /**
     * A null result also means a download was requested, which GameVersionDownloadManage drops if
     * the same task is already running.
     */
    fun checkAndDownload(config: GameConfigInfo?): String? {
        val path = getDownloadedPagePath(config)
        if (TextUtils.isEmpty(path)) {
            startDownload(config)
        }
        return path
    }

    fun getVersionDirPath(config: GameConfigInfo?): String? {
        if (config == null) return null
        val gameIdDir = File(AppDirs.getZgamesDir(), config.id)
        val versionPath = File(gameIdDir, "version_${config.version}")
        return if (versionPath.exists() && versionPath.isDirectory) versionPath.path else null
    }

    fun getDownloadedPagePath(config: GameConfigInfo?): String? {
        if (config == null) return null
        val gameIdDir = File(AppDirs.getZgamesDir(), config.id.toString())
        val versionDir = File(gameIdDir, "version_${config.version}")
        val file = File(versionDir, "index.html")
        if (!file.exists()) return null
        val flagKey = getDownloadedFlagKey(config)
        // The flag is "0" while downloading or after a failed checksum or unzip, so a leftover
        // index.html alone is not enough.
        if (PrefStore.getString(flagKey) == "1") {
            return file.path
        }
        return null
    }
}
