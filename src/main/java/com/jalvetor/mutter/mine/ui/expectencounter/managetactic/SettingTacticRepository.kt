/*
 * Passes calls straight to ServiceApi to save a tactic config and to fetch its detail entries by
 * accostId. Each method returns the service's Flowable unchanged, so subscribing and error
 * handling fall to the caller.
 */
package com.jalvetor.mutter.mine.ui.expectencounter.managetactic

import ai.zile.app.base.repository.ApiSource
import ai.zile.app.base.retrofit.BaseResult
import com.jalvetor.mutter.mine.ui.expectencounter.sub.managetactic.sub.setting.bean.DataInfo
import com.jalvetor.mutter.network.api.ServiceApi
import io.reactivex.Flowable

class SettingTacticRepository : ApiSource {

    fun addTactic(strInfo: String, accostId: Int, accostName: String)
            : Flowable<BaseResult<String>> {
        return ServiceApi.addConfigs(strInfo, accostId, accostName)
    }

    fun getTacticDetails(accostId: Int): Flowable<BaseResult<List<DataInfo>>> {
        return ServiceApi.fetchConfigDetail(accostId)
    }

}
