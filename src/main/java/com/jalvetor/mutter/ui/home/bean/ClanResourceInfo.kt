/*
 * Three Int values for background, text color and icon, each defaulting to zero.
 */
package com.jalvetor.mutter.ui.home.bean

class ClanResourceInfo {
    var background = 0
    var textColor = 0
    var icon = 0
}
