package com.jalvetor.mutter.mine.ui.expectencounter.sub.managetactic.bean

/**
 * One greeting tactic of the user's tactic list: its id (accostId), name, review/on-off status
 * (0 under review, 1 off, 2 on) and msgType, whose three digits after the first name the types of
 * its three messages.
 */
class DataInfo {
    var id: Int = 0
    var name: String = ""
    var status: Int = 0
    var msgType: Int = 0
}
