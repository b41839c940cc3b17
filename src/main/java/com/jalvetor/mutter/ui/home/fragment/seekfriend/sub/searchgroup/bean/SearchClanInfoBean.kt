/*
 * Pairs a totalNum count with a nullable list of clan entries.
 */
package com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.searchgroup.bean

class SearchClanInfoBean {
    var totalNum = 0
    var clanInfoList: List<SearchClanBean>? = null
}
