package com.jalvetor.mutter.ui.personalcenter.event

import com.jalvetor.mutter.ui.dynamic.bean.VideoInfo
import com.jalvetor.mutter.ui.home.bean.UploadVideoConfigInfo
import com.jalvetor.mutter.view.span.AtUserInfo

/**
 * 上传视频 通知
 *
 */
data class UploadVideoEvent(
    var time: Long? = System.currentTimeMillis(),
    var isCompress: Boolean = false,
    var configInfo: UploadVideoConfigInfo? = null,
    var videoInfo: VideoInfo? = null,
    var uploadUrl: String? = "",
    var videoPath: String? = "",
    var videoCoverPath: String? = "",
    var compressPath: String? = "",
    var atUsers: MutableList<AtUserInfo> = mutableListOf(),
    var content: String? = "",
    // 地址
    var locationCity: String? = "",
    //话题ID
    var topicId: String? = "",
    // 话题内容
    var topicName: String? = "",
    //视频时长
    var videoDuration: Long = 0,
    // 运营时长
    var operateDuration: Long = 0

)
