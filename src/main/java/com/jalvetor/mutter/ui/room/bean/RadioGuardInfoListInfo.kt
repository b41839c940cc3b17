/*
 * Groups three nullable RadioGuardInfo entries named gold, sliver and bronze; each stays null
 * until assigned, so callers must null-check.
 */
package com.jalvetor.mutter.ui.room.bean

class RadioGuardInfoListInfo {
    /**
     * gold : {"opened":false,"name":"黄金守护","expireTime":0,"cost":0}
     * sliver : {"opened":false,"name":"黄金守护","expireTime":0,"cost":0}
     * bronze : {"opened":false,"name":"黄金守护","expireTime":0,"cost":0}
     */
    var gold: RadioGuardInfo? = null
    var sliver: RadioGuardInfo? = null
    var bronze: RadioGuardInfo? = null
}
