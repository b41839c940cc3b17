/*
 * Holds untyped records as List<Any>, so callers must cast each element; null until assigned.
 */
package com.jalvetor.mutter.ui.room.bean

class RoomRecordInfo {
    var records: List<Any>? = null
}
