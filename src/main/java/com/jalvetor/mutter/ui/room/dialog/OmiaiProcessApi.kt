/*
 * Supplies the room's matchmaking flow with its network calls. Each method passes its arguments
 * unchanged to the matching RoomApi call and returns that Flowable of BaseResult, adding no logic
 * of its own.
 */
package com.jalvetor.mutter.ui.room.dialog

import ai.zile.app.base.repository.ApiSource
import ai.zile.app.base.retrofit.BaseResult
import com.jalvetor.mutter.network.api.RoomApi
import com.jalvetor.mutter.ui.room.bean.HeartBeatValueBean
import com.jalvetor.mutter.ui.room.bean.OmiaiStepInfo
import io.reactivex.Flowable

/**
 * Holds no state; every call goes straight through to RoomApi.
 */
class OmiaiProcessApi : ApiSource {

    // 设置相亲流程
    fun setAdvanceProcess(roomId: Int, processStep: Byte): Flowable<BaseResult<String>> {
        return RoomApi.setAdvanceProcess(roomId, processStep)
    }

    // 相亲嘉宾选择
    fun choiceCharmPerson(roomId: Int, uid: Int, choice: Byte): Flowable<BaseResult<Int>> {
        return RoomApi.choiceCharmPerson(roomId, uid, choice)
    }

    // 获取心跳值
    fun getHeartBeatValues(roomId: Int): Flowable<BaseResult<MutableList<HeartBeatValueBean>>> {
        return RoomApi.getHeartBeatValue(roomId)
    }

    // 获取当前流程信息
    fun getProcessStep(roomId: Int): Flowable<BaseResult<OmiaiStepInfo>> {
        return RoomApi.getProcessStep(roomId)
    }

}
