/*
 * A bottom sheet for inviting people to a game, with three parts: a list of recent conversation
 * partners loaded through a shared view model, a search panel that replaces that list while the
 * keyboard is up, and a horizontal row of external share channels. The init block wires up every
 * view and listener. It then waits for the friend group list, adds a header adapter and starts the
 * chain that loads conversations and then share users. Tapping a user, the header or a clan calls
 * shareGame, which serializes an invite carrying the gameId and roomId that showDialog stores.
 * layoutFirst and layoutSearch are toggled as a pair: each switch shows one and hides the other.
 */
package com.jalvetor.mutter.game.dialog

import android.annotation.SuppressLint
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.QuickAdapterHelper
import com.jalvetor.coolcp.R
import com.jalvetor.game_module.core.bean.ShareLinkImageBean
import com.jalvetor.mutter.game.adpater.HeaderAdapter
import com.jalvetor.mutter.game.adpater.InviteFriendUserAdapter
import com.jalvetor.mutter.game.adpater.InviteGameShareAdapter
import com.jalvetor.mutter.game.bean.GameInviteFriendBean
import com.jalvetor.mutter.manager.FriendManager
import com.jalvetor.mutter.manager.LinkOpener
import com.jalvetor.mutter.network.api.RoomApi
import com.jalvetor.mutter.net.callback.ApiObserver
import com.jalvetor.mutter.net.error.ApiException
import com.jalvetor.mutter.ui.dynamic.dialog.share.DynamicShareViewModel
import com.jalvetor.mutter.ui.home.bean.RoomsInfo
import com.jalvetor.mutter.ui.personalcenter.bean.FocusTargetInfo
import com.jalvetor.mutter.ui.register.bean.UserInfo
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.ImageSaver2
import com.jalvetor.mutter.utils.JsonUtils
import com.jalvetor.mutter.utils.KeyboardUtils2
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.ToastUtils
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.yalantis.ucrop.util.DensityUtil
import java.util.ArrayList

