/*
 * Posts a text value to the server as a user attribute and reports the result as a cold flow that
 * runs on the IO dispatcher. Each collection builds a one-property JSON body, posts it through the
 * shared HTTP service, and emits one bean for the branch the result takes.
 */
package com.jalvetor.mutter.follow.repository

import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.base.bean.ReturnInfo
import com.jalvetor.mutter.net.result.suspendOnError
import com.jalvetor.mutter.net.result.suspendOnException
import com.jalvetor.mutter.net.result.suspendOnInValid
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.google.gson.JsonObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class WelcomeRepository {
    /**
     * The endpoint is resolved once, when the repository is created, and reused for every post.
     */
    private val updateAttrKey = UrlUtils.getHostUrl("user_update_attr")

    /**
     * Posts the welcome text as a user attribute; every outcome is emitted as a [BaseBean].
     */
    fun sendWelcome(str: String): Flow<BaseBean<Any>> = flow<BaseBean<Any>> {
        val json = JsonObject()
        // The text is sent under key "220" inside the JSON string body.
        json.addProperty("220", str)
        HttpManager
            .getInstance()
            .service
            .postUserAttr(updateAttrKey, json.toString())
            .suspendOnSuccess {
                emit(data)
            }
            .suspendOnInValid {
                // Invalid responses keep the server's own code and message.
                val responseDTO = ReturnInfo.error<Any>(
                    exception.code, exception.retMsg
                )
                emit(responseDTO)
            }
            .suspendOnError {
                // Errors and exceptions both become the same fixed code -9, so collectors cannot
                // tell them apart by the bean.
                val responseDTO = ReturnInfo.error<Any>(-9, "")
                emit(responseDTO)
            }
            .suspendOnException {
                val responseDTO = ReturnInfo.error<Any>(-9, "")
                emit(responseDTO)
            }
    }.flowOn(Dispatchers.IO)
}
