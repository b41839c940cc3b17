/*
 * Immutable pair of a nullable order number and order source.
 */
package com.jalvetor.mutter.ui.play.bean

class OrderDetailStatusChange (val orderNo :String?, val orderSource:String?) {
}
