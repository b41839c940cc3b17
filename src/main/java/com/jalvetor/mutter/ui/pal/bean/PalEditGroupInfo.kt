/*
 * Holds up to eleven PalEditSaveInfo drafts in fixed slots, type1 through type11; any slot that is
 * never set stays null.
 */
package com.jalvetor.mutter.ui.pal.bean

class PalEditGroupInfo {
    var type1 :PalEditSaveInfo?=null
    var type2 :PalEditSaveInfo?=null
    var type3 :PalEditSaveInfo?=null
    var type4 :PalEditSaveInfo?=null
    var type5 :PalEditSaveInfo?=null
    var type6 :PalEditSaveInfo?=null

    var type7 :PalEditSaveInfo?=null
    var type8 :PalEditSaveInfo?=null
    var type9 :PalEditSaveInfo?=null
    var type10 :PalEditSaveInfo?=null
    var type11 :PalEditSaveInfo?=null
}
