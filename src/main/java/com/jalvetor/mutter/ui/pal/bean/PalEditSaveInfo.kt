/*
 * One saved draft: text, song id, voice path and length, images and type.
 */
package com.jalvetor.mutter.ui.pal.bean

class PalEditSaveInfo {
    var palContent : String?= null
    var palSongId:String?=null
    var palVoicePath:String? = null
    var palVoiceTime: Long = 0

    var palImageList:ArrayList<PalImgInfo>? = null
    var palType:Int? = 0
}
