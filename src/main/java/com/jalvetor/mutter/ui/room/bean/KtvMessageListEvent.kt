/*
 * Event wrapper around one KtvMessageInfo whose reference can be reassigned.
 */
package com.jalvetor.mutter.ui.room.bean

class KtvMessageListEvent(var ktvMessageInfo: KtvMessageInfo)
