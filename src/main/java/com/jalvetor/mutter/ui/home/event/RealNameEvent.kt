package com.jalvetor.mutter.ui.home.event

/**
 * @Description: 认证回调通知事件
 */

class RealNameEvent constructor(var queryResult: String?, var certifyId: String?)
