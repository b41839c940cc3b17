package com.jalvetor.mutter.ui.room.dialog

import ai.zile.app.base.model.ApiSource
import ai.zile.app.base.retrofit.BaseResult
import com.jalvetor.mutter.network.api.RoomApi
import com.jalvetor.mutter.ui.room.bean.HeartBeatValueBean
import com.jalvetor.mutter.ui.room.bean.OmiaiStepInfo
import f.a.f_2

/**
 * Thin wrappers; each returns the RoomApi request as is, with no caching or retry here.
 */
class OmiaiProcessApi : ApiSource {

    // 设置相亲流程
    fun setAdvanceProcess2(roomId: Int, processStep: Byte): f_2<BaseResult<String>> {
        return RoomApi.setAdvanceProcess(roomId, processStep)
    }

    // 相亲嘉宾选择
    fun choiceCharmPerson2(roomId: Int, uid: Int, choice: Byte): f_2<BaseResult<Int>> {
        return RoomApi.choiceCharmPerson(roomId, uid, choice)
    }

    // 获取心跳值
    fun getHeartBeatValues(roomId: Int): f_2<BaseResult<MutableList<HeartBeatValueBean>>> {
        return RoomApi.getHeartBeatValue(roomId)
    }

    // 获取当前流程信息
    fun getProcessStep2(roomId: Int): f_2<BaseResult<OmiaiStepInfo>> {
        return RoomApi.getProcessStep(roomId)
    }

}
