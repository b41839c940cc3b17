/*
 * Outcome listener without a result value: onSuccess, or onError with a code and a nullable
 * message.
 */
package com.jalvetor.mutter.im.callback

interface ImOperationListener {
    fun onSuccess()
    fun onError(code:Int,error:String?)
}
