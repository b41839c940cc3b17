/*
 * Sorts a user's gift-wall entries into three lists, keyed by integer, for display. loadGiftWall
 * only passes the callback to ServiceApi's goods fetch. loadGiftWallInfo then takes those entries
 * and builds the map on an io thread. It builds the map from the goods list cached in
 * GoodsResourceManager, then delivers the map, or an ApiException with code -9, on the main
 * thread. Entries are matched to cached goods by comparing the string form of the entry id with
 * the goods id.
 */
package com.jalvetor.mutter.ui.personalcenter.model

import com.jalvetor.mutter.common.bean.GoodsItemBean
import com.jalvetor.mutter.goods.GoodsResourceManager
import com.jalvetor.mutter.net.callback.ApiObserver
import com.jalvetor.mutter.net.error.ApiException
import com.jalvetor.mutter.network.api.ServiceApi
import com.jalvetor.mutter.personalcenter.contract.GiftWallApi
import com.jalvetor.mutter.ui.personalcenter.bean.GiftWallPerBean
import com.jalvetor.mutter.ui.personalcenter.bean.GiftWallPerInfo
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Collections

class GiftWallListProvider : GiftWallApi {

    override fun loadGiftWall(callback: ApiObserver<List<GiftWallPerBean>>) {
        ServiceApi.fetchGoodsRevenueGoods(
            callback
        )
    }

    override fun loadGiftWallInfo(
        list: List<GiftWallPerBean>?,
        callback: ApiObserver<Map<Int, List<GiftWallPerInfo>>>
    ) {
        // The work runs on the io scheduler and results come back on the Android main thread, so
        // callback methods may touch views. The Disposable that subscribe returns is not kept.
        Observable.create<Map<Int, List<GiftWallPerInfo>>> { emitter ->
            buildGiftWallMap(list, emitter)
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ t -> deliverResult(callback, t) }, { t: Throwable ->
                deliverError(
                    callback,
                    t
                )
            })

    }

    private fun buildGiftWallMap(
        list: List<GiftWallPerBean>?,
        emitter: ObservableEmitter<Map<Int, List<GiftWallPerInfo>>>
    ) {
        //礼物物品数据已缓存到资源属性管理器中，可直接取来用
        var goodsList= GoodsResourceManager.getInstance().getGoodsList()
        // A null cache ends the stream with an error, which deliverError turns into code -9. An
        // empty cache is not an error and yields three empty lists.
        if(goodsList==null){
            emitter.onError(Throwable("物品列表为空"))
            return
        }
        var goodsResourceList=ArrayList<GoodsItemBean>()
        // Only goods of type 2, 112 or 11 take part in matching and in the unmatched-goods list.
        goodsList?.forEach {
            if(it.type == 2 || it.type == 112 || it.type == 11){
                goodsResourceList.add(it)
            }
        }
        var map=HashMap<Int,List<GiftWallPerInfo>>()
        var receivedList=ArrayList<GiftWallPerInfo>()//收到的礼物
        var sentList=ArrayList<GiftWallPerInfo>()//被送出的礼物
        var contentList=ArrayList<GiftWallPerInfo>()//内容礼物
        list?.forEach{
            val data = GiftWallPerInfo()
            data.goodsId = it.id
            data.getNum = it.num
            data.goodsName = it.name
            data.goodsPic = it.pic
            data.fromUserHeadPic=it.fromUserHeadPic
            data.fromUserName=it.fromUserName
            data.fromUserSurfing=it.fromUserSurfing
            //收到的礼物
            if(it.goodsUser==1){
                //遍历找到noticeType
                var i=0
                // This is a linear search by id. If no goods matches, i ends at the list size,
                // fails the indices check, and the entry is dropped instead of being added without
                // a notice type. For example, with 3 goods and no match, i is 3, which is outside
                // 0..2.
                for(goodsItem in goodsResourceList){
                    if(data.goodsId.toString()==goodsItem.id){
                        break
                    }
                    i++
                }
                if(i in goodsResourceList.indices){
                    data.goodsNoticeType=goodsResourceList[i].noticeType
                    receivedList.add(data)
                }
            }else{
                //送出的礼物
                var i=0
                // Same search as above, used for entries whose goodsUser is any value other than
                // 1.
                for(goodsItem in goodsResourceList){
                    if(data.goodsId.toString()==goodsItem.id){
                        break
                    }
                    i++
                }
                if(i in goodsResourceList.indices){
                    data.goodsNoticeType=goodsResourceList[i].noticeType
                    sentList.add(data)
                }
            }
        }
        //遍历所有的礼物，找到不在列表中的礼物
        var isData:Boolean
        // Each filtered goods whose id matches no entry, in either direction, becomes a new info
        // from GiftWallPerInfo.getInfo, unless its showType is 2. The cost grows as goods count
        // times entry count.
        goodsResourceList?.forEach { goods->
            val data = GiftWallPerInfo.getInfo(goods)
            isData=false
            list?.let {
                for (ti in it.indices) {
                    if (it[ti].id.toString() ==
                        goods.id
                    ) {
                        isData=true
                        break
                    }
                }
            }
            if(!isData){
                //不在列表中的礼物，排除显示类型为2的
                if(goods.showType!=2){
                    contentList.add(data)
                }
            }
        }
        // Keys 13, 11 and 12 hold the goodsUser == 1 matches, the other matches and the unmatched
        // goods. Only the unmatched list is sorted; the first two keep the order of the entries.
        map[13] = receivedList
        map[11] = sentList
        //根据优先级排序
        Collections.sort(contentList, GiftWallPerInfo.CompareBySortP())
        map[12] = contentList
        emitter.onNext(map)
    }

    private fun deliverResult(
        callback: ApiObserver<Map<Int, List<GiftWallPerInfo>>>,
        map: Map<Int, List<GiftWallPerInfo>>
    ) {
        callback.onNext(map)
    }

    private fun deliverError(
        callback: ApiObserver<Map<Int, List<GiftWallPerInfo>>>,
        t: Throwable
    ) {
        // Every failure, including a null cache, reaches the caller as an ApiException with code
        // -9 and only the original message. The original Throwable itself is not passed on.
        callback.onError(ApiException(-9,t.message))
    }

}
