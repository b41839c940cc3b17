/*
 * initViews reads the page type, attaches the adapter, subscribes to four view-model streams and
 * starts the first load; refreshData hands FriendManager's friend list to
 * FriendViewModel.loadFriends, and the view model's answers come back through those streams. A
 * refresh, insert or remove rebuilds the whole adapter list through showList, while an update
 * rebinds a single row. Showing the fragment again after it was hidden also reloads. The adapter
 * reads the view model's user cache at bind time, so it depends on viewModel being initialised
 * before any row is bound.
 */
package com.jalvetor.mutter.ui.home.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.base.fragment.BaseFragment
import com.jalvetor.mutter.manage.api.message.chat.BaseChatMessage
import com.jalvetor.mutter.manager.FriendManager
import com.jalvetor.mutter.ui.home.viewmodel.FriendViewModel
import com.jalvetor.mutter.ui.talk.activity.TalkActivity
import com.jalvetor.mutter.ui.talk.bean.CustomTalkHistoryBean
import com.jalvetor.mutter.ui.talk.bean.MsgListBean
import com.jalvetor.mutter.utils.DateUtils2
import com.jalvetor.mutter.utils.ImageUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * The private-message list of the message tab (MessageFragment, page type 100 or 200) and of the
 * room chat dialog (page type 300). FriendViewModel merges the friend list with the IM
 * conversations into MsgListBean rows; this fragment shows them and opens the chat of a row.
 */
class FriendFragment : BaseFragment() {
    private var pageType = 0
    private lateinit var viewModel: FriendViewModel
    private val adapter = MessageAdapter()

    override fun getLayoutId(): Int = R.layout.fragment_friend_message

    override fun initViews() {
        // A missing arguments bundle or a missing key both give 0.
        pageType = arguments?.getInt("PAGE_TYPE", 0) ?: 0
        viewModel = ViewModelProvider(this)[FriendViewModel::class.java]
        val recyclerView = rootView.findViewById<RecyclerView>(R.id.rvMessage)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        rootView.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener { refreshData() }

        viewModel.getRefreshEvent()?.observe(this) { showList() }
        // Only the changed row is rebound, and a null position is ignored.
        viewModel.updatePosition.observe(this) { position ->
            if (position != null) adapter.notifyItemChanged(position)
        }
        // Inserts and removals change the row count, so the list is copied again from the view
        // model instead of being notified at that position.
        viewModel.insertPosition.observe(this) { position ->
            if (position != null) showList()
        }
        viewModel.removePosition.observe(this) { position ->
            if (position != null) showList()
        }
        refreshData()
    }

    /** Reloads the friends and then the conversations; the view model reports through the refresh event. */
    fun refreshData() {
        // refreshData is public and also runs from onHiddenChanged, so it can be reached before
        // initViews has assigned the lateinit viewModel; reading it then would throw, so the call
        // does nothing.
        if (!this::viewModel.isInitialized) return
        viewModel.loadFriends(FriendManager.getInstance().friends)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Reloading whenever the fragment is shown again picks up changes made while it was
        // hidden.
        if (!hidden) refreshData()
    }

    private fun showList() {
        // the find-friend entry the view model adds holds no user or conversation: this list has no row for it
        adapter.items = viewModel.getMessageList().filterNotNull().filter { !it.isFindFriend }
        // items is replaced as a whole list, so every row is redrawn.
        adapter.notifyDataSetChanged()
        // view is null once the fragment's view is gone, and the safe calls then skip ending the
        // pull-to-refresh animation instead of crashing.
        view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
    }

    private fun openChat(item: MsgListBean) {
        // The conversation's target id wins; without a conversation the friend's uid is used. A
        // uid of 0, or a row with neither, opens nothing. Example: conversation null and uid 1234
        // opens the chat with "1234".
        val targetId = item.conversation?.targetId
            ?: item.userData?.uid?.takeIf { it != 0 }?.toString()
            ?: return
        TalkActivity.start(requireContext(), targetId, "消息列表")
    }

    /**
     * Inner, so bound rows can reach viewModel's cache and openChat.
     */
    private inner class MessageAdapter : RecyclerView.Adapter<MessageHolder>() {
        var items: List<MsgListBean> = emptyList()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageHolder =
            MessageHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_friend_message, parent, false))

        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: MessageHolder, position: Int) {
            val item = items[position]
            val user = item.userData?.userInfo
            // a non-friend's row holds an empty bean: its name and avatar are in the view model's cache
            val cached = if (user?.userName.isNullOrEmpty()) viewModel.getUserInfoCache()[item.userData?.uid.toString()] else null
            // The cache entry wins only when the row's own name is empty; with neither, the name
            // is blank.
            holder.name.text = cached?.userName ?: user?.userName ?: ""
            val latest = item.conversation?.latestMessage
            val lastMessage = (latest?.content as? BaseChatMessage)?.let { CustomTalkHistoryBean.getContentByMessageType(it) }
            // An unsaved draft is shown first, then the text of the latest message, then
            // noticeText; an empty draft counts as none, as does a latest message whose content is
            // not a BaseChatMessage.
            holder.content.text = if (!item.drarText.isNullOrEmpty()) item.drarText else lastMessage ?: item.noticeText
            val sentTime = latest?.sentTime ?: item.sentTime
            // Falls back to the row's own sentTime when there is no latest message; 0 or less
            // shows no time.
            holder.time.text = if (sentTime > 0) DateUtils2.formatDateTime(sentTime) else ""
            val unread = item.conversation?.unreadMessageCount ?: item.unreadCount
            holder.unread.visibility = if (unread > 0) View.VISIBLE else View.GONE
            // Example: 150 unread shows "99+", 7 shows "7", and 0 hides the badge.
            holder.unread.text = if (unread > 99) "99+" else unread.toString()
            // As with the name, the cached avatar is used only when the row's own name was empty.
            ImageUtils.loadImageSized(context, holder.avatar, UrlUtils.resolveImageUrl(cached?.avatar ?: user?.avatar), R.mipmap.ic_pic_default_oval)
            holder.itemView.setOnClickListener { openChat(item) }
        }
    }

    private class MessageHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val avatar: ImageView = itemView.findViewById(R.id.ivAvatar)
        val name: TextView = itemView.findViewById(R.id.tvName)
        val content: TextView = itemView.findViewById(R.id.tvContent)
        val time: TextView = itemView.findViewById(R.id.tvTime)
        val unread: TextView = itemView.findViewById(R.id.tvUnread)
    }

    companion object {
        /**
         * The page type is stored under "PAGE_TYPE", the key initViews reads back.
         */
        fun newInstance(pageType: Int): FriendFragment {
            val fragment = FriendFragment()
            fragment.arguments = Bundle().apply { putInt("PAGE_TYPE", pageType) }
            return fragment
        }
    }
}
