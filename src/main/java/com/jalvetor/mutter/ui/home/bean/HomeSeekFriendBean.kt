package com.jalvetor.mutter.ui.home.bean

/*
    {
      "list": [
        {
          "orgId": 0,
          "sex": 1,
          "occupation": 1,
          "condition": 1,
          "level": 99,
          "unlongtime": 2023,
          "liveid": 0,
          "liverName": "",
          "livePlace": 0,
          "liveType": 0,
          "isGreat": 1,
          "buyUserCount": 0,
          "followCount": 0,
          "afflatusCount": 0,
          "afflatusMsg": "",
          "afflatusStatus": 0,
          "lastActiveTime": 0
        }
      ],
      "lastValue": 1,
      "nextPage": true
    }
 */
data class HomeSeekFriendBean(
    val lastValue: Double = 0.0,
    val list: List<UserInfo>,
    val nextPage: Boolean = false
)
