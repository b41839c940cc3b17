/*
 * Mutable mentorship push payload; the ids default to zero and the texts to null until they are
 * filled in.
 */
package com.jalvetor.mutter.ui.talk.bean

class MentorPushDateBean {

    var mentorId: Int = 0//师傅或者徒弟id
    var prenticeId: Int = 0//师傅或者徒弟id
    var commandId: Int = 0//拜师命令id
    var thumbnail: String? = null
    var showTextMentor: String? = null//拜师界面显示的文案,师傅视角
    var showTextPrentice: String? = null//拜师界面显示的文案,徒弟视角
}
