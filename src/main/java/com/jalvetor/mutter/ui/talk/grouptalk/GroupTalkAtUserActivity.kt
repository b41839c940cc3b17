/*
 * Lets the user pick a group member to mention and returns that choice to the calling screen as an
 * activity result. On start it loads the current group's members through the view model, drops the
 * signed-in user and fills one list. Typing in the search box asks the view model to filter
 * members and shows the matches in a second list with its own adapter. Tapping a row in either
 * list goes through onUserSelected, which puts one UserAtInfo into an ArrayList under
 * "userAtInfos", sets RESULT_OK and finishes. The group comes from FriendManager's cached
 * groupList, so its clanId decides which members load and its memberRole decides whether the
 * mention-all row appears.
 */
package com.jalvetor.mutter.ui.talk.grouptalk

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.activity.viewModels
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.base.activity.BaseDbActivity
import com.jalvetor.mutter.databinding.ActivityGroupTalkAtUserBinding
import com.jalvetor.mutter.manager.FriendManager
import com.jalvetor.mutter.ui.dynamic.activity.UserAtInfo
import com.jalvetor.mutter.ui.talk.adapter.GroupTalkAtUserAdapter
import com.jalvetor.mutter.ui.talk.bean.GroupAtUserInfo
import com.jalvetor.mutter.ui.talk.viewmodel.GroupTalkAtUserModel
import com.jalvetor.mutter.utils.KeyboardUtils2
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.utils.addAfterTextChangedListener
import com.scwang.smart.refresh.layout.api.RefreshLayout
import io.reactivex.functions.Consumer

class GroupTalkAtUserActivity : BaseDbActivity<ActivityGroupTalkAtUserBinding>(), Consumer<View> {

    private val viewModel: GroupTalkAtUserModel by viewModels()

    /**
     * Backing list of memberAdapter, cleared and refilled on each member load; the adapter is
     * notified only after the refill is complete.
     */
    private val memberAtUsers = mutableListOf<GroupAtUserInfo>()

    private val memberAdapter: GroupTalkAtUserAdapter by lazy {
        GroupTalkAtUserAdapter(memberAtUsers)
    }

    /**
     * Backing list of searchAdapter, kept apart from memberAtUsers so a search never changes the
     * full member list.
     */
    private val searchResults = mutableListOf<GroupAtUserInfo>()

    private val searchAdapter: GroupTalkAtUserAdapter by lazy {
        GroupTalkAtUserAdapter(searchResults)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_group_talk_at_user
    }

    override fun initData(bundle: Bundle?) {
        setStatusBarStyle(104)

        mDatabind.run {
            ViewClickUtils.throttleClick(leftImageView, this@GroupTalkAtUserActivity)
            ViewClickUtils.throttleClick(rightImageView, this@GroupTalkAtUserActivity)
            ViewClickUtils.throttleClick(containerLayout, this@GroupTalkAtUserActivity)
            searchResultView.adapter = searchAdapter
            userListView.adapter = memberAdapter
            // Both adapters share one selection path, so a search hit and a full-list row give the
            // same result.
            searchAdapter.onItemClick = {
                onUserSelected(it)
            }
            memberAdapter.onItemClick = {
                onUserSelected(it)
            }

            refreshLayout.setOnRefreshListener { onRefresh(it) }
            // Only pull-to-refresh is used, and each refresh reloads the whole member list.
            refreshLayout.setEnableLoadMore(false)

            // Empty text hides the clear button and every search panel, which leaves the member
            // list in view; any other text starts a new search.
            vSearch.addAfterTextChangedListener {
                if (vSearch.text.isNullOrEmpty()) {
                    rightImageView.visibility = View.GONE
                    containerLayout.visibility = View.GONE
                    searchResultView.visibility = View.GONE
                    talkListLayout.visibility = View.GONE
                } else {
                    searchMembers(vSearch.text.toString())
                    containerLayout.visibility = View.VISIBLE
                    rightImageView.visibility = View.VISIBLE
                }
            }
        }
        loadGroupMembers()
    }

