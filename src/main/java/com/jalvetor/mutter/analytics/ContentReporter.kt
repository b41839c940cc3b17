/*
 * Turns user actions on content, comments, danmu, gifts, sharing, search, songs and recording into
 * named analytics events. Each event is built the same way: a new EventParams is filled with
 * key/value pairs and passed, with a fixed event name, to SensorsTracker.track. Several methods
 * take a DynamicInfoBean or DynamicCommentBean and read ids and a numeric category from it.
 * categoryLabel, pinLabel, commentTargetLabel and privateLabel turn numeric codes into the text
 * labels the events carry. trackContentClick, trackCommentLike and trackContentLike build no
 * parameters of their own; they derive arguments and delegate to trackClick or trackLike. The
 * object holds no mutable state, so its methods can be called in any order and from any caller.
 */
package com.jalvetor.mutter.analytics

import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.ui.dynamic.bean.DynamicCommentBean
import com.jalvetor.mutter.ui.dynamic.bean.DynamicInfoBean
import com.jalvetor.mutter.ui.home.bean.RoomsInfo
import com.jalvetor.mutter.utils.NumberFormatter2

/**
 * 内容事件上报助手。
 */
object ContentReporter {

    @JvmField
    val instance = this

    /** 内容-搜索曲目 */
    fun trackSongSearch(searchKey: String, searchTotal: Int) {
        // searchTotal is stored as an Int. Index values in trackToptabSelected and trackListViewed
        // are converted to strings instead.
        val properties = EventParams()
        properties.put("search_key", searchKey)
        properties.put("search_total", searchTotal)
        SensorsTracker.track("Content Song Search", properties)
    }

    /** 内容-广场页离开 */
    fun trackSquareLeave(stayTimeMs: Long) {
        val properties = EventParams()
        // stayTimeMs is reported under "duration" exactly as given; no unit conversion happens
        // here.
        properties.put("duration", stayTimeMs)
        SensorsTracker.track("Content Square Leave", properties)
    }

    /** 内容任务浮窗点击 */
    fun trackTaskBoxClick(boxType: String?) {
        // A null boxType sends no event at all. trackToptabSelected, by contrast, still sends its
        // event when its optional values are null.
        if (boxType != null) {
            val properties = EventParams()
            properties.put("box_type", boxType)
            // page_name is a fixed label here. The matching viewed event in trackTaskBoxViewed
            // does not carry it.
            properties.put("page_name", "弹框")
            SensorsTracker.track("Content Task Box Click", properties)
        }
    }

    /** 内容任务浮窗曝光 */
    fun trackTaskBoxViewed(boxType: String?) {
        // Uses the same null guard as trackTaskBoxClick, so a viewed event and a click event are
        // both dropped when boxType is missing.
        if (boxType != null) {
            val properties = EventParams()
            properties.put("box_type", boxType)
            SensorsTracker.track("Content Task Box Viewed", properties)
        }
    }

    /** 内容任务点击 */
    fun trackTaskClick(progress: Int) {
        val properties = EventParams()
        properties.put("progress", progress)
        SensorsTracker.track("Content Task Click", properties)
    }

    /** 内容切换顶部tab */
    fun trackToptabSelected(sourceTab: String?, index: Int?) {
        val properties = EventParams()
        // Each optional key is added only when its value is non-null. If both are null, the event
        // is still sent with no properties.
        if (sourceTab != null) {
            properties.put("source_tab", sourceTab)
        }
        if (index != null) {
            // The index is sent as text, for example 3 becomes "3". trackFeedIn sends its index as
            // an Int, so the two events carry the same key with different types.
            properties.put("index", index.toString())
        }
        SensorsTracker.track("Content Toptab Selected", properties)
    }

    /** 内容-上传 */
    fun trackUpload(
        contentType: String?,
        uploadDuration: Long?,
        fileNum: Int?,
        fileSize: Long?,
        fileType: String?,
        isSuccess: Boolean,
        failReason: String?
    ) {
        val properties = EventParams()
        // No value here is checked for null before it is put. Whether a null value is kept or
        // dropped depends on EventParams.put.
        properties.put("content_type", contentType)
        properties.put("upload_duration", uploadDuration)
        properties.put("file_num", fileNum)
        properties.put("file_size", fileSize)
        properties.put("file_type", fileType)
        properties.put("is_success", isSuccess)
        properties.put("fail_reason", failReason)
        SensorsTracker.track("Content Upload", properties)
    }

    /** 内容-弹幕-按压 */
    fun trackDanmuHoldClick(
        contentId: String?,
        publisherId: String?,
        danmuId: String?,
        sourceTab: String?,
        props: Int?
    ) {
        val properties = EventParams()
        // The publisher, content and source tab keys are optional, but danmu_id is always put,
        // even when danmuId is null.
        if (publisherId != null) {
            properties.put("publisher_user_id", publisherId)
        }
        if (contentId != null) {
            properties.put("content_id", contentId)
        }
        properties.put("danmu_id", danmuId)
        if (sourceTab != null) {
            properties.put("source_tab", sourceTab)
        }
        // Only props == 1 gives "pick". A null props or any other number, such as 0 or 2, gives
        // "非pick".
        properties.put("pick_type", if (props == 1) "pick" else "非pick")
        SensorsTracker.track("Content Danmu Hold Click", properties)
    }

