/*
 * Builds cold flows that call the map API service on the IO dispatcher. One flow fetches package
 * goods for a list of type ids and emits the server's map from type to items. The other posts a
 * new status for one user item and emits that item or null. Callbacks also run on the IO
 * dispatcher, and nothing is requested until a flow is collected.
 */
package com.jalvetor.mutter.ui.personalcenter.viewmodel

import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.net.result.onError
import com.jalvetor.mutter.net.result.onException
import com.jalvetor.mutter.net.result.onFailure
import com.jalvetor.mutter.net.result.onInvalid as onInValid
import com.jalvetor.mutter.net.result.suspendOnFailure
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.ui.purchase.bean.PackageInfoPurBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class PackageRepository {
    /**
     * Both keys are resolved once, when the repository is built, and passed as the first argument
     * of their requests.
     */
    private val goodsTypesKey = UrlUtils.getHostUrl("goods_types")
    private val goodsStateKey = UrlUtils.getHostUrl("goods_state")

    /**
     * 从服务器获取背包信息，完成或失败时回调 onComplete
     */
    fun getPackageInfo(
        goodsTypes: List<Int>,
        onComplete: () -> Unit
    ): Flow<Map<Int, List<PackageInfoPurBean>>> {
        return flow {
            val sb = StringBuilder()
            // Joins ids with commas and no leading separator, e.g. [1, 3, 5] becomes "1,3,5".
            for ((index, i) in goodsTypes.withIndex()) {
                if (index > 0) {
                    sb.append(",")
                }
                sb.append(i)
            }
            val types = sb.toString()
            // Only an empty goodsTypes gives an empty string; the flow then ends without a request
            // or emission, but onComplete still fires.
            if (types.isEmpty()) {
                onComplete()
                return@flow
            }
            val result = HttpManager.getInstance().mapApiService.fetchPackageGoods(goodsTypesKey, types, 0, false)
            result.suspendOnSuccess {
                emit(data.dataInfo)
                onComplete()
            }.onFailure {
                onComplete()
            }
        }.flowOn(Dispatchers.IO)
    }

    /**
     * 更新用户物品状态，成功时发出该物品，失败时发出 null
     */
    fun goodsActiveOrUse(
        goods: PackageInfoPurBean,
        status: Int,
        onError: (code: Int) -> Unit
    ): Flow<PackageInfoPurBean?> {
        return flow {
            // A non-positive id ends the flow silently, with neither an emission nor onError.
            if (goods.userGoodsId <= 0) {
                return@flow
            }
            val result =
                    HttpManager.getInstance().mapApiService.postUserGoodsStatus(
                        goodsStateKey, goods.userGoodsId, status
                    )
            result.suspendOnSuccess {
                emit(goods)
            }.suspendOnFailure {
                emit(null)
            }.onError {
                onError(exception.code())
            }.onException {
                onError(-1)
            }.onInValid {
                onError(exception.code)
            }
        }.flowOn(Dispatchers.IO)
    }

}
