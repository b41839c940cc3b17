/*
 * Immutable holder of a level's number, score, alias, picture URL and icon size.
 */
package com.jalvetor.mutter.ui.cp.bean.resp

class NewUserLevelBean(val alias: Int, val iconHeight: Int, val iconWidth: Int, val level: Int, val picUrl: String, val score: Int) {
}
