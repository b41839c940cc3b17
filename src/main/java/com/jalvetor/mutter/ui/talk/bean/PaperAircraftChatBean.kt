/*
 * Holds one Gson-parsed page of chat entries: the "data" array becomes dataList, with index,
 * length and total paging values beside it.
 */
package com.jalvetor.mutter.ui.talk.bean

import com.google.gson.annotations.SerializedName

data class PaperAircraftChatBean(
    @SerializedName("data")
    val dataList: List<PaperAircraftDataChatListBean>? = listOf(),
    @SerializedName("ext")
    val ext: Any? = Any(),
    @SerializedName("index")
    val index: Int = 0,
    @SerializedName("length")
    val length: Int = 0,
    @SerializedName("total")
    val total: Int = 0
)
