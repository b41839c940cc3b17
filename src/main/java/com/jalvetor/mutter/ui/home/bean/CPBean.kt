/*
 * Holds a list of recommended room entries plus a match count.
 */
package com.jalvetor.mutter.ui.home.bean

class CPBean {

    /**
     * Null until assigned, so null is possible as well as empty.
     */
    var recommendList: List<Info>? = null

    var matchTimes: Int = 0

    class Info {
        /**
         * A Long here, while other beans hold room ids as Int.
         */
        var roomId: Long = 0

        var headPic: String? = null

        var tagName: String? = null

        /**
         * userId is a String in this bean.
         */
        var userId: String? = null

        var userName: String? = null

        var topicColor: String? = null

        var isSelected: Boolean = false
    }

}
