package com.jalvetor.mutter.ui.room.bean

/**
 * 九宫格 pk
 * @property commandId Int
 * @property microphoneIndexScoreMap Map<Int, Int>
 * @property penalty String
 * @property roomId Int
 * @property roomType Int  0： 1v1   1：组队pk
 *  status状态 command_id为32，status为1表示pk开始  command_id为32，status为2表示pk关闭
command_id为80，status为0表示开始运送魅力值   command_id为81，status为1表示pk开始  command_id为80，status为3表示运送魅力值成功

command_id为82，status为3表示运送魅力值结束  command_id为83，status为1表示pk开始  command_id为83，status为2表示pk结束
command_id为84，status表示pk准备开始  command_id为85，status表示pk开始  command_id为86，status表示pk开始  command_id为87，status表示pk开始
 * @property status Int 状态
 * @property time Int
 * @property duration Int
 * @property win Int  赛果 0平局 1红方(**开心值)胜利 2蓝方(**开心值)胜利
 * @property isFirst Int  0 第一场，1 第二场...4 第五场
 * @property contributeUsers List<RankUser>
 */
class Mics9TeamPkInfoEvent(
    val commandId: Int  ,
    val createTime: Long,
    val microphoneIndexScoreMap: Map<Int, Int> ,
    val penalty: String ,
    val roomId: Int,
    val roomType: Int,
    val status: Int,
    val time: Int,
    val duration: Int,
    val win: Int ,
    val isFirst: Int ,
    val contributeUsers: List<RankUser>

)
