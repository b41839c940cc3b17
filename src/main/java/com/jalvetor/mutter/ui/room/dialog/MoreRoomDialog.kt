/*
 * A full-height panel that slides in from the right and, each time it is shown, lists friends in a
 * horizontal strip and recommended rooms in a vertical list, all fetched from RoomApi. show()
 * clears the shared friendList, roomList and roomIds, then starts loadPlayingFriends and
 * loadRooms(true). The friend loader falls back to loadGuessFriends when no usable playing friends
 * come back, and later pages of rooms come from loadRooms(false) on load-more. Both adapters read
 * the dialog's mutable lists directly, so each change to a list is followed by
 * notifyDataSetChanged. Toolbar buttons dismiss the panel and then call the optional
 * MoreRoomDialogListener, while tapping an item opens a room or a profile.
 */
package com.jalvetor.mutter.ui.room.dialog

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.analytics.RoomStatistics
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.net.callback.ApiObserver
import com.jalvetor.mutter.net.error.ApiException
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.manager.AppConfigManager
import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.network.api.RoomApi
import com.jalvetor.mutter.ui.home.bean.OnlineFriendsBean
import com.jalvetor.mutter.ui.home.bean.RoomsInfo
import com.jalvetor.mutter.ui.personalcenter.activity.PersonalCenterActivity
import com.jalvetor.mutter.ui.room.fragment.SwipeBackLayout
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.RoomNavigator
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.RoundImageView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import java.util.Random

