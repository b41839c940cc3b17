/*
 * Holds the same two nullable fields as OrderDetailStatusChange, but under its own type.
 */
package com.jalvetor.mutter.ui.play.bean

class OrderStatusChange (val orderNo :String?, val orderSource:String?) {
}
