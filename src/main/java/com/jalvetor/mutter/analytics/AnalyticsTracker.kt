/*
 * Turns chat, follow, content, clan, gift and mentorship actions into property maps and reports
 * each as a named event through SensorsTracker.track. Every public method builds a fresh
 * EventParams, adds keys only when their source values are present or pass a check, and then makes
 * at most one track call. Several methods return early and send nothing when a required input is
 * null or rejected. Private helpers turn numeric message and follow codes into the Chinese labels
 * used as property values. The follow variants all funnel into trackFollow, and nothing is stored
 * between calls apart from reading RoomController and ImManager at call time.
 */
package com.jalvetor.mutter.analytics

import android.text.TextUtils
import com.jalvetor.mutter.module.talk.helper.CustomTalkMessageList
import com.jalvetor.mutter.module.talk.helper.GroupTalkTimeMarker
import com.jalvetor.mutter.common.bean.UniversalMessageInfo
import com.jalvetor.mutter.im.manager.ImManager
import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.ui.cp.bean.resp.FriendRelationshipInfo
import com.jalvetor.mutter.ui.cp.bean.resp.GroupListBean
import com.jalvetor.mutter.ui.dynamic.bean.ContentClickUpBean
import com.jalvetor.mutter.ui.dynamic.bean.PublishDynamicBean
import com.jalvetor.mutter.ui.talk.bean.AnonymousChatInfo
import com.jalvetor.mutter.ui.talk.bean.CustomTalkHistoryBean
import com.jalvetor.mutter.ui.talk.bean.GroupTalkHistoryBean
import com.jalvetor.mutter.ui.talk.bean.UserImExtInfo
import com.jalvetor.mutter.ui.talk.bean.UserStatus
import com.jalvetor.mutter.utils.DateUtils2
import com.jalvetor.mutter.utils.StringUtils

/**
 * 埋点辅助类
 * 提供常用事件的便捷埋点方法，为业务代码提供清晰的接口
 *
 */
object AnalyticsTracker {

    @JvmField
    val instance = this

    // ============ 私聊相关埋点 ============

    /**
         * 根据消息返回埋点使用的消息类型名称
         */
        private fun messageTypeLabel(bean: CustomTalkHistoryBean?): String {
            // A null bean gives a null messageType, which falls to "其他". Type 1 is reported as 纸飞机
            // only when both classifyColor and classifyName are non-null; otherwise it is 文字.
            // After the when, a messageItemType of 6 replaces any label chosen here with the
            // universal tag. For example, a type-3 image whose item type is 6 reports that tag, or
            // "其他" when the tag is null.
            val label = when (bean?.messageType) {
                1 -> if (bean?.classifyColor != null && bean?.classifyName != null) "纸飞机" else "文字"
                3 -> "图片"
                4 -> "语音"
                6 -> "房间邀请"
                7 -> "深度好友邀请"
                8 -> "系统分配好友礼包提示"
                9 -> "系统大图提醒消息"
                10 -> "召唤粉丝"
                // universalMessageInfo 统一处理
                27 -> bean?.universalMessageInfo?.tag ?: "其他"
                // Types 27 and 30 take the label from universalMessageInfo.tag and fall back to
                // "其他" when the info or its tag is null.
                30 -> bean?.universalMessageInfo?.tag ?: "其他"
                11 -> "契约礼物"
                12 -> "私聊分享家族"
                13 -> "红包"
                14 -> "系统消息"
                15 -> "礼物"
                16 -> "关注引导"
                // Codes 21, 22 and 23 share one label. Codes not listed here, such as 2 or 5, fall
                // to "其他".
                21, 22, 23 -> "漂流瓶"
                else -> "其他"
            }
            // messageItemType 为 6 时以 universalMessageInfo 的标签为准
            return if (bean?.messageItemType == 6) bean?.universalMessageInfo?.tag ?: "其他" else label
        }

    /**
     * 根据双方关注状态返回社交关系名称
     */
    private fun relationshipLabel(status: UserStatus): String {
        // The checks run in order and need exact 0/1 values on both fields. Any other pair, such
        // as 0/0, 2/1 or 1/5, yields "无". For example, toUserStatus=1 with userStatus=0 gives
        // 我的粉丝.
        return when {
            status.toUserStatus == 1 && status.userStatus == 1 -> "互关"
            status.toUserStatus == 1 && status.userStatus == 0 -> "我的粉丝"
            status.toUserStatus == 0 && status.userStatus == 1 -> "我的关注"
            else -> "无"
        }
    }