class MoreRoomDialog(mContext: Context) :
    AppCompatDialog(mContext, R.style.Dialog) {

    /**
     * Returned by appContext, which the callbacks and view holders use for lifecycle checks, image
     * loading and starting activities.
     */
    private var context: Context = mContext

    /**
     * Optional; while it is null, the minimize, invite and report buttons still dismiss the dialog
     * but trigger nothing else.
     */
    private var listener: MoreRoomDialogListener? = null

    /**
     * Backing list of RoomsAdapter. It grows across load-more pages and is cleared only in show().
     */
    private var roomList: MutableList<RoomsInfo.AudioRoomInfo> = mutableListOf()

    /**
     * Backing list of FriendsAdapter, filled by whichever friend loader produces results and
     * cleared in show().
     */
    private var friendList: MutableList<OnlineFriendsBean> = mutableListOf()

    /**
     * The roomNo of every room in roomList, joined with commas and passed to each getRoomList
     * call. For example, after rooms 12 and 34 are added it holds "12,34". show() resets it to
     * empty.
     */
    private var roomIds: String = ""


    init {
        // Running initView from the constructor means the views and adapters exist before show()
        // looks them up.
        initView()
    }

    /**
     * Sets the title for this source first, so the title always matches the list that finally
     * shows. Errors are ignored, which leaves the strip empty.
     */
    private fun loadPlayingFriends() {
        findViewById<TextView>(R.id.title)!!.setText(R.string.playing_friends)
        RoomApi.getPlayingFriends(object : ApiObserver<List<OnlineFriendsBean>>() {
            override fun onError(e: ApiException) {
            }

            override fun onSuccess(result: List<OnlineFriendsBean>?) {
                // The response can arrive after the dialog is dismissed or its context destroyed;
                // it is dropped in those cases so no stale views are updated.
                if (ActivityUtils.isContextDestroyed(appContext) || !isShowing) return
                result?.takeIf { it.isNotEmpty() }?.let { filtered ->
                    filtered.forEach {
                        // Keeps only friends who are in a room other than the user's current one.
                        // For example, with the current room 7, roomIds [0, 5, 7] keep only 5.
                        if (it.roomId != 0 && it.roomId != RoomController.getInstance().roomId) {
                            friendList.add(it)
                        }
                    }
                    // If filtering removes everyone, the guess-like source is tried instead, and
                    // it also replaces the title.
                    if (friendList.isNotEmpty()) {
                        findViewById<RecyclerView>(R.id.friendsRecycler)!!.adapter?.notifyDataSetChanged()
                    } else {
                        loadGuessFriends()
                    }
                } ?: run {
                    loadGuessFriends()
                }
            }
        })
    }

    /**
     * Fallback source for the friend strip, passing 10 to getGuessLikeFriends. A null or empty
     * result leaves the strip empty, and errors are ignored.
     */
    private fun loadGuessFriends() {
        findViewById<TextView>(R.id.title)!!.setText(R.string.guess_like_friends)
        RoomApi.getGuessLikeFriends(10, object : ApiObserver<List<OnlineFriendsBean>>() {
            override fun onError(e: ApiException) {
            }

            override fun onSuccess(result: List<OnlineFriendsBean>?) {
                if (ActivityUtils.isContextDestroyed(appContext) || !isShowing) return
                result?.takeIf { it.isNotEmpty() }?.let { filtered ->
                    filtered.forEach {
                        // Unlike the playing list, friends with roomId 0 are kept here and become
                        // profile links; only a friend in the current room is skipped.
                        if (it.roomId != 0 && it.roomId == RoomController.getInstance().roomId) {
                            // 跳过当前所在的房间
                        } else {
                            friendList.add(it)
                        }
                    }
                    findViewById<RecyclerView>(R.id.friendsRecycler)!!.adapter?.notifyDataSetChanged()
                }
            }
        })
    }

    private fun initView() {
        setContentView(R.layout.dialog_more_room)
        // 设置对话框宽度为全屏，这样才能正确显示在右侧
        val window = window
        if (window != null) {
            window.setWindowAnimations(R.style.SlideFromRightAnimation)
            //  隐藏软键盘
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
            // Width and height are set on the existing attributes object, and gravity END anchors
            // the window to the trailing edge.
            window.attributes.width = WindowManager.LayoutParams.MATCH_PARENT
            window.attributes.height = WindowManager.LayoutParams.MATCH_PARENT
            // These flags let the content lay out under the status bar while the insets stay
            // stable.
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            // A dim amount of 0 leaves the screen behind the dialog undarkened.
            window.attributes.dimAmount = 0F
            window.setGravity(Gravity.END)
        }
        findViewById<RecyclerView>(R.id.friendsRecycler)!!.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.friendsRecycler)!!.adapter = FriendsAdapter()

        findViewById<RecyclerView>(R.id.roomRecycler)!!.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.roomRecycler)!!.adapter = RoomsAdapter()
        bindClickListeners()
        // Only load-more is wired here; the first page comes from show() calling loadRooms(true).
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)!!.setOnLoadMoreListener { loadRooms(false) }

    }

    /**
     * Requests a page of rooms, passing refresh and the ids already listed. On success it appends
     * the new rooms, extends roomIds and switches between the list and the empty view.
     */
    private fun loadRooms(refresh: Boolean) {
        RoomApi.getRoomList(
            0,
            30,
            refresh,
            "1",
            roomIds,
            0,
            object : ApiObserver<RoomsInfo>() {
                override fun onSuccess(result: RoomsInfo?) {
                    if (ActivityUtils.isContextDestroyed(appContext) || !isShowing) return
                    // Called before the null check so the load-more footer stops even when the
                    // result is null.
                    findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)!!.finishLoadMore()
                    result ?: return
                    result.data.takeIf { !it.isNullOrEmpty() }?.let {
                        it.forEach { room ->
                            if (room.roomNo != RoomController.getInstance().roomId && !roomList.any { it.roomNo == room.roomNo }) {
                                roomList.add(room)
                                roomIds =
                                    if (TextUtils.isEmpty(roomIds)) room.roomNo.toString() else "$roomIds,${room.roomNo}"
                            }
                        }
                        // The list and emptyView are always set opposite to each other. Both stay
                        // hidden from show() until the first response arrives.
                        findViewById<View>(R.id.smartRefreshLayout)!!.visibility =
                            if (roomList.isNotEmpty()) View.VISIBLE else View.GONE
                        findViewById<View>(R.id.emptyView)!!.visibility = if (roomList.isEmpty()) {
                            View.VISIBLE;
                        } else {
                            View.GONE;
                        };
                        if (roomList.isNotEmpty()) {
                            findViewById<RecyclerView>(R.id.roomRecycler)!!.adapter?.notifyDataSetChanged()
                        }
                    } ?: run {
                        findViewById<View>(R.id.smartRefreshLayout)!!.visibility =
                            if (roomList.isNotEmpty()) View.VISIBLE else View.GONE;
                        findViewById<View>(R.id.emptyView)!!.visibility =
                            if (roomList.isEmpty()) {
                                View.VISIBLE;
                            } else {
                                View.GONE;
                            };
                    }

                }

                override fun onError(e: ApiException) {
                    // On error only the footer is stopped; roomList and the visibility of both
                    // views stay unchanged.
                    if (ActivityUtils.isContextDestroyed(appContext)) return
                    findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)!!.finishLoadMore()
                }
            })
    }


    private fun bindClickListeners() {

        ViewClickUtils.setOnClick(findViewById<TextView>(R.id.outsideView)!!) {
            dismiss()
        }

        // Each button dismisses the dialog before calling the listener, so the listener's action
        // runs with the panel closed.
        ViewClickUtils.setOnClick(findViewById<ImageView>(R.id.ivMinimized)!!) {
            dismiss()
            listener?.onMinimize()
        }

        ViewClickUtils.setOnClick(findViewById<ImageView>(R.id.ivInviteFriends)!!) {
            dismiss()
            listener?.onInvite()
        }

        ViewClickUtils.setOnClick(findViewById<ImageView>(R.id.ivReport)!!) {
            dismiss()
            listener?.onReport()
        }

        // Movement updates are ignored; only a completed swipe dismisses.
        findViewById<SwipeBackLayout>(R.id.swipeBackLayout)!!.setSwipeBackListener(object :
            SwipeBackLayout.SwipeBackListener {
            override fun onSwipeMoved(
                contentView: View,
                xDiff: Float,
                yDiff: Float
            ) {
            }

            override fun onSwipeFinished(
                contentView: View,
                finished: Boolean
            ) {
                if (finished) {
                    dismiss()
                }
            }
        })
    }

    /**
     * When the current user owns the room, both the report icon and its label are hidden.
     */
    private fun hideReportIfSelf() {
        if (isSelf()) {
            findViewById<ImageView>(R.id.ivReport)!!.visibility = View.GONE
            findViewById<TextView>(R.id.tvReport)!!.visibility = View.GONE
        }
    }

    private fun isSelf(): Boolean {
        // With no logged-in user the uid becomes 0. If the controller has no room, room?.uid is
        // null, which equals no Int, so the result is false.
        val currentUid = UserSessionManager.instance.user?.uid ?: 0
        return isOwnUid(currentUid)
    }

    private fun isOwnUid(uid: Int): Boolean {
        return RoomController.getInstance().room?.uid == uid
    }

    /**
     * A blank color uses the default purple style. Otherwise color is parsed as the text color, and
     * its digits after "#" get an alpha prefix of 0x26 (about 15%) for the background. For
     * example, "#FF5C5C" gives "#26FF5C5C".
     */
    private fun applyTagColor(view: TextView, color: String?) {
        if (color.isNullOrBlank()) {
            view.setTextColor(AppUtils.getColor2(R.color.color_7F5CFF))
            view.setBackgroundResource(R.drawable.rectangle_7f5cff_15_r8dot5)
        } else {
            view.setTextColor(Color.parseColor(color))
            // The input must be "#" followed by six hex digits for this to parse. Color.parseColor
            // throws IllegalArgumentException on other input, and so does the earlier text-color
            // call.
            val backgroundColor = "#26" + color.substring(1)
            val roundDrawable =
                ContextCompat.getDrawable(getContext(), R.drawable.rectangle_7f5cff_15_r8dot5)?.mutate() as GradientDrawable
            roundDrawable.setColor(Color.parseColor(backgroundColor))
            view.background = roundDrawable
        }
    }

    /**
     * Exposes the constructor's context to the API callbacks and inner view holders.
     */
    val appContext: Context
        get() = context

    fun setListener(listener: MoreRoomDialogListener) {
        this.listener = listener
    }

    /**
     * Clearing the lists and notifying both adapters before loading removes the previous showing's
     * entries at once. Hiding both the list and the empty view avoids a flash of stale state until
     * rooms arrive.
     */
    override fun show() {
        super.show()
        roomList.clear()
        friendList.clear()
        findViewById<RecyclerView>(R.id.friendsRecycler)!!.adapter?.notifyDataSetChanged()
        findViewById<RecyclerView>(R.id.roomRecycler)!!.adapter?.notifyDataSetChanged()
        roomIds = ""
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)!!.visibility = View.GONE
        findViewById<TextView>(R.id.emptyView)!!.visibility = View.GONE
        loadPlayingFriends()
        // true marks this as the first request, while load-more passes false.
        loadRooms(true)
        // Runs on every show because the room owner may differ between showings.
        hideReportIfSelf()
    }

    /**
     * Callbacks for the three toolbar actions; each runs after the dialog is dismissed.
     */
    interface MoreRoomDialogListener {
        fun onReport()

        fun onInvite()

        fun onMinimize()
    }


    /**
     * Inner class, so it reads friendList from the dialog at bind time and changes to that list
     * need notifyDataSetChanged.
     */
    inner class FriendsAdapter : RecyclerView.Adapter<FriendsViewHolder>() {
        override fun onBindViewHolder(holder: FriendsViewHolder, position: Int) {
            holder.bind(friendList[position])
        }

        override fun getItemCount(): Int {
            return friendList.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FriendsViewHolder {
            return FriendsViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_recommend_friend, parent, false)
            )
        }
    }

    inner class FriendsViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        fun bind(bean: OnlineFriendsBean?) {
            bean ?: return
            ImageUtils.loadImageWithPlaceholder(
                appContext,
                itemView.findViewById(R.id.userAvatar),
                UrlUtils.resolveImageUrl(bean.avatar),
                R.mipmap.ic_pic_default_oval
            )
            // A positive roomId shows the room label and animation and makes the avatar join that
            // room. Otherwise the animation is hidden and the avatar opens the user's profile.
            itemView.findViewById<TextView>(R.id.roomTheme1).visibility = if ((bean.roomId > 0)) {
                View.VISIBLE
            } else {
                View.GONE
            }
            if (bean.roomId > 0) {
                // Views are recycled, so both branches set the animation state and the click
                // handler, replacing whatever a previous bind left.
                itemView.findViewById<LottieAnimationView>(R.id.roomLottie).visibility = View.VISIBLE
                itemView.findViewById<LottieAnimationView>(R.id.roomLottie).playAnimation()
                ViewClickUtils.setOnClick(itemView.findViewById<RoundImageView>(R.id.userAvatar)) {
                    //点击进入房间
                    RoomStatistics.buildParams(
                        roomName = bean.roomName ?: "",
                        roomLabel = bean.tagName ?: ""
                    )
                    // Records room statistics and the entry source before navigation, so they are
                    // in place when the join starts.
                    RoomStatistics.setEnterFrom("好友在玩")
                    RoomNavigator.joinRoomByIdWithInvite(
                        appContext,
                        bean.roomId.toString(),
                        0, "", ""
                    )
                }
            } else {
                itemView.findViewById<LottieAnimationView>(R.id.roomLottie).visibility = View.INVISIBLE
                itemView.findViewById<LottieAnimationView>(R.id.roomLottie).cancelAnimation()
                ViewClickUtils.setOnClick(itemView.findViewById<RoundImageView>(R.id.userAvatar)) {
                    // PersonalCenterActivity receives its arguments in this bundle under the
                    // "route_data" extra, with the user id passed as a string.
                    val bundle = Bundle()
                    bundle.putInt(
                        "DATA_PAGE_TYPE",
                        11536
                    )
                    bundle.putString(
                        "DATA_USER_ID",
                        "${bean.userId}"
                    )
                    bundle.putInt(
                        "DATA_APPLY_TYPE",
                        0
                    )
                    appContext.startActivity(
                        Intent(
                            appContext,
                            PersonalCenterActivity::class.java
                        ).putExtra(
                            "route_data",
                            bundle
                        )
                    )
                }
            }
        }
    }


    /**
     * Inner class backed by roomList, which grows across pages until show() clears it.
     */
    inner class RoomsAdapter : RecyclerView.Adapter<RoomsViewHolder>() {
        override fun onBindViewHolder(holder: RoomsViewHolder, position: Int) {
            holder.bind(roomList[position])
        }

        override fun getItemCount(): Int {
            return roomList.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RoomsViewHolder {
            return RoomsViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_recommend_room, parent, false)
            )
        }
    }

    inner class RoomsViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        fun bind(info: RoomsInfo.AudioRoomInfo?) {
            info ?: return
            // The custom cover is used only when the flag is set and the value is non-blank; every
            // other case uses topicCover, with the door placeholder shown while loading.
            if (info.useCustomizedCover) {
                if (info.customizedCover.isNullOrBlank()) {
                    ImageUtils.loadImageWithPlaceholder(
                        appContext,
                        itemView.findViewById(R.id.roomCover),
                        UrlUtils.resolveImageUrl(info.topicCover),
                        R.mipmap.ic_door_default
                    )

                } else {
                    ImageUtils.loadImageWithPlaceholder(
                        appContext,
                        itemView.findViewById(R.id.roomCover),
                        UrlUtils.resolveImageUrl(info.customizedCover),
                        R.mipmap.ic_door_default
                    )
                }
            } else {
                ImageUtils.loadImageWithPlaceholder(
                    appContext,
                    itemView.findViewById(R.id.roomCover),
                    UrlUtils.resolveImageUrl(info.topicCover),
                    R.mipmap.ic_door_default
                )
            }


            itemView.findViewById<ImageView>(R.id.roomPkStatus).visibility = if (info.pkStatus) {
                View.VISIBLE
            } else {
                View.GONE
            }
            itemView.findViewById<TextView>(R.id.roomName).text =
                if (!TextUtils.isEmpty(info.roomTitle)) info.roomTitle.replace("\n", "") else ""
            itemView.findViewById<TextView>(R.id.roomTheme).text = info.tagName
            applyTagColor(itemView.findViewById(R.id.roomTheme), info.tagContentColor)
            var hotValue: String
            // When the config flag is 1, the server's hot value is shown. Otherwise the value is
            // onlineCount * 10 plus a random 1 to 10, so 5 online gives 51 to 60, drawn again on
            // every bind.
            if (AppConfigManager.instance.config?.showRoomHot == 1) {
                hotValue = info.hot
            } else {
                hotValue = "${info.onlineCount * 10 + Random().nextInt(10) + 1}"
            }
            itemView.findViewById<TextView>(R.id.roomHotValue).text = hotValue
            ViewClickUtils.setOnClick(itemView) {//点击进入房间
                // info.hot is parsed as a Long here, so a non-numeric value throws
                // NumberFormatException when the row is tapped.
                RoomStatistics.buildParams(
                    info.uid.toString(),
                    "${info.roomTitle}",
                    info.onlineCount,
                    info.hot.toLong(),
                    info.roomType,
                    info.tagName
                )
                RoomStatistics.setEnterFrom("推荐点击")
                RoomNavigator.joinRoomByIdWithInvite(
                    appContext,
                    info.roomNo.toString(),
                    0, "", ""
                )
            }
        }
    }

}
