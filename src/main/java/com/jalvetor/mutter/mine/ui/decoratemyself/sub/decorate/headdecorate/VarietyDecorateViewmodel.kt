/*
 * Loads decoration goods of one type and turns them into typed lists for the UI. Each public load
 * creates a new LiveData, subscribes a repository Flowable through dataStreamFliter, and returns
 * the LiveData at once, so the caller must observe it to receive the later value. On success the
 * response map is indexed by the type number, and the matching array is re-serialized and parsed
 * into beans chosen by type. On failure the shared error LiveData receives the throwable. Chat
 * lists come from the buy endpoint and prize lists from the roll endpoint.
 */
package com.jalvetor.mutter.mine.ui.decoratemyself.sub.decorate.headdecorate

import ai.zile.app.base.viewmodel.BaseViewModel
import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.jalvetor.mutter.mine.ui.decoratemyself.api.ShopListRepository
import com.jalvetor.mutter.mine.ui.decoratemyself.sub.decorate.headdecorate.bean.ChatItemBean
import com.jalvetor.mutter.mine.ui.decoratemyself.sub.decorate.headdecorate.bean.MatchItemBean
import com.jalvetor.mutter.mine.ui.decoratemyself.sub.decorate.headdecorate.bean.PrizeInfoPurBean
import com.jalvetor.mutter.utils.JsonUtils

class VarietyDecorateViewmodel(application: Application) : BaseViewModel<ShopListRepository>(application) {


    /**
     * Type 9 yields ChatItemBean rows, types 3, 99, 8 and 10 yield MatchItemBean rows, and any
     * other type yields an empty list.
     */
    fun loadChatList(type: Int): MutableLiveData<List<Any>> {
        val info: MutableLiveData<List<Any>> = MutableLiveData()
        dataStreamFliter.subscribe(repository.getBuyShopList(type), { data ->
            onChatListLoaded(type, info, data)
        }, {
            onChatListFailed(this, it)
        })


        return info
    }

    @Throws(Exception::class)
    private fun onChatListLoaded(type: Int, info: MutableLiveData<List<Any>>, data: HashMap<*, *>) {
        // The map is keyed by the type as a string, so type 9 reads key "9". A missing key throws
        // here because of the non-null assertion.
        val array = data[type.toString()]!!
        // Round-tripping through JSON turns the untyped map value into a string that fromJsonArray
        // can bind to a bean class.
        val json = JsonUtils.toJson(array)
        if (!TextUtils.isEmpty(json)) {
            if (type == 9) {
                val list = JsonUtils.fromJsonArray(json, ChatItemBean::class.java)
                if (list != null) {
                    info.value = list
                }
            } else if (type == 3 || type == 99 || type == 8 || type == 10) {
                val list = JsonUtils.fromJsonArray(json, MatchItemBean::class.java)
                if (list != null) {
                    info.value = list
                }
            }
        }
        // Gives a value on every path that reaches here. For example, type 5 or an array that
        // fails to parse ends as an empty list rather than leaving observers with no value.
        if (info.value == null) {
            info.value = ArrayList()
        }
    }


    @Throws(Exception::class)
    private fun onChatListFailed(that: VarietyDecorateViewmodel, throwable: Throwable) {
        that.error.value = throwable
    }


    /**
     * This follows the same flow as loadChatList, but every type parses as PrizeInfoPurBean. Type
     * 9 items are mapped with toChatItem, and the other listed types with toShopInfo.
     */
    fun loadPrizeList(type: Int): MutableLiveData<List<Any?>?> {
        val info: MutableLiveData<List<Any?>?> = MutableLiveData()
        dataStreamFliter.subscribe(repository.getRollShopList(type), { data ->
            onPrizeListLoaded(type, info, data)
        }, {
            onPrizeListFailed(this, it)
        })
        return info
    }

    @Throws(Exception::class)
    private fun onPrizeListLoaded(type: Int, info: MutableLiveData<List<Any?>?>, data: HashMap<*, *>) {
        val array = data[type.toString()]!!
        val json = JsonUtils.toJson(array)
        if (!TextUtils.isEmpty(json)) {
            if (type == 9) {
                val list = JsonUtils.fromJsonArray(json, PrizeInfoPurBean::class.java)
                if (list != null) {
                    var items = ArrayList<Any?>()
                    for (item: PrizeInfoPurBean in list) {
                        items.add(item.toChatItem())
                    }
                    info.value = items
                }
            } else if (type == 3 || type == 99 || type == 8 || type == 10) {
                val list = JsonUtils.fromJsonArray(json, PrizeInfoPurBean::class.java)
                if (list != null) {
                    var items = ArrayList<Any?>()
                    for (item: PrizeInfoPurBean in list) {
                        items.add(item.toShopInfo())
                    }
                    info.value = items
                }
            }
        }
        // Same fallback as onChatListLoaded: observers get a list, which is empty for unlisted
        // types.
        if (info.value == null) {
            info.value = ArrayList<Any>()
        }
    }


    @Throws(Exception::class)
    private fun onPrizeListFailed(that: VarietyDecorateViewmodel, throwable: Throwable) {
        that.error.value = throwable
    }

    override fun getRepository(): ShopListRepository {
        return ShopListRepository()
    }

}