    /** 内容-弹幕-创建点击 */
    fun trackDanmuCreateClick(
        contentId: String?,
        danmuId: String?,
        danmuProductionType: String?,
        danmuDuration: Long?,
        danmuStartSing: Long?,
        danmuEndSing: Long?,
        isSuccess: Boolean,
        failReason: String?,
        sourceTab: String?,
        headsetType: Int?,
        phoneVolume: Int?,
        itemData: DynamicInfoBean?
    ) {
        val properties = EventParams()
        // The fields from content_id to fail_reason are put unconditionally. The source tab,
        // volume, headset and content type further down are added only when their inputs are
        // present.
        properties.put("content_id", contentId)
        properties.put("danmu_id", danmuId)
        properties.put("danmu_production_type", danmuProductionType)
        properties.put("danmu_duration", danmuDuration)
        properties.put("danmu_start_sing", danmuStartSing)
        properties.put("danmu_end_sing", danmuEndSing)
        properties.put("is_success", isSuccess)
        properties.put("fail_reason", failReason)
        if (sourceTab != null) {
            properties.put("source_tab", sourceTab)
        }
        if (phoneVolume != null) {
            // This key and headsetType below use camel case, unlike the snake_case keys of every
            // other property. Reports that read them must use these exact spellings.
            properties.put("phoneVolume", phoneVolume)
        }
        if (headsetType != null) {
            // Only the codes 0, 1 and 2 add a headsetType label. Any other non-null code adds no
            // headsetType key.
            when (headsetType) {
                0 -> properties.put("headsetType", "麦克风")
                1 -> properties.put("headsetType", "有线耳机")
                2 -> properties.put("headsetType", "蓝牙耳机")
            }
        }
        // content_type is added only when both itemData and its content are non-null. The label
        // comes from categoryLabel, so a category of 5 is reported as "视频".
        if (itemData != null) {
            val content = itemData.content
            if (content != null) {
                properties.put("content_type", categoryLabel(content.category))
            }
        }
        SensorsTracker.track("Content Danmu Create Click", properties)
    }

    /** 内容-弹幕-编辑 */
    fun trackDanmuEdit(
        danmuId: String?,
        operateRole: String?,
        volume: Int?,
        offset: Int?,
        operateDuration: Long?
    ) {
        val properties = EventParams()
        // Every argument is put as given, with no null checks. The event name records an edit with
        // role, volume, offset and duration.
        properties.put("danmu_id", danmuId)
        properties.put("operate_role", operateRole)
        properties.put("volume", volume)
        properties.put("offset", offset)
        properties.put("operate_duration", operateDuration)
        SensorsTracker.track("Content Danmu Edit", properties)
    }

    /** 内容-弹幕-点赞 */
    fun trackDanmuLike(
        danmuId: String?,
        likeTargetType: String?,
        sourceTab: String?,
        itemData: DynamicInfoBean?
    ) {
        val properties = EventParams()
        properties.put("danmu_id", danmuId)
        // likeTargetType is reported under the key like_type. trackLike reports the same idea
        // under like_target_type.
        properties.put("like_type", likeTargetType)
        if (sourceTab != null) {
            properties.put("source_tab", sourceTab)
        }
        if (itemData != null) {
            val content = itemData.content
            if (content != null) {
                properties.put("content_type", categoryLabel(content.category))
                // The id and user id are converted to text, and the publisher goes under
                // publisher_id. trackDanmuHoldClick uses publisher_user_id for the publisher
                // instead.
                properties.put("content_id", content.id.toString())
                properties.put("publisher_id", content.userId.toString())
            }
        }
        SensorsTracker.track("Content Danmu Like", properties)
    }

    /** 内容-弹幕-Pick */
    fun trackDanmuPick(
        danmuId: String?,
        pickType: String?,
        isSuccess: Boolean,
        failReason: String,
        sourceTab: String?,
        itemData: DynamicInfoBean?
    ) {
        val properties = EventParams()
        properties.put("danmu_id", danmuId)
        properties.put("pick_type", pickType)
        properties.put("is_success", isSuccess)
        // failReason is a non-null String here, so fail_reason always holds a real string. An
        // empty string is still put.
        properties.put("fail_reason", failReason)
        if (sourceTab != null) {
            properties.put("source_tab", sourceTab)
        }
        if (itemData != null) {
            val content = itemData.content
            if (content != null) {
                properties.put("content_type", categoryLabel(content.category))
                properties.put("content_id", content.id.toString())
                properties.put("publisher_id", content.userId.toString())
            }
        }
        SensorsTracker.track("Content Danmu Pick", properties)
    }