    /**
     * Returns false only for the exact string "-8". Null passes this check, so callers test for
     * null separately before calling it.
     */
    private fun isValidUserId(userId: String?): Boolean {
        return "-8" != userId
    }

    // ============ 未成年相关埋点 ============

    /**
     * 未成年用户点击事件触发事件
     *
     * @param toUserId 触发用户ID
     * @param isSuccess 是否成功
     * @param failReason 失败原因（可选）
     */
    fun trackUnderageClicked(toUserId: Int, isSuccess: Boolean, failReason: String?) {
        // fail_reason is added only when it is non-null. An empty string is still sent as the
        // value.
        val properties = EventParams()
        properties.put("to_user_id", toUserId)
        properties.put("is_success", isSuccess)
        if (failReason != null) {
            properties.put("fail_reason", failReason)
        }
        SensorsTracker.track("User Underage Clicked", properties)
    }

    // ============ 关注引导相关埋点 ============

    /**
     * 关注事件埋点，附带当前房间类型
     *
     * @param followedId 被关注用户ID
     * @param followedPage 触发页面
     * @param isFollow 是否关注
     * @param isFollowed 是否是关注状态（可选）
     */
        fun trackFollowWithRoomType(
            followedId: String?,
            followedPage: String,
            isFollow: Boolean,
            isFollowed: Boolean?
        ) {
            // Passing contentId 0 makes trackFollow leave out content_id. The room type is read
            // from RoomController at the moment of the call.
            trackFollow(followedId, followedPage, 0, isFollow, isFollowed, RoomController.getInstance().roomType)
        }

    /**
     * 永生开启埋点
     */
    fun trackImmortalOpened() {
        // The event carries no custom properties because null is passed in place of an
        // EventParams.
        SensorsTracker.track("User Immortal Opened", null)
    }

    /**
     * 拉黑事件埋点
     *
     * @param blockedId 被拉黑用户ID
     * @param isBlock 是否拉黑
     */
    fun trackBlock(blockedId: String?, isBlock: Boolean) {
        // A null id sends no event at all.
        if (blockedId == null) return
        val properties = EventParams()
        properties.put("blocked_id", blockedId)
        properties.put("is_block", isBlock)
        SensorsTracker.track("Block", properties)
    }

    // ============ UGC 创建相关埋点 ============

    /**
     * 发布内容埋点
     *
     * @param content 内容
     */
    fun trackContentPublish(content: PublishDynamicBean?) {
        if (content == null) return
        val properties = EventParams()
        // 内容类型
        if (content.imgPaths != null && content.imgPaths.size > 0) {
            properties.put("content_type", "图文")
            properties.put("content_photo_number", content.imgPaths.size)
        } else if (!content.voicePath.isNullOrEmpty()) {
            // isWork equal to 1 marks the audio or video as a 作品. Any other value gives the plain
            // media label.
            if (content.isWork == 1) {
                properties.put("content_type", "音频作品")
            } else {
                properties.put("content_type", "音频")
            }
            properties.put("content_audio_duration", content.voiceDuration)
        } else if (!content.videoPath.isNullOrEmpty()) {
            if (content.isWork == 1) {
                properties.put("content_type", "视频作品")
            } else {
                properties.put("content_type", "视频")
            }
            properties.put("content_video_duration", content.videoDuration)
        } else {
            properties.put("content_type", "文字")
        }
        // 文字字数
        if (content.content != null) {
            // The count is the length after StringUtils.filterText, not the length of the raw
            // text. Null text counts as 0.
            properties.put("content_text_count", StringUtils.filterText(content.content).length)
        } else {
            properties.put("content_text_count", 0)
        }
        // 是否虚拟相关
        properties.put("is_fake", false)
        // 是否包含@
        properties.put("content_is_remind", (content.atUsers != null && content.atUsers.size > 0))
        // 是否包含话题
        if (!TextUtils.isEmpty(content.topicName)) {
            properties.put("content_topic_name", content.topicName)
        }
        SensorsTracker.track("Content Publish", properties)

    }

    // ============ 群聊相关埋点 ============

