/*
 * Shows a captcha page from app assets in a WebView and reports its result to the caller. The page
 * calls getData on jsBridge with a JSON string, which is handled on the UI thread. If ret is 0,
 * ticket and randstr go to the callback. If ret is 2, nothing is shown. Any other ret shows the
 * error code and message as a toast. In every case, including unparsable JSON, the dialog is then
 * cancelled.
 */
package com.jalvetor.mutter.login.dialog

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import androidx.databinding.DataBindingUtil
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.common.dialog.AnimatedBaseDialog
import com.jalvetor.mutter.databinding.DialogCaptchaBinding
import com.jalvetor.mutter.manager.AppConfigManager
import com.jalvetor.mutter.utils.LogUtils
import com.jalvetor.mutter.utils.ToastUtils
import org.json.JSONObject

/**
 * Although activity is typed as nullable, it must be non-null, because the superclass call asserts
 * it.
 */
class CaptchaDialog(
    private val activity: Activity?,
    private val callback: ((ticket: String, randStr: String) -> Unit)?
) : AnimatedBaseDialog(activity!!) {
    
    private var binding: DialogCaptchaBinding? = null

    override fun createContentView(parent: ViewGroup): View {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.dialog_captcha,
            parent,
            false
        )
        return binding!!.root
    }

    override fun initViews() {
        // A transparent background (0) lets the dialog's own background show behind the page.
        binding?.webView?.setBackgroundColor(0)
        binding?.webView?.settings?.apply {
            useWideViewPort = true
            loadWithOverviewMode = true
            cacheMode = WebSettings.LOAD_NO_CACHE
            javaScriptEnabled = true
        }
        // The page script reaches getData through the name jsBridge.
        binding?.webView?.addJavascriptInterface(JsBridge(), "jsBridge")
        
        // 加载H5验证码页面
        binding?.webView?.loadUrl("file:///android_asset/captcha.html?appId=${AppConfigManager.instance.config?.behaviorVerifyAppId}")
    }
    
    inner class JsBridge {
        @JavascriptInterface
        fun getData(data: String) {
            // JavascriptInterface methods are called off the UI thread, so the callback, the toast
            // and cancel are posted to the UI thread.
            activity?.runOnUiThread {
                LogUtils.i("captchaWebView 验证码回调结果:${data}")
                try {
                    val json = JSONObject(data)
                    val code = json.optInt("ret")
                    if (code == 0) {
                        val ticket = json.optString("ticket")
                        val randStr = json.optString("randstr")
                        callback?.invoke(ticket, randStr)
                    } else if (code != 2) {
                        val errorCode = json.optInt("errorCode")
                        val errorMessage = json.optString("errorMessage")
                        ToastUtils.showShortText("$errorCode：$errorMessage")
                    }
                } catch (e: Exception) {

                }
                cancel()
            }
        }
    }
}
