/*
 * Wraps a nullable DynamicNotifyInfo; receivers must handle the null case.
 */
package com.jalvetor.mutter.ui.dynamic.bean

class ChatNotifyFollowEvent(var dynamicNotifyInfo: DynamicNotifyInfo?)
