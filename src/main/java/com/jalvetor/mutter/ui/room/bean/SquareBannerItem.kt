/*
 * Mutable banner entry with an id, two picture strings and a target URL, plus index, time and
 * state fields that default to 0.
 */
package com.jalvetor.mutter.ui.room.bean

class SquareBannerItem{
    var id: String? = null
    var index : Int =0
    var pic : String ? =null
    var targetUrl : String ? =null
    var time : Int =0
    var directSeedingPic : String ?=null
    var state : Int=0
}
