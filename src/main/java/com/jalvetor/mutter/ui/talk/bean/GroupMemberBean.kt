/*
 * Immutable member record in which every field is nullable, with data-class equality and copying.
 */
package com.jalvetor.mutter.ui.talk.bean

data class GroupMemberBean(val clanId: Int?, val userId: Int?, val userName: String?, val surfing: Int?, val userHeadPic: String?)