    /** 内容-弹幕-状态修改 */
    fun trackDanmuStateChange(
        danmuId: String?,
        beforeState: String?,
        operateRole: String?,
        afterState: String?
    ) {
        val properties = EventParams()
        // The old state is reported as danmu_state_old and the new one as danmu_state.
        // operate_role sits between them.
        properties.put("danmu_id", danmuId)
        properties.put("danmu_state_old", beforeState)
        properties.put("operate_role", operateRole)
        properties.put("danmu_state", afterState)
        SensorsTracker.track("Content Danmu State Change", properties)
    }

    /**
     * Maps a content category code to its text label. For example, 1 gives "文字" and 8 gives
     * "深情告白". Codes 4 and 6 both give "音频", and -1 gives "评论", which trackCommentLike uses for
     * comment likes. A null or any other code returns the empty string.
     */
    fun categoryLabel(category: Int?): String {
        var contentType = ""
        when (category) {
            1 -> contentType = "文字"
            2 -> contentType = "图片"
            3 -> contentType = "语音"
            4 -> contentType = "音频"
            5 -> contentType = "视频"
            6 -> contentType = "音频"
            7 -> contentType = "普通告白"
            8 -> contentType = "深情告白"
            -1 -> contentType = "评论"
        }
        // The result is never null, so callers can put it directly as content_type or a like
        // target type.
        return contentType
    }

    /** IM-消息提示曝光
     * msgUnreadCount 未读消息条数
     * */
    fun trackImNoticeViewed(pageName: String, sourceTab: String?, msgUnreadCount: Int?) {
        val properties = EventParams()
        // page_name is required. source_tab and msg_unread_count are added only when non-null.
        properties.put("page_name", pageName)
        if (sourceTab != null) {
            properties.put("source_tab", sourceTab)
        }
        if (msgUnreadCount != null) {
            properties.put("msg_unread_count", msgUnreadCount)
        }
        SensorsTracker.track("IM Notice Viewed", properties)
    }

    /** 消息盒子-详情页曝光 */
    fun trackMessageBoxViewed( msgUnreadCount: Int,enterFrom: String) {
        val properties = EventParams()
        // Both values are non-null parameters, so this event always carries both keys.
        properties.put("msg_unread_count", msgUnreadCount)
        properties.put("enter_from", enterFrom)
        SensorsTracker.track("Message Box Viewed", properties)
    }
/**
内容-评论-置顶/取消置顶
videoId：内容ID
commentUserId：内容作者ID
contentCommentId ：评论的ID
contentName：评论作者ID
contentTargetType 评论目标类型 10-文字;20-图片;30-gift;50-弹幕
operateType：操作类型：置顶1，取消置顶0
 */

    fun trackCommentOperate( videoId: Int,commentUserId: Int,contentCommentId: Int,contentName: Int,contentTargetType: Int,operateType: Int) {

        // The parameter names differ from the reported keys. videoId is reported as content_id,
        // commentUserId as publisher_user_id, contentCommentId as comment_id, and contentName as
        // comment_user_id.
        val properties = EventParams()
        properties.put("content_id", videoId)
        properties.put("publisher_user_id", commentUserId)
        properties.put("comment_id", contentCommentId)
        properties.put("comment_user_id", contentName)
        // The target code goes through commentTargetLabel, for example 20 gives "图片". An unknown
        // code gives "".
        properties.put("comment_target_type", commentTargetLabel(contentTargetType))
        // The operation is reported as its text label from pinLabel, for example 1 gives "置顶".
        properties.put("operate_type", pinLabel(operateType))

        SensorsTracker.track("Content Comment Operate", properties)
    }
    /**
     * Turns the pin operation code into text: 1 gives "置顶" and 0 gives "取消置顶". Any other value
     * returns the empty string.
     */
    fun pinLabel(type: Int): String {
        return when (type) {
            1 -> "置顶"
            0 -> "取消置顶"
            else -> ""
        }
    }
    /**
     * Maps comment target codes 10, 20, 30 and 50 to their labels. Any other code, for example 40,
     * returns the empty string.
     */
    fun commentTargetLabel(type: Int): String {
        return when (type) {
            10 -> "文字"
            20 -> "图片"
            30 -> "gift"
            50 -> "弹幕"
            else -> ""
        }
    }

