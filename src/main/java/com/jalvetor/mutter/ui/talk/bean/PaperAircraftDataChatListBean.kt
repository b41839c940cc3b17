/*
 * Maps one drift entry from JSON via Gson: drift ids, type and key, category name, color and type
 * code, the message with reply text and time, a userId, and the to-user's id, nickname, age, sex,
 * avatar and last login time, plus a nested PaperAircraftInfoBean.
 */
package com.jalvetor.mutter.ui.talk.bean

import com.google.gson.annotations.SerializedName

/**
 * driftUserInfoBean has no default, so Kotlin emits no no-argument constructor; Gson then builds
 * instances without running the constructor, and fields absent from the JSON stay null or zero
 * instead of taking the declared defaults such as "".
 */
data class PaperAircraftDataChatListBean(
    @SerializedName("classifyColor")
    val classifyColor: String? = "",
    @SerializedName("classifyName")
    val classifyName: String? = "",
    @SerializedName("classifyType")
    val classifyType: Int? = 0,
    @SerializedName("driftId")
    val driftId: Int? = 0,
    @SerializedName("driftType")
    val driftType: Int? = 0,
    @SerializedName("driftUserHeadPic")
    val driftUserHeadPic: String? = "",
    @SerializedName("driftUserInfoBean")
    val driftUserInfoBean: PaperAircraftInfoBean?,
    @SerializedName("isReply")
    val isReply: Int? = 0,
    @SerializedName("message")
    val message: String? = "",
    @SerializedName("replyMessage")
    val replyMessage: String? = "",
    @SerializedName("replyTime")
    val replyTime: Long = 0,
    @SerializedName("seekDriftId")
    val seekDriftId: Int? = 0,
    @SerializedName("seekDriftKey")
    val seekDriftKey: Any? = Any(),
    @SerializedName("toUserAge")
    val toUserAge: Int? = 0,
    @SerializedName("toUserHeadPic")
    val toUserHeadPic: String? = "",
    @SerializedName("toUserId")
    val toUserId: Int? = 0,
    @SerializedName("toUserNickName")
    val toUserNickName: String? = "",
    @SerializedName("toUserSex")
    val toUserSex: Int = 0,
    @SerializedName("userId")
    val userId: Int = 0,
    @SerializedName("toUserLastLoginTime")
    val toUserLastLoginTime: Long = 0,
    @SerializedName("newToUser")
    val newToUser: Boolean = false
)
