/*
 * Turns the repository's two requests into LiveData for the screen, creating a new LiveData on
 * every call. An exchange runs on the io scheduler and is delivered on the ui scheduler. It is
 * tied to the activity's lifecycle and disposed along with this view model. Its server code and
 * any thrown error are turned into a toast and a fallback value. The balance query is left to the
 * shared data stream helper, with errors going to the inherited error LiveData.
 */
package com.jalvetor.mutter.mine.ui.decoratemyself

import ai.zile.app.base.ext.rxweaver.RxBindHelper
import ai.zile.app.base.retrofit.BaseResult
import ai.zile.app.base.retrofit.RxSchedulers
import ai.zile.app.base.viewmodel.BaseViewModel

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.uber.autodispose.AutoDispose
import com.uber.autodispose.FlowableSubscribeProxy

import com.jalvetor.coolcp.R
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.ToastUtils

class ShopHomePurViewModel(application: Application) :
    BaseViewModel<ShopHomePurRepository>(application) {

    override fun getRepository(): ShopHomePurRepository {
        return ShopHomePurRepository()
    }

    /**
     * Observers must watch the returned instance; any failure posts the empty tempList rather than
     * null, so an empty list can mean either failure or no goods.
     */
    fun exchangeGoods(goodsId: Int, goodsNum: Int): MutableLiveData<List<GoodsNumInfoPerBean>> {
        val info = MutableLiveData<List<GoodsNumInfoPerBean>>()
        val tempList = ArrayList<GoodsNumInfoPerBean>()
        (repository.exchangeShopGoods(goodsId, goodsNum)
            .subscribeOn(RxSchedulers.io)
            .observeOn(RxSchedulers.ui)
            .compose(RxBindHelper.bind(fragmentActivity))
            .`as`(AutoDispose.autoDisposable(this))
                as FlowableSubscribeProxy<BaseResult<List<GoodsNumInfoPerBean>>>)
            .subscribe({ t ->
                if (t.code == 0) {
                    info.value = t.dataInfo
                } else {
                    // A non-zero code is shown to the user, e.g. code 3 fills the request-failed
                    // format with 3, and the screen still gets a value.
                    ToastUtils.showShortFormatted(
                        String.format(
                            AppUtils.getString2(R.string.request_failed_s),
                            t.code
                        )
                    )
                    info.value = tempList
                }
            }) { e: Throwable? -> error.value = e
                // Thrown errors carry no server code, so the toast gets the fixed -9 instead,
                // after the error is also published to the shared error LiveData.
                ToastUtils.showShortFormatted(
                    String.format(
                        AppUtils.getString2(R.string.request_failed_s),
                        -9
                    )
                )
                info.value = tempList
            }
        return info
    }

    fun fetchCurrentBalance(): MutableLiveData<List<GoodsNumInfoPerBean>> {
        val info = MutableLiveData<List<GoodsNumInfoPerBean>>()
        // Unlike exchangeGoods, an error here posts nothing to info, so its observers get no value
        // and must watch error instead.
        dataStreamFliter.subscribe(repository.getCurrentBalance(),
            { infoBean -> info.value = infoBean },
            { e: Throwable? -> error.value = e })
        return info
    }
}