    /** 内容-私密设置
     * videoType 操作类型
     * 1 设为私密
     * 0 取消私密
     * */
    fun trackPrivateClicked( videoId: Int,videoName:Int,videoType: Int) {
        val properties = EventParams()
        properties.put("content_id", videoId)
        // videoName is an Int category code and is labelled by categoryLabel, so 2 is reported as
        // "图片".
        properties.put("content_type", categoryLabel(videoName))
        properties.put("operate_type", privateLabel(videoType))
        SensorsTracker.track("Content Private Clicked", properties)
    }
    /**
     * Turns the private setting code into text: 1 gives "私密" and 0 gives "取消私密". Other values give
     * "".
     */
    fun privateLabel(type: Int): String {
        return when (type) {
            1 -> "私密"
            0 -> "取消私密"
            else -> ""
        }
    }
    /** 内容-点击*/
    fun trackContentClick(itemData: DynamicInfoBean?, sourceTab: String?) {
        // Unlike trackDetailViewed, only a null sourceTab returns early here. An empty sourceTab
        // is still reported.
        if (sourceTab == null || itemData == null) return
        val content = itemData.content
        if (content != null) {
            val contentType = categoryLabel(content.category)
            val userInfo = itemData.userInfo
            // userInfo?.uid.toString() yields the text "null" when userInfo is missing.
            // trackClick's null check therefore does not filter it, and "null" is sent as
            // publisher_user_id.
            trackClick(
                userInfo?.uid.toString(),
                content.id.toString(),
                contentType,
                sourceTab
            )
        }
    }
    /** 内容-点击*/
    fun trackClick(
        publisherId: String?,
        contentId: String?,
        contentType: String?,
        sourceTab: String?
    ) {
        val properties = EventParams()
        // Each key is added only when its argument is non-null. With all four arguments null, an
        // event with no properties is still sent.
        if (publisherId != null) {
            properties.put("publisher_user_id", publisherId)
        }
        if (contentId != null) {
            properties.put("content_id", contentId)
        }
        if (contentType != null) {
            properties.put("content_type", contentType)
        }
        if (sourceTab != null) {
            properties.put("source_tab", sourceTab)
        }
        SensorsTracker.track("Content Click", properties)
    }

    /** 评论删除 */
    fun trackCommentDelete(bean: DynamicCommentBean?, sourceTab: String?) {
        if (bean != null) {

            val properties = EventParams()
            // source_tab is put even when null here, while most other methods skip a null source
            // tab.
            properties.put("source_tab", sourceTab)
            properties.put("content_id", bean.contentId.toString())
            properties.put("publisher_user_id", bean.contentUserId.toString())
            // A commentType of 20 means the reply ids are used. Any other type uses the top-level
            // comment ids, matching the branch in trackCommentLike.
            if (bean.commentType == 20) {
                //二级评论
                properties.put("comment_id", bean.commentReplyId.toString())
                properties.put("comment_user_id", bean.commentReplyUserId.toString())
            } else {
                //一级评论
                properties.put("comment_id", bean.commentId.toString())
                properties.put("comment_user_id", bean.commentUserId.toString())
            }
            // The role is "内容作者" when the content owner is the signed-in user from
            // UserSessionManager. Otherwise the deleter is assumed to be the comment author.
            val operateRole =
                if (bean.contentUserId == UserSessionManager.instance.getUid()) "内容作者" else "评论作者"
            properties.put(
                "operate_user_role",
                operateRole
            )
            SensorsTracker.track("Content Comment Del", properties)
        }
    }
    /** 内容-评论 */
    fun trackComment(
        contentId: String,
        publisherId: String,
        commentId: String?,
        commentUserId: String?,
        commentTargetType: String,
        isSuccess: Boolean,
        failReason: String?,
        sourceTab: String?,
        itemData: DynamicInfoBean?
    ) {
        val properties = EventParams()
        // contentId and publisherId are non-null parameters, so these two keys are always present.
        // The publisher goes under publisher_id, not publisher_user_id.
        properties.put("content_id", contentId)
        properties.put("publisher_id", publisherId)
        if (commentId != null) {
            properties.put("comment_id", commentId)
        }
        if (commentUserId != null) {
            properties.put("comment_user_id", commentUserId)
        }
        properties.put("comment_target_type", commentTargetType)
        // content_production_type is always the fixed value "ugc". trackLike uses the same
        // constant.
        properties.put("content_production_type", "ugc")
        properties.put("is_success", isSuccess)
        // fail_reason is left out entirely when failReason is null, rather than being sent empty.
        if (failReason != null) {
            properties.put("fail_reason", failReason)
        }
        if (sourceTab != null) {
            properties.put("source_tab", sourceTab)
        }
        // content_type is derived from itemData's category only when itemData and its content
        // exist. It does not come from commentTargetType.
        if (itemData != null) {
            val content = itemData.content
            if (content != null) {
                properties.put("content_type", categoryLabel(content.category))
            }
        }
        SensorsTracker.track("Content Comment", properties)
    }

    /** 内容-状态变更-删除 */
    fun trackStatusChange(itemData: DynamicInfoBean?) {
        // Nothing is sent unless both itemData and its content are present.
        if (itemData != null) {
            val content = itemData.content
            if (content != null) {
                val properties = EventParams()
                properties.put("content_id", content.id.toString())
                val userInfo = itemData.userInfo
                // A missing userInfo makes publisher_user_id the text "null", as in
                // trackContentClick.
                properties.put("publisher_user_id", userInfo?.uid.toString())
                properties.put("content_type", categoryLabel(content.category))
                // content_status is the fixed string "-100" for this deletion event.
                properties.put("content_status", "-100")
                SensorsTracker.track("Content Status Change", properties)
            }
        }
    }

    /** 内容-创作入口点击 */
    fun trackCreateEntryClick(contentUserType: String, contentTypeLabel: String) {
        val properties = EventParams()
        properties.put("content_user_type", contentUserType)
        properties.put("create_type", contentTypeLabel)
        SensorsTracker.track("Content Create Entry Click", properties)
    }