    /**
         * 发送群聊消息埋点
         */
        fun trackGroupMessageSent(
            entity: GroupTalkTimeMarker?,
            bean: GroupTalkHistoryBean?,
            groupInfo: GroupListBean?,
            failReason: String?,
            isSuccess: Boolean
        ) {
            // Without group info no event is sent. A null bean still sends an event, just without
            // the message keys.
            if (groupInfo == null) return
            val properties = EventParams()
            properties.put("clan_id", groupInfo.clanId.toString())
            properties.put("clan_name", groupInfo.clanName)
            // Only types 1, 3 and 4 get a label. For any other type, msg_type and last_msg_is_self
            // are left out, but unlike the single-chat path the event is still sent.
            val messageType = when (bean?.messageType) {
                1 -> "文字"
                3 -> "图片"
                4 -> "语音"
                else -> ""
            }
            if (!messageType.isEmpty()) {
                properties.put("msg_type", messageType)
                if (null != entity) {
                    val markerList = entity.messages
                    if (null != markerList) {
                        // The previous message is located via lastIndexOf(bean), which matches by
                        // equals. If bean sits at position 5, element 4 is read. At position 0 the
                        // index becomes -1, and if bean is missing the index is also -1; in both
                        // cases getOrNull returns null and last_msg_is_self is skipped.
                        val position = markerList.lastIndexOf(bean)
                        val index = if (position != -1) position - 1 else -1
                        val lastMessage = markerList.getOrNull(index)
                        if (lastMessage != null) {
                            // A messageItemType of 1 maps to true; every other item type maps to
                            // false.
                            properties.put("last_msg_is_self", lastMessage.messageItemType == 1)
                        }
                    }
                }
            }
            if (bean != null && !bean.message.isNullOrEmpty()) {
                properties.put("message", bean.message)
            }

            if (failReason != null) {
                properties.put("fail_reason", failReason)
            }
            properties.put("is_success", isSuccess)
            SensorsTracker.track("IM ChatGroup Send", properties)
        }

    // ============ 私聊会话相关埋点 ============

    /**
     * 退出聊天页埋点
     *
     * @param userId 用户ID
     * @param entity 会话信息
     */
    fun trackSingleChatExited(
        userId: String?,
        entity: CustomTalkMessageList?,
        infoBean: FriendRelationshipInfo?,
        imExtInfo: UserImExtInfo?,
        info: AnonymousChatInfo?
    ) {
        // A null id or the rejected literal ends the call without an event.
        if (userId == null || !isValidUserId(userId)) return
        val properties = EventParams()
        properties.put("target_id", userId)
        // 核心用户画像
        if (null != imExtInfo) {
            if (null != imExtInfo.toUserInfo) {
                properties.put("target_nickname", imExtInfo.toUserInfo!!.userName)
            }
            if (null != imExtInfo.userSubscribeStatus) {
                val socialRelationship = relationshipLabel(imExtInfo.userSubscribeStatus!!)
                properties.put("social_relationship", socialRelationship)
            }
        } else if (infoBean != null) {
            if (infoBean.userInfo != null) {
                infoBean.userInfo.userName?.let { properties.put("target_nickname", it) }
            }
            if (null != info) {
                properties.put("social_relationship", "无")
            } else {
                properties.put("social_relationship", "互关")
            }
        }
        if (null != entity) {
            val userMessageList = entity.messages
            if (null != userMessageList) {
                // getOrNull(size - 1) returns null for an empty list, since the index is -1. Item
                // type -99 is skipped, so no last_msg_is_self key is sent for it.
                val lastMessage = userMessageList.getOrNull(userMessageList.size - 1)
                if (null != lastMessage && lastMessage.messageItemType != -99) {
                    properties.put("last_msg_is_self", lastMessage.messageItemType == 1)
                }
            }
        }
        // 本次会话交互量
        if (null != entity) {
            // normalCount is reported as the received count and customCount as the sent count.
            // session_duration is the current time minus entity.lastTime. For example, a lastTime
            // 90000 ms in the past gives 90000.
            properties.put("msg_receive_count", entity.normalCount)
            properties.put("msg_send_count", entity.customCount)
            properties.put("session_duration", System.currentTimeMillis() - entity.lastTime)
        }
        // 匿名聊天对方目标
        properties.put("topic_target", info?.topicTarget)
        SensorsTracker.track("IM ChatSingle Exited", properties)
    }

