package com.jalvetor.mutter.manager

import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.ui.dynamic.bean.CommentEmoticonResourceBean
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The GIF emoticons the comment panel offers as its second page. Loaded on login (forced) and by
 * the comment screens while nothing was loaded yet; gifConfigs stays null until a load succeeds,
 * and a failed load keeps what was held before.
 */
object GifConfigCache {

    var gifConfigs: List<CommentEmoticonResourceBean>? = null
        private set

    private var loading = false

    /**
     * Asks the server again when force is set or nothing is held; one request at a time.
     */
    fun fetchGifConfig(force: Boolean) {
        if (loading || (!force && gifConfigs != null)) {
            return
        }
        loading = true
        HttpManager.getInstance().mapApiService
            .fetchEmoticonResourcesCall(UrlUtils.getHostUrl("get_default_emoji"))
            .enqueue(object : Callback<BaseBean<List<CommentEmoticonResourceBean>>> {
                override fun onResponse(
                    call: Call<BaseBean<List<CommentEmoticonResourceBean>>>,
                    response: Response<BaseBean<List<CommentEmoticonResourceBean>>>
                ) {
                    loading = false
                    val body = response.body()
                    if (response.isSuccessful && body != null && body.requestSuccess()) {
                        gifConfigs = body.dataInfo ?: emptyList()
                    }
                }

                override fun onFailure(call: Call<BaseBean<List<CommentEmoticonResourceBean>>>, t: Throwable) {
                    loading = false
                }
            })
    }
}
