/*
 * Holds the remote app configuration in one lazily created, synchronized instance. The constructor
 * restores it from the stored JSON copy and falls back to a cached object in SpHelper. The config
 * setter replaces the value and writes it back as JSON, and flag getters such as
 * isRoomCheckEnabled read the current value.
 */
package com.jalvetor.mutter.manager

import android.text.TextUtils
import com.jalvetor.mutter.manage.bean.ConfigBean
import com.jalvetor.mutter.utils.ChannelUtils
import com.jalvetor.mutter.utils.JsonUtils
import com.jalvetor.mutter.utils.PrefStore
import com.jalvetor.mutter.utils.SpHelper

class AppConfigManager private constructor() {

    private var configData: ConfigBean? = null

    init {
        //读取初始化数据
        try {
            val initConfig = PrefStore.getString("INIT_CONFIG_DATA")
            if (!TextUtils.isEmpty(initConfig)) {
                configData = JsonUtils.fromJson(initConfig, ConfigBean::class.java)
            }
        } catch (e: Exception) {
            // A parse failure only prints the trace and leaves configData null, so the SpHelper
            // fallback below runs.
            e.printStackTrace()
        }
        //初始化数据缺失时读取 SpHelper 中的缓存
        if (configData == null) {
            configData = SpHelper.getInstance().getObject<ConfigBean>("config_data", ConfigBean::class.java)
        }
    }

    var config: ConfigBean?
        get() = configData
        set(data) {
            configData = data
            // Setting null clears only the in-memory value; the stored JSON stays, so the next
            // process start restores the old config.
            if (data != null) {
                try {
                    val initConfig = JsonUtils.toJson(data)
                    if (initConfig != null) {
                        PrefStore.putString("INIT_CONFIG_DATA", initConfig)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }


    val isRoomCheckEnabled :Boolean get() {
        // For this channel a missing config counts as enabled. Elsewhere only androidRoomCheck ==
        // 1 enables the check, so a null config returns false.
        if("banchang-douyin" == ChannelUtils.getChannel()){
            if (config == null || (config?.androidRoomCheck==1)){
                return true
            }
            return false
        }else{
            if (config?.androidRoomCheck==1){
                return true
            }
            return false
        }

    }

    companion object {
        @get:JvmName("instance")
        val instance: AppConfigManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AppConfigManager() }

        @JvmStatic
        fun getInstance(): AppConfigManager = instance

        @JvmStatic
        fun getInstanceLazy(): AppConfigManager = instance
    }

}
