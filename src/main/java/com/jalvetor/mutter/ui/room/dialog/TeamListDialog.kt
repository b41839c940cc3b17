/*
 * Shows a bottom-anchored dialog listing the current room's teams and acts on taps according to
 * the user's mic state. Construction inflates the layout, sizes the window and starts loading team
 * data into teamList, which the adapter renders. An empty result becomes a single Int placeholder,
 * which uses the second layout and opens team creation when tapped. Team taps pick a view-model
 * call from the mic state and the team's on flag, and onViewHolderBound labels each row's button
 * from the same state. While started, a ReferenceTeamInfoEvent reloads the list.
 */
package com.jalvetor.mutter.ui.room.dialog

import ai.zile.app.base.adapter.BindingViewHolder
import ai.zile.app.base.adapter.OnItemClickListener
import ai.zile.app.base.adapter.OnViewHolderBoundListener
import ai.zile.app.base.utils.immersionbar.standard.ImmersionBar
import android.app.Dialog
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableArrayList
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.common.dialog.ConfirmDialog
import com.jalvetor.mutter.databinding.ItemTeamListBinding
import com.jalvetor.mutter.databinding.TeamListDialogBinding
import com.jalvetor.mutter.manage.bean.LevelConfigBean
import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.ui.room.bean.ReferenceTeamInfoEvent
import com.jalvetor.mutter.ui.room.bean.TeamInfo
import com.jalvetor.mutter.utils.EventBusUtils
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.LevelBadgeUtils
import com.jalvetor.mutter.utils.SpHelper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TeamListDialog(val activity: ComponentActivity) : Dialog(activity, R.style.Dialog),
    OnItemClickListener<Any>, OnViewHolderBoundListener {
    /**
     * Built on first use; the activity is cast to FragmentActivity, so any other activity type
     * throws here.
     */
    val viewModel by lazy {
        TeamListViewModel(activity.application).apply { initFliterAttribute(activity as FragmentActivity) }
    }
    /**
     * Shared with the adapter and holds either the loaded rows or a lone -1 placeholder.
     */
    val teamList = ObservableArrayList<Any>()

    private lateinit var binding: TeamListDialogBinding

    private val adapter by lazy {
        TeamListAdapter(
            activity,
            teamList
        ).apply {
            boundListener = this@TeamListDialog
            clickListener = this@TeamListDialog
        }
    }

    // 单个战队最大人数
    val playerNum: Int = (RoomController
        .getInstance().room.tagIds[0] as Int) / 100

    /**
     * Runs after the initializers above, so teamList already exists when initView builds the
     * adapter around it. Placed above teamList, this block would hand the adapter a null list.
     */
    init {
        initView()
    }

    private fun initView() {
        binding = DataBindingUtil.inflate(
            layoutInflater,
            R.layout.team_list_dialog,
            null,
            false
        )
        setContentView(binding.root)
        binding.listener = this

        setCancelable(true)
        setupWindow()
        observeTeamList()

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@TeamListDialog.adapter
        }
    }

    override fun onStart() {
        super.onStart()
        // Registered so that a ReferenceTeamInfoEvent reloads the list while the dialog is showing.
        EventBusUtils.register(this)
    }

    /**
     * Unregisters before super, so that each onStart registration is paired with exactly one
     * removal.
     */
    override fun onStop() {
        EventBusUtils.unregister(this)
        super.onStop()
    }

    /**
     * Each call gets a new LiveData and observes it with the activity's lifecycle, not the
     * dialog's, so the observer outlives dismissal while the activity lives. On delivery the list
     * is rebuilt: two teams give two rows, and zero teams give one -1 row.
     */
    private fun observeTeamList() {
        viewModel.loadTeamInfo(RoomController.getInstance().roomId)
            .observe(activity, { list ->
                teamList.clear()
                // The -1 is an Int, so the adapter uses layout 1 and onItemClick sends the tap to
                // team creation.
                if (list.size == 0) {
                    // 列表无数据添加 创建战队
                    teamList.add(-1)
                } else {
                    teamList.addAll(list)
                }
            })
    }

    /**
     * Pins the window to the bottom at full width and content height, keeps the keyboard hidden,
     * and lays content behind the system bars before ImmersionBar styles them.
     */
    private fun setupWindow() {
        window?.apply {
            val params = attributes
            params.gravity = Gravity.BOTTOM // 显示在底部
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            decorView.layoutParams = params

            // 添加输入法模式设置
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
            decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        }

        ImmersionBar.forDialog(activity, this)
            .initBar()
    }

    /**
     * Branches are tested in order and only the first match runs. Every TeamInfo branch needs
     * item.on to be false, so taps on departed teams do nothing. The acting branches need
     * captainInfo to be non-null because of !!. In the mic branches, contains(uid) is checked
     * before micIndexes[0] is read, so the list cannot be empty there.
     */
    override fun onItemClick(v: View, item: Any) {
        // A user holding no mic lands here even as captain, so the captain branch only applies to
        // users who hold a mic. The result is observed with an empty callback, and the dialog
        // stays open.
        if (item is TeamInfo
            && -1 == RoomController.getInstance()
                .getMicIdOnUser(UserSessionManager.getInstance().uid)
            && !item.on
        ) {
            // 自己未上麦且车队未发车
            viewModel.loadTeamList(RoomController.getInstance().roomId, item.captainInfo!!.uid).observe((activity ), { })
        } else if (item is TeamInfo && item.captainId == UserSessionManager.getInstance().uid
            && !item.on
        ) {
            // 自己是该车队队长且车队未发车
            viewModel.loadTeamList(RoomController.getInstance().roomId, item.captainInfo!!.uid)
                .observe((activity ), { dismiss() })

        } else if (item is TeamInfo
            && RoomController.getInstance().micIndexes.contains(
                UserSessionManager.getInstance().uid
            )
            && item.captainId != RoomController.getInstance().micIndexes[0]
            && !item.on
        ) {
            // 自己当前在麦上且所在不是当前车队的车队，则退出车队，加入新车队
            val quitTeamDialog = ConfirmDialog(activity).apply {
                setTitle("是否退出当前车队，并加入新的开黑车队")
                // The calls are chained: the request for the tapped captain starts only after
                // loadTeamDetails for micIndexes[0] delivers, and the dialog closes only after
                // that second request delivers.
                setOnConfirmListener { dialog ->
                    viewModel.loadTeamDetails(
                        RoomController.getInstance().roomId,
                        RoomController.getInstance().micIndexes[0]
                    ).observe(this@TeamListDialog.activity) {
                        viewModel.loadTeamRecords(
                            RoomController.getInstance().roomId,
                            item.captainInfo!!.uid
                        ).observe(this@TeamListDialog.activity) {
                            this@TeamListDialog.dismiss()
                        }
                    }

                }
            }
            quitTeamDialog.show()
        } else if (item is TeamInfo && RoomController.getInstance().micIndexes.contains(
                UserSessionManager.getInstance().uid
            )
            && item.captainId == RoomController.getInstance().micIndexes[0]
            && !item.on
        ) {
            // 自己当前在麦上且所在车队是当前车队，则退出车队
            viewModel.loadTeamDetails(
                RoomController.getInstance().roomId,
                item.captainInfo!!.uid
            ).observe(activity, { dismiss() })
        } else if (item is TeamInfo) {
            // Handles a TeamInfo that matched no branch above. For example, a non-captain who has
            // a mic id but is absent from micIndexes takes this path and joins.
            if (!RoomController.getInstance().micIndexes.contains(
                    UserSessionManager.getInstance().uid
                )
                && !item.on
            ) {
                viewModel.loadTeamRecords(
                    RoomController.getInstance().roomId,
                    item.captainInfo!!.uid
                ).observe(activity, { dismiss() })
            }
        } else if (item is Int) {
            // 创建战队
            CreateTeamPresenter.createDialog(activity).show()
            // Closes right after the create-team dialog appears, so only that dialog remains on
            // screen.
            dismiss()
        }
    }

    /**
     * Runs on the main thread and only between onStart and onStop. Each event adds another
     * observation through observeTeamList.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ReferenceTeamInfoEvent) {
        observeTeamList()
    }

    companion object Factory {
        private val TAG = TeamListDialog::class.java.simpleName
        fun create(
            activity: ComponentActivity
        ): TeamListDialog {
            return TeamListDialog(activity)
        }
    }

    /**
     * Only ItemTeamListBinding rows are filled, so the placeholder row with its own layout is
     * skipped. A row whose info is null is left as it is.
     */
    override fun onViewHolderBound(holder: BindingViewHolder<out ViewDataBinding>, position: Int, viewType: Int) {
        val itemBinding = holder.binding
        if (itemBinding is ItemTeamListBinding) {
            val info = itemBinding.info
            if (info != null) {
                // 队长信息
                if (info.captainInfo != null) {

                    // Reset first because holders are reused; without this, a row could keep an
                    // icon shown for an earlier team.
                    itemBinding.nobleIcon.visibility = View.GONE
                    itemBinding.captainMark.visibility = View.GONE
                    if (info.captainInfo!!.nobleUserInfoBean != null
                        && !TextUtils.isEmpty(info.captainInfo!!.nobleUserInfoBean.nobleIcon)
                    ) {
                        itemBinding.nobleIcon.visibility = View.VISIBLE
                        ImageUtils.loadDefaultImage(
                            activity,
                            itemBinding.nobleIcon, info.captainInfo!!.nobleUserInfoBean.nobleIcon
                        )
                    }


                    itemBinding.nameText.apply {

                        text = info.captainInfo!!.userName
                    }
                    // Level ranges are read from stored preferences. If the list is missing,
                    // config stays empty, so no badge is applied but the level text still shows.
                    val config: MutableList<LevelConfigBean> = ArrayList()
                    val levelBadgeConfig = SpHelper.getInstance().getList(
                        "LEVEL_BADGE_CONFIG",
                        LevelConfigBean::class.java
                    )
                    levelBadgeConfig?.let {
                        config.addAll(it)
                    }
                    val level = info.captainInfo!!.userLevel
                    // Levels of 0 or below hide the container. The else branch makes it visible
                    // again on reused rows.
                    if (level <= 0) {
                        itemBinding.levelContainer?.visibility = View.GONE // 隐藏容器
                    } else {
                        // 设置等级文本
                        itemBinding.levelText?.text = level.toString()
                        // 设置等级徽章
                        itemBinding.levelBadge?.let {
                            // The first range containing the level wins, with both bounds
                            // inclusive. With ranges 1–10 and 11–20, level 11 picks the second
                            // range.
                            config.find { config ->
                                config.maxLevel >= level &&
                                        config.minLevel <= level
                            }?.let { config ->

                                LevelBadgeUtils.setLevelBadge(
                                    activity,
                                    it,
                                    itemBinding.levelText,
                                    level,
                                    config.picUrl
                                )
                            }
                        }
                        itemBinding.levelContainer?.visibility = View.VISIBLE // 显示容器
                    }

                    // 战队逻辑

                    when {
                        // 未上车、且未发车则展示 解散
                        -1 == RoomController.getInstance()
                            .getMicIdOnUser(UserSessionManager.getInstance().uid)
                                && !info.on -> {
                            itemBinding.actionButton.text = "解散"
                            itemBinding.actionButton.setBackgroundResource(R.drawable.rectangle_7e3bfc_r21)
                        }

                        // The conditions are ordered: a user with no mic sees 解散 on every team
                        // that has not departed, and a departed team always shows 已发车 with its
                        // faded background.
                        info.on -> {
                            itemBinding.actionButton.text = "已发车"
                            itemBinding.actionButton.setBackgroundResource(R.drawable.rectangle_507e3bfc_r21)
                        }

                        else -> {
                            // Reached only when the user holds a mic and the team has not
                            // departed. The background is set again because a reused row may still
                            // carry the departed style.
                            itemBinding.actionButton.setBackgroundResource(R.drawable.rectangle_7e3bfc_r21)
                            System.out.println(TAG + " " + RoomController.getInstance().micIndexes + "   " + UserSessionManager.getInstance().uid)
                            // The captain check comes first, then membership. An on-mic user whose
                            // micIndexes[0] matches this captain gets 下车, and everyone else gets
                            // 加入, matching the leave and join branches of onItemClick.
                            when {
                                info.captainId == UserSessionManager.getInstance().uid -> {
                                    itemBinding.actionButton.text = "解散"
                                }

                                RoomController.getInstance().micIndexes.contains(
                                    UserSessionManager.getInstance().uid
                                ) -> {
                                    if (  RoomController.getInstance().micIndexes[0] == info.captainId) {
                                        itemBinding.actionButton.text = "下车"
                                    } else {
                                        itemBinding.actionButton.text = "加入"
                                    }
                                }

                                else -> {
                                    itemBinding.actionButton.text = "加入"
                                }
                            }
                        }

                    }
                }
                // These fields are filled even when captainInfo is null. A missing avatar passes
                // an empty string to resolveImageUrl.
                itemBinding.apply {
                    teamType.text = info.teamType
                    teamLevel.text = info.teamLevel
                    teamTag.text = info.teamTag
                    // playerNum is the room's first tag divided by 100 using integer division. A
                    // tag of 512 gives 5, so a team holding 3 players shows 3/5.
                    playerNumText.text = "${info.playerNum}/$playerNum"
                    ImageUtils.loadProcessedImage(activity, avatar,  UrlUtils.resolveImageUrl(info.captainInfo?.avatar?:""))
                }
            }
        }
    }
}
