/*
 * Wraps a nullable contents list and an optional strategy, and both start as null.
 */
package com.jalvetor.mutter.ui.dynamic.bean

class DynamicContentInfo {
    var contents: List<DynamicInfoBean>? = null
    var clientStrategy: WorkClientStrategy? = null
}
