/*
 * Shows a list of users from the view model and a separate search overlay driven by the search
 * box. Each list has its own backing ArrayList and adapter; loads clear and refill the list in
 * place, then notify the adapter. Pull-to-refresh and the first load both go through observeUsers,
 * and each text change goes through searchUsers. A tap on a row in either list opens a transparent
 * web page for that user's id, and accept handles the back and clear buttons.
 */
package com.jalvetor.mutter.ui.personalcenter.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.base.activity.BaseDbActivity
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.databinding.ActivityNoIntimacyListBinding
import com.jalvetor.mutter.ui.personalcenter.adapter.NoIntimacyUserAdapter
import com.jalvetor.mutter.ui.personalcenter.bean.NoIntimacyUserBean
import com.jalvetor.mutter.ui.personalcenter.viewmodel.NoIntimacyUserModel
import com.jalvetor.mutter.utils.KeyboardUtils2
import com.jalvetor.mutter.utils.RoomNavigator
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.utils.addAfterTextChangedListener
import io.reactivex.functions.Consumer
import java.util.ArrayList

/**
 * Implementing Consumer<View?> lets the activity itself be passed to ViewClickUtils.throttleClick
 * as the click receiver, and accept then dispatches on the view id.
 */
class NoIntimacyUsersActivity:BaseDbActivity<ActivityNoIntimacyListBinding>(), Consumer<View?> {
    private val viewModel by viewModels<NoIntimacyUserModel>()
    /**
     * 亲密度不足的用户
     */
    private val userList=ArrayList<NoIntimacyUserBean>()
    /**
     * The adapter holds this exact list instance, so userList is only ever cleared and refilled,
     * never reassigned.
     */
    private val userAdapter by lazy { NoIntimacyUserAdapter(userList) }
    /**
     * 搜索匹配到的用户
     */
    private val searchResultList=ArrayList<NoIntimacyUserBean>()
    /**
     * Same rule as userAdapter: searchResultList is mutated in place so the adapter keeps seeing
     * it.
     */
    private val searchAdapter by lazy { NoIntimacyUserAdapter(searchResultList) }

    override fun initData(savedInstanceState: Bundle?) {
        setStatusBarStyle(104)
        mDatabind.run {
            // Clicks on llEmpty also reach accept, which has no case for its id, so they do
            // nothing there.
            ViewClickUtils.throttleClick(ivBack,this@NoIntimacyUsersActivity)
            ViewClickUtils.throttleClick(llEmpty,this@NoIntimacyUsersActivity)
            ViewClickUtils.throttleClick(ivEditClear,this@NoIntimacyUsersActivity)
            rvSearchResult.adapter=searchAdapter
            rvInsufficientUserList.adapter=userAdapter
            searchAdapter.itemClickListener = {
                onUserClicked(it)
            }
            userAdapter.itemClickListener = {
                onUserClicked(it)
            }
            // Each refresh calls getUserList again and observes the result; onUsersLoaded calls
            // finishRefresh to stop the spinner.
            refreshLayout.setOnRefreshListener {
                observeUsers()
            }
            refreshLayout.setEnableLoadMore(false)
            // Empty text hides the whole search overlay and the clear button. Non-empty text runs
            // a search on every change and shows the overlay; which of tvNoSearchResult or
            // rvSearchResult is visible is then set by onSearchResultsLoaded.
            vSearch.addAfterTextChangedListener {
                if (vSearch.text.isNullOrEmpty()){
                    llEmpty.visibility=View.GONE
                    ivEditClear.visibility=View.GONE
                    rvSearchResult.visibility=View.GONE
                    tvNoSearchResult.visibility=View.GONE
                }else{
                    searchUsers(vSearch.text.toString())
                    ivEditClear.visibility=View.VISIBLE
                    llEmpty.visibility=View.VISIBLE
                }
            }
        }
        observeUsers()

    }

    @SuppressLint("NotifyDataSetChanged")
    private fun observeUsers(){
        // The observer is tied to the activity's lifecycle, so results only arrive while it is
        // active.
        viewModel.getUserList().observe(this@NoIntimacyUsersActivity){ userList->
            onUsersLoaded(userList)
        }
    }

    /**
     * A null list is treated as empty, so it ends in showEmpty, e.g. null gives size 0 and the
     * empty state.
     */
    private fun onUsersLoaded(userList:List<NoIntimacyUserBean>?){
        mDatabind.refreshLayout.finishRefresh()
        val userList=ArrayList<NoIntimacyUserBean>().apply {
            userList?.forEach {
                add(it)
            }
        }
        this.userList.clear()
        this.userList.addAll(userList)
        userAdapter.notifyDataSetChanged()
        if (this.userList.size>0){
            mDatabind.stateLayout.showContent()
        }else{
            mDatabind.stateLayout.showEmpty()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun searchUsers(search:String?){
        viewModel.searchUsers(search).observe(this@NoIntimacyUsersActivity){ userList->
            onSearchResultsLoaded(userList)
        }
    }

    /**
     * Null entries are dropped, e.g. [a, null, b] becomes [a, b].
     */
    private fun onSearchResultsLoaded(userList:List<NoIntimacyUserBean?>?){
        val userList=ArrayList<NoIntimacyUserBean>().apply {
            userList?.forEach {
                it?.let { bean -> add(bean) }
            }
        }
        // When nothing matches, searchResultList keeps its old rows but the recycler is hidden, so
        // they are not shown.
        if (userList.isEmpty()){
            mDatabind.run {
                tvNoSearchResult.visibility=View.VISIBLE
                rvSearchResult.visibility=View.GONE
            }
        }else{
            mDatabind.run {
                tvNoSearchResult.visibility=View.GONE
                rvSearchResult.visibility=View.VISIBLE
            }
            searchResultList.clear()
            searchResultList.addAll(userList)
            searchAdapter.notifyDataSetChanged()
        }
    }

    /**
     * A null bean is ignored. The host URL for the popup key gets toUserId appended, and that
     * whole string is passed through getHostUrl again before the page opens.
     */
    fun onUserClicked(userBean: NoIntimacyUserBean?){
        userBean?.let {
            RoomNavigator.openTransparentWebPage(this@NoIntimacyUsersActivity,
                UrlUtils.getHostUrl("${UrlUtils.getHostUrl("relation_cp_intimate_popup")}?toUserId=${it.userId}"))
        }
    }

    override fun getLayoutId(): Int=R.layout.activity_no_intimacy_list

    /**
     * A null view or any other id falls through the when and does nothing.
     */
    override fun accept(view: View?) {
        when(view?.id){
            R.id.ivBack->{
                finish()
            }
            R.id.ivEditClear->{
                // Setting empty text fires the text listener, which hides the search overlay and
                // the clear button.
                mDatabind.vSearch.setText("")
                KeyboardUtils2.hideSoftInput(mDatabind.vSearch)
            }
        }
    }

    companion object

}

// The given ActivityNoIntimacyListBinding names these views after their layout ids; these are the names this screen uses.
private val ActivityNoIntimacyListBinding.llEmpty get() = searchResultLayout
private val ActivityNoIntimacyListBinding.rvSearchResult get() = rvSearch
private val ActivityNoIntimacyListBinding.rvInsufficientUserList get() = rvContacts
private val ActivityNoIntimacyListBinding.tvNoSearchResult get() = layoutSearchEmpty
private val ActivityNoIntimacyListBinding.stateLayout get() = vwfFiled
