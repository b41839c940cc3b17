/*
 * Mutable fields for placing an order; strings default to empty and numbers default to zero.
 */
package com.jalvetor.mutter.ui.play.bean

class PlaceOrderBean {
    var userId  = 0
    var skillId  = 0
    var orderNum   = 0
    var billType =0
    var serviceType   = 0
    var startTime : String =""
    var remark: String =""
}
