/*
 * Mutable holder that pairs exposureNum with contentId, both zero by default.
 */
package com.jalvetor.mutter.ui.dynamic.bean

class DynamicBarrageGuideCompleteInfo {
    var exposureNum = 0
    var contentId = 0
}
