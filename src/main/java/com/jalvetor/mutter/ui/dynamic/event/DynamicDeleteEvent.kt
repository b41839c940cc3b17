/*
 * Event carrying only a content id, given at construction.
 */
package com.jalvetor.mutter.ui.dynamic.event

class DynamicDeleteEvent constructor(var contentId: Int)
