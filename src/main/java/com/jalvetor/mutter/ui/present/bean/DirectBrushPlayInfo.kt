package com.jalvetor.mutter.ui.present.bean

/*
*直刷
* */
data class DirectBrushPlayInfo(
    var carnival: Boolean=false,
    var progressPercent: Int=0,
    var carnivalEndTime: Long=0,
    var bannerUrl: String?=null
)
