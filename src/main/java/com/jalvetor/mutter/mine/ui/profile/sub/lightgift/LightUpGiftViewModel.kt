/*
 * Loads a user's details and turns them into three gift lists in a map. Key 13 holds received
 * goods whose goodsUser is 1. Key 11 holds the other received goods, marked as lit. Key 12 holds
 * catalogue gifts the user has not received, sorted. loadGiftWall subscribes to the repository on
 * the io scheduler, and postGiftLists builds the map from GoodsResourceManager's goods list
 * filtered to types 2, 112 and 11. Errors are posted to the inherited error LiveData instead.
 */
package com.jalvetor.mutter.mine.ui.profile.sub.lightgift

import ai.zile.app.base.ext.rxweaver.RxBindHelper
import ai.zile.app.base.retrofit.ResultMap
import ai.zile.app.base.retrofit.RxSchedulers
import ai.zile.app.base.viewmodel.BaseViewModel

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.uber.autodispose.AutoDispose

import com.jalvetor.mutter.goods.GoodsResourceManager
import com.jalvetor.mutter.mine.ui.profile.sub.lightgift.bean.GiftWallPerInfo2
import com.jalvetor.mutter.mine.ui.profile.sub.lightgift.bean.UserDetailPerBean2

import java.util.Collections
import java.util.LinkedHashMap

class LightUpGiftViewModel(application: Application): BaseViewModel<UserDetailRepository>(application) {
    override fun getRepository(): UserDetailRepository = UserDetailRepository()

    companion object {
        private fun postGiftLists(mResult: MutableLiveData<Map<Int, MutableList<GiftWallPerInfo2>>>,
                                  userDetail: UserDetailPerBean2?) {
            // With no goods list nothing is posted, so the observer of the returned LiveData never
            // receives a value.
            val goodsBeans = GoodsResourceManager.getInstance().goodsList ?: return
            val goodsList = goodsBeans.filter { bean ->
                bean.type == 2 || bean.type == 112 || bean.type == 11
            }

            // LinkedHashMap keeps the insertion order 13, 11, 12.
            val map = LinkedHashMap<Int, MutableList<GiftWallPerInfo2>>()
            val receivedList = mutableListOf<GiftWallPerInfo2>()
            val litList = mutableListOf<GiftWallPerInfo2>()
            val list = mutableListOf<GiftWallPerInfo2>()

            // 受赠的礼物
            userDetail?.userReceiveGoodsList?.forEach { giftWallPerBean ->
                val giftWallInfo = GiftWallPerInfo2().apply {
                    goodsId = giftWallPerBean.id
                    getNum = giftWallPerBean.num
                    goodsName = giftWallPerBean.name
                    goodsPic = giftWallPerBean.pic
                    fromUserHeadPic = giftWallPerBean.fromUserHeadPic
                    fromUserName = giftWallPerBean.fromUserName
                    fromUserSurfing = giftWallPerBean.fromUserSurfing
                }
                // Either branch keeps a received gift only if its id appears in the filtered
                // catalogue. The Int id is compared as a string, so id 5 matches "5".
                if(giftWallPerBean.goodsUser == 1){
                    val index = goodsList.indexOfFirst { it.id ==  giftWallInfo.goodsId.toString()}
                    // indexOfFirst returns -1 when there is no match, and the range check drops
                    // that case.
                    if (index in 0 until goodsList.size) {
                        giftWallInfo.goodsNoticeType = goodsList[index].noticeType
                        receivedList.add(giftWallInfo)
                    }
                }else{
                    val index = goodsList.indexOfFirst { it.id ==  giftWallInfo.goodsId.toString()}
                    if (index in 0 until goodsList.size) {
                        giftWallInfo.goodsNoticeType = goodsList[index].noticeType
                        giftWallInfo.isLighten = true
                        litList.add(giftWallInfo)
                    }
                }
            }

            // 未点亮的礼物
            for (item in goodsList) {
                val goodInfo = GiftWallPerInfo2.getInfo(item)
                // Matching uses the string forms of both ids. A null userDetail or null received
                // list gives false, so every catalogue gift other than showType 2 counts as unlit.
                val found = userDetail?.userReceiveGoodsList?.any { it.id.toString() == item.id.toString() } ?: false
                if(!found){
                    if(item.showType != 2){ // showType 为 2 的未点亮礼物不显示
                        list.add(goodInfo)
                    }
                }
            }

            map[13] = receivedList
            map[11] = litList  // 已点亮
            Collections.sort(list, GiftWallPerInfo2.CompareBySortP())
            map[12] = list  // 未点亮
            // postValue is required because this runs on the io thread rather than the main
            // thread.
            mResult.postValue(map)
        }

        private fun reportError(hostVM: LightUpGiftViewModel, throwable: Throwable) {
            hostVM.error.postValue(throwable)
        }
    }

    fun loadGiftWall(userId: String): MutableLiveData<Map<Int, MutableList<GiftWallPerInfo2>>> {
        val result = MutableLiveData<Map<Int, MutableList<GiftWallPerInfo2>>>()

        // Both subscribeOn and observeOn use io, so the success and error callbacks run off the
        // main thread. AutoDispose ties the subscription to this view model.
        repository.fetchUserDetail(userId)
            .subscribeOn(RxSchedulers.io)
            .observeOn(RxSchedulers.io)
            .compose(RxBindHelper.bind(fragmentActivity))
            .map(ResultMap())
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe({ userDetail ->
                postGiftLists(result, userDetail)
            }) { throwable ->
                reportError(this@LightUpGiftViewModel, throwable)
            }
        // The LiveData is returned empty and filled later by postGiftLists.
        return result
    }

}
