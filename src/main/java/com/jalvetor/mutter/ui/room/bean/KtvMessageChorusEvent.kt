/*
 * Event wrapper around one KtvMessageChorusInfo whose reference can be reassigned.
 */
package com.jalvetor.mutter.ui.room.bean

class KtvMessageChorusEvent(var ktvMessageChorusInfo: KtvMessageChorusInfo)
