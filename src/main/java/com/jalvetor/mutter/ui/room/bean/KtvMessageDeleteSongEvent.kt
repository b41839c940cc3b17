/*
 * Event wrapper around one KtvMessageDeleteSongInfo whose reference can be reassigned.
 */
package com.jalvetor.mutter.ui.room.bean

class KtvMessageDeleteSongEvent(var ktvMessageDeleteSongInfo: KtvMessageDeleteSongInfo)
