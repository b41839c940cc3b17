/*
 * Holds two independent paged lists of user messages. Each page setter triggers a repository query
 * that feeds its own LiveData.
 */
package com.jalvetor.mutter.ui.dynamic.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import com.jalvetor.mutter.ui.dynamic.bean.DynamicNewsListBean

class DynamicNewsViewModel : ViewModel() {

    private val repository = DynamicNewsRepository()
    private val firstPage = MutableLiveData<Int>()
    private val secondPage = MutableLiveData<Int>()
    /**
     * Both lists use the same repository call. Only the page trigger that feeds each one differs.
     */
    val firstList: LiveData<DynamicNewsListBean?> = firstPage.switchMap { repository.userMsg(it).asLiveData() }
    val secondList: LiveData<DynamicNewsListBean?> = secondPage.switchMap { repository.userMsg(it).asLiveData() }

    /**
     * Assigning a page, even the same number again, re-runs the query for that list.
     */
    fun setSecondPage(it: Int) {
        secondPage.value = it
    }

    fun setFirstPage(it: Int) {
        firstPage.value = it
    }
}
