/*
 * Exposes topic data to observers as LiveData. requestTopics stores a keyword in pageRequest, and
 * topicList re-runs the repository query each time that value changes, with switchMap dropping the
 * previous query's source. getTopicPublish makes its own request on the IO dispatcher, emits the
 * body only on success and shows a toast on an invalid result.
 */
package com.jalvetor.mutter.ui.dynamic.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.net.result.suspendOnInValid
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.dynamic.presenter.TopicListRepository
import com.jalvetor.mutter.ui.dynamic.bean.TopicInfo
import com.jalvetor.mutter.utils.showToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class TopicListViewModel : ViewModel() {

    /**
     * Holds the keyword and a load-more key; requestTopics always passes null as the key, so from
     * this class the repository never receives one.
     */
    private val pageRequest = MutableLiveData<Pair<String?, Int?>>()

    private val repository = TopicListRepository()

    fun requestTopics(keyword: String?) {
        pageRequest.value = Pair(keyword, null)
    }

    val topicList: LiveData<Pair<String?, List<TopicInfo>>> = pageRequest.switchMap { (from, loadMoreKey) ->
        repository.hotTopicList(from, loadMoreKey, {}, {}).asLiveData()
    }

    fun getTopicPublish(from: String): LiveData<BaseBean<MutableList<TopicInfo>>> {
        return flow<BaseBean<MutableList<TopicInfo>>> {
            val result = HttpManager.getInstance().mapApiService.fetchTopicsFrom(UrlUtils.getUrl("get_content_topics"), from)
            result.suspendOnSuccess {
                emit(data)
            }.suspendOnInValid {
                exception.message?.let { showToast(it) }
            }
        }.flowOn(Dispatchers.IO).asLiveData()
    }
}
