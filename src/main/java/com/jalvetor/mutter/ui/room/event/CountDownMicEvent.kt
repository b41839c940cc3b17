/*
 * Pairs a nullable id with an isHas flag; neither value is checked here.
 */
package com.jalvetor.mutter.ui.room.event

class CountDownMicEvent(val id: Int?, val isHas: Boolean) {

}
