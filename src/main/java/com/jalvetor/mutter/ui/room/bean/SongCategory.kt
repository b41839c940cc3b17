/*
 * Pairs a nullable topId with a nullable topName, both null until assigned.
 */
package com.jalvetor.mutter.ui.room.bean

class SongCategory{
    var topId : String ? =null
    var topName : String ?=null
}
