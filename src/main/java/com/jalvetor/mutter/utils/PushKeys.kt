/*
 * Builds per-user push keys from the current uid. Both counter keys also embed today's date, so a
 * new date string yields a new key and the count starts over.
 */
package com.jalvetor.mutter.utils

import com.jalvetor.mutter.account.UserSessionManager

object PushKeys {
    fun openAnswerKey(): String = "IS_OPEN_ANS_${UserSessionManager.instance.uid}"
    fun mentorPushCountKey(): String = "MENTOR_PUSH_COUNT_${UserSessionManager.instance.uid}_${DateUtils2.formatDateOnly(System.currentTimeMillis())}"
    fun palPushCountKey(): String = "PAL_PUSH_COUNT_${UserSessionManager.instance.uid}_${DateUtils2.formatDateOnly(System.currentTimeMillis())}"
}
