/*
 * Mutable holder of a status, string resources and links, a version number and a flag.
 */
package com.jalvetor.mutter.ui.room.bean

class BeastInfo {
    var status = 0
    var resource: String? = null

    var url: String? = null
    var backPic: String? = null
    var activityDesc: String? = null
    var activityIcon: String? = null

    var lowVersion = 0
    var isPlayMyAnimSvga = false;

}