    /** 内容-详情曝光
     * content_id：内容ID
     * content_type：内容类型
     * song_name：歌曲名称
     * song_id：歌曲ID
     * song_singer：歌手
     *  */
    fun trackDetailViewed(itemData: DynamicInfoBean?, sourceTab: String?, duration: Long) {

        // isNullOrEmpty also drops an empty sourceTab, so "" sends nothing. trackContentClick only
        // rejects null.
        if (sourceTab.isNullOrEmpty() || itemData == null) return
        val content = itemData.content
        if (content != null) {
            // Every branch of the when below assigns a new value, so this initial "音频" never
            // reaches the event.
            var contentTypeLabel = "音频"
            when (content.category) {
                1 -> {
                    contentTypeLabel = "文字"
                }
                2 -> {
                    contentTypeLabel = "图片"
                }
                3 -> {
                    contentTypeLabel = "语音"
                }
                4, 6 -> {
                    contentTypeLabel = "音频"
                }
                5 -> {
                    contentTypeLabel = "视频"
                }
                7 -> {
                    contentTypeLabel = "普通告白"
                }
                8 -> {
                    contentTypeLabel = "深情告白"
                }
                else -> {
                    // The labels match categoryLabel for codes 1 to 8. This else branch also
                    // catches -1 and null, giving "" where categoryLabel would give "评论" for -1.
                    contentTypeLabel = ""
                }
            }

            val properties = EventParams()
            properties.put("content_id", content.id.toString())
            properties.put("content_type", contentTypeLabel)
            val userInfo = itemData.userInfo
            if (userInfo != null) {
                // The uid is put as-is here, not converted to text as in trackContentClick. If
                // userInfo is null, the key is left out.
                properties.put("publisher_user_id", userInfo.uid)
            }
            //歌曲名称
            val songInfo = itemData.songInfo
            // All three song fields are added together, and only when songInfo exists.
            if (songInfo != null) {
                properties.put("song_name", songInfo.songName)
                properties.put("song_id", songInfo.songId)
                properties.put("song_singer", songInfo.singerName)
            }
            // sourceTab is known to be non-empty at this point because of the early return above.
            properties.put("source_tab", sourceTab)
            properties.put("browsed_duration", duration)
            SensorsTracker.track("Content Detail Viewed", properties)
        }
    }

    /** 编辑页-页面退出
     * @param createTypeLabel 内容类型标签 */
    fun trackEditPageExit(createTypeLabel: String) {
        // Only the content type label is reported when the edit page is left.
        val properties = EventParams()
        properties.put("create_type", createTypeLabel)
        SensorsTracker.track("Content Edit Page Exit", properties)
    }

    /** 内容列表曝光
     * @param contentType 内容类型标签
     * @param index 位置
     * */
    fun trackListViewed(
        contentId: String,
        publisherId: String,
        sourceTab: String?,
        sourceName: String?,
        contentType: String?,
        index: Int?
    ) {
        // contentId and publisherId are always present. The other four keys are optional.
        val properties = EventParams()
        properties.put("content_id", contentId)
        properties.put("publisher_id", publisherId)
        if (sourceTab != null) {
            properties.put("source_tab", sourceTab)
        }
        //发布者昵称
        if (sourceName != null) {
            // The publisher nickname is passed in as sourceName but reported under the key
            // nickname.
            properties.put("nickname", sourceName)
        }
        if (contentType != null) {
            properties.put("content_type", contentType)
        }
        if (index != null) {
            // The index is sent as text, for example 0 becomes "0".
            properties.put("index", index.toString())
        }

        SensorsTracker.track("Content List Viewed", properties)
    }

    /** 内容-feed-in */
    fun trackFeedIn(
        contentId: String,
        publisherId: String,
        sourceTab: String,
        contentType: Int,
        contentTypeLabel: String,
        index: Int
    ) {
        // Every parameter is non-null, so all six keys are always sent.
        val properties = EventParams()
        properties.put("content_id", contentId)
        properties.put("publisher_user_id", publisherId)
        properties.put("source_tab", sourceTab)
        // The raw category code goes under content_type_id, and its text label goes under
        // content_type. Callers pass both, so they should agree, for example 5 with "视频".
        properties.put("content_type_id", contentType)
        properties.put("content_type", contentTypeLabel)
        properties.put("index", index)
        SensorsTracker.track("Content Feed In", properties)
    }