    /**
     * 私聊消息发送埋点
     *
     * @param userId 对方用户ID
     * @param entity 会话信息
     * @param imExtInfo 对方扩展信息
     * @param bean 发送的消息
     * @param isGift 是否为礼物消息
     * @param failReason 失败原因（可选）
     * @param isSuccess 是否成功
     * @param info 匿名聊天信息
     * @param infoBean 好友关系信息
     */
    fun trackSingleChatSend(
        userId: String?,
        entity: CustomTalkMessageList?,
        imExtInfo: UserImExtInfo?,
        bean: CustomTalkHistoryBean?,
        isGift: Boolean,
        failReason: String?,
        isSuccess: Boolean,
        info: AnonymousChatInfo?,
        infoBean: FriendRelationshipInfo?
    ) {
        // The id check runs before anything else, so a rejected id sends nothing even for a gift.
        if (userId == null || !isValidUserId(userId)) return
        // Only types 1, 3 and 4 get a label. isGift then overrides the label with 礼物. If the
        // result is still empty, for example type 6 without a gift, the method returns without
        // sending an event.
        var messageType = when (bean?.messageType) {
            1 -> "文字"
            3 -> "图片"
            4 -> "语音"
            else -> ""
        }
        if (isGift) {
            messageType = "礼物"
        }
        if (messageType.isEmpty()) return
        val properties = EventParams()
        properties.put("target_id", userId)
        // In an anonymous chat the nickname comes from infoBean and the relationship is forced to
        // 无. imExtInfo is ignored in that case.
        if (info != null) {
            properties.put("target_nickname", infoBean?.userInfo?.userName)
            properties.put("social_relationship", "无")
        } else {
            imExtInfo?.toUserInfo?.let { properties.put("target_nickname", it.userName) }
            imExtInfo?.userSubscribeStatus?.let { properties.put("social_relationship", relationshipLabel(it)) }
        }
        properties.put("msg_type", messageType)
        if (null != entity) {
            val userMessageList = entity.messages
            if (null != userMessageList) {
                // 礼物取最后一条，其他取本条消息的前一条
                val index = if (isGift) {
                    userMessageList.size - 1
                } else {
                    val position = userMessageList.lastIndexOf(bean)
                    if (position != -1) position - 1 else -1
                }
                val lastMessage = userMessageList.getOrNull(index)
                if (null != lastMessage && lastMessage.messageItemType != -99) {
                    properties.put("last_msg_is_self", lastMessage.messageItemType == 1)
                }
            }
        }
        if (bean != null && !bean.message.isNullOrEmpty()) {
            properties.put("message", bean.message)
        }
        // last_msg_type always describes the final list element through messageTypeLabel,
        // whichever message was actually sent.
        if (null != entity) {
            val userMessageList = entity.messages
            if (null != userMessageList && userMessageList.isNotEmpty()) {
                val lastMessage = userMessageList[userMessageList.size - 1]
                properties.put("last_msg_type", messageTypeLabel(lastMessage))
            }
        }
        if (failReason != null) {
            properties.put("fail_reason", failReason)
        }
        properties.put("is_success", isSuccess)
        // Only failed sends merge the map from ImManager.getLoginStatus into the properties.
        if (!isSuccess) {
            properties.putAll(ImManager.getLoginStatus())
        }
        properties.put("topic_target", info?.topicTarget)
        SensorsTracker.track("IM ChatSingle Send", properties)
    }

    /**
     * 私聊消息发送埋点（直接指定消息类型）
     *
     * @param targetId 对方用户ID
     * @param msgType 消息类型
     * @param nickname 对方昵称
     * @param isSuccess 是否成功
     */
    fun trackSingleChatSendSimple(targetId: String?, msgType: String?, nickname: String?, isSuccess: Boolean) {
        // Uses the same event name as trackSingleChatSend but skips every check. The caller's
        // values are put as given, nulls included.
        val properties = EventParams()
        properties.put("target_id", targetId)
        properties.put("msg_type", msgType)
        properties.put("target_nickname", nickname)
        properties.put("is_success", isSuccess)
        SensorsTracker.track("IM ChatSingle Send", properties)
    }

