/*
 * Shows a contact picker, with sticky section headers and a search box, and acts on the chosen
 * user according to the entry type read from the intent. initData reads the extras and sets the
 * view model's recent key before any query. It then observes the view model's LiveData: contacts
 * replaces the list, moreContacts appends to it, userInfoList feeds the search results, and
 * inviteResult closes the screen. Taps on list rows and on search results both go through
 * handleUserSelected, which opens the gift dialog, sends a clan invite or returns the chosen user
 * as the activity result. ContactsAdapter reads userList directly, so every change to that list is
 * followed by an adapter notify call.
 */
package com.jalvetor.mutter.ui.dynamic.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.ui.dynamic.adapter.AtSearchUserAdapter
import com.jalvetor.mutter.ui.purchase.dialog.SendGoodPurDialog
import com.jalvetor.mutter.ui.register.bean.UserInfo
import com.jalvetor.mutter.utils.DateUtils2
import com.jalvetor.mutter.utils.KeyboardUtils2
import com.jalvetor.mutter.utils.PrefStore
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.utils.addAfterTextChangedListener
import com.jalvetor.mutter.utils.loadHeadImage
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_markup_user_selection.*
import kotlinx.android.synthetic.main.item_markup_header.view.*
import kotlinx.android.synthetic.main.item_markup_user.view.*

class MarkupContactsActivity : BaseActivity(), Consumer<View> {

    companion object

    // Backing list shared with ContactsAdapter: cleared and refilled on refresh and appended on
    // load-more. Any mutation must be followed by a notify call, or the adapter and its sticky
    // headers read stale positions.
    private val userList = mutableListOf<UserInfo>()
    private val viewModel by viewModels<MarkupContactsViewModel>()
    private val searchAdapter by lazy {
        AtSearchUserAdapter()
    }

    /** 近日互动人数 */
    private var latelyAtNum = 0

    /** 好友人数 */
    private var friendNum = 0

    /** 关注人数 */
    private var followNum = 0

    // ============ 赠送礼物相关 ============
    private val goodDialog by lazy { SendGoodPurDialog(this) }
    // Gift parameters are forwarded unchanged to goodDialog.setData. Extras that are absent keep
    // these defaults: shop id 0, type 0, shop type 1, count 1.
    private var goodsShopId = 0
    private var goodsType = 0
    private var shopType = 1
    private var goodsNum = 1

    // ============ 邀请相关 ============
    private var clanId = ""
    // Passed through unchanged to viewModel.clanInvite together with clanId.
    private var virtualInvite = ""

    // Chooses the branch in handleUserSelected: "from_type_give", "from_type_clan", or any other
    // value for the @ flow. A missing extra becomes "from_type_at".
    private var fromType = ""

