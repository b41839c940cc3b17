/*
 * Exposes one dynamic's detail and its comments as LiveData for the UI. Setting the id through
 * setDetailId loads the info, and refreshComments then loads comments for the content held in that
 * info, so the info should be loaded first. Praise requests run on the IO dispatcher.
 */
package com.jalvetor.mutter.ui.dynamic.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.jalvetor.mutter.ui.dynamic.bean.DynamicCommentBean
import com.jalvetor.mutter.ui.dynamic.bean.DynamicInfoBean
import com.jalvetor.mutter.ui.dynamic.event.PraiseDynamicEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class DetailViewModelKt : ViewModel() {
    private val repository = DetailRepository()
    private val detailId = MutableLiveData<Int>()
    private val commentPageTrigger = MutableLiveData<Int>()

    val loading = MutableLiveData(false)

    /**
     * The two callbacks passed to the repository post false and true to loading. Every new id
     * starts a fresh query.
     */
    val info: LiveData<DynamicInfoBean> = detailId.switchMap {
        repository.getDynamicInfo(it, { loading.postValue(false) }, { loading.postValue(true) })
            .asLiveData()
    }

    /**
     * Reads info at the moment the page is triggered. If info has not arrived yet, the content id
     * and user id both fall back to 0.
     */
    val comments: LiveData<List<DynamicCommentBean>?> = commentPageTrigger.switchMap {
        repository.getDynamicComments(
            info.value?.content?.id ?: 0, info.value?.content?.userId ?: 0, it, {}, {}
        ).asLiveData()
    }

    /**
     * When reset is false, the current page is written again, or 1 if none is set. That new
     * emission makes switchMap request the page again.
     */
    fun refreshComments(reset: Boolean) {
        if (reset) commentPageTrigger.value = 1
        else commentPageTrigger.value = commentPageTrigger.value ?: 1
    }

    fun setDetailId(id: Int) {
        detailId.value = id
    }

    fun praise(
        dynamicId: Int, contentId: Int, targetId: Int, type: Int, activeType: Int
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // The callback posts a PraiseDynamicEvent with contentId and activeType, but only when
            // type is 10.
            repository.praiseDynamic(dynamicId, contentId, targetId, type, activeType) {
                // 点赞动态时发送事件
                if (10 == type) {
                    val event = PraiseDynamicEvent()
                    event.contentId = contentId
                    event.activeType = activeType
                    EventBus.getDefault().post(event)
                }
            }
        }
    }
}