    /**
     * 进入聊天页埋点
     *
     * @param userId 对方用户ID
     * @param unreadCount 未读消息数
     * @param entity 会话信息
     * @param infoBean 好友关系信息
     * @param imExtInfo 对方扩展信息
     * @param enterFrom 入口
     * @param info 匿名聊天信息
     */
    fun trackSingleChatViewed(
        userId: String?,
        unreadCount: Int,
        entity: CustomTalkMessageList?,
        infoBean: FriendRelationshipInfo?,
        imExtInfo: UserImExtInfo?,
        enterFrom: String?,
        info: AnonymousChatInfo?
    ) {
        // Online state in the infoBean branch uses the same 刚刚 comparison, after converting
        // lastLoginTime with toLong.
        if (userId == null || !isValidUserId(userId)) return
        val properties = EventParams()
        properties.put("target_id", userId)
        if (null != imExtInfo) {
            val toUserInfo = imExtInfo.toUserInfo
            if (null != toUserInfo) {
                properties.put("target_nickname", toUserInfo.userName)
                // The target counts as online only when getRelativeTime of the last login returns
                // exactly "刚刚".
                properties.put("target_is_online", "刚刚" == DateUtils2.getRelativeTime(toUserInfo.lastLoginTime))
            }
            val userSubscribeStatus = imExtInfo.userSubscribeStatus
            if (null != userSubscribeStatus) {
                properties.put("social_relationship", relationshipLabel(userSubscribeStatus))
            }
        } else if (infoBean != null) {
            infoBean.userInfo?.userName?.let { properties.put("target_nickname", it) }
            infoBean.userInfo?.lastLoginTime?.let {
                properties.put("target_is_online", "刚刚" == DateUtils2.getRelativeTime(it.toLong()))
            }
            if (null != info) {
                properties.put("social_relationship", "无")
            } else {
                properties.put("social_relationship", "互关")
            }
        }
        properties.put("msg_unread_count", unreadCount)
        if (null != entity) {
            val userMessageList = entity.messages
            if (null != userMessageList) {
                val lastMessage = userMessageList.getOrNull(userMessageList.size - 1)
                if (null != lastMessage && lastMessage.messageItemType != -99) {
                    // last_msg_for_now is sent only when sendTime is earlier than now. For
                    // example, now 1000000 and sendTime 940000 give 60000. A sendTime in the
                    // future leaves the key out.
                    if (System.currentTimeMillis() > lastMessage.sendTime) {
                        properties.put("last_msg_for_now", System.currentTimeMillis() - lastMessage.sendTime)
                    }
                    properties.put("last_msg_is_self", lastMessage.messageItemType == 1)
                }
            }
        }
        if (null != entity) {
            val userMessageList = entity.messages
            if (null != userMessageList && userMessageList.isNotEmpty()) {
                val lastMessage = userMessageList[userMessageList.size - 1]
                // message is taken from the final element even when its item type is -99, whereas
                // last_msg_is_self above skips that case.
                properties.put("last_msg_type", messageTypeLabel(lastMessage))
                properties.put("message", lastMessage.message)
            }
        }
        properties.put("enter_from", enterFrom)
        properties.put("topic_target", info?.topicTarget)
        // im_type is 腾讯 when ImManager.isTencentIm() is true and 融云 otherwise.
        properties.put("im_type", if (ImManager.isTencentIm()) "腾讯" else "融云")
        SensorsTracker.track("IM ChatSingle Viewed", properties)
    }

    // ============ 家族相关埋点 ============

    /**
     * 家族用户确认邀请点击埋点
     * 
     * @param entity 家族邀请消息
     * @param isSuccess 是否成功
     * @param failReason 失败原因（可选）
     * @param confirmType 确认类型（1=同意，其他=拒绝）
     * @param inviteSence 邀请场景（0=邀请好友加入，1=邀请好友申请加入，2=招募好友）
     */
    fun trackClanInviteConfirm(
        entity: CustomTalkHistoryBean?,
        isSuccess: Boolean,
        failReason: String?,
        confirmType: Int,
        inviteSence: Int
    ) {
        if (entity == null) return
        // Both the entity and its clanInvitationMessage must be non-null; otherwise no event is
        // sent.
        val clanInvitationMessage = entity.clanInvitationMessage ?: return
        val properties = EventParams()
        properties.put("clan_id", clanInvitationMessage.clanId)
        properties.put("clan_no", clanInvitationMessage.clanNo)
        // Only confirmType 1 counts as 同意. Every other value, including 0 and negatives, is
        // reported as 拒绝.
        if (confirmType == 1) {
            properties.put("confirm_result", "同意")
        } else {
            properties.put("confirm_result", "拒绝")
        }
        properties.put("is_success", isSuccess)
        if (failReason != null) {
            properties.put("fail_reason", failReason)
        }
        // A scene outside 0 to 2 adds no invite_sence key, but the event is still sent.
        when (inviteSence) {
            0 -> properties.put("invite_sence", "邀请好友加入")
            1 -> properties.put("invite_sence", "邀请好友申请加入")
            2 -> properties.put("invite_sence", "招募好友")
        }
        SensorsTracker.track("Clan User Confirm Invite Clicked", properties)
    }

