/*
 * Keeps the local list of comments (barrages) for one piece of content, together with the content
 * it belongs to. loadComments() resets the list and requests it from DynamicApi. On success,
 * CommentLoadCallback replaces the list only if the helper still points at the same content, then
 * feeds the fake-danmaku display and the pick and total counters. Between loads, addComment(),
 * setPick(), removeComment() and updateLikeStatus() edit the list. They match entries by commentId
 * so each comment appears once, and new entries are copies made by copyComment().
 */
package com.jalvetor.mutter.ui.dynamic.helper.barrage

import android.text.TextUtils
import cn.jzvd.Jzvd
import com.jalvetor.mutter.net.callback.ApiObserver
import com.jalvetor.mutter.net.error.ApiException
import com.jalvetor.mutter.network.api.DynamicApi
import com.jalvetor.mutter.ui.dynamic.bean.DynamicCommentBean
import com.jalvetor.mutter.ui.dynamic.bean.DynamicCommentInfo
import com.jalvetor.mutter.ui.dynamic.bean.DynamicInfoBean
import com.jalvetor.mutter.ui.dynamic.event.DynamicDeleteEvent
import com.jalvetor.mutter.ui.dynamic.helper.ContentExposureTracker
import com.jalvetor.mutter.utils.ToastUtils
import org.greenrobot.eventbus.EventBus

class DynamicCommentHelper {
    
    private var dynamicInfo: DynamicInfoBean? = null
    private var commentList: ArrayList<DynamicCommentBean>? = null
    
    /**
     * Returns the stored instance, not the argument. An entry with the same commentId only takes
     * the new isLocalNeedPlay flag; otherwise the copy is appended and returned. The list is
     * created on demand, so a comment added before a load response arrives becomes its first
     * entry.
     */
    fun addComment(bean: DynamicCommentBean?): DynamicCommentBean? {
        if (bean == null) return null
        
        // 数据安全拷贝
        val copiedComment = copyComment(bean)
        
        // 检查是否已存在，避免重复添加
        val existingComment = commentList?.find { it.commentId == copiedComment.commentId }
        if (existingComment != null) {
            // 已存在则更新关键字段，返回现有数据
            existingComment.isLocalNeedPlay = copiedComment.isLocalNeedPlay
            return existingComment
        }
        
        if (commentList == null) {
            commentList = ArrayList()
        }
        return copiedComment.also { commentList?.add(it) }
    }
    
    /**
     * Builds a new bean field by field from the listed properties. The copy's isShelfRecordPlay
     * and isLocalNeedPlay both take the source's isLocalNeedPlay; the source's isShelfRecordPlay
     * is not read.
     */
    fun copyComment(dynamicCommentBean: DynamicCommentBean): DynamicCommentBean {
        return DynamicCommentBean().apply {
            type = dynamicCommentBean.type
            isLocalMute = dynamicCommentBean.isLocalMute
            id = dynamicCommentBean.id
            isSecondLevel = dynamicCommentBean.isSecondLevel
            contentId = dynamicCommentBean.contentId
            contentUserId = dynamicCommentBean.contentUserId
            commentId = dynamicCommentBean.commentId
            commentUserId = dynamicCommentBean.commentUserId
            commentReplyId = dynamicCommentBean.commentReplyId
            commentReplyUserId = dynamicCommentBean.commentReplyUserId
            nickName = dynamicCommentBean.nickName
            commentUserHeadPic = dynamicCommentBean.commentUserHeadPic
            commentContent = dynamicCommentBean.commentContent
            resourceType = dynamicCommentBean.resourceType
            resourceUrl = dynamicCommentBean.resourceUrl
            danMuStartTime = dynamicCommentBean.danMuStartTime
            audioDuration = dynamicCommentBean.audioDuration
            likeCount = dynamicCommentBean.likeCount
            replayUserId = dynamicCommentBean.replayUserId
            replayNickName = dynamicCommentBean.replayNickName
            commentType = dynamicCommentBean.commentType
            commentCreateTime = dynamicCommentBean.commentCreateTime
            currentUserLikeStatus = dynamicCommentBean.currentUserLikeStatus
            commentUserHatId = dynamicCommentBean.commentUserHatId
            commentAtInfoEntityList = dynamicCommentBean.commentAtInfoEntityList
            pick = dynamicCommentBean.pick
            isShelfRecordPlay = dynamicCommentBean.isLocalNeedPlay
            isLocalNeedPlay = isShelfRecordPlay
            auditStatus = dynamicCommentBean.auditStatus
            aligning = dynamicCommentBean.aligning
            volume = dynamicCommentBean.volume
            skinUrl = dynamicCommentBean.skinUrl
            barrageSkinId = dynamicCommentBean.barrageSkinId
        }
    }
    
    fun removeComment(bean: DynamicCommentBean?) {
        if (bean == null) return
        
        // The copy is used only for its commentId. Only the first match is removed, and nothing
        // happens when the list is null or has no match.
        val copiedComment = copyComment(bean)
        // 通过commentId查找要删除的评论
        val toRemove = commentList?.find { it.commentId == copiedComment.commentId } ?: return
        commentList?.remove(toRemove)
    }
    
