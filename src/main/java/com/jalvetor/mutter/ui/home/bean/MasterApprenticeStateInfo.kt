package com.jalvetor.mutter.ui.home.bean

/*
{
      "type" : 1,           //type  对应MasterApprenticeEnum
      "name" : "我的师徒",
	  "count" : 2            //type 是2或 3时使用
}

{
    "code": 0,
    "msg": "OK",
    "data": [{
        "type": 1,
        "name": "我的师徒",
        "count": 2
    },

    {
        "type": 2,
        "name": "一级未感应",
        "count": 2
    }, {
        "type": 3,
        "name": "升级未处理",
        "count": 1
    }, {
        "type": 4,
        "name": "我的家族"
    }]
}
 */
class MasterApprenticeStateInfo {
    var type = 0
    /**
     * Only meaningful when type is 2 or 3; otherwise the key is absent and this stays 0.
     */
    var count = 0
}
