package com.jalvetor.mutter.ui.home.bean

/**
 * 月卡中心
*  {
    "normal": {
    "cardName": "daily",
    "giftId": 860993,
    "gemNum": 0,
    "dayNum": 50,
    "price": 30,
    "remainDays": 50,
    "actualEfficiency": 50,
    "senderName": null,
    "doubleFlag": "true",
    "todayPurchase": false,
    "isPurchase": true
    },
    "pro": {
    "cardName": "advanced",
    "giftId": 860995,
    "gemNum": 50,
    "dayNum": 50,
    "price": 102,
    "remainDays": 50,
    "actualEfficiency": 50,
    "senderName": "invite",
    "doubleFlag": null,
    "todayPurchase": false,
    "isPurchase": true
    }
}
 * */

class MonthlyCardBean {
    /**
     * Holds the "normal" card from the sample JSON, and pro holds the "advanced" one; either is
     * null when absent.
     */
    var normal: MonthlyCardDayBean? = null
    var pro: MonthlyCardDayBean? = null
}