    private fun onRefresh(it: RefreshLayout) {
        loadGroupMembers()
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun loadGroupMembers() {
        // When groupList is null, the clanId is null too and is handed to the view model as is.
        viewModel.getUserList(FriendManager.getInstance().groupList?.clanId?.toString()).observe(this) { list ->
            mDatabind.refreshLayout.finishRefresh()
            val userList = mutableListOf<GroupAtUserInfo>()
            list?.forEach {
                // The signed-in user is left out so they cannot mention themselves.
                if (it!!.userId != UserSessionManager.getInstance().uid) {
                    val userInfo = GroupAtUserInfo()
                    userInfo.userInfo = it
                    userList.add(userInfo)
                }
            }

            memberAtUsers.clear()
            val role = FriendManager.getInstance().groupList?.memberRole
            // Roles 1 and 2 also get the entry that mentions everyone
            if (role == 1 || role == 2) {
                val roleAtAllInfo = GroupAtUserInfo()
                // This row has no userInfo and is marked only by its type; it is added before the
                // members so it sits at the top.
                roleAtAllInfo.type = 1
                memberAtUsers.add(roleAtAllInfo)
            }
            memberAtUsers.addAll(userList)
            memberAdapter.notifyDataSetChanged()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun searchMembers(s: String) {
        viewModel.filterMembers(s).observe(this) { list ->
            val userList = mutableListOf<GroupAtUserInfo>()
            list?.forEach {
                if (it!!.userId != UserSessionManager.getInstance().uid) {
                    val userInfo = GroupAtUserInfo()
                    userInfo.userInfo = it
                    userList.add(userInfo)
                }
            }

            // With no matches, talkListLayout is shown in place of the results, and the previous
            // searchResults stay in the hidden list.
            if (userList.isEmpty()) {
                mDatabind.apply {
                    talkListLayout.visibility = View.VISIBLE
                    searchResultView.visibility = View.GONE
                }
            } else {
                mDatabind.apply {
                    talkListLayout.visibility = View.GONE
                    searchResultView.visibility = View.VISIBLE
                }
                searchResults.clear()
                searchResults.addAll(userList)
                searchAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * A null entry is ignored. A member row whose user is missing, has no id or has an empty name
     * is also ignored, and the screen stays open.
     */
    fun onUserSelected(userInfo: GroupAtUserInfo?) {
        userInfo?.also {
            // Type 0 is a single member; any other type is handled as the mention-all row.
            if (it.type == 0) {
                val bean = it.userInfo
                val userId = bean?.userId
                val userName = bean?.userName
                if (bean != null && !TextUtils.isEmpty(userName) && userId != null) {
                    val data = Intent()
                    val list = ArrayList<UserAtInfo>()
                    list.add(UserAtInfo(userId, userName!!))
                    data.putParcelableArrayListExtra("userAtInfos", list)
                    setResult(RESULT_OK, data)
                    finish()
                }
            } else {
                val data = Intent()
                val list = ArrayList<UserAtInfo>()
                // Mention-all is returned as id -1 with a fixed label, so the receiving screen can
                // tell it apart from real members by that id.
                list.add(UserAtInfo(-1, "所有人"))
                data.putParcelableArrayListExtra("userAtInfos", list)
                setResult(RESULT_OK, data)
                finish()
            }
        }
    }

    /**
     * The back arrow finishes without calling setResult, so the caller gets RESULT_CANCELED.
     */
    override fun accept(v: View?) {
        when (v?.id) {
            mDatabind.leftImageView.id -> {
                finish()
            }
            mDatabind.rightImageView.id -> {
                // Clearing the text fires the text listener, which hides the clear button and the
                // search panels.
                mDatabind.vSearch.setText("")
                KeyboardUtils2.hideSoftInput(mDatabind.vSearch)
            }
        }
    }

    companion object
}
