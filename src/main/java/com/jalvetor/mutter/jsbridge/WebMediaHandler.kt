/*
 * Serves as the native side of a page's JavaScript bridge: NativeBridgeImpl receives the page's
 * calls and either acts on them, returns a fixed value, or does nothing. Proxied HTTP requests,
 * image picking and file uploads run asynchronously and answer the page through its
 * BridgeCallback, with a JSON string or, for errors built by respond, a JSONObject. Sharing and
 * picture calls need an Activity and move onto its UI thread before reaching the share and link
 * helpers. Requests and uploads must first pass checks against the app's own hosts and folders.
 * pickMedia, uploadFile and uploadImage are open and may be overridden.
 */
package com.jalvetor.mutter.jsbridge

import android.Manifest
import android.app.Activity
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.analytics.SensorsTracker
import com.jalvetor.mutter.common.dsbridge.common.core.bean.BaseWebBean
import com.jalvetor.mutter.common.dsbridge.common.core.bean.KeyBoardBean
import com.jalvetor.mutter.common.dsbridge.common.core.bean.MusicInfoBean
import com.jalvetor.mutter.common.dsbridge.common.core.bean.PicBean
import com.jalvetor.mutter.common.dsbridge.common.core.bean.ScreenShotBean
import com.jalvetor.mutter.common.dsbridge.common.core.bean.ShareBean
import com.jalvetor.mutter.common.dsbridge.common.core.bean.ShareLinkBean
import com.jalvetor.mutter.common.dsbridge.common.core.bean.SingleMediaBean
import com.jalvetor.mutter.common.dsbridge.common.core.bean.SingleMediaInfo
import com.jalvetor.mutter.common.dsbridge.common.core.bean.UploadBean
import com.jalvetor.mutter.common.dsbridge.common.core.bean.UploadResponseBean
import com.jalvetor.mutter.common.dsbridge.common.core.bean.VoiceBean
import com.jalvetor.mutter.common.dsbridge.common.dsbridge.BridgeCallback
import com.jalvetor.mutter.common.dsbridge.common.dsbridge.DWebView
import com.jalvetor.mutter.common.dsbridge.jsapp.bean.EventBeanCapture
import com.jalvetor.mutter.manager.LinkOpener
import com.jalvetor.mutter.network.api.DynamicApi
import com.jalvetor.mutter.net.callback.BaseObserver
import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.net.error.ApiException
import com.jalvetor.mutter.qq.share.QqShareManager
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.AppDirs
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.ImageSaver2
import com.jalvetor.mutter.utils.JsonUtils
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.UCropEntity
import com.jalvetor.mutter.web.bridge.JsBridgeHelper
import com.jalvetor.mutter.web.api.GameBridgeApi
import com.jalvetor.mutter.web.bridge.callback.WebCallback
import com.jalvetor.mutter.web.bridge.bean.BridgeDataBean
import com.jalvetor.mutter.web.bridge.bean.BridgeInfoBean
import com.jalvetor.mutter.web.bridge.bean.BridgeParamBean
import com.jalvetor.mutter.web.bridge.bean.BridgeTextBean
import com.jalvetor.mutter.wxapi.api.WeChatManager
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.File

open class WebMediaHandler(activity1:Activity?, webView1:DWebView?) : JsBridgeHelper(activity1 , webView1) {