    @SuppressLint("SetTextI18n")
    override fun initData(savedInstanceState: Bundle?) {
        setStatusBarStyle(104)

        // 读取入口类型
        fromType = intent.getStringExtra("key_from_type") ?: "from_type_at"
        // 读取礼物信息
        goodsShopId = intent.getIntExtra("key_goods_shop_id", 0)
        goodsType = intent.getIntExtra("key_goods_type", 0)
        shopType = intent.getIntExtra("key_shop_type", 1)
        goodsNum = intent.getIntExtra("key_goods_num", 1)
        // 读取邀请信息
        clanId = intent.getStringExtra("key_clan_id") ?: ""
        virtualInvite = intent.getStringExtra("key_virtual_invite") ?: ""

        // Must run before queryContacts below and before recordRecentUid, because both depend on
        // the key it sets.
        viewModel.updateRecentKey(fromType)

        // Full refresh. A null value leaves the current list untouched, while an empty userInfos
        // clears the list and also shows the no-friends toast.
        viewModel.contacts.observe(this) {
            refreshLayout.finishRefresh()
            if (it != null) {
                userList.clear()
                userList.addAll(it.userInfos)
                rvContacts.adapter?.notifyDataSetChanged()

                latelyAtNum = it.latelyAtNum
                friendNum = it.friendNum
                followNum = it.followNum

                if (it.userInfos.isEmpty()) {
                    ToastUtils.showShortText("你还没有好友，快去添加好友吧")
                }
            }
        }

        // Paging: an empty page marks the end of the data. Otherwise only the new rows are
        // inserted; with 20 existing rows and 15 new ones, that is an insert at position 20 with
        // count 15.
        viewModel.moreContacts.observe(this) { bean ->
            refreshLayout.finishLoadMore()
            bean?.let {
                if (it.userInfos.isEmpty()) {
                    // 没有更多了
                    refreshLayout.finishLoadMoreWithNoMoreData()
                } else {
                    val oldSize = userList.size
                    userList.addAll(it.userInfos)
                    rvContacts.adapter?.notifyItemRangeInserted(oldSize, it.userInfos.size)
                }
            }
        }

        // Dismisses the loading dialog whatever the result. Null or empty results show the empty
        // layout instead of rvSearch.
        viewModel.userInfoList.observe(this) {
            FullScreenLoadingDialog.getInstance(this).dismiss()
            if (it.isNullOrEmpty()) {
                layoutSearchEmpty.visibility = View.VISIBLE
                rvSearch.visibility = View.GONE
            } else {
                layoutSearchEmpty.visibility = View.GONE
                rvSearch.visibility = View.VISIBLE
                searchAdapter.submitList(it)
            }
        }

        // Any emitted value is treated as a sent invite: it shows the toast and closes the
        // activity.
        viewModel.inviteResult.observe(this) {
            ToastUtils.showShortText("邀请已发送")
            finish()
        }

        // The decoration is built from the same adapter instance that is attached next, so header
        // ids come from getHeaderId on the live userList.
        rvContacts.setHasFixedSize(true)
        val contactsAdapter = ContactsAdapter()
        rvContacts.addItemDecoration(
            StickyRecyclerHeadersDecoration(
                contactsAdapter
            )
        )
        rvContacts.adapter = contactsAdapter
        rvSearch.adapter = searchAdapter
        // Search hits use the same selection path as list rows.
        searchAdapter.setOnItemClickListener { _, _, position ->
            searchAdapter.getItem(position)?.let { handleUserSelected(it) }
        }
        // 点击事件节流
        ViewClickUtils.throttleClick(ivBack, this)
        ViewClickUtils.throttleClick(ivEditClear, this)
        ViewClickUtils.throttleClick(searchResultLayout, this)
        viewModel.queryContacts(fromType)

        // Pull-to-refresh reloads the first page, and load-more requests the next one, both for
        // the current fromType.
        refreshLayout.setOnRefreshListener {
            viewModel.queryContacts(fromType)
        }
        refreshLayout.setOnLoadMoreListener {
            viewModel.loadMoreContacts(fromType)
        }

        // Clearing the text hides every search view, which exposes the contact list again. Any
        // non-empty text starts a new search on each change; rvSearch visibility is then decided
        // by the userInfoList observer.
        vSearch.addAfterTextChangedListener {
            if (vSearch.text.isNullOrEmpty()) {
                ivEditClear.visibility = View.GONE
                searchResultLayout.visibility = View.GONE
                rvSearch.visibility = View.GONE
                layoutSearchEmpty.visibility = View.GONE
            } else {
                viewModel.searchUser(vSearch.text.toString())
                searchResultLayout.visibility = View.VISIBLE
                ivEditClear.visibility = View.VISIBLE
            }
        }
        // 根据入口类型设置搜索框提示语
        vSearch.hint = if (fromType == "from_type_give" || fromType == "from_type_clan") {
            getString(R.string.markup_search_user_hint)
        } else {
            getString(R.string.at_search_user_hint)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_markup_user_selection

    /**
     * 处理用户选择（通用）
     * @param info 被选中的用户信息
     */
    private fun handleUserSelected(info: UserInfo) {
        // The dialog is created lazily and reused, so the listener is replaced on each selection
        // to capture the current user. The recent uid is recorded only after the gift is sent.
        if (fromType == "from_type_give") {
            // 赠送礼物流程
            goodDialog.setOnGoodsSentListener {
                recordRecentUid(info.uid)
                ToastUtils.showShortText(getString(R.string.give_success_s))
                goodDialog.dismiss()
                finish()
            }
            goodDialog.setData(
                info.uid,
                info.userName,
                info.avatar,
                goodsShopId,
                goodsType,
                shopType,
                goodsNum,
                null
            )
            goodDialog.show()
        } else if (fromType == "from_type_clan") {
            // 邀请流程：调用邀请接口，成功后回调再返回上一页
            recordRecentUid(info.uid)
            viewModel.clanInvite(clanId, info.uid.toString(), virtualInvite)
        } else {
            // @ 用户流程
            recordRecentUid(info.uid)
            // Returns a one-element UserAtInfo list under "userAtInfos" with RESULT_OK, then
            // closes.
            val retIntent = Intent()
            val userAtInfos = arrayListOf<UserAtInfo>()
            userAtInfos.add(UserAtInfo(info.uid, info.userName))
            retIntent.putParcelableArrayListExtra("userAtInfos", userAtInfos)
            setResult(RESULT_OK, retIntent)
            finish()
        }
    }

    /**
     * 记录最近选择的用户 uid
     */
    private fun recordRecentUid(uid: Int) {
        // Keeps a comma-separated list of uids, most recent first, without duplicates and capped
        // at 10. For example, stored "5,3,9" and uid 3 give [5,9], then [3,5,9], then "3,5,9".
        val key = viewModel.getRecentKey()
        val storedUids = PrefStore.getString(key)
        val list = if (storedUids.isNotEmpty()) {
            storedUids.split(",").map { it.toInt() }.toMutableList()
        } else {
            mutableListOf()
        }
        if (list.contains(uid)) {
            list.remove(uid)
        }
        list.add(0, uid)
        // A single removal is enough because each call adds at most one entry, so the list reaches
        // at most 11.
        if (list.size > 10) {
            list.removeAt(list.size - 1)
        }
        PrefStore.putString(key, list.joinToString(","))
    }

    inner class ContactsHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        @SuppressLint("SetTextI18n")
        fun bind(userInfo: UserInfo) {
            itemView.ivAvatar.loadHeadImage(UrlUtils.getRealHeadPath(userInfo.avatar), R.mipmap.ic_pic_default_oval)
            itemView.tvName.text = userInfo.userName
            // Age and constellation both come from the birthday. The city is appended only when it
            // is non-empty, giving "age岁·constellation" or "age岁·constellation·city".
            val age = DateUtils2.getAge(userInfo.birthday)
            val constellation = DateUtils2.getConstellationByMillis(userInfo.birthday)
            val city: String = userInfo.city ?: ""
            val infoStr = if (city.isEmpty())
                 "${age}岁·$constellation"
            else "${age}岁·$constellation·${userInfo.city}"
            itemView.tvRecent.text = infoStr
            itemView.tvID.text = "ID:${userInfo.nid}"
            // Sex 1 shows the male icon, and every other value shows the female icon.
            if (userInfo.sex == 1) {
                itemView.ivGender.setImageResource(R.mipmap.ic_male_dynamic)
            } else {
                itemView.ivGender.setImageResource(R.mipmap.ic_female_dynamic)
            }
            // Rebound on every bind so that a recycled holder selects the user it currently shows.
            itemView.setOnClickListener {
                handleUserSelected(userInfo)
            }
        }
    }

    inner class HeaderHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        fun bind(headerType: Long?) {
            // Maps the header id (atUserType) to a title. The friend and follow titles format the
            // current counts, and every id other than 0, 1 or 4 falls back to the follow title.
            val title = when (headerType) {
                0L -> getString(R.string.interactive_user_title_nearly)
                1L -> getString(R.string.at_user_title_friend, friendNum)
                4L -> getString(R.string.at_user_title_cp)
                else -> getString(R.string.at_user_title_follow, followNum)
            }
            itemView.tvHeader.text = title
        }
    }

