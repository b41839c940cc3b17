/*
 * Carries a nullable channel name plus message count and version, both defaulting to zero.
 */
package com.jalvetor.mutter.manage.bean

class AuditDateBean {
    var channel: String? = null
    var msgNum:Int = 0
    var version: Int = 0
}
