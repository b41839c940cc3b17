/*
 * Immutable event that carries only the id of one user.
 */
package com.jalvetor.mutter.ui.room.bean

class KtvGrabUserEvent(val uid: Int)
