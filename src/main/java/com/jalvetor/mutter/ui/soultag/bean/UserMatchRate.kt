/*
 * Holds a match rate as a float, starting at zero.
 */
package com.jalvetor.mutter.ui.soultag.bean

class UserMatchRate {
    var matchRate: Float = 0F
}
