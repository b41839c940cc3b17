/*
 * Holds three required mutable Ints that are set at construction and have no defaults.
 */
package com.jalvetor.mutter.ui.dynamic.bean

class DynamicNotifyAtWorkEvent(//作品contentId
    var contentId: Int, var actType: Int, var hasCode: Int
)