    fun findComment(bean: DynamicCommentBean?): DynamicCommentBean? {
        // Yields null when the bean is null, the list is null or no commentId matches.
        return commentList?.find { bean != null && bean.commentId == it.commentId }
    }
    
    /**
     * Copies only the like status and like count onto the stored entry; comments not in the list
     * are ignored.
     */
    fun updateLikeStatus(bean: DynamicCommentBean?) {
        // 通过commentId查找要更新的评论
        val target = commentList?.find { bean != null && bean.commentId == it.commentId }
        if (target != null && bean != null) {
            target.currentUserLikeStatus = bean.currentUserLikeStatus
            target.likeCount = bean.likeCount
        }
    }
    
    /**
     * Clears the list before requesting, so comments of the previous content never stay attached
     * to the new one. The callback later checks against dynamicInfo to drop stale responses.
     */
    fun loadComments(info: DynamicInfoBean?) {
        dynamicInfo = info
        commentList = null
        
        // dynamicInfo keeps even a null info, so any response still pending for earlier content
        // fails the check in onSuccess().
        if (info == null) return
        val content = info.content ?: return
        
        DynamicApi.getCommentList(
            content.id,
            content.userId,
            1,
            0,
            1,
            null,
            null,
            null,
            CommentLoadCallback(info, this)
        )
    }
    
    fun getInfo(): DynamicInfoBean? = dynamicInfo
    
    fun getCommentList(): ArrayList<DynamicCommentBean>? = commentList
    
    fun setPick(bean: DynamicCommentBean?, pickValue: String) {
        if (bean == null) return
        
        val copiedComment = copyComment(bean)
        // Picking appends a copy that keeps the source's own pick value, or sets an existing entry
        // to 1. Unpicking sets pick to 0 on an existing entry and leaves it in the list. In both
        // updates the skin URL follows the argument.
        if ("1" == pickValue) {
            // 添加到精选
            if (commentList == null) commentList = ArrayList()
            // 检查是否已存在，避免重复添加
            val existingComment = commentList?.find { it.commentId == copiedComment.commentId }
            if (existingComment == null) {
                commentList?.add(copiedComment)
            } else {
                existingComment.pick = 1
                existingComment.skinUrl = bean.skinUrl
            }
        } else {
            // 取消精选
            val target = commentList?.find { it.commentId == copiedComment.commentId }
            if (target != null) {
                target.pick = 0
                target.skinUrl = bean.skinUrl
            }
        }
    }
    
    fun setCommentList(list: ArrayList<DynamicCommentBean>?) {
        commentList = list
    }
    
    /**
     * Holds the info it was created for, so onSuccess() can compare it with the helper's current
     * info.
     */
    class CommentLoadCallback(
        private val bean: DynamicInfoBean,
        private val helper: DynamicCommentHelper
    ) : ApiObserver<DynamicCommentInfo>() {
        
        override fun onSuccess(info: DynamicCommentInfo?) {
            if (info == null) return
            val data = info.data ?: return
            
            // A response for content other than the helper's current info, compared by equals, is
            // discarded.
            if (bean == helper.getInfo()) {
                // 保存原列表的第一条弹幕
                val currentComment = helper.getCommentList()?.getOrNull(0)
                
                // 清空并替换列表
                helper.setCommentList(ArrayList())
                helper.getCommentList()?.addAll(data)
                
                // 将其放回第一个位置
                if (currentComment != null) {
                    val existingComment = helper.getCommentList()?.find { it.commentId == currentComment.commentId }
                    if (existingComment != null) {
                        helper.getCommentList()?.remove(existingComment)
                    }
                    helper.getCommentList()?.add(0, currentComment)
                }
                
                // 处理假弹幕
                if (info.isShowFakeDanMu) {
                    BarrageManager.currentPlayer?.dmAudioView?.setFakeDmList(helper.getCommentList())
                }
                
                // 计算Pick弹幕数量
                helper.getCommentList()?.let { list ->
                    val pickCount = list.count { it.pick == 1 }
                    helper.getInfo()?.localPlayPickBarrageNUm = pickCount
                }
                
                // 计算总弹幕数量
                helper.getCommentList()?.let { list ->
                    helper.getInfo()?.localPlayDanmuTotaleNUm = list.size
                }
                
                ContentExposureTracker.updatePickCounts(helper.getInfo())
            }
        }
        
        override fun onError(error: ApiException?) {
            if (error == null) return
            // Only this error code is handled; any other error is ignored.
            if (error.code == 250028) {
                if (!TextUtils.isEmpty(error.extra)) {
                    // Shows the server's extra text when present and a fixed message otherwise.
                    // Then all video players are released and a DynamicDeleteEvent with the
                    // content id is posted.
                    ToastUtils.showShortFormatted(error.extra.orEmpty())
                } else {
                    ToastUtils.showShortFormatted("作品不存在")
                }
                Jzvd.releaseAllVideos()
                bean.content?.id?.let { EventBus.getDefault().post(DynamicDeleteEvent(it)) }
            }
        }
    }
}
