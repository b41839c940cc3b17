/*
 * Builds the parameter maps for the pal (搭子) requests. Each function returns a read-only map with
 * one entry per argument, keyed by the parameter's own name and holding the value unchanged, so
 * empty strings and zeros pass through as they are.
 */
package com.jalvetor.mutter.ui.pal.viewmodel

/**
 * Builds the form fields of the pal (搭子) requests in PalViewModel; each field is sent under the
 * name of its parameter.
 */
object InputParamsGenerator {

    /**
     * userId here is a Long, while generateFollow sends the same key as an Int; each map keeps the
     * type it was given.
     */
    fun generatePalInfo(userId: Long): Map<String, Any> = mapOf("userId" to userId)

    /**
     * Example: (5, 20, 1) gives groupId=5, pageSize=20, pageNo=1.
     */
    fun generatePalGroupInfo(groupId: Long, pageSize: Int, pageNo: Int): Map<String, Any> =
        mapOf("groupId" to groupId, "pageSize" to pageSize, "pageNo" to pageNo)

    fun generateDaZiTask(resourceId: String): Map<String, Any> = mapOf("resourceId" to resourceId)

    fun generateFollow(userId: Int): Map<String, Any> = mapOf("userId" to userId)

    fun generateDaZiImg(questionId: Int, questionTitle: String, questionSound: String, scenesType: Int): Map<String, Any> =
        mapOf(
            "questionId" to questionId,
            "questionTitle" to questionTitle,
            "questionSound" to questionSound,
            "scenesType" to scenesType
        )

    /**
     * Unlike generateDaZiImg this carries no questionId, and adds the recording's duration and a
     * picture.
     */
    fun generateDaZiSound(
        questionTitle: String,
        questionSound: String,
        duration: Long,
        picture: String,
        scenesType: Int
    ): Map<String, Any> =
        mapOf(
            "questionTitle" to questionTitle,
            "questionSound" to questionSound,
            "duration" to duration,
            "picture" to picture,
            "scenesType" to scenesType
        )
}