    companion object {
        /**
         * Turns the result of a default picture upload into a BaseWebBean<SingleMediaInfo> JSON
         * string for the page.
         */
        private class ImageCallback(private val callback: BridgeCallback<Any>?) : BaseObserver<String?>() {
            override fun onSuccess(path: String?) {
                // A null path completes nothing, so the page gets no answer for that upload.
                if (path != null) {
                    val info = SingleMediaInfo()
                    info.path = path
                    val bean: BaseWebBean<SingleMediaInfo> = BaseWebBean<SingleMediaInfo>()
                    bean.dataInfo = info
                    callback?.complete(JsonUtils.toJson(bean))
                }
            }

            override fun onError(e: ApiException) {
                val info = SingleMediaInfo()
                val bean: BaseWebBean<SingleMediaInfo> = BaseWebBean<SingleMediaInfo>()
                // Unlike UploadCallback, the error keeps the ApiException's own code, next to an
                // empty SingleMediaInfo.
                bean.code = e.code
                bean.dataInfo = info
                callback?.complete(JsonUtils.toJson(bean))
            }

            /**
             * Progress is not forwarded to the page here.
             */
            override fun onLoading(progress: Int) {
                super.onLoading(progress)
            }

        }
        /**
         * Reports one file's upload; filePath is echoed in success and progress messages so the
         * page can tell several uploads apart.
         */
        private class UploadCallback(private val callback: BridgeCallback<Any>?, private val filePath: String?) : BaseObserver<String?>() {
            override fun onSuccess(path: String?) {
                if (path != null) {
                    val responseBean = UploadResponseBean()
                    responseBean.path = path
                    // Only a success carries progress 100.
                    responseBean.progress = 100
                    responseBean.filePath = filePath
                    val bean: BaseWebBean<UploadResponseBean> = BaseWebBean<UploadResponseBean>()
                    bean.dataInfo = responseBean
                    callback?.complete(JsonUtils.toJson(bean))
                }
            }

            override fun onError(e: ApiException) {
                val responseBean = UploadResponseBean()
                val bean: BaseWebBean<UploadResponseBean> = BaseWebBean<UploadResponseBean>()
                // Every upload failure is reported as code 1, whatever the exception's code, and
                // without the file path.
                bean.code = 1
                bean.dataInfo = responseBean
                callback?.complete(JsonUtils.toJson(bean))
            }

            /**
             * Sent through setProgressData instead of complete; for example 42 goes out as 42 and
             * 100 as 99.
             */
            override fun onLoading(progress: Int) {
                super.onLoading(progress)
                val responseBean = UploadResponseBean()
                responseBean.filePath = filePath
                // 100 只在 onSuccess 中返回
                if (progress == 100) {
                    responseBean.progress = 99
                } else {
                    responseBean.progress = progress
                }
                val bean: BaseWebBean<UploadResponseBean> = BaseWebBean<UploadResponseBean>()
                bean.dataInfo = responseBean
                callback?.setProgressData(JsonUtils.toJson(bean))
            }

        }
        /**
         * Relays the Retrofit response of a callNative request to the page.
         */
        private class HttpCallback(
            private val activity: Activity?,
            private val callback: BridgeCallback<Any>?,
            private val handler: WebMediaHandler
        ) : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                // With the Activity destroyed the page is not answered at all.
                if(ActivityUtils.isDestroyed(activity)) {
                    return
                }

                try {
                    if (response.isSuccessful) {
                        // A 2xx body goes back unwrapped as its raw string, or an empty string
                        // when there is no body.
                        callback?.complete(response.body()?.string() ?: "")
                        return
                    } else {
                        // A 404 with body "not found" reaches the page as code 404 and retMsg
                        // "exception1 HTTP error: not found"; a missing error body gives
                        // "exception1 HTTP error: null".
                        val error = "exception1 " + "HTTP error: " + response.errorBody()?.string()
                        handler.respond(response.code(), error, callback)
                    }
                } catch (e: Exception) {
                    // Reading a body can throw, for instance on an I/O error; that is reported as
                    // code -1.
                    handler.respond(-1, "exception2 " + (e.message ?: "unknown"), callback)
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                if(ActivityUtils.isDestroyed(activity)) {
                    return
                }
                // The numbered prefixes, exception0 to exception3, tell the page at which stage a
                // proxied request failed.
                handler.respond(-1, "exception3 " + (t.message ?: "unknown network error"), callback)
            }
        }
    }

    /**
     * Built during construction with this instance, so bridge calls reach the pickMedia,
     * uploadFile and respond of whichever subclass is running.
     */
    val nativeBridge: GameBridgeApi = NativeBridgeImpl(activity1, this)

    /**
     * Methods that act on the UI return quietly when the bean or the Activity is null and post
     * their work with runOnUiThread.
     */
    class NativeBridgeImpl(private val activity: Activity?, private val handler: WebMediaHandler): GameBridgeApi {
        override fun callNative(data: String?, callback: BridgeCallback<Any>?) {
            // Without data the callback is never completed.
            data?: return

            try {
                // Expects JSON such as {"method":"GET","url":"/x","params":{}}; malformed JSON
                // throws into the catch below and answers "exception0 ...".
                val request = JSONObject(data)
                val method = request.optString("method")
                val url = request.optString("url", "")
                // 验证请求数据
                if (method.isBlank() || url.isBlank()) {
                    handler.respond(-1, "error: method or url is empty", callback)
                    return
                }
                // The request carries the session token, so it goes only to the app's own hosts.
                if (!handler.isAppHost(url)) {
                    handler.respond(-1, "error: url is not on the app's hosts", callback)
                    return
                }
                // params is optional; a missing or non-object value leaves the map empty.
                val paramsJson = request.optJSONObject("params")
                val paramsMap = mutableMapOf<String?, Any>()

                if(paramsJson != null) {
                    val iterator = paramsJson.keys()
                    while (iterator?.hasNext() == true) {
                        val key = iterator.next()
                        // Values are copied as org.json returns them, so nested objects stay
                        // JSONObject or JSONArray instances.
                        paramsMap[key] = paramsJson[key]
                    }
                }

                // Matching is exact and case-sensitive: "post" falls through to the unknown-method
                // answer.
                val call = when {
                    method == "POST" -> HttpManager.getInstance().mapApiService.requestPost(url, paramsMap)
                    method == "GET" -> HttpManager.getInstance().mapApiService.requestGet(url, paramsMap)
                    else -> {
                        handler.respond( -1, "error: method unknown", callback)
                        return
                    }
                }

                // enqueue returns at once; the answer arrives later through HttpCallback.
                call.enqueue(HttpCallback(activity, callback, handler))
            } catch (e: Exception) {
                handler.respond(-1,"exception0 " + (e.message ?: "unknown"), callback)
            }
        }

        override fun uploadMedia(bean: SingleMediaBean?, callback: BridgeCallback<Any>?) {
            if (activity != null) {
                // Picking starts on the UI thread; with no Activity the call is dropped and the
                // page gets no answer.
                activity.runOnUiThread { pickMediaOnUi(handler, bean, callback) }
            }
        }

        override fun closeKeyBoard() {

        }

        override fun back() {

        }

        override fun setBridgeParam(param: BridgeParamBean?) {

        }

        // Returns a fixed empty string; like userLoginInfo ("{}"), getKeyBoardHeight (0) and
        // setVoiceConfig (a new VoiceBean), it reads no state.
        override fun getWorldChatHistory(): String {
            return ""
        }

        override fun setBridgeInfo(bridgeInfo: BridgeInfoBean?) {

        }

        override fun closeAllPlayerVoice() {

        }

        override fun stopMusic() {

        }

        override fun userLoginInfo(): String {
            return "{}"
        }

        override fun getKeyBoardHeight(keyBoardBean: KeyBoardBean?): Int {
            return 0
        }

        override fun openVoiceOnlyById(voiceId: String?) {

        }

        override fun startGameWorld() {

        }

        override fun router(router: String?) {

        }

        override fun copyText(text: BridgeTextBean?) {

        }

        override fun refreshPage() {

        }

        override fun exitGame() {

        }

        override fun takeScreenShot(screenShotBeanChild: ScreenShotBean.ScreenShotBeanChild?, webCallback: WebCallback?) {

        }

        override fun openMyHron() {

        }

        override fun openSetView() {

        }

        override fun setVoiceVolume(volume: String?) {

        }

        override fun closeMyHron() {

        }

        override fun openVoiceById(voiceId: String?) {

        }

        override fun pullGiftBox() {

        }

        override fun rtcCloseVoice(name: String?) {

        }

        override fun selectedUserHeader() {

        }

        override fun pauseMusic(bean: MusicInfoBean?) {

        }

        override fun setBridgeData(bean: BridgeDataBean?) {

        }

        override fun showKeyBoard() {

        }

        override fun sharePic(bean: PicBean?) {
            val base64String = bean?.imageData
            // Unlike the other picture calls, this runs on the caller's thread and needs only
            // non-empty imageData; the Activity is passed on even when null.
            if (base64String != null && base64String.isNotEmpty()) {
                ImageSaver2().requestSaveImagePermission(activity, base64String)
            }
        }

        override fun setTitle(title: String?) {
            if (title != null && title.isNotEmpty()) {
                // The title is parsed as EventBeanCapture JSON and its event and properties go to
                // SensorsTracker; text that is not valid JSON makes fastjson throw to the caller.
                val captureBean = JSON.parseObject<EventBeanCapture>(title, EventBeanCapture::class.java)
                SensorsTracker.track(captureBean.event, captureBean.properties)
            }
        }

        override fun rtcOpenVoice(name: String?) {

        }

        override fun shareLinkToFriend(bean: ShareLinkBean?) {
            if (bean != null) {
                if (activity != null) {
                    // Reaches LinkOpener.shareToWeChat through shareLinkVia2; for every call here,
                    // go by the helper invoked, not by the bridge method's name.
                    activity.runOnUiThread { shareLinkVia2(activity, bean) }
                }
            }
        }

        override fun savePic(bean: PicBean?) {
            if (bean != null) {
                if (activity != null) {
                    // Reaches LinkOpener.openPageExternal through sharePicture.
                    activity.runOnUiThread { sharePicture(activity, bean) }
                }
            }
        }

        override fun sharePicToFriend(bean: PicBean?) {
            if (bean != null) {
                if (activity != null) {
                    // Reaches LinkOpener.sharePicture through copyPicture.
                    activity.runOnUiThread { copyPicture(activity, bean) }
                }
            }
        }

        override fun downloadPic(bean: PicBean?) {
            if (bean != null) {
                if (activity != null) {
                    // Reaches LinkOpener.forwardPicture through forwardPicture.
                    activity.runOnUiThread { forwardPicture(activity, bean) }
                }
            }
        }

        override fun playMusic(bean: MusicInfoBean?) {

        }

        override fun playVoice(voiceBean: VoiceBean?) {

        }

        override fun previewPic(bean: PicBean?) {
            if (bean != null) {
                if (activity != null) {
                    // Reaches LinkOpener.openPage through savePicture.
                    activity.runOnUiThread { savePicture(activity, bean) }
                }
            }
        }

        override fun shareToPlatform(bean: ShareBean?) {
            if (bean != null) {
                if (activity != null) {
                    activity.runOnUiThread { shareByType(bean, activity) }
                }
            }
        }

        override fun shareLinkToWeChat(bean: ShareLinkBean?) {
            if (bean != null) {
                if (activity != null) {
                    activity.runOnUiThread { shareLinkVia3(activity, bean) }
                }
            }
        }

        override fun setVoiceConfig(): VoiceBean {
            return VoiceBean()
        }

        override fun playBackgroundMusic(bean: MusicInfoBean?) {

        }

        override fun shareLinkToGroup(bean: ShareLinkBean?) {
            if (bean != null) {
                if (activity != null) {
                    activity.runOnUiThread { shareLinkVia1(activity, bean) }
                }
            }
        }

        override fun shareLink(bean: ShareLinkBean?) {
            if (bean != null) {
                if (activity != null) {
                    activity.runOnUiThread { shareLinkVia4(activity, bean) }
                }
            }
        }

        override fun uploadFile(bean: UploadBean?, callback: BridgeCallback<Any>?) {
            if (bean != null) {
                if (activity != null) {
                    // All listed paths share one callback, so the page receives a separate answer
                    // on it for each file, told apart by filePath.
                    activity.runOnUiThread { uploadAllFiles(bean, handler, callback) }
                }
            }
        }

        override fun pasteText(text: BridgeTextBean?) {

        }

        override fun showToast(toast: String?) {

        }

        companion object {
            private fun shareByType(bean: ShareBean, activity: Activity) {
                // Types 1 and 4 go to QQ and types 2 and 3 to WeChat; any other type does nothing.
                when (bean.getType()) {
                    1 -> QqShareManager.getInstance().shareWebPageFromImageUrl(activity, bean.getTitle(), bean.getDesc(), bean.getUrl(), bean.getIcon())
                    // Only the type 2 branch checks that WeChat is installed, showing a toast when
                    // it is not.
                    2 -> if (!WeChatManager.getApi().isWXAppInstalled) {
                        ToastUtils.showShortFormatted(AppUtils.getString2(R.string.please_install_wechat_s))
                    } else {
                        WeChatManager.shareWebpageToSessionByPath(activity, bean.getTitle(), bean.getDesc(), bean.getUrl(), bean.getIcon())
                    }
                    3 -> WeChatManager.shareWebpageToTimelineByPath(activity, bean.getTitle(), bean.getDesc(), bean.getUrl(), bean.getIcon())
                    4 -> QqShareManager.getInstance().shareNewsWithImageList(activity, bean.getTitle(), bean.getDesc(), bean.getUrl(), bean.getIcon())
                    else -> return
                }
            }

            private fun sharePicture(activity: Activity, bean: PicBean) {
                LinkOpener.openPageExternal(activity, bean.imageData)
            }

            private fun savePicture(activity: Activity, bean: PicBean) {
                LinkOpener.openPage(activity, bean.imageData)
            }

            private fun copyPicture(activity: Activity, bean: PicBean) {
                LinkOpener.sharePicture(activity, bean.imageData)
            }

            private fun forwardPicture(activity: Activity, bean: PicBean) {
                LinkOpener.forwardPicture(activity, bean.imageData)
            }

            private fun shareLinkVia1(activity: Activity, bean: ShareLinkBean) {
                LinkOpener.shareLink(activity, bean.getTitle(), bean.getDesc(), bean.getLink(), bean.getImgUrl())
            }

            private fun shareLinkVia2(activity: Activity, bean: ShareLinkBean) {
                LinkOpener.shareToWeChat(activity, bean.getTitle(), bean.getDesc(), bean.getLink(), bean.getImgUrl())
            }

            private fun shareLinkVia3(activity: Activity, bean: ShareLinkBean) {
                LinkOpener.shareToWeChatCircle(activity, bean.getTitle(), bean.getDesc(), bean.getLink(), bean.getImgUrl())
            }

            private fun shareLinkVia4(activity: Activity, bean: ShareLinkBean) {
                LinkOpener.shareToWeChatApp(activity, bean.getTitle(), bean.getDesc(), bean.getLink(), bean.getImgUrl())
            }

            /**
             * Delegates to the open pickMedia, so a subclass override is what runs.
             */
            private fun pickMediaOnUi(handler: WebMediaHandler, bean: SingleMediaBean?, callback: BridgeCallback<Any>?) {
                handler.pickMedia(bean, callback)
            }

            private fun uploadAllFiles(bean: UploadBean, handler: WebMediaHandler, callback: BridgeCallback<Any>?) {
                val filePaths = bean.getFilePaths()
                if (filePaths != null) {
                    // Each path is checked and uploaded on its own; a path that fails uploadFile's
                    // checks is skipped with no answer.
                    for (filePath in filePaths) {
                        handler.uploadFile(filePath, bean.getName(), bean.getUrl(), callback)
                    }
                }
            }
        }
    }

    open fun pickMedia(singleMediaBean: SingleMediaBean?, jsBridgeCallback: BridgeCallback<Any>?) {
        // Only image media types go on; a null bean or a type such as "video/mp4" returns without
        // answering the page.
        if (singleMediaBean == null || singleMediaBean.getMediaType()?.contains("image") != true) {
            return
        }

        val uCropEntity = UCropEntity.Builder.from(activity)
        val maxWidth = singleMediaBean.getMaxWidth()
        val maxHeight = singleMediaBean.getMaxHeight()
        // Size limits apply only when both are positive; 1080 by 0 keeps the builder's defaults.
        if (maxWidth > 0 && maxHeight > 0) {
            uCropEntity.maxResultWidth = maxWidth
            uCropEntity.maxResultHeight = maxHeight
        }

        // Any sizeType other than exactly "compressed", null included, switches compression off.
        if ("compressed" != singleMediaBean.getSizeType()) {
            uCropEntity.compressEnabled = false
        }

        val selectListener: UCropEntity.SelectListener = object : UCropEntity.SelectListener {
            override fun selectSuccess(file: File) {
                // The chosen file goes through the default upload, and ImageCallback sends its
                // path to the page.
                uploadImage(file, jsBridgeCallback)
            }

            override fun selectFailed(th: Throwable) {
                val imageBean: BaseWebBean<Any> = BaseWebBean<Any>()
                // A failed selection answers code 1 with no data.
                imageBean.code = 1
                jsBridgeCallback?.complete(JsonUtils.toJson(imageBean))
            }
        }

        val isNeedCrop = singleMediaBean.isNeedCrop()
        // Assigned after the sizeType check, so isNeedCrop decides the value compressEnabled ends
        // with.
        uCropEntity.compressEnabled = isNeedCrop
        val sourceTypes = singleMediaBean.getSourceType()
        // A source list of exactly ["camera"] or ["album"] opens that source directly; a null,
        // empty or two-item list such as ["camera","album"] goes to the permission dialog.
        if (sourceTypes != null && sourceTypes.size == 1 && sourceTypes.contains("camera")) {
            uCropEntity.requestCode = 19022
            uCropEntity.setMimeTypes(Manifest.permission.CAMERA)
            uCropEntity.setOutputPath(activity.getString(R.string.permission_tip_normal_camera))
            uCropEntity.build().start(selectListener)
        } else if (sourceTypes != null && sourceTypes.size == 1 && sourceTypes.contains("album")) {
            uCropEntity.requestCode = 19011
            uCropEntity.setMimeTypes(Manifest.permission.READ_EXTERNAL_STORAGE)
            uCropEntity.setOutputPath(activity.getString(R.string.permission_tip_normal_read_external_storage))
            uCropEntity.build().start(selectListener)
        } else {
            AppUtils.showPhotoPermissionDialog(activity, uCropEntity, selectListener)
        }
    }

    /**
     * Answers with a JSONObject, not a JSON string: respond(-1, "error: method unknown", cb)
     * completes {"code":-1,"retMsg":"error: method unknown"}; a null callback makes it do nothing.
     */
    fun respond(code: Int, retMsg: String?, callback: BridgeCallback<Any>?) {
        val resp = JSONObject()
        resp.put("code", code)
        resp.put("retMsg", retMsg)
        callback?.complete(resp)
    }

    /**
     * Uploads a file of the app's own folders (AppDirs) to the app's own hosts; an empty uploadUrl goes to the
     * "upload_pic_voice" address.
     */
    open fun uploadFile(filePath: String?, uploadFileName: String?, uploadUrl: String?, callback: BridgeCallback<Any>?) {
        // All checks must pass or nothing is uploaded and the page is not answered;
        // short-circuiting means each !! runs only on a non-empty value.
        if (!TextUtils.isEmpty(filePath) && isAppFile(filePath!!) && (TextUtils.isEmpty(uploadUrl) || isAppHost(uploadUrl!!))) {
            DynamicApi.uploadPicVoice(File(filePath), uploadUrl, uploadFileName, UploadCallback(callback, filePath))
        }
    }

    private fun isAppFile(filePath: String): Boolean {
        // The separator is appended so that a sibling folder sharing the prefix, such as root-old
        // beside root, does not match.
        val root = File(AppDirs.getExternalDir("")).canonicalPath + File.separator
        // canonicalPath resolves ".." and symbolic links first, so "root/../x" is judged by where
        // it really points.
        return File(filePath).canonicalPath.startsWith(root)
    }

    /** A relative address is the server's, as the requests resolve it. */
    private fun isAppHost(url: String) = UrlUtils.isAppHost(UrlUtils.toFullUrl(url))

    open fun uploadImage(localMediaFile: File?, callback: BridgeCallback<Any>?) {
        // A null file is ignored without answering the page.
        if (localMediaFile != null) {
            DynamicApi.uploadPicVoiceDefault(localMediaFile, ImageCallback(callback))
        }
    }
}
