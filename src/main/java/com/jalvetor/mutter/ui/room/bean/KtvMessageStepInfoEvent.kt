/*
 * Wraps one KtvMessageInfo in a mutable holder class.
 */
package com.jalvetor.mutter.ui.room.bean

class KtvMessageStepInfoEvent(
    var ktvMessageInfo: KtvMessageInfo
){

}
