/*
 * Carries one mutable flag that says whether the red dot shows.
 */
package com.jalvetor.mutter.ui.dynamic.bean

class HomeActivityRedBean {
    //false:不展示、true：展示红点
    var hasRedDot: Boolean = false
}
