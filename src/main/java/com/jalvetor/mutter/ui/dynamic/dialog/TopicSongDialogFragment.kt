/*
 * Shows a bottom-anchored dialog that lists the songs for one topic, with pull-to-refresh and
 * paged load-more backed by RecordSongListViewModel. onCreateView inflates the layout and hands it
 * to initViews. initViews binds the views, wires the adapter and the refresh and load-more
 * listeners, then starts the first refresh. Both paging methods fill the shared songs list that
 * the adapter was built on, then notify the RecyclerView. onStart sizes the window and attaches
 * the dismiss and cancel listeners, and dismissal runs the callback the host sets through
 * setDismissCallback.
 */
package com.jalvetor.mutter.ui.dynamic.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.analytics.ContentReporter
import com.jalvetor.mutter.ui.dynamic.activity.UploadVideoActivity
import com.jalvetor.mutter.ui.record.adapter.RecordSongListAdapter
import com.jalvetor.mutter.ui.record.viewmodel.RecordSongListViewModel
import com.jalvetor.mutter.ui.room.bean.SongInfo
import com.jalvetor.mutter.ui.room.dialog.ktvsong.WeakListenerDialog
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.RoomNavigator
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.throttleClick
import com.jalvetor.mutter.view.PagePlaceholderView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout

/**
 * topicId arrives through the constructor, so the fragment only gets it when it is built directly
 * in code.
 */
class TopicSongDialogFragment(private val topicId: Int) : DialogFragment() {
    var refreshLayout: SmartRefreshLayout? = null
        private set
    var recyclerView: RecyclerView? = null
        private set
    var placeholderView: PagePlaceholderView? = null
        private set
    /**
     * Defaults to a no-op so onDialogDismissed can call it without a null check.
     */
    private var dismissCallback: () -> Unit = { }
    // Held here because WeakListenerDialog keeps its listeners only weakly.
    private val dismissListener = DialogInterface.OnDismissListener { onDialogDismissed(it) }
    /**
     * Kept in a field for the same reason as dismissListener.
     */
    private val cancelListener = DialogInterface.OnCancelListener { onDialogCancelled(it) }

    // 创建伴奏列表
    private val songs = ArrayList<SongInfo>()
    /**
     * Built lazily over this same songs instance, so new rows reach the screen by changing songs
     * and then notifying the adapter.
     */
    private val adapter: RecordSongListAdapter by lazy {
        RecordSongListAdapter(songs)
    }

    // 创建伴奏viewModel
    private val viewModel: RecordSongListViewModel by lazy {
        ViewModelProvider(this).get(
            RecordSongListViewModel::class.java
        )
    }
    /**
     * One-based page index: refresh resets it to 1 and loadMore advances it.
     */
    private var page = 1

    // 加载更多
    @SuppressLint("NotifyDataSetChanged")
    private fun loadMore() {
        // Advanced before the request so the call asks for the next page, e.g. 1 becomes 2 after a
        // refresh.
        page++
        viewModel.getTopicSongList(topicId, page).observe(this) {
            // 结束加载更多动画
            refreshLayout?.finishLoadMore()
            // A null result rolls the counter back, e.g. 2 to 1, so the next load-more asks for
            // the same page again.
            if (it == null) page--
            it?.let { topicSongInfo ->
                topicSongInfo.topicSongs?.let { dynamicInfoList ->
                    songs.addAll(dynamicInfoList)
                    recyclerView?.adapter?.notifyDataSetChanged()
                    // A page shorter than 20 items is treated as the last one, so load-more is
                    // switched off.
                    if (dynamicInfoList.size < 20) {
                        refreshLayout?.setEnableLoadMore(false)
                    }
                }
            }
        }
    }