    /**
     * 发布内容点击事件触发事件
     *
     * @param entity 内容对象
     * @param isSuccess 是否成功
     * @param failReason 失败原因（可选）
     */
    fun trackContentCreateClick(entity: ContentClickUpBean, isSuccess: Boolean, failReason: String) {
        // The song fields are added only when non-null. record_num, the two durations and
        // song_score are added only when greater than 0. Photo number, text count and
        // content_is_remind are always sent.
        val properties = EventParams()
        properties.put("content_id", entity.contentId)
        properties.put("content_type", entity.contentType)
        // 作品
        if (entity.songId != null) {
            properties.put("song_id", entity.songId)
        }
        if (entity.songName != null) {
            properties.put("song_name", entity.songName)
        }
        if (entity.songSinger != null) {
            properties.put("song_singer", entity.songSinger)
        }
        if (entity.recordCount > 0) {
            properties.put("record_num", entity.recordCount)
        }
        // 话题
        if (entity.contentTopicName != null) {
            properties.put("content_topic_name", entity.contentTopicName)
        }
        properties.put("content_is_remind", entity.isContentIsRemind)
        // 图片
        properties.put("content_photo_number", entity.contentPhotoNumber)
        // 文字
        properties.put("content_text_count", entity.contentTextCount)
        // 视频
        if (entity.contentVideoDuration > 0) {
            properties.put("content_video_duration", entity.contentVideoDuration)
        }
        // 语音
        if (entity.contentAudioDuration > 0) {
            properties.put("content_audio_duration", entity.contentAudioDuration)
        }
        // 歌曲评分
        if (entity.songScore > 0) {
            properties.put("song_score", entity.songScore)
        }
        // 内容生产类型
        properties.put("content_production_type", "ugc")
        // 操作耗时（时间差）
        properties.put("operate_duration", entity.operateDuration)
        properties.put("is_success", isSuccess)
        // failReason cannot be null here, so the empty string is what marks "no reason" and leaves
        // the key out.
        if (!failReason.isEmpty()) {
            properties.put("fail_reason", failReason)
        }
        SensorsTracker.track("Content Create Click", properties)
    }

    /**
     * 社交相关埋点 - 关注（带 contentId）
     */
    fun trackFollowWithContent(
        followedId: String?,
        followedPage: String,
        contentId: Int,
        isFollow: Boolean,
        isFollowed: Boolean?
    ) {
        // A null roomType makes trackFollow leave out room_type.
        trackFollow(followedId, followedPage, contentId, isFollow, isFollowed, null)
    }

    /**
     * 关注埋点 - 通用版本
     */
    fun trackFollow(
        followedId: String?,
        followedPage: String,
        contentId: Int,
        isFollow: Boolean,
        isFollowed: Boolean?,
        roomType: Int?
    ) {
        // Shared by all follow variants. A null id sends nothing, contentId 0 means no content_id,
        // and a null isFollowed drops is_followed. The room type code is converted to a name by
        // RoomStatistics.roomTypeName.
        if (followedId == null) return
        val properties = EventParams()
        properties.put("followed_id", followedId)
        properties.put("followed_page", followedPage)
        properties.put("is_follow", isFollow)
        if (contentId != 0) {
            properties.put("content_id", contentId)
        }
        if (isFollowed != null) {
            properties.put("is_followed", isFollowed)
        }
        if (roomType != null) {
            properties.put("room_type", RoomStatistics.roomTypeName(roomType))
        }
        SensorsTracker.track("Follow", properties)
    }

