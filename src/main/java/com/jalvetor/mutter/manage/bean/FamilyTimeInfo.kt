/*
 * Holds a status, a time-frame text and a countdown, defaulting to zero or null.
 */
package com.jalvetor.mutter.manage.bean

class FamilyTimeInfo {

    var status = 0
    var timeFrame: String? = null
    var countDown: Long = 0
}
