/*
 * Declares no fields or methods, so its instances carry nothing beyond their type.
 */
package com.jalvetor.mutter.ui.room.bean

class KtvChorusOpenMicEvent
