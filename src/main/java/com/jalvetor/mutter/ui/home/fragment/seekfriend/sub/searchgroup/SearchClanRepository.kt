/*
 * Repository behind SearchGroupViewModel that forwards a clan search, given as id or name text, to
 * RoomApi.searchClan and returns its Flowable unchanged.
 */
package com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.searchgroup

import ai.zile.app.base.repository.ApiSource
import ai.zile.app.base.retrofit.BaseResult
import com.jalvetor.mutter.network.api.RoomApi
import com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.searchgroup.bean.SearchClanInfoBean
import io.reactivex.Flowable

class SearchClanRepository : ApiSource {
    fun searchClan(clanIdOrName: String): Flowable<BaseResult<SearchClanInfoBean>> {
        return RoomApi.searchClan(clanIdOrName)
    }
}