class ShareUserBottomDialog(context: FragmentActivity) :
    BottomSheetDialog(context, R.style.BottomSheetDialogStyle2) {
    /**
     * Backs shareAdapter. showDialog refills it in place, and the item decoration reads its size
     * to find the last position.
     */
    val shareList = ArrayList<ShareLinkImageBean>()
    val shareAdapter by lazy { InviteGameShareAdapter(shareList) }
    var mainAdapter = InviteFriendUserAdapter()
    /**
     * Nullable copy of the constructor's activity. It serves as the LiveData lifecycle owner and
     * as the target of the destroyed checks.
     */
    private var activity1: FragmentActivity? = null
    var layoutFirst: LinearLayoutCompat? = null
    /**
     * Wraps mainAdapter so that a header adapter can be placed ahead of it after the group list
     * arrives.
     */
    private var helper: QuickAdapterHelper
    var layoutSearch: LinearLayout? = null
    var recyclerViewSearch: RecyclerView? = null
    var mainAdapterSearch: InviteFriendUserAdapter? = null
    var viewModel: DynamicShareViewModel? = null

    /**
     * Both ids stay null until showDialog sets them, and shareGame copies them into every invite
     * it sends.
     */
    var gameId: String? = null
    var roomId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    init {
        // A transparent window background means only the inflated layout's own background is
        // drawn.
        window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        setCanceledOnTouchOutside(true)
        activity1 = context
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.layout_game_share, null)

        layoutFirst = view?.findViewById(R.id.layout_first)
        val recyclerView: RecyclerView? = view?.findViewById(R.id.dialog_recycleView)
        recyclerView?.layoutManager = LinearLayoutManager(context)
        val params1 = layoutFirst?.layoutParams
        // Fixed heights are given in dp and converted to pixels. The search panel below gets a
        // taller fixed height than this first panel.
        params1?.height = DensityUtil.dip2px(this.context, 441f)
        layoutFirst?.layoutParams = params1

        mainAdapter.isEmptyViewEnable = true
        helper = QuickAdapterHelper.Builder(mainAdapter).build()
        // The RecyclerView gets the helper's combined adapter, not mainAdapter, so the header
        // added later appears above the users.
        recyclerView?.adapter = helper.adapter

        layoutSearch = view?.findViewById(R.id.layout_search)
        recyclerViewSearch = view?.findViewById(R.id.dialog_recycleView_search)
        val deleteImage: ImageView? = view?.findViewById(R.id.iv_deleta_input_id2)
        val cancelText: TextView? = view?.findViewById(R.id.cancel_text)
        recyclerViewSearch = view?.findViewById(R.id.dialog_recycleView_search)
        recyclerViewSearch?.layoutManager = LinearLayoutManager(context)
        mainAdapterSearch = InviteFriendUserAdapter()
        mainAdapterSearch?.isEmptyViewEnable = true
        recyclerViewSearch?.adapter = mainAdapterSearch
        val params = layoutSearch?.layoutParams
        params?.height = DensityUtil.dip2px(this.context, 524f)
        layoutSearch?.layoutParams = params

        // The content view must be set before the dialog's findViewById calls below, because they
        // search it; without it they return null and the !! operators throw.
        setContentView(view)

        // Tapping the status button of an unselected user sends one invite and marks the user
        // selected. Tapping an already selected user only rebinds the row, so each entry invites
        // at most once.
        mainAdapter.addOnItemChildClickListener(R.id.tvFansStatus) { adapter, view, position ->
            val item = adapter.getItem(position) as FocusTargetInfo?
            var isSelected = false
            if (item != null && !item.isSelected) {
                isSelected = true
                // Conversation users are built with toUserId set, so the id is read from that
                // field here.
                shareGame((adapter.getItem(position) as FocusTargetInfo?)?.toUserId.toString(), null)
                (adapter.getItem(position) as FocusTargetInfo?)?.isSelected = isSelected
            }

            // The row is rebound whether or not an invite was sent.
            adapter.notifyItemChanged(position)
        }

        mainAdapterSearch?.addOnItemChildClickListener(R.id.tvFansStatus) { adapter, _, position ->
            val item = adapter.getItem(position) as FocusTargetInfo?
            var isSelected = false
            if (item != null && !item.isSelected) {
                isSelected = true
                // Search results carry the uid only inside toUserInfo (see searchContent), so the
                // id is read from there instead of from toUserId.
                shareGame((adapter.getItem(position) as FocusTargetInfo?)?.toUserInfo?.uid.toString(), null)
                (adapter.getItem(position) as FocusTargetInfo?)?.isSelected = isSelected
            }

            adapter.notifyItemChanged(position)
        }

        // Opening search switches to the search panel and raises the keyboard on the input field.
        findViewById<LinearLayout>(com.jalvetor.mutter.R.id.search_layout_item)?.setOnClickListener {
            layoutSearch?.visibility = View.VISIBLE
            layoutFirst?.visibility = View.GONE

            KeyboardUtils2.showSoftInput(findViewById<EditText>(com.jalvetor.mutter.R.id.edit_text)!!)
        }

        // Clearing the text also fires afterTextChanged with empty text, which hides this button
        // and empties the results.
        deleteImage?.setOnClickListener {
            findViewById<EditText>(com.jalvetor.mutter.R.id.edit_text)!!.setText("")
            mainAdapterSearch?.submitList(ArrayList())
        }

        cancelText?.setOnClickListener {
            findViewById<EditText>(com.jalvetor.mutter.R.id.edit_text)!!.setText("")
            // Hiding the keyboard also triggers the height observer below, which restores the
            // first panel when the field and the results are both empty.
            KeyboardUtils2.hideSoftInput(view)

            layoutSearch?.visibility = View.GONE
            layoutFirst?.visibility = View.VISIBLE
            mainAdapterSearch?.submitList(ArrayList())
        }

        // Returning false leaves the touch to the EditText's normal handling. The result of
        // isKeyboardShowing is not used.
        findViewById<EditText>(com.jalvetor.mutter.R.id.edit_text)!!.setOnTouchListener { _, _ ->
            KeyboardUtils2.isKeyboardShowing(context)

            false
        }

        findViewById<EditText>(com.jalvetor.mutter.R.id.edit_text)!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            // Every edit that leaves text in the field sends a new search, so requests go out as
            // the user types. Emptying the field removes the empty view so a blank box shows no
            // placeholder.
            override fun afterTextChanged(s: Editable) {
                val text = s.toString()
                if (text.isEmpty()) {
                    deleteImage?.visibility = View.GONE

                    mainAdapterSearch?.emptyView = null
                    mainAdapterSearch?.submitList(ArrayList())
                } else {
                    deleteImage?.visibility = View.VISIBLE

                    searchContent(findViewById<EditText>(com.jalvetor.mutter.R.id.edit_text)!!.text.toString())
                }
            }

        })

        // The search action also trims the typed text before searching, while text changes search
        // the untrimmed text.
        findViewById<EditText>(com.jalvetor.mutter.R.id.edit_text)!!.setOnEditorActionListener { v, actionId, event ->
            // Strip leading and trailing whitespace and control characters
            val text = v.text.toString()
            var start = 0
            var end = text.length - 1
            var startFound = false

            // start moves forward past blank characters until a visible one is found, then end
            // moves back. For example, "  ab \n" gives start 2 and end 3, so the query is "ab".
            // Input that is empty or all blank ends with start greater than end, which yields an
            // empty query.
            while (start <= end) {
                val c: Char = if (!startFound) {
                    text[start]
                } else {
                    text[end]
                }

                // Every char whose code is at or below the space character counts as blank, so
                // ASCII control characters are stripped along with spaces.
                val isSpace = c <= ' '

                if (!startFound) {
                    if (isSpace) {
                        start++
                    } else {
                        startFound = true
                    }
                } else {
                    if (isSpace) {
                        end--
                    } else {
                        break
                    }
                }
            }

            val query = text.subSequence(start, end + 1).toString()

            // The search runs on the IME search action or on an Enter key event. For other actions
            // the trimmed query is discarded.
            if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER)) {
                searchContent(query)
            }

            // Returning false leaves the event unconsumed, so the default editor action handling
            // still runs.
            false
        }

        // A positive height means the keyboard is showing, so the search panel opens with cleared
        // results. When the keyboard hides, the first panel returns only if there are no results
        // and the field is empty, so a finished search stays on screen.
        KeyboardUtils2.observeKeyboardHeight(context) { height ->
            if (height > 0) {
                layoutSearch?.visibility = View.VISIBLE
                layoutFirst?.visibility = View.GONE

                mainAdapterSearch?.submitList(ArrayList())
            } else {
                val size = mainAdapterSearch?.items?.size ?: 0
                if (size <= 0) {
                    val text = findViewById<EditText>(com.jalvetor.mutter.R.id.edit_text)!!.text
                    if (text.isEmpty()) {
                        layoutSearch?.visibility = View.GONE
                        layoutFirst?.visibility = View.VISIBLE
                        mainAdapterSearch?.submitList(ArrayList())
                    }
                }
            }
        }

        // Shares are dispatched first by type and then by channel string. Link shares pass the
        // title, description, link and image URL, while image shares pass only imageData. An
        // unknown link channel shows a toast, and an unknown image channel or type does nothing.
        shareAdapter.onShare = { bean ->
            bean?.let {
                val activity = context
                if ("link" == bean.type) {
                    when (bean.channel) {
                        "we_chat" -> {
                            LinkOpener.shareToWeChatApp(activity, bean.title, bean.desc, bean.link, bean.imgUrl)
                        }

                        "we_chat_timeline" -> {
                            LinkOpener.shareToWeChat(activity, bean.title, bean.desc, bean.link, bean.imgUrl)
                        }

                        "qq" -> {
                            LinkOpener.shareLink(activity, bean.title, bean.desc, bean.link, bean.imgUrl)
                        }

                        "qzone" -> {
                            LinkOpener.shareToWeChatCircle(activity, bean.title, bean.desc, bean.link, bean.imgUrl)
                        }

                        "copy_link" -> {
                            AppUtils.copyToClipboard(bean.link + "")
                            ToastUtils.showShortText(AppUtils.getString2(R.string.copy_success_s))
                        }

                        else -> {
                            ToastUtils.showShortText("暂不支持")
                        }
                    }
                } else if ("image" == bean.type) {
                    when (bean.channel) {
                        "we_chat" -> {
                            LinkOpener.sharePicture(activity, bean.imageData)
                        }

                        "we_chat_timeline" -> {
                            LinkOpener.shareWeChatPicture(activity, bean.imageData)
                        }

                        "qq" -> {
                            LinkOpener.openPageExternal(activity, bean.imageData)
                        }

                        "qzone" -> {
                            LinkOpener.openPage(activity, bean.imageData)
                        }

                        "download_photos" -> {
                            val imageData = bean.imageData
                            // The save is attempted only when image data exists; ImageSaver2
                            // receives the data together with its permission request.
                            if (!imageData.isNullOrEmpty()) {
                                val imageSaver2 = ImageSaver2()
                                imageSaver2.requestSaveImagePermission(activity, imageData)
                            }
                        }
                    }
                }
            }
        }

        findViewById<RecyclerView>(com.jalvetor.mutter.R.id.recyclerViewShare)!!.adapter = shareAdapter

        // Only the outer edges get an inset: the first item on its left, the last on its right,
        // nothing in between. With a single item, position 0 matches the first branch, so it gets
        // only the left inset.
        findViewById<RecyclerView>(com.jalvetor.mutter.R.id.recyclerViewShare)!!.addItemDecoration(object : RecyclerView.ItemDecoration() {
            val dp0 = 0
            val dp5_5 = DisplayUtils.dp2px(6f)
            val dp12 = DisplayUtils.dp2px(3.5f)

            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val position = parent.getChildLayoutPosition(view)
                when (position) {
                    0 -> {
                        outRect.left = dp12
                        outRect.right = dp0
                    }

                    shareList.size - 1 -> {
                        outRect.right = dp12
                        outRect.left = dp0
                    }

                    else -> {
                        outRect.left = dp0
                        outRect.right = dp0
                    }
                }
            }
        })

        // The ViewModel is scoped to the activity, so it is shared with that activity's other
        // users and outlives this dialog.
        viewModel = ViewModelProvider(context)[DynamicShareViewModel::class.java]

        // The callback's argument is ignored; getShareUsers later reads groupList from
        // FriendManager directly. The header is added and loading starts only while the activity
        // is alive.
        FriendManager.getInstance().fetchGroupList { _ ->
            if (!ActivityUtils.isDestroyed(activity1)) {
                // Inserting at index 0 puts the header before mainAdapter in the combined list.
                // Its entries invite with the special target ids that shareGame handles.
                helper.addBeforeAdapter(0, HeaderAdapter().apply {
                    click = {
                        shareGame("-1", null)
                    }

                    clickClan = {
                        shareGame("-2", it?.clanId?.toString())
                    }
                })

                getConversationList()
            }
        }
    }

    /**
     * Each emission of the conversation ids LiveData starts a getShareUsers observation with that
     * value.
     */
    private fun getConversationList() {

        activity1?.let { activity ->
            viewModel?.loadConversationIds()?.observe(activity) {
                getShareUsers(it)
            }
        }
    }

    /**
     * Each share user becomes a FocusTargetInfo with both toUserId and toUserInfo set. Users are
     * appended with add rather than replaced, so every emission adds to the list. An empty result
     * shows the empty layout only when FriendManager has no group list; otherwise the list is left
     * as it is.
     */
    private fun getShareUsers(uuid: String?) {
        activity1?.let { activity ->
            viewModel?.getShareUsers(uuid, "game")?.observe(activity) {
                if (!ActivityUtils.isDestroyed(activity1) && it != null) {
                    if (it.shareUsers.isNullOrEmpty()) {
                        if (FriendManager.getInstance().groupList == null) {
                            mainAdapter.setEmptyViewLayout(context, R.layout.layout_search_friend_empty)
                            return@observe
                        }
                    } else {
                        it.shareUsers?.forEach { user ->
                            val userInfo = UserInfo().apply {
                                uid = user.uid
                                avatar = user.avatar
                                sex = user.sex
                                userName = user.userName
                            }
                            val focusTargetInfo = FocusTargetInfo(
                                toUserId = user.uid, toUserInfo = userInfo
                            )

                            mainAdapter.add(focusTargetInfo)
                        }
                    }
                }
            }
        }
    }

    /**
     * The search always requests page 1. Null data or null userInfos produce an empty list, which
     * then shows the "nothing found" layout.
     */
    private fun searchContent(searchText: String) {
        RoomApi.search(searchText, 1, object : ApiObserver<RoomsInfo>() {
            // On an error, the previous results are cleared so they are not shown for the new text.
            override fun onError(errorBean: ApiException) {
                mainAdapterSearch?.submitList(ArrayList())
            }

            override fun onSuccess(data: RoomsInfo?) {
                val arrayList = ArrayList<FocusTargetInfo>()
                arrayList.clear()
                data?.userInfos?.forEach {
                    // Only toUserInfo is set here, which is why the search click handler reads the
                    // uid from it.
                    arrayList.add(FocusTargetInfo(toUserInfo = it))
                }

                // The empty view is set before submitList so that an empty result shows it at
                // once.
                if (arrayList.isEmpty())
                    mainAdapterSearch?.setEmptyViewLayout(context, R.layout.layout_search_friend_empty_2)

                mainAdapterSearch?.apply {
                    submitList(arrayList)
                    notifyDataSetChanged()
                }
            }
        })
    }

    /**
     * A null target returns without sending anything. Otherwise the bean is serialized to JSON and
     * passed to shareDynamicUsers with a type value of 1. The returned LiveData is observed with
     * an empty body, so the result of the share is not shown to the user.
     */
    private fun shareGame(uuid: String?, clanId: String?) {
        if (uuid == null) return
        var share = GameInviteFriendBean()

        share.gameId = gameId
        share.gameRoomId = roomId
        share.toUserId = uuid
        // "-1" targets the world channel, "-2" a clan
        if (uuid == "-1") {
            share.checkWorld = "1"
        } else if (uuid == "-2") {
            share.checkWorld = "2"
            share.clanId = clanId
        }

        val json = JsonUtils.toJson(share)

        activity1?.let { activity ->
            viewModel?.shareDynamicUsers(null, null, null, 1, json)?.observe(activity) {
            }
        }
    }

    /**
     * The dialog is shown first and the ids are stored afterwards; both happen before any user can
     * tap an invite. A null shareList keeps the channels from the previous call, and a non-null
     * one replaces them completely.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun showDialog(shareList: List<ShareLinkImageBean>?, gameId: String?, roomId: String?) {
        show()
        this.gameId = gameId
        this.roomId = roomId

        shareList?.let {
            this.shareList.clear()
            this.shareList.addAll(shareList)
            shareAdapter.notifyDataSetChanged()
        }
    }
}
