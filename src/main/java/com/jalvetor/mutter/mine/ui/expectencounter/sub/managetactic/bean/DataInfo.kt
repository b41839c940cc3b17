package com.jalvetor.mutter.mine.ui.expectencounter.sub.managetactic.bean

/**
 * One greeting tactic of the user's tactic list: its id (accostId) and name.
 */
class DataInfo {
    var id: Int = 0
    var name: String = ""
}
