/*
 * Holds a background url that may be null and can be reassigned.
 */
package com.jalvetor.mutter.ui.room.event

class KtvSupportValueBg(var bgUrl: String?) {

}
