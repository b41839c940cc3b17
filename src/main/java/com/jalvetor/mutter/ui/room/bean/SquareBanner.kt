/*
 * Wraps a nullable list of SquareBannerItem entries under data, which stays null until assigned.
 */
package com.jalvetor.mutter.ui.room.bean

class SquareBanner {
    var data: List<SquareBannerItem>? = null

}
