/*
 * Plain mutable name and icon strings, both null until set.
 */
package com.jalvetor.mutter.ui.home.bean

class MonthlyCardGoodsInfo{
    var name:String?=null
    var icon:String?=null
}
