/*
 * Pairs a user id with a trigger count that stays mutable after construction.
 */
package com.jalvetor.mutter.manage.api.bean

data class RoomUserMicrophoneReports(
        val userId: Int,
        var triggerCount: Int
)