    /** 内容-feed-out */
    fun trackFeedOut(
        contentId: String,
        publisherId: String,
        sourceTab: String,
        contentTypeLabel: String,
        mediaDuration: Long,
        exposureDuration: Long,
        playDuration: Long,
        index: Int,
        contentLikeNum: Int,
        contentCommentNum: Int,
        danmuNum: Int,
        danmuPlayNum: Int,
        danmuTotal: Int
    ) {
        val properties = EventParams()
        properties.put("content_id", contentId)
        properties.put("publisher_user_id", publisherId)
        properties.put("source_tab", sourceTab)
        properties.put("content_type", contentTypeLabel)
        properties.put("content_duration", mediaDuration)
        // exposureDuration is exposure time and playDuration is play time. Only playDuration feeds the
        // proportion.
        properties.put("exposured_duration", exposureDuration)
        properties.put("play_duration", playDuration)
        // A zero media duration reports "0" instead of dividing. Floating division by zero would
        // otherwise produce an infinite or NaN ratio.
        if (mediaDuration == 0L) {
            properties.put("play_duration_proportion", "0")
        } else {
            // The play duration divided by the media duration as a Double. For example, a play of
            // 4500 over a media duration of 9000 gives 0.5, which NumberFormatter2.formatDecimal2
            // then formats.
            val ratio = playDuration.toFloat().toDouble() / mediaDuration.toFloat()
            properties.put(
                "play_duration_proportion",
                NumberFormatter2.formatDecimal2(ratio)
            )
        }
        // index, the like and comment counts and the danmu counts are all put as Ints. danmuNum
        // goes under danmu_show_num and danmuPlayNum under danmu_played_num.
        properties.put("index", index)
        properties.put("content_like_num", contentLikeNum)
        properties.put("content_comment_num", contentCommentNum)
        properties.put("danmu_show_num", danmuNum)
        properties.put("danmu_played_num", danmuPlayNum)
        // The parameter danmuTotal is reported as danmu_total.
        properties.put("danmu_total", danmuTotal)
        SensorsTracker.track("Content Feed Out", properties)
    }

    /** 内容-播放
     * mediaDuration 内容时长
     * playDuration 播放时长
     * publisherId 发布者Id
     * contentId 内容id
     * contentTypeLabel 内容类型
     * */
    fun trackPlayed(
        contentId: String,
        publisherId: String,
        sourceTab: String,
        contentTypeLabel: String,
        mediaDuration: Long,
        playDuration: Long,
        contentLikeNum: Int,
        contentCommentNum: Int,
        danmuNum: Int,
        danmuPlayNum: Int,
        danmuTotal: Int,
        sourceUid: String?,
        isBackground: Boolean
    ) {
        val properties = EventParams()
        properties.put("content_id", contentId)
        properties.put("publisher_user_id", publisherId)
        properties.put("source_tab", sourceTab)
        properties.put("content_type", contentTypeLabel)
        properties.put("content_duration", mediaDuration)
        properties.put("play_duration", playDuration)
        // Same zero guard as trackFeedOut, so an item with no known length reports a proportion of
        // "0".
        if (mediaDuration == 0L) {
            properties.put("play_duration_proportion", "0")
        } else {
            // Same ratio as in trackFeedOut. For example, a play of 3000 over 12000 gives 0.25
            // before formatting.
            val ratio = playDuration.toFloat().toDouble() / mediaDuration.toFloat()
            properties.put(
                "play_duration_proportion",
                NumberFormatter2.formatDecimal2(ratio)
            )
        }
        properties.put("content_like_num", contentLikeNum)
        properties.put("content_comment_num", contentCommentNum)
        properties.put("danmu_show_num", danmuNum)
        properties.put("danmu_played_num", danmuPlayNum)
        // As in trackFeedOut, danmuTotal feeds danmu_total.
        properties.put("danmu_total", danmuTotal)
        // followed_page is added only when sourceUid is non-null. Its value is the given uid
        // string.
        if (sourceUid != null) {
            properties.put("followed_page", sourceUid)
        }
        // 前后台进入退出
        properties.put("is_background", isBackground)
        SensorsTracker.track("Content Played", properties)
    }

    /** 内容-礼物面板展示 */
    fun trackGiftPanelViewed(
        contentId: Int,
        publisherId: Int,
        contentType: String?,
        sourceTab: String,
        duration: Long,
        count: Int
    ) {
        // contentType and the other values are put without null checks. duration goes under
        // operate_duration and count under click_number.
        val properties = EventParams()
        properties.put("content_id", contentId)
        properties.put("publisher_user_id", publisherId)
        properties.put("content_type", contentType)
        properties.put("source_tab", sourceTab)
        properties.put("operate_duration", duration)
        properties.put("click_number", count)
        SensorsTracker.track("Content Gift Panel Viewed", properties)
    }

    /**
     *内容-礼物赠送
     * content_id：内容ID
     * publisher_user_id：内容作者id
     * */
    fun trackGiftSendClick(
        contentId: Int,
        publisherId: Int,
        contentType: String?,
        sourceTab: String?,
        goodsId: Int,
        goodsType: Int,
        goodsPrice: Int,
        goodsCount: Int,
        tag: String?,
        whetherQuick: Boolean,
        isSuccess: Boolean,
        cause: String,
        goodsTitle: String?
    ) {
        // contentType, sourceTab and tag are nullable but are put unconditionally. Only goods_name
        // is skipped when its value is null.
        val properties = EventParams()
        properties.put("content_id", contentId)
        properties.put("publisher_user_id", publisherId)
        properties.put("content_type", contentType)
        properties.put("source_tab", sourceTab)
        properties.put("goods_id", goodsId)
        properties.put("goods_type", goodsType)
        // goodsPrice is reported as goods_worth, and goodsCount as goods_num.
        properties.put("goods_worth", goodsPrice)
        properties.put("goods_num", goodsCount)
        properties.put("panel_tab", tag)
        properties.put("is_one_click", whetherQuick)
        properties.put("is_success", isSuccess)
        // cause is non-null, so fail_reason is always present, even on success.
        properties.put("fail_reason", cause)
        if (goodsTitle != null) {
            properties.put("goods_name", goodsTitle)
        }
        SensorsTracker.track("Content Gift Send Click", properties)
    }

