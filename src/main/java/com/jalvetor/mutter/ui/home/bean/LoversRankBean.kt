package com.jalvetor.mutter.ui.home.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/*
        "rankInfoList": [
            {
                "userId1": 1,
                "headPic1": "http://xxxx",
                "hatId1": 0,
                "img1": "",
                "name1": "",
                "userId2": 2,
                "headPic2": "http://xxxx",
                "hatId2": 0,
                "img2": "",
                "name2": "",
                "ranking": 1,     //nums >0  去掉上升3角标  ，返回ranking，nums=0或者null,展示上升角标
                "score": 0,
                "nums": 3      //下标相差几个
            }
        ],
		"cpGoodsList": [
            {
				"icon" :"",
				"name" : ""
            }
        ]
,
		"selfRankBean":
      {
                "userId1": 1,
                "headPic1": "http://xxxx",
                "hatId1": 0,
                "img1": "",
                "name1": "",
                "userId2": 2,
                "headPic2": "http://xxxx",
                "hatId2": 0,
                "img2": "",
                "name2": "",
                "localType": 1,   //1 男士   2 女士
                "ranking": 1,     //nums >0  去掉上升3角标  ，返回ranking，nums=0或者null,展示上升角标
                "score": 0,
                "nums": 3      //下标相差几个
          }
    }
 */

class LoversRankBean: Serializable {
    /**
     * A single entry kept alongside the list; either may be null when the response omits it.
     */
    var rankInfo: RankInfo? = null
    var rankInfoList: List<RankInfo>? = null
    var cpGoodsList: List<GiftInfo>? = null
    var selfRankBean: RankInfo? = null

    /**
     * Must stay Serializable, because LoversRankBean holds these in its fields and Java
     * serialization fails on any member that isn't Serializable.
     */
    class RankInfo: Serializable {
        var userId1 = 0
        var img1: String? = null
        var hatId1 = 0
        var name1: String? = null
        var userId2 = 0
        var img2: String? = null
        var hatId2 = 0
        var name2: String? = null
        var ranking = 0
        @SerializedName("nums")
        var scoreGap = 0
        /**
         * Per the sample JSON, 1 means men and 2 means women.
         */
        var localType = 0
        var score: Long = 0//cp指数
    }

    /**
     * Also Serializable, since cpGoodsList keeps these inside the outer bean.
     */
    class GiftInfo: Serializable {
        var icon: String? = null
        var name: String? = null
    }
}
