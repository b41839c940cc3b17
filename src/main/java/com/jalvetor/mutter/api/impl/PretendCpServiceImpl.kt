/*
 * Sends the pretend-CP requests to the server and hands each result back through the caller's
 * ApiObserver. Each method looks up a host URL by key through UrlUtils.getHostUrl and calls the
 * matching method on HttpManager's API service. It then maps the response with
 * HttpManager.BaseBeanMapper, applies ApiSchedulers.getIoMainTransformer and subscribes the
 * observer. No method returns a value, and the class keeps no state, so calls may come in any
 * order. sendInvite and sendOperate also attach
 * RoomApiRequests.toUserJsonString(UserInfo.BuildSelf()), while fetchInfo and sendReply do not.
 */
package com.jalvetor.mutter.api.impl

import com.jalvetor.mutter.net.callback.ApiObserver
import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.net.scheduler.ApiSchedulers
import com.jalvetor.mutter.network.api.RoomApiRequests
import com.jalvetor.mutter.pretendcp.api.PretendCpService
import com.jalvetor.mutter.ui.register.bean.UserInfo
import com.jalvetor.mutter.ui.talk.bean.CustomTalkHistoryBean
import com.jalvetor.mutter.ui.talk.bean.PretendCPInfoBean

class PretendCpServiceImpl : PretendCpService {
    override fun sendInvite(from: String, toUserId: String?, subscribe: ApiObserver<Any>) {
        val hostUrl = UrlUtils.getHostUrl("pretend_cp_invite")
        // The request takes toUserId before from, the reverse of this method's parameter order,
        // and a null toUserId is passed on unchanged.
        HttpManager.getInstance().getApiService()
            .sendPretendCpInvite(hostUrl,toUserId, from, RoomApiRequests.toUserJsonString(UserInfo.BuildSelf()))
            .map(HttpManager.BaseBeanMapper())
            .compose(ApiSchedulers.getIoMainTransformer())
            .subscribe(subscribe)
    }

    override fun fetchInfo(toUserId: String, subscribe: ApiObserver<PretendCPInfoBean>) {
        val hostUrl = UrlUtils.getHostUrl("pretend_cp_info")
        HttpManager.getInstance().getApiService()
            .getPretendCpInfo(hostUrl,toUserId)
            .map(HttpManager.BaseBeanMapper())
            .compose(ApiSchedulers.getIoMainTransformer())
            .subscribe(subscribe)
    }

    /**
     * Only operateType picks the key, so a value such as 3 uses pretend_cp_operate; both branches
     * then send the same arguments.
     */
    override fun sendOperate(userId: String?,foreignKey : String,operateType : Int,subscribe: ApiObserver<Any>) {
        // operate types 7 and 9 are sent to the reward endpoint
        val hostUrl = if (operateType == 7|| operateType == 9){
            UrlUtils.getHostUrl("pretend_cp_reward")
        }else{
            UrlUtils.getHostUrl("pretend_cp_operate")
        }
        HttpManager.getInstance().getApiService()
            .operatePretendCp(hostUrl,userId,operateType,foreignKey,RoomApiRequests.toUserJsonString(UserInfo.BuildSelf()))
            .map(HttpManager.BaseBeanMapper())
            .compose(ApiSchedulers.getIoMainTransformer())
            .subscribe(subscribe)
    }

    override fun sendReply(
        userId: String,
        bean: CustomTalkHistoryBean,
        drawKey: String,
        type: Int,
        value: Int,
        extern: String,
        from: String,
        subscribe: ApiObserver<Any>
    ) {
        // This uses the lover_cp_builder_reply key rather than a pretend_cp one, and passes type,
        // value and extern through unchanged.
        val hostUrl = UrlUtils.getHostUrl("lover_cp_builder_reply")
        HttpManager.getInstance().getApiService()
            .replyLoverCpBuilder(hostUrl,userId,drawKey,type,value,extern,from)
            .map(HttpManager.BaseBeanMapper())
            .compose(ApiSchedulers.getIoMainTransformer())
            .subscribe(subscribe)
    }
}
