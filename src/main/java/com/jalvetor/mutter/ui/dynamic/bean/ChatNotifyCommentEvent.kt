/*
 * Pairs a nullable DynamicNotifyInfo with an integer hasCode; both are mutable.
 */
package com.jalvetor.mutter.ui.dynamic.bean

class ChatNotifyCommentEvent(var dynamicNotifyInfo: DynamicNotifyInfo?,
                             var hasCode: Int)
