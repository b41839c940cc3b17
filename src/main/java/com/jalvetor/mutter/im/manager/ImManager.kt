package com.jalvetor.mutter.im.manager

import android.content.Context
import com.jalvetor.mutter.analytics.EventParams
import com.jalvetor.mutter.analytics.SensorsTracker
import com.jalvetor.mutter.base.im.bean.BaseMessageBean
import com.jalvetor.mutter.base.im.bean.IMConfigInfoBean
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.im.manager.api.ImProvider
import com.jalvetor.mutter.im.api.TencentImService
import com.jalvetor.mutter.im.callback.ImOperationListener
import com.jalvetor.mutter.im.callback.ResultCallback
import com.jalvetor.mutter.im.net.HomeApiService
import com.jalvetor.mutter.net.callback.ApiObserver
import com.jalvetor.mutter.net.error.ApiException
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.im.RongImServiceManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object ImManager {

    /**
     * Set to true by the first applied config response and back to false by each new config
     * request.
     */
    var isStarted = false
    private var reportStartTime = 0L
    var imConfigInfo: IMConfigInfoBean? = null

    /**
     * Keyed by "ronghub" and "tencent". mutableMapOf keeps insertion order, so connectAll reaches
     * ronghub before tencent.
     */
    private val providers = mutableMapOf<String, ImProvider>()

    /**
     * Does nothing without a session token, so neither a request nor a retry follows.
     */
    private fun requestIMConfig(context: Context?) {
        if (!UserSessionManager.getInstance().hasToken()) {
            return
        }
        // Cleared before the request so that ConfigRequestObserver accepts the next successful
        // response.
        isStarted = false
        HomeApiService.api.configInfo().subscribe(ConfigRequestObserver(context))
    }

    fun connectAll() {
        for (entry in providers) {
            entry.value.connect()
        }
    }

    fun joinRoom(roomId: String, retryCount: Int, provider: ImProvider, listener: ImOperationListener?) {
        provider.joinRoom(roomId, retryCount, listener)
    }

    // Message callbacks: results are forwarded only when the provider is allowed to execute IM operations.
    class GuardedMessageCallback(
        private val entry: Map.Entry<String, ImProvider>,
        private val callback: ResultCallback<BaseMessageBean>?
    ) : ResultCallback<BaseMessageBean> {
        override fun onSuccess(result: BaseMessageBean?) {
            // While imConfigInfo is still null this check is not true, so both success and error
            // are dropped and the caller never hears back. The same holds in every guarded
            // callback below.
            if (imConfigInfo?.needExec(entry.value.imType(), "YT:IM") == true) {
                callback?.onSuccess(result)
            }
        }

        override fun onError(code: Int, msg: String?) {
            if (imConfigInfo?.needExec(entry.value.imType(), "YT:IM") == true) {
                callback?.onError(code, msg)
            }
        }
    }

    class GuardedSendMessageCallback(
        private val entry: Map.Entry<String, ImProvider>,
        private val callback: ResultCallback<BaseMessageBean>?
    ) : ResultCallback<BaseMessageBean> {
        override fun onSuccess(result: BaseMessageBean?) {
            if (imConfigInfo?.needExec(entry.value.imType(), "YT:IM") == true) {
                callback?.onSuccess(result)
            }
        }

        override fun onError(code: Int, msg: String?) {
            if (imConfigInfo?.needExec(entry.value.imType(), "YT:IM") == true) {
                callback?.onError(code, msg)
            }
        }
    }

    class GuardedMessageResultCallback(
        private val entry: Map.Entry<String, ImProvider>,
        private val callback: ResultCallback<BaseMessageBean>?
    ) : ResultCallback<BaseMessageBean> {
        override fun onSuccess(result: BaseMessageBean?) {
            if (imConfigInfo?.needExec(entry.value.imType(), "YT:IM") == true) {
                callback?.onSuccess(result)
            }
        }

        override fun onError(code: Int, msg: String?) {
            if (imConfigInfo?.needExec(entry.value.imType(), "YT:IM") == true) {
                callback?.onError(code, msg)
            }
        }
    }

    // Room listeners: forward when the provider may execute room operations, then mirror the
    // operation on the target provider if it is allowed to write.
    class GuardedRoomQuitListener(
        private val provider: ImProvider,
        private val listener: ImOperationListener?,
        private val targetProvider: ImProvider?,
        private val roomId: String
    ) : ImOperationListener {
        override fun onError(code: Int, msg: String?) {
            if (imConfigInfo?.needExec(provider.imType(), "YT:ROOM") == true) {
                listener?.onError(code, msg)
            }
        }

        /**
         * The mirror on targetProvider runs even when the caller's listener was not notified. Only
         * success is mirrored; an error never is.
         */
        override fun onSuccess() {
            if (imConfigInfo?.needExec(provider.imType(), "YT:ROOM") == true) {
                listener?.onSuccess()
            }
            if (targetProvider != null) {
                if (imConfigInfo?.needWrite(targetProvider.imType(), "YT:ROOM") == true) {
                    // The mirrored quit passes an empty string and no listener, so its result is
                    // not reported.
                    targetProvider.quitRoom(roomId, "", null)
                }
            }
        }
    }

    class GuardedRoomJoinListener(
        private val provider: ImProvider,
        private val listener: ImOperationListener?,
        private val targetProvider: ImProvider?,
        private val roomId: String
    ) : ImOperationListener {
        override fun onError(code: Int, msg: String?) {
            if (imConfigInfo?.needExec(provider.imType(), "YT:ROOM") == true) {
                listener?.onError(code, msg)
            }
        }

        override fun onSuccess() {
            if (imConfigInfo?.needExec(provider.imType(), "YT:ROOM") == true) {
                listener?.onSuccess()
            }
            if (targetProvider != null) {
                if (imConfigInfo?.needWrite(targetProvider.imType(), "YT:ROOM") == true) {
                    // The mirrored join uses retry count 0 and no listener, so its outcome is not
                    // reported anywhere.
                    joinRoom(roomId, 0, targetProvider, null)
                }
            }
        }
    }

    class GuardedBooleanCallback(
        private val entry: Map.Entry<String, ImProvider>,
        private val callback: ResultCallback<Boolean>?
    ) : ResultCallback<Boolean> {
        override fun onSuccess(result: Boolean?) {
            if (imConfigInfo?.needExec(entry.value.imType(), "YT:IM") == true) {
                callback?.onSuccess(result)
            }
        }

        override fun onError(code: Int, msg: String?) {
            if (imConfigInfo?.needExec(entry.value.imType(), "YT:IM") == true) {
                callback?.onError(code, msg)
            }
        }
    }

    class ConfigRequestObserver(private val context: Context?) : ApiObserver<IMConfigInfoBean>() {
        override fun onSuccess(bean: IMConfigInfoBean?) {
            // Only the first success after requestIMConfig resets isStarted is applied. A later or
            // duplicate response is dropped, so providers and imConfigInfo stay as the first
            // response set them.
            if (isStarted) {
                return
            }
            isStarted = true
            imConfigInfo = bean
            // Providers are rebuilt from this response alone. A provider is added only when its
            // token string is non-null and non-empty, and a null bean leaves no providers at all.
            providers.clear()
            if (!bean?.config?.ronghub.isNullOrEmpty()) {
                val rongCloudManager = RongImServiceManager.getInstance()
                providers["ronghub"] = rongCloudManager
            }
            if (!bean?.config?.tencent.isNullOrEmpty()) {
                providers["tencent"] = TencentImService.instance
            }
            // Every provider is initialised before any of them connects.
            for (entry in providers) {
                entry.value.init(context)
            }
            reportStartTime = System.currentTimeMillis()
            connectAll()
            // Report when either token is missing
            if (bean?.config?.ronghub.isNullOrEmpty() || bean?.config?.tencent.isNullOrEmpty()) {
                val params = EventParams()
                params.put("type", "get_token")
                // When both tokens are missing, the message names ronghub only, because ronghub is
                // checked first.
                params.put(
                    "errorMsg",
                    if (bean?.config?.ronghub.isNullOrEmpty()) "ronghub token is null" else "tencent token is null"
                )
                SensorsTracker.track("IM Fail Report", params)
            }
        }

        override fun onError(apiException: ApiException?) {
            val params = EventParams()
            params.put("type", "get_token")
            params.put("errorMsg", apiException?.errorMsg ?: "")
            params.put("errorCode", apiException?.code ?: -1)
            params.put("message", apiException?.message ?: "")
            params.put("requestUrl", UrlUtils.getUrl("user_chat_token_v2"))
            SensorsTracker.track("IM Fail Report", params)
            // Retries only while a session token exists. Each failure schedules another attempt
            // 4000 ms later on the main thread, with no limit on how many attempts follow.
            if (UserSessionManager.getInstance().hasToken()) {
                // Retry the config request after a delay
                GlobalScope.launch {
                    delay(4000L)
                    withContext(Dispatchers.Main) {
                        requestIMConfig(context)
                    }
                }
            }
        }
    }

    /**
     * Ignores both outcomes, for calls whose result is not needed.
     */
    class EmptyApiObserver : ApiObserver<Any>() {
        override fun onError(apiException: ApiException?) {
        }

        override fun onSuccess(result: Any?) {
        }
    }

    class GuardedBooleanResultCallback(
        private val entry: Map.Entry<String, ImProvider>,
        private val callback: ResultCallback<Boolean>?
    ) : ResultCallback<Boolean> {
        override fun onSuccess(result: Boolean?) {
            if (imConfigInfo?.needExec(entry.value.imType(), "YT:IM") == true) {
                callback?.onSuccess(result)
            }
        }

        override fun onError(code: Int, msg: String?) {
            if (imConfigInfo?.needExec(entry.value.imType(), "YT:IM") == true) {
                callback?.onError(code, msg)
            }
        }
    }

    class GuardedStateCallback(
        private val entry: Map.Entry<String, ImProvider>,
        private val callback: ResultCallback<Boolean>?
    ) : ResultCallback<Boolean> {
        override fun onSuccess(result: Boolean?) {
            if (imConfigInfo?.needExec(entry.value.imType(), "YT:IM") == true) {
                callback?.onSuccess(result)
            }
        }

        override fun onError(code: Int, msg: String?) {
            if (imConfigInfo?.needExec(entry.value.imType(), "YT:IM") == true) {
                callback?.onError(code, msg)
            }
        }
    }

    class GuardedFlagCallback(
        private val entry: Map.Entry<String, ImProvider>,
        private val callback: ResultCallback<Boolean>?
    ) : ResultCallback<Boolean> {
        override fun onSuccess(result: Boolean?) {
            if (imConfigInfo?.needExec(entry.value.imType(), "YT:IM") == true) {
                callback?.onSuccess(result)
            }
        }

        override fun onError(code: Int, msg: String?) {
            if (imConfigInfo?.needExec(entry.value.imType(), "YT:IM") == true) {
                callback?.onError(code, msg)
            }
        }
    }
}
