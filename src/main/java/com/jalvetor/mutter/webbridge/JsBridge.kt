/*
 * Lets a WebView page call into Android through invoke, routing each (bridgeType, name) pair to an
 * action and replying by evaluating "javascript:callback(...)" in the same WebView. Profile and
 * login requests go through ServerApi observers and build an object shaped
 * {"error":{"code":...},"resp":...}. Actions that touch the WebView, the listener or the activity
 * first move onto the activity's UI thread. Recharge takes two steps: openRecharge stores the
 * callback name in pendingCallback, and a later sendPendingResult sends a success result to it and
 * then clears it. After detach, the safe calls skip every runOnUiThread and evaluateJavascript.
 */
package com.jalvetor.mutter.webbridge

import android.app.Activity
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.jalvetor.mutter.analytics.RoomStatistics
import com.jalvetor.mutter.gameversion.GameConfigCache
import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.net.callback.ApiObserver
import com.jalvetor.mutter.net.error.ApiException
import com.jalvetor.mutter.network.api.ServerApi
import com.jalvetor.mutter.ui.personalcenter.activity.MyWalletPerActivity
import com.jalvetor.mutter.utils.JsonUtils
import com.jalvetor.mutter.utils.RoomNavigator
import com.jalvetor.mutter.utils.ToastUtils
import org.json.JSONObject

/**
 * JS → Android 桥接层。
 *
 * 结果通过 javascript:callback(...) 回传给页面。
 */
