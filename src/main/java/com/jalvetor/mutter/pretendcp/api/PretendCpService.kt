/*
 * Declares the four pretend-CP requests; each returns nothing and reports its outcome only through
 * the ApiObserver passed as subscribe.
 */
package com.jalvetor.mutter.pretendcp.api

import com.jalvetor.mutter.net.callback.ApiObserver
import com.jalvetor.mutter.ui.talk.bean.CustomTalkHistoryBean
import com.jalvetor.mutter.ui.talk.bean.PretendCPInfoBean

interface PretendCpService {
    fun sendInvite(
        from: String,
        toUserId: String?,
        subscribe: ApiObserver<Any>
    )
    fun fetchInfo(toUserId: String,subscribe: ApiObserver<PretendCPInfoBean>)
    /**
     * userId and toUserId may be null here, unlike in sendReply.
     */
    fun sendOperate(userId: String?,foreignKey :String,operateType : Int,subscribe: ApiObserver<Any>)
    fun sendReply(userId: String, bean: CustomTalkHistoryBean,drawKey :String,type : Int,value : Int,extern : String ,from : String,subscribe: ApiObserver<Any>)
}
