package com.jalvetor.mutter.ui.room.event

/**
 * 同意pk
 */
class CompletePK(val message: String?) {

}
