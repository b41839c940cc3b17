/*
 * Event pairing an integer id with an integer state value.
 */
package com.jalvetor.mutter.ui.dynamic.event

class DynamicWorkHiddenEvent constructor(
    var id: Int,
    var state: Int,
)
