/*
 * Pairs userDaZiInfo with a PalInfo list and a nextTime value that defaults to 0.
 */
package com.jalvetor.mutter.ui.pal.bean

class PalGroupInfo {
    var userDaZiInfo :PalInfo?=null
    var list : ArrayList<PalInfo>? =  null

    var nextTime:Long = 0
}