    // 刷新
    @SuppressLint("NotifyDataSetChanged")
    private fun refresh() {
        page = 1
        viewModel.getMoreTopicSongList(topicId, page).observe(this) {
            refreshLayout?.finishRefresh()
            it?.let { topicSongInfo ->
                topicSongInfo.topicSongs?.let { dynamicInfoList ->
                    songs.clear()
                    songs.addAll(dynamicInfoList)
                    recyclerView?.adapter?.notifyDataSetChanged()
                    if (songs.size == 0) {
                        showFailedView()
                    } else {
                        placeholderView?.hide()
                    }
                } ?: showFailedView()
                // Load-more is toggled by the total rather than by the page length: a total of 15
                // disables it, a total of 40 enables it.
                if (topicSongInfo.total < 20) {
                    refreshLayout?.setEnableLoadMore(false)
                } else {
                    refreshLayout?.setEnableLoadMore(true)
                }
            } ?: showFailedView()
        }
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    // 上传视频click
    private fun onUploadClick(view: View) {
        // 点击拦截判断
        val user = UserSessionManager.getInstance().user
        // A null user gives a null risk level, which falls through to the else branch and opens
        // the upload screen.
        when (user?.riskLevel) {
            2 -> {
                ToastUtils.showShortFormatted(AppUtils.getString(R.string.no_level_publish_content))
            }
            else -> {
                val intent = Intent(activity, UploadVideoActivity::class.java)
                intent.putExtra(
                    "route_data", UploadVideoActivity.createArgs(2)
                )
                startActivity(intent)

                // 数据埋点
                ContentReporter.trackCreateEntryClick(
                    if (UserSessionManager.getInstance().user?.isGuildMember == 1) "工会用户" else "普通用户",
                    "话题聚合"
                )
            }
        }
    }

    /**
     * 刷新
     */
    private fun onRefreshListener(it: RefreshLayout) {
        refresh()
    }

    /**
     * 加载更多
     */
    private fun onLoadMoreListener(it: RefreshLayout) {
        loadMore()
    }

    /**
     * dismiss监听
     */
    private fun onDialogDismissed(di: DialogInterface) {
        dismissCallback()
    }

    /**
     * Cancelling, for example by a touch outside the dialog as enabled in onCreateDialog, closes
     * the whole fragment rather than only its dialog.
     */
    private fun onDialogCancelled(di: DialogInterface) {
        this.dismiss()
    }

    private fun showFailedView() {
        placeholderView?.showEmpty()
    }

    /**
     * Replaces any earlier callback, so only the latest one runs on dismissal.
     */
    fun setDismissCallback(c: () -> Unit) {
        this.dismissCallback = c
    }

    /**
     * Needs the inflated layout, and ends with refresh so the first page loads as soon as the
     * views are bound.
     */
    fun initViews(mainView: View) {
        // 关闭
        mainView.findViewById<View>(R.id.vWBg).setOnClickListener {
            onCloseClick(it)
        }
        // 伴奏列表
        recyclerView = mainView.findViewById(R.id.rvRecordSongList)
        refreshLayout = mainView.findViewById<SmartRefreshLayout>(R.id.srlRecordSongList)
        // 错误界面
        placeholderView = mainView.findViewById(R.id.data_failed_view)
        // 上传视频
        mainView.findViewById<TextView>(R.id.tvRecordSongListUploadWork).throttleClick({
            onUploadClick(it)
        })
        // 伴奏列表adapter
        recyclerView?.adapter = adapter
        // Tapping a row opens the record-prepare screen with that song's id, name and singer.
        adapter.onSongSelected = {
            // 点击进入录音界面
            RoomNavigator.openRecordPrepareMusic(
                activity,
                it.songId,
                it.songName,
                it.singerName,
                0,
                "话题聚合"
            )
        }
        refreshLayout?.setOnRefreshListener {
            onRefreshListener(it)
        }
        refreshLayout?.setOnLoadMoreListener {
            onLoadMoreListener(it)
        }
        refresh()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Without a context, the default dialog is returned instead, without the custom style or
        // cancel-on-outside-touch.
        val ctx = context ?: return super.onCreateDialog(savedInstanceState)
        val dialog = WeakListenerDialog(ctx, R.style.Dialog)
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.dialog_fragment_topic_recommend_song, container, false)
        initViews(view)
        return view
    }

    /**
     * dialogFragment是在onStart方法中进行布局设置
     */
    override fun onStart() {
        super.onStart()
        // 设置Dialog全屏显示
        dialog?.window?.let {
            it.setWindowAnimations(R.style.dialog_animation) //添加动画
            val lp: WindowManager.LayoutParams = it.attributes
            // A bottom gravity and a width that matches the parent make a full-width sheet along
            // the screen's lower edge.
            lp.gravity = Gravity.BOTTOM
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            it.attributes = lp
            // A transparent window background lets the layout's own background and shape show
            // through.
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT)) // 设置背景

            val decorView = it.decorView
            // These flags let the content lay out behind the system bars while keeping the insets
            // stable.
            decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
        /**
         * 设置监听
         */
        dialog?.setOnDismissListener(dismissListener)
        dialog?.setOnCancelListener(cancelListener)
    }

    companion object {
    }
}
