package com.jalvetor.mutter.ui.home.bean

/*
   "msg":"OK",
    "data":[
        {
            "tabName": "纸条",
            "tabType": 1,
            "tabIcon": "....",
            "tabRoute": "....",
            "tabSvga": "....",
            "tagInfoList": [
                {
                    "tagName": "话题",
                    "tagIcon": "...."
                },
                {
                    "tagName": "荐友",
                    "tagIcon": "...."
                }
            ]
        }
    ]
 */
data class MessageTopBarBean(
    val tabName: String?,      // 消息页顶部tab名字
    val tabType: Int?,         // 消息页顶部tab类型
    var tabIcon: String?,      // 消息页顶部tab的图标
    var tabSvga: String?,      // 消息页顶部tab的动效图
    val tabRoute: String?      // 消息页顶部tab特定类型的跳转路由
){
    /**
     * Compared against tabType from the server; null or any value outside 1 to 5 matches none of
     * these.
     */
    companion object{
        const val TAB_TYPE_PAPER = 1      // 纸条
        const val TAB_TYPE_DRIFT = 2      // 漂流瓶
        const val TAB_TYPE_CLAN = 3      // 家族
        const val TAB_TYPE_MASTER = 4      // 师徒
        const val TAB_TYPE_GIFT_NOTICE = 5      // 礼物
    }
}
