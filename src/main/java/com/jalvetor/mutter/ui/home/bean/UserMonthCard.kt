package com.jalvetor.mutter.ui.home.bean

/**
 * 用户月卡信息
 */
class UserMonthCard {
    //剩余领取天数
    var remainDays = 0
}
