/*
 * Pairs two optional topics, first and second, and either may be null.
 */
package com.jalvetor.mutter.ui.dynamic.bean

class SquareTopicInfo {
    var first: TopicInfo? = null
    var second: TopicInfo? = null
}
