/*
 * Groups per-user microphone trigger counts under one room id and room type.
 */
package com.jalvetor.mutter.manage.api.bean

data class RoomMicReportRequestBean(
        val roomId: Int,
        val roomType: Int,
        val roomUserMicrophoneReports: List<RoomUserMicrophoneReports>
)
