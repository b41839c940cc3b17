/*
 * Name and ID of a top-level song category.
 */
package com.jalvetor.mutter.ui.record.bean

/**
 * 一级分类
 */
class SongListTagInfo {
    var topName: String? = null
    var topId = 0
}
