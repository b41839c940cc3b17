/*
 * Lists the callbacks the presenter calls when pretend-CP requests finish, each echoing back the
 * ids, type and bean the request began with. Error callbacks get a nullable code, except
 * onOperateError, which gets 0 when none came back.
 */
package com.jalvetor.mutter.pretendcp.api

import com.jalvetor.mutter.presenter.BaseView
import com.jalvetor.mutter.ui.talk.bean.CustomTalkHistoryBean
import com.jalvetor.mutter.ui.talk.bean.PretendCPInfoBean

interface PretendCpView : BaseView {
    fun onInviteSuccess(toUserId: String?, bean: CustomTalkHistoryBean?)
    fun onReplyError(code: Int?, message: String?, bean: CustomTalkHistoryBean?)
    fun onOperateError(code: Int, extra: String?, userId: String?, bean: CustomTalkHistoryBean?, type: Int)
    fun onInfoLoaded(info: PretendCPInfoBean?)
    fun onReplySuccess(type: Int, bean: CustomTalkHistoryBean?)
    fun onInviteError(code: Int?, extra: String?, toUserId: String?, bean: CustomTalkHistoryBean?)
    fun onOperateSuccess(userId: String?, type: Int, bean: CustomTalkHistoryBean?)
}
