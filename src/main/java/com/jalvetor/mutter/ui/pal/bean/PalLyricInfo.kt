/*
 * A song's singer, id and name, plus its lyric lines as a nullable list.
 */
package com.jalvetor.mutter.ui.pal.bean

class PalLyricInfo {
    var singerName:String? = null
    var songId:String? = null
    var songName:String? = null
    var texts:ArrayList<String>? = null
}