    /** 内容-点赞 */
    fun trackLike(
        contentId: String,
        commentId: String?,
        publisherId: String,
        isSuccess: Boolean,
        likeTargetType: String,
        sourceTab: String?,
        itemData: DynamicInfoBean?
    ) {
        // Shared by trackCommentLike and trackContentLike, which supply the ids, the target label
        // and itemData.
        val properties = EventParams()

        properties.put("content_id", contentId)
        if (commentId != null) {
            properties.put("comment_id", commentId)
        }
        properties.put("publisher_id", publisherId)
        // isSuccess is reported under is_like. The wrappers pass their isLike flag here, so the
        // value records like versus unlike.
        properties.put("is_like", isSuccess)
        properties.put("like_target_type", likeTargetType)
        properties.put("content_production_type", "ugc")
        if (sourceTab != null) {
            properties.put("source_tab", sourceTab)
        }
        if (itemData != null) {
            val content = itemData.content
            if (content != null) {
                properties.put("content_type", categoryLabel(content.category))
            }
        }
        SensorsTracker.track("Content Like", properties)
    }

    /** 内容-评论点赞 */
    fun trackCommentLike(
        isLike: Boolean,
        item: DynamicCommentBean?,
        sourceTab: String?,
        itemData: DynamicInfoBean?
    ) {
        // A null comment sends nothing.
        if (item != null) {
            var commentUserId: String
            var commentId: String
            // As in trackCommentDelete, type 20 picks the reply's author and id. Other types pick
            // the top-level comment's.
            if (item.commentType == 20) {
                //二级评论
                commentUserId = item.commentReplyUserId.toString()
                commentId = item.commentReplyId.toString()
            } else {
                //一级评论
                commentUserId = item.commentUserId.toString()
                commentId = item.commentId.toString()
            }
            // The comment author's id fills trackLike's publisherId slot, so publisher_id carries
            // the comment author. categoryLabel(-1) sets like_target_type to "评论".
            trackLike(
                item.contentId.toString(),
                commentId,
                commentUserId,
                isLike,
                categoryLabel(-1),
                sourceTab,
                itemData
            )
        }
    }

    /** 内容-点赞 */
    fun trackContentLike(isLike: Boolean, itemData: DynamicInfoBean?, sourceTab: String?) {
        // A null itemData returns early, and a null content sends nothing.
        val data = itemData ?: return
        val content = data.content
        if (content != null) {
            // commentId is null, so trackLike leaves out comment_id. The category label becomes
            // like_target_type, and because data is passed, the same label is also put as
            // content_type.
            trackLike(
                content.id.toString(),
                null,
                content.userId.toString(),
                isLike,
                categoryLabel(content.category),
                sourceTab,
                data
            )
        }
    }

    /** 内容-刷新 */
    fun trackRefresh(
        sourceTab: String?,
        isNewOrNext: Boolean,
        isPullRefresh: Boolean,
        isSuccess: Boolean,
        cause: String?
    ) {
        val properties = EventParams()
        if (sourceTab != null) {
            properties.put("source_tab", sourceTab)
        }
        // If isNewOrNext is true, isPullRefresh chooses "手动下拉刷新" or "自动刷新". If it is false, the
        // trigger is "上拉加载" whatever isPullRefresh says.
        if (isNewOrNext) {
            if (isPullRefresh) {
                properties.put("trigger_type", "手动下拉刷新")
            } else {
                properties.put("trigger_type", "自动刷新")
            }
        } else {
            properties.put("trigger_type", "上拉加载")
        }
        // cause is accepted but never reported. Only is_success records the outcome.
        properties.put("is_success", isSuccess)
        SensorsTracker.track("Content Refresh", properties)
    }

    /** 搜索按钮点击 */
    fun trackSearchClick(
        searchContent: String?,
        searchResultInfo: RoomsInfo?,
        sourceTab: String?
    ) {
        // Both the search text and the result must be non-null, or no event is sent.
        if (searchContent != null && searchResultInfo != null) {
            // 房间搜索数量
            val data = searchResultInfo.data
            // Each count falls back to 0 when its list is null. For example, no rooms and 4 users
            // gives search_room_num 0 and search_user_num 4.
            val roomNum = data?.size ?: 0
            val userInfos = searchResultInfo.userInfos
            val userNum = userInfos?.size ?: 0
            val songData = searchResultInfo.songData
            val songNum = songData?.size ?: 0

            val properties = EventParams()
            properties.put("search_key", searchContent)
            properties.put("search_song_num", songNum)
            properties.put("search_user_num", userNum)
            properties.put("search_room_num", roomNum)
            if (sourceTab != null) {
                // The source tab is reported as enter_from, not source_tab.
                properties.put("enter_from", sourceTab)
            }
            SensorsTracker.track("Search Click", properties)
        }
    }

