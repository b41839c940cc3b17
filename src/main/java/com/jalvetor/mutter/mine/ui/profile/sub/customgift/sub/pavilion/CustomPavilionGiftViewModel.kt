/*
 * Fetches custom goods through CustomGoodsRepository and copies each one into a GiftWallPerInfo2,
 * so the pavilion screen can reuse the gift-wall item type. The result reaches the activity
 * through LiveData.
 */
package com.jalvetor.mutter.mine.ui.profile.sub.customgift.sub.pavilion

import ai.zile.app.base.viewmodel.BaseViewModel
import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.jalvetor.mutter.mine.ui.profile.sub.lightgift.bean.GiftWallPerInfo2

class CustomPavilionGiftViewModel(application: Application) : BaseViewModel<CustomGoodsRepository>(application) {

    override fun getRepository(): CustomGoodsRepository {
        return CustomGoodsRepository()
    }


    /**
     * Each call creates a new LiveData and a new subscription, and gives that LiveData one value
     * per successful emission.
     */
    fun getGifts(): MutableLiveData<MutableList<GiftWallPerInfo2>?> {
        val data = MutableLiveData<MutableList<GiftWallPerInfo2>?>()
        dataStreamFliter.subscribe(
            repository.getCustomGoods(),
            {
                // A null result still produces an empty list, which is then set as the value.
                val gifts = mutableListOf<GiftWallPerInfo2>()
                it?.let {list ->
                    list.forEach {
                        val gift = GiftWallPerInfo2()
                        gift.goodsId = it.goodsId
                        // surfing is stored as text through toString.
                        gift.fromUserSurfing = it.surfing.toString()
                        gift.goodsName = it.goodsName
                        gift.goodsPic = it.goodsPic
                        gift.fromUserName = it.userName
                        gift.fromUserHeadPic = it.userHeadPic
                        gifts.add(gift)
                    }
                }
                data.value = gifts
            },
            {
            }
        )
        return data
    }

}
