package com.jalvetor.mutter.game

import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.utils.ChannelUtils
import com.jalvetor.mutter.utils.DeviceInfo
import com.jalvetor.mutter.utils.NetworkUtils

/**
 * The common request fields that every server call carries (the same ones SignatureInterceptor
 * adds to each request), handed to the web games as the "common" map of their login info.
 */
object UserCommonParamsUtils {

    @JvmStatic
    fun getCommonParams(): Map<String, String> {
        val params = LinkedHashMap<String, String>()
        params["_imei"] = if (ChannelUtils.imeiEnabled) DeviceInfo.getAndroidId() ?: "" else ""
        params["_t"] = "200"
        params["_v"] = 143000.toString()
        params["_app"] = "3"
        params["_s_v"] = DeviceInfo.getOsVersion().toString()
        params["_s_n"] = DeviceInfo.getDeviceModel() ?: ""
        params["_net"] = NetworkUtils.getNetworkType().name
        params["_token"] = UserSessionManager.getInstance().token ?: ""
        params["_c"] = ChannelUtils.getChannel() ?: ""
        params["_duid"] = ChannelUtils.duid ?: ""
        params["_ndid"] = ChannelUtils.ndid ?: ""
        params["_blackbox"] = ChannelUtils.blackBox ?: ""
        params["_at"] = "2"
        params["_date"] = System.currentTimeMillis().toString()
        return params
    }
}