    /**
     * 关注埋点 - 不带 contentId
     */
    fun trackFollowSimple(
        followedId: String?,
        followedPage: String,
        isFollow: Boolean,
        isFollowed: Boolean?
    ) {
        // Goes through trackFollowWithContent with contentId 0, so only the id, the page,
        // is_follow and an optional is_followed are sent.
        trackFollowWithContent(followedId, followedPage, 0, isFollow, isFollowed)
    }

    /**
     * 私聊-接收红包事件埋点
     *
     * @param senderId 红包发送者（对方用户ID）
     * @param relationship 社交关系（互关/我的关注/我的粉丝/无）
     * @param receiveResult 领取结果
     */
    fun trackRedPackReceive(senderId: String?, relationship: String?, receiveResult: String?) {
        // Has no early return. Null arguments are put as they are and the event is always sent.
        val properties = EventParams()
        properties.put("target_id", senderId)
        properties.put("social_relationship", relationship)
        properties.put("receive_result", receiveResult)
        SensorsTracker.track("IM ChatSingle Red Pack Receive", properties)
    }

    // ============ 营收转化相关埋点 ============

    /**
     * 私聊-发送红包事件埋点
     *
     * @param redId 对方用户ID
     * @param relationship 社交关系（互关/我的关注/我的粉丝/无）
     * @param redCoin 红包金额（金币）
     */
    fun trackRedPackSend(redId: String?, relationship: String?, redCoin: Int) {
        // red_coin is sent as given, with no range check.
        val properties = EventParams()
        properties.put("target_id", redId)
        properties.put("social_relationship", relationship)
        properties.put("red_coin", redCoin)
        SensorsTracker.track("IM ChatSingle Red Pack Send", properties)
    }

    /**
     * 私聊关系确认埋点
     *
     * @param targetId 对方用户ID
     * @param relationship 社交关系（互关/我的关注/我的粉丝/无）
     * @param relationName 关系名称
     * @param confirmResult 是否确认（同意/拒绝）
     * @param refuseReason 拒绝理由
     * @param contractTypeSubclass 弹窗内的关系选项
     */
    fun trackRelationConfirm(
        targetId: String?,
        relationship: String?,
        relationName: String?,
        confirmResult: String?,
        refuseReason: String?,
        contractTypeSubclass: String?
    ) {
        // All six values are passed straight through, nulls included.
        val properties = EventParams()
        properties.put("target_id", targetId)
        properties.put("social_relationship", relationship)
        properties.put("relation_name", relationName)
        properties.put("confirm_result", confirmResult)
        properties.put("refuse_reason", refuseReason)
        properties.put("contract_type_subclass", contractTypeSubclass)
        SensorsTracker.track("IM ChatSingle Relation Confirm", properties)
    }

    /**
     * 私聊-发送礼物事件埋点
     *
     * @param targetId 对方用户ID
     * @param relationship 社交关系（互关/我的关注/我的粉丝/无）
     * @param giftId 礼物ID
     * @param goodsId 商品ID
     * @param goodsType 商品类型（礼物/宝箱/契约/银币礼物/戒指）
     * @param goodsWorth 礼物价值（金币）
     * @param goodsNum 礼物数量
     * @param panelTab 面板tab页
     */
    fun trackGiftSent(
        targetId: String?,
        relationship: String?,
        giftId: Int,
        goodsId: Int,
        goodsType: Int,
        goodsWorth: Int,
        goodsNum: Int,
        panelTab: String?
    ) {
        val properties = EventParams()
        properties.put("target_id", targetId)
        properties.put("social_relationship", relationship)
        properties.put("gift_id", giftId)
        properties.put("goods_id", goodsId)
        // Codes not listed here fall to "其他". For example, 112 gives 契约 and 5 gives 其他.
        properties.put("goods_type", when (goodsType) {
                2 -> "礼物"
                6 -> "宝箱"
                112 -> "契约"
                11 -> "银币礼物"
                113 -> "戒指"
                else -> "其他"
            })
        properties.put("goods_worth", goodsWorth)
        properties.put("goods_num", goodsNum)
        properties.put("panel_tab", panelTab)
        SensorsTracker.track("IM ChatSingle Send Gift", properties)
    }

    // ============ 私聊通用消息埋点 ============

