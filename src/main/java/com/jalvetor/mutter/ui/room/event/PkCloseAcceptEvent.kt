/*
 * Carries one immutable isShow flag, fixed at construction.
 */
package com.jalvetor.mutter.ui.room.event

class PkCloseAcceptEvent(val isShow: Boolean) {
}
