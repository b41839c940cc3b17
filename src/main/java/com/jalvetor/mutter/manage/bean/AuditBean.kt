/*
 * Holds a nullable list of version entries, null until a value is assigned.
 */
package com.jalvetor.mutter.manage.bean

class AuditBean {
    var checkVersion: List<AuditDateBean>? = null
}