    /**
     * 点击私聊普通消息
     *
     * @param isConfirm 是否确认
     * @param isSuccess 是否成功
     * @param failReason 失败原因（可选）
     */
    fun trackUniversalMessageClick(
        toUserid: String,
        info: UniversalMessageInfo?,
        isConfirm: Boolean,
        isSuccess: Boolean,
        failReason: String?
    ) {
        if (info == null) return
        // The event name is taken from info.eventName. A null info, a null name or an empty name
        // sends nothing.
        val typeName = info.eventName ?: return
        if (typeName.isEmpty()) return
        val properties = EventParams()
        properties.put("to_user_id", toUserid)
        properties.put("enter_from", "IM私聊")
        properties.put("confirm_result", if (isConfirm) "同意" else "拒绝")
        properties.put("is_success", isSuccess)
        // fail_reason is always present and becomes an empty string when null, unlike the other
        // methods, which leave the key out.
        properties.put("fail_reason", failReason ?: "")
        SensorsTracker.track(typeName, properties)
    }

    // ============ 师徒相关埋点 ============

    /**
     * 拜师埋点
     *
     * @param toUserId 对方用户ID
     * @param enterFromValue 入口值
     * @param isSuccess 是否成功
     * @param failReason 失败原因（可选）
     */
    fun trackMasterApply(
        toUserId: String?,
        enterFromValue: String?,
        isSuccess: Boolean,
        failReason: String?
    ) {
        val properties = EventParams()
        // String.toInt throws NumberFormatException for a non-numeric id before any event is sent.
        // A null id puts null.
        properties.put("to_user_id", toUserId?.toInt())
        properties.put("enter_from", enterFromValue?.toString())
        properties.put("is_success", isSuccess)
        if (failReason != null) {
            properties.put("fail_reason", failReason)
        }
        SensorsTracker.track("Master Apply Clicked", properties)
    }

    /**
     * 收徒埋点
     *
     * @param toUserId 对方用户ID
     * @param enterFromValue 入口值
     * @param isSuccess 是否成功
     * @param failReason 失败原因（可选）
     */
    fun trackPrenticeApply(
        toUserId: String?,
        enterFromValue: String?,
        isSuccess: Boolean,
        failReason: String?
    ) {
        val properties = EventParams()
        // The same integer conversion as in trackMasterApply applies, so a non-numeric id throws
        // before tracking.
        properties.put("to_user_id", toUserId?.toInt())
        properties.put("enter_from", enterFromValue?.toString())
        properties.put("is_success", isSuccess)
        if (failReason != null) {
            properties.put("fail_reason", failReason)
        }
        SensorsTracker.track("Prentice Apply Clicked", properties)
    }

    /**
         * 社交相关埋点 - 举报
         *
         * @param reportedId 被举报用户ID
         * @param reportType 举报类型
         */
        fun trackReport(reportedId: String?, reportType: String?) {
            // A null id sends nothing, and report_type is added only when it is non-null.
            if (reportedId == null) return
            val properties = EventParams()
            properties.put("reported_id", reportedId)
            if (reportType != null) {
                properties.put("report_type", reportType)
            }
            SensorsTracker.track("Report", properties)
        }

    /**
     * 用户点击师徒相关消息埋点
     *
     * @param entranceValue 消息类型
     */
    fun trackMasterMessageClicked(entranceValue: String?) {
        val properties = EventParams()
        // A null entrance value puts a null msg_type, and the event is still sent.
        properties.put("msg_type", entranceValue?.toString())
        SensorsTracker.track("Master Message Clicked", properties)
    }

    /**
     * 师徒消息接收埋点
     *
     * @param toUserId 对方用户ID
     * @param chatTime 发送时间
     * @param entranceValue 消息类型
     */
    fun trackMasterMessageReceived(toUserId: Int, chatTime: Long, entranceValue: String?) {
        val properties = EventParams()
        properties.put("to_user_id", toUserId)
        // chatTime is reported under send_time exactly as received.
        properties.put("send_time", chatTime)
        properties.put("msg_type", entranceValue?.toString())
        SensorsTracker.track("Master Message Receive", properties)
    }

    /**
     * 对方用户静默消息点击
     *
     * @param toUserId 对方ID
     */
    fun trackUserSilentClicked(toUserId: Int) {
        val properties = EventParams()
        // The event carries only the target id.
        properties.put("to_user_id", toUserId)
        SensorsTracker.track("User Silent Clicked", properties)
    }
}