class JsBridge(
    private var activity: Activity?,
    private var webView: WebView?,
    private var listener: PageListener?
) {

    interface PageListener {
        fun onClose()
        fun onHide()
    }

    /**
     * Only setRoomPassword sets this; enterRoom hands it to GameConfigCache.setCurrentUrl, so it
     * is null if it was never set.
     */
    private var roomPassword: String? = null

    /** 充值流程挂起的 callback，由 sendPendingResult() 回传 */
    private var pendingCallback: String? = null

    /**
     * Opens the wallet page and keeps the callback until sendPendingResult().
     */
    fun recharge(name: String?) {
        // The name argument is the JS callback name passed on from invoke. It runs on the UI
        // thread because openRecharge launches an activity.
        activity?.runOnUiThread { openRecharge(this, name) }
    }

    @JavascriptInterface
    fun showToast(msg: String?) {
        if (msg != null) ToastUtils.showShortFormatted(msg)
    }

    fun setRoomPassword(password: String?) {
        roomPassword = password
    }

    /**
     * Delivers a success result to the pending recharge callback, if any.
     */
    fun sendPendingResult() {
        // With no pending callback nothing is sent, and since deliverPendingResult clears the
        // field, a repeated call does nothing.
        val callback = pendingCallback ?: return
        val data = JSONObject()
        val result = JSONObject()
        // The code is the string "0", as in the other success results, and resp is an empty
        // object.
        result.put("error", JSONObject().put("code", "0"))
        result.put("resp", data)
        activity?.runOnUiThread { deliverPendingResult(callback, this, result) }
    }

    fun detach() {
        activity = null
        webView = null
    }

    /**
     * invoke(bridgeType, name)
     */
    @JavascriptInterface
    fun invoke(bridgeType: String?, name: String?) {
        try {
            // This overload handles only closing and hiding the page; any other pair is ignored
            // and no callback is sent.
            if ("operate" == bridgeType && "closeWebview" == name) {
                activity?.runOnUiThread { closeOnUiFromInvoke(this) }
            } else if ("operate" == bridgeType && "hideWebview" == name) {
                activity?.runOnUiThread { hideOnUiFromInvoke(this) }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * invoke(bridgeType, name, params, callback)
     */
    @JavascriptInterface
    fun invoke(bridgeType: String?, name: String?, params: String?, callback: String?) {
        // Exceptions thrown here, for example when JSONObject(params) cannot parse its input, are
        // only printed, and the page gets no reply for that call.
        try {
            if ("user" == bridgeType && "getUserProfile" == name) {
                fetchUserProfile(callback)
            } else if ("user" == bridgeType && "login" == name) {
                requestLogin(callback)
            } else if ("operate" == bridgeType && "recharge" == name) {
                recharge(callback)
            } else if ("operate" == bridgeType && "joinRoom" == name) {
                // optInt returns 0 when roomId is missing or not numeric, and enterRoom then
                // compares 0 with the current room id.
                val roomId = JSONObject(params).optInt("roomId")
                activity?.runOnUiThread { enterRoom(roomId, this) }
            } else if ("operate" == bridgeType && "gameStatusUpdate" == name) {
                val result = JSONObject()
                val resp = JSONObject()
                JSONObject(params).optString("status")
                result.put("error", JSONObject().put("code", "0"))
                result.put("resp", resp)
                // callbackGameStatus puts this result inside single quotes rather than using
                // JSONObject.quote as sendResult does.
                activity?.runOnUiThread { callbackGameStatus(callback, result, this) }
            } else if ("operate" == bridgeType && "closeWebview" == name) {
                activity?.runOnUiThread { closeOnUi(this) }
            } else if ("operate" == bridgeType && "hideWebview" == name) {
                activity?.runOnUiThread { hideOnUi(this) }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * On success the reply goes through sendQuotedResult, and on failure through sendCallback;
     * both pass the JSON as a quoted string.
     */
    private fun fetchUserProfile(callback: String?) {
        val roomId = RoomController.getInstance().getRoomId()
        ServerApi.getImmortalUserProfile(roomId, object : ApiObserver<Any>() {
            override fun onError(e: ApiException?) {
                // A null exception sends nothing back to the page.
                e ?: return
                // The error result has no resp key, e.g. code 401 becomes
                // {"error":{"code":"401","msg":extra}}.
                val err = JSONObject().put("code", e.getCode().toString()).put("msg", e.getExtra())
                val result = JSONObject().put("error", err)
                activity?.runOnUiThread { sendCallback(callback, result, this@JsBridge) }
            }

            override fun onSuccess(data: Any?) {
                data ?: return
                val respJson = JsonUtils.toJson(data)
                val resp = try {
                    // The data is serialized with JsonUtils and parsed again; empty or unparsable
                    // JSON falls back to {}, so the page still receives code "0".
                    if (respJson != null && respJson.isNotEmpty()) JSONObject(respJson) else JSONObject()
                } catch (e: Exception) { e.printStackTrace(); JSONObject() }
                val result = JSONObject()
                result.put("error", JSONObject().put("code", "0"))
                result.put("resp", resp)
                activity?.runOnUiThread { sendQuotedResult(callback, result, this@JsBridge) }
            }
        })
    }

    /**
     * Follows the same flow as fetchUserProfile, but calls getImmortalJsCode without a room id.
     */
    fun requestLogin(callbackName: String?) {
        ServerApi.getImmortalJsCode(object : ApiObserver<Any>() {
            override fun onError(e: ApiException?) {
                e ?: return
                val err = JSONObject().put("code", e.getCode().toString()).put("msg", e.getExtra())
                val result = JSONObject().put("error", err)
                activity?.runOnUiThread { sendCallback(callbackName, result, this@JsBridge) }
            }

            override fun onSuccess(data: Any?) {
                data ?: return
                val respJson = JsonUtils.toJson(data)
                val resp = try {
                    if (respJson != null && respJson.isNotEmpty()) JSONObject(respJson) else JSONObject()
                } catch (e: Exception) { e.printStackTrace(); JSONObject() }
                val result = JSONObject()
                result.put("error", JSONObject().put("code", "0"))
                result.put("resp", resp)
                activity?.runOnUiThread { sendResult(callbackName, result, this@JsBridge) }
            }
        })
    }

    private fun notifyClose() {
        listener?.onClose()
    }

    private fun notifyHide() {
        listener?.onHide()
    }

    companion object {
        private fun callbackGameStatus(callback: String?, result: JSONObject, self: JsBridge) {
            if (callback != null) {
                // With an empty resp this yields
                // javascript:cb('{"error":{"code":"0"},"resp":{}}').
                val js = "javascript:$callback('$result')"
                self.webView?.evaluateJavascript(js, null)
            }
        }

        private fun enterRoom(roomId: Int, self: JsBridge) {
            // Asking for the current room only shows a toast. A different id records its status
            // and the room password, sets the entry source and navigates with the extra arguments
            // 0 and "".
            if (roomId != RoomController.getInstance().getRoomId()) {
                GameConfigCache.setStatus(roomId, true)
                GameConfigCache.setCurrentUrl(self.roomPassword)
                RoomStatistics.setEnterFrom("\u6e38\u620f")
                RoomNavigator.joinRoom(self.activity, roomId, 0, "")
            } else {
                ToastUtils.showShortFormatted("\u60a8\u5df2\u5728\u6b64\u623f\u95f4")
            }
        }

        private fun closeOnUi(self: JsBridge) {
            self.notifyClose()
        }

        private fun hideOnUi(self: JsBridge) {
            self.notifyHide()
        }

        /**
         * This behaves the same as closeOnUi, and hideOnUiFromInvoke the same as hideOnUi: each
         * only forwards to the listener.
         */
        private fun closeOnUiFromInvoke(self: JsBridge) {
            self.notifyClose()
        }

        private fun hideOnUiFromInvoke(self: JsBridge) {
            self.notifyHide()
        }

        /** 回传充值结果并清除挂起的 callback */
        private fun deliverPendingResult(callbackName: String, self: JsBridge, result: JSONObject) {
            val js = "javascript:$callbackName('$result')"
            self.webView?.evaluateJavascript(js, null)
            // Clearing the field after the call means each stored callback receives at most one
            // result.
            self.pendingCallback = null
        }

        /**
         * 记录充值 callback 并打开钱包页。
         */
        private fun openRecharge(self: JsBridge, callbackName: String?) {
            // The callback is stored even if activity is null, and a new recharge replaces any
            // callback still pending.
            self.pendingCallback = callbackName
            val a = self.activity
            if (a != null) {
                MyWalletPerActivity.launchGold(a)
            }
        }

        /** 递送 JS callback，结果以转义后的 JSON 字符串传入。 */
        private fun sendQuotedResult(callbackName: String?, result: JSONObject, self: JsBridge) {
            if (callbackName != null) {
                val quoted = try {
                    // quote wraps the JSON in double quotes and escapes it, so the page receives a
                    // string argument; if that fails, the string "{}" is sent instead.
                    JSONObject.quote(result.toString() ?: "{}")
                } catch (e: Exception) {
                    e.printStackTrace()
                    "\"{}\""
                }
                val js = "javascript:$callbackName($quoted)"
                self.webView?.evaluateJavascript(js, null)
            }
        }

        /** 递送 JS callback（请求成功的结果）。 */
        private fun sendResult(callbackName: String?, result: JSONObject, self: JsBridge) {
            if (callbackName != null) {
                // sendResult and sendCallback build the same expression and differ only in which
                // observer branch calls them.
                val js = "javascript:$callbackName(${JSONObject.quote(result.toString())})"
                self.webView?.evaluateJavascript(js, null)
            }
        }

        /** 递送 JS callback（请求失败的结果）。 */
        private fun sendCallback(callbackName: String?, result: JSONObject, self: JsBridge) {
            if (callbackName != null) {
                val js = "javascript:$callbackName(${JSONObject.quote(result.toString())})"
                self.webView?.evaluateJavascript(js, null)
            }
        }
    }
}
