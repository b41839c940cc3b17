/*
 * Holds the ID, name and singer of a selected song, all nullable.
 */
package com.jalvetor.mutter.ui.drifting.event

class SelectorSongEvent {
    var songID: String? = null
    var songName: String? = null
    var singer: String? = null
}
