/*
 * Carries one mutable integer state; no range of values is enforced here.
 */
package com.jalvetor.mutter.ui.dynamic.bean

class AppSwitchStateEvent(var state: Int)
