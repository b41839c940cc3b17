/*
 * Wraps one non-null KtvGrabMessageInfo, given at construction and reassignable afterwards.
 */
package com.jalvetor.mutter.ui.room.bean

class KtvGarbMessageStepInfoEvent(var ktvGrabMessageInfo: KtvGrabMessageInfo)