    inner class ContactsAdapter :
        RecyclerView.Adapter<ContactsHolder>(),
        StickyRecyclerHeadersAdapter<HeaderHolder> {

        override fun getItemCount(): Int = userList.size

        /**
         * Uses the uid as the item id.
         */
        override fun getItemId(position: Int): Long = userList[position].uid.toLong()

        override fun onBindViewHolder(holder: ContactsHolder, position: Int) {
            holder.bind(userList[position])
        }

        /**
         * Consecutive rows with the same atUserType share one sticky header.
         */
        override fun getHeaderId(position: Int): Long {
            return userList[position].atUserType.toLong()
        }

        override fun onCreateHeaderViewHolder(parent: ViewGroup): HeaderHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_markup_header, parent, false)
            return HeaderHolder(view)
        }

        override fun onBindHeaderViewHolder(viewholder: HeaderHolder, position: Int) {
            // Binds only for positions inside the current list; outside that range the header
            // keeps whatever text it had.
            if (position in 0..itemCount - 1) {
                viewholder.bind(getHeaderId(position))
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactsHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_markup_user, parent, false)
            return ContactsHolder(view)
        }
    }

    // Receives the throttled clicks. Back closes the screen. Clear empties the text, which makes
    // the text listener hide the search views, and then hides the keyboard.
    override fun accept(t: View?) {
        when (t?.id) {
            R.id.ivBack -> finish()
            R.id.ivEditClear -> {
                vSearch.setText("")
                KeyboardUtils2.hideSoftInput(vSearch)
            }
        }
    }
}
