/*
 * Forwards clan-list and clan-member requests to RoomApi and returns its Observable results
 * unchanged, so callers subscribe to them directly. The class holds no state of its own.
 */
package com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.groupsquare

import ai.zile.app.base.repository.ApiSource
import ai.zile.app.base.retrofit.BaseResult
import com.jalvetor.mutter.network.api.RoomApi
import com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.searchgroup.bean.ClanListBean
import io.reactivex.Observable

class GroupSquareRepository : ApiSource {
    fun fetchClanList(
        listIndex: Int,
        pageSize: Int,
        rankType: Int
    ): Observable<BaseResult<ClanListBean>> {
        return RoomApi.getClanList(listIndex, pageSize, rankType)
    }

    /**
     * The result payload is typed as Any, so callers must check what they receive.
     */
    fun fetchClanMembers(
        clanId: Int,
        requestType: Int
    ): Observable<BaseResult<Any>> {
        return RoomApi.requestClanMember(clanId, requestType)
    }
}
