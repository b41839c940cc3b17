/*
 * Sends comment delete and pin-to-top requests and reports each outcome as a Boolean LiveData.
 * Each method resolves a host URL, wraps one HTTP call in a flow run on the IO dispatcher, and
 * maps the success callback to true and the invalid, error and exception callbacks to false.
 */
package com.jalvetor.mutter.ui.dynamic.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.net.result.suspendOnError
import com.jalvetor.mutter.net.result.suspendOnException
import com.jalvetor.mutter.net.result.suspendOnInValid
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.ui.dynamic.bean.DynamicCommentBean
import com.jalvetor.mutter.utils.showToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class DetailCommentViewModel : ViewModel() {

    /**
     * Picks the endpoint by commentType: 20 sends del_comment_reply with the reply id and reply
     * user id and returns early; any other value, such as 10, falls through to del_comment with
     * the comment id and comment user id.
     */
    fun delDanMu(comment: DynamicCommentBean): LiveData<Boolean> {
        // 判断是否是评论回复
        if (comment.commentType == 20) {
            val url = UrlUtils.getHostUrl("del_comment_reply")
            // The request starts only once the returned LiveData has an active observer, since
            // asLiveData collects the flow lazily.
            return flow<Boolean> {
                val response = HttpManager.instance.mapApiService.postCommentReply(
                    url,
                    comment.commentReplyId.toString(),
                    comment.commentReplyUserId.toString()
                )
                response.suspendOnSuccess {
                    emit(true)
                }.suspendOnInValid {
                    exception.errorMessage?.let { showToast(it) }
                    emit(false)
                }.suspendOnError {
                    emit(false)
                }.suspendOnException {
                    emit(false)
                }
            }.flowOn(Dispatchers.IO).asLiveData()
        }
        // Reached only when commentType is not 20.
        val url = UrlUtils.getHostUrl("del_comment")
        return flow<Boolean> {
            val response = HttpManager.instance.mapApiService.postCommentLike(
                url,
                comment.commentId.toString(),
                comment.commentUserId.toString()
            )
            response.suspendOnSuccess {
                emit(true)
            }.suspendOnInValid {
                exception.errorMessage?.let { showToast(it) }
                emit(false)
            }.suspendOnError {
                emit(false)
            }.suspendOnException {
                emit(false)
            }
        }.flowOn(Dispatchers.IO).asLiveData()
    }

    /**
     * Passes commentId, type, isTop and userId unchanged to postCommentTop.
     */
    fun topComment(commentId: Int, type: Int, isTop: Int, userId: Int): LiveData<Boolean> {
        val url = UrlUtils.getHostUrl("comment_set_top")
        return flow<Boolean> {
            val response = HttpManager.instance.mapApiService.postCommentTop(
                url,
                commentId,
                type,
                isTop,
                userId
            )
            response.suspendOnSuccess {
                emit(true)
            }.suspendOnInValid {
                // A null error message shows no toast, but false is still emitted.
                exception.errorMessage?.let { showToast(it) }
                emit(false)
            }.suspendOnError {
                emit(false)
            }.suspendOnException {
                emit(false)
            }
        }.flowOn(Dispatchers.IO).asLiveData()
    }


}
