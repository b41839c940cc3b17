package com.jalvetor.mutter.ui.room.event

/**游戏结果实体类*/
class GameResultBeanEvent (var resultType: Int, // 本轮结果
                           var inviterType: Int,
                           // 本方挑战状态
                           var status: Int) {
}
