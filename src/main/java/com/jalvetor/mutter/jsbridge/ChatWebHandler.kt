/*
 * Extends the media bridge handler with calls from native code into the chat page's JavaScript
 * handlers. A WebJsApi built around the inherited nativeBridge is registered first, and
 * setWebFuncInterface rebuilds it before attaching the page callback; sendTurnBack hands cached
 * parameters to the page once.
 */
package com.jalvetor.mutter.jsbridge

import android.app.Activity
import com.jalvetor.mutter.common.dsbridge.common.dsbridge.DWebView
import org.json.JSONException
import org.json.JSONObject

class ChatWebHandler(activity: Activity? , webView: DWebView?) : WebMediaHandler(activity, webView) {

    private var webHandler: WebJsApi? = null

    fun registerHandler() {
        webHandler = WebJsApi(nativeBridge, activity)
        callHandler(webHandler, "")
    }

    fun setWebFuncInterface(bcWebFuncInterface: WebJsCallback) {
        // Each call builds and registers a fresh WebJsApi, so the page callback is set on the
        // newest instance.
        registerHandler()
        webHandler?.setPageCallback(bcWebFuncInterface)
    }

    /**
     * 将缓存的参数发送给网页，然后清空缓存
     */
    fun sendTurnBack() {
        // A missing cached value is sent as an empty string, so the page gets {"webParams": "",
        // "appParams": ""} when both are null.
        val webParams: Any = WebConfigCache.loadingObject ?: ""
        val appParams: Any = WebConfigCache.errorObject ?: ""
        val jsonObject = JSONObject()
        try {
            jsonObject.put("webParams", webParams)
            jsonObject.put("appParams", appParams)
        } catch (e: JSONException) {
        }
        webView?.callHandler("NCJTurnBack",
            arrayOf<Any>(jsonObject)
        ) { value: Any? -> onTurnBackResult(value) }
        // Cleared only after the call is issued, so a second sendTurnBack with no new cache sends
        // empty strings.
        WebConfigCache.loadingObject = null
        WebConfigCache.errorObject = null
    }

    fun registerWatchBack() {
        webView?.callHandler("NCJWatchBack"
        ) { value: Any? -> onWatchBackResult(value) }
    }

    // 键盘弹起
    fun sendKeyboardHeight(height: Int) {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("height", height)
        } catch (e: JSONException) {
        }
        webView.callHandler("NCJKeyboard",
            arrayOf<Any>(jsonObject)
        ) { value: Any? -> onKeyboardResult(value) }
    }

    private fun onTurnBackResult(returnValue: Any?) {
    }

    private fun onWatchBackResult(returnValue: Any?) {
    }

    private fun onKeyboardResult(returnValue: Any?) {
    }
}
