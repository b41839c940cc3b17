/*
 * Pairs a nullable string named hash with a nullable, mutable list of chat user info.
 */
package com.jalvetor.mutter.ui.talk.bean

data class CacheUserInfoBean(val hashStr: String?, val list: MutableList<ChatUserInfoBean>?)