    /** 内容-分享-点击 */
    fun trackShareClick(
        itemData: DynamicInfoBean?,
        sourceTab: String?,
        clanId: Int,
        userIds: String?,
        shareType: String?
    ) {
        // Nothing is sent unless itemData and its content are present.
        if (itemData != null) {
            val content = itemData.content
            if (content != null) {
                val properties = EventParams()
                properties.put("content_id", content.id.toString())
                val userInfo = itemData.userInfo
                properties.put("publisher_user_id", userInfo?.uid.toString())
                properties.put("content_type", categoryLabel(content.category))
                properties.put("source_tab", sourceTab)
                // A clan id above 0 together with a non-empty id list gives "家族/用户", and a clan
                // alone gives "家族". Every other case, including no clan and no users, gives "用户".
                if (clanId > 0 && !userIds.isNullOrEmpty()) {
                    properties.put("share_target_type", "家族/用户")
                } else if (clanId > 0) {
                    properties.put("share_target_type", "家族")
                } else {
                    properties.put("share_target_type", "用户")
                }
                //分享渠道
                properties.put("share_type", shareType)
                // clan_id is added as text only for positive ids. For example, 12 becomes "12".
                if (clanId > 0) {
                    properties.put("clan_id", clanId.toString())
                }
                if (!userIds.isNullOrEmpty()) {
                    // The ids are split on commas without trimming, so "3,5" becomes ["3","5"] and
                    // "3, 5" becomes ["3"," 5"]. The list itself is put as the value.
                    val userIdSplit = userIds.split(",")
                    properties.put("user_id_list", userIdSplit)
                }
                SensorsTracker.track("Content Share Click", properties)
            }
        }
    }

    /** 内容-分享-曝光 */
    fun trackShareViewed(itemData: DynamicInfoBean?, sourceTab: String?) {
        // Reports the same id, publisher, type and tab fields as trackShareClick, but without any
        // target information.
        if (itemData != null) {
            val content = itemData.content
            if (content != null) {
                val properties = EventParams()
                properties.put("content_id", content.id.toString())
                val userInfo = itemData.userInfo
                properties.put("publisher_user_id", userInfo?.uid.toString())
                properties.put("content_type", categoryLabel(content.category))
                properties.put("source_tab", sourceTab)
                SensorsTracker.track("Content Share Viewed", properties)
            }
        }
    }

    /** 歌曲选择 -点击 */
    fun trackSongChooseClick(
        songId: String?,
        songName: String?,
        songSinger: String?,
        isShortSong: String?,
        songVoiceOut: Long?,
        songVoiceIn: Long?,
        songVoiceTime: Int,
        songTimes: Long
    ) {
        // All values are put without null checks. Where the nullable song fields are null,
        // handling is left to EventParams.put.
        val properties = EventParams()
        properties.put("song_id", songId)
        properties.put("song_name", songName)
        properties.put("song_singer", songSinger)
        properties.put("has_short_segment", isShortSong)
        // songVoiceOut is reported as start_time and songVoiceIn as end_time.
        properties.put("start_time", songVoiceOut)
        properties.put("end_time", songVoiceIn)
        // songVoiceTime is reported as click_num and songTimes as operate_duration.
        properties.put("click_num", songVoiceTime)
        properties.put("operate_duration", songTimes)

        SensorsTracker.track("Content Song Choose Click", properties)
    }

    /** 歌曲选择 -曝光 */
    fun trackSongChooseViewed(sourceTab: String?) {
        val properties = EventParams()
        // The source tab goes under enter_from, and it is put even when null.
        properties.put("enter_from", sourceTab)
        SensorsTracker.track("Content Song Choose Viewed", properties)
    }

    /** 录音页面 -曝光 */
    fun trackSongRecordPageViewed(sourceTab: String) {
        val properties = EventParams()

        // sourceTab is non-null here and is reported as enter_from.
        properties.put("enter_from", sourceTab)
        SensorsTracker.track("Content Song Record Page Viewed", properties)
    }

    /** 开始录音 */
    fun trackSongRecordStart(
        songId: String,
        songName: String,
        songSinger: String,
        recordVoiceTime: Int
    ) {
        val properties = EventParams()
        // Every argument is non-null. recordVoiceTime is reported as record_num.
        properties.put("song_id", songId)
        properties.put("song_name", songName)
        properties.put("song_singer", songSinger)
        properties.put("record_num", recordVoiceTime)

        SensorsTracker.track("Content Song Record Start", properties)
    }

    /** 释放录音 */
    fun trackSongRecordStop(
        songId: String,
        songName: String,
        songSinger: String,
        recordVoiceTime: Int,
        songVoiceTime: Long
    ) {
        val properties = EventParams()
        properties.put("song_id", songId)
        properties.put("song_name", songName)
        properties.put("song_singer", songSinger)
        properties.put("record_num", recordVoiceTime)
        // The stop event repeats the start event's fields and adds songVoiceTime as
        // record_duration.
        properties.put("record_duration", songVoiceTime)

        SensorsTracker.track("Content Song Record Stop", properties)
    }
}
