/*
 * Lists the current user's own works (type 1) or liked works (type 2) and shares the tapped work
 * to the clan or users given in the launch intent. Each starter sets only one target, so the other
 * keeps its default of 0 or null, and both are passed to the view model. loadDynamics fills the
 * dynamics list for the first page and for pull-to-refresh, and loadMoreDynamics appends further
 * pages. ShareUserWorksAdapter shows that list, and a successful share closes the screen.
 */
package com.jalvetor.mutter.ui.dynamic.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.activity.viewModels
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.analytics.ContentReporter
import com.jalvetor.mutter.base.activity.BaseDbActivity
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.databinding.ActivityShareDynamicBinding
import com.jalvetor.mutter.ui.dynamic.bean.DynamicInfoBean
import com.jalvetor.mutter.ui.dynamic.model.ShareDynamicViewModel
import com.jalvetor.mutter.ui.personalcenter.adapter.ShareUserWorksAdapter
import com.jalvetor.mutter.utils.ToastUtils

/**
 * package: com.jalvetor.mutter.ui.dynamic.activity
 * describe: 分享到指定群聊/用户
 */
class ShareDynamicActivity: BaseDbActivity<ActivityShareDynamicBinding>() {

    /**
     * Both starters write the extra keys that initData reads back. type decides which list is
     * queried and which toolbar title is shown.
     */
    companion object {

        /**
         * 分享到指定群聊
         */
        fun startByClan(context: Context, clanId: Int, type: Int) {
            val intent = Intent(context, ShareDynamicActivity::class.java)
            intent.putExtra("clanId", clanId)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }

        /**
         * 分享到指定用户列表
         */
        fun startByUsers(context: Context, toUserIds: String?, type: Int) {
            val intent = Intent(context, ShareDynamicActivity::class.java)
            intent.putExtra("toUserIds", toUserIds)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }
    }

    private val viewModel: ShareDynamicViewModel by viewModels()

    private var dynamics = mutableListOf<DynamicInfoBean>()
    private var adapter: ShareUserWorksAdapter? = null

    var clanId: Int = 0    // 群ID
    var toUserIds: String? = null   // 用户列表
    var type = 1    // 1.查询我的作品，2.查询我点赞的作品
    var isSharing = false   // 正在请求分享接口

    override fun getLayoutId() = R.layout.activity_share_dynamic

    override fun initData(savedInstanceState: Bundle?) {
        setStatusBarStyle(104)

        val intent = intent
        if (intent != null) {
            clanId = intent.getIntExtra("clanId", 0)
            toUserIds = intent.getStringExtra("toUserIds")
            // If the type extra is missing, the default of 1 is kept.
            type = intent.getIntExtra("type", type)
        }

        // Any type other than 2 gets the title for the user's own works.
        if (type == 2) {
            mDatabind.toolBar.setTitle("我点赞过的作品")
        } else {
            mDatabind.toolBar.setTitle("我的作品")
        }

        adapter = ShareUserWorksAdapter(dynamics)
        adapter?.itemClickListener = {
            shareDynamic(it)
        }
        mDatabind.recyclerView.adapter = adapter

        // Load-more appends pages from a cursor, while refresh reloads from cursor 0 and replaces
        // the list.
        mDatabind.smartRefreshLayout.setOnLoadMoreListener {
            loadMoreDynamics()
        }
        mDatabind.smartRefreshLayout.setOnRefreshListener {
            loadDynamics(false)
        }

        // Only this first load shows the full-screen dialog, because pull-to-refresh passes false.
        loadDynamics(true)
    }

    /*
    查询我的作品列表（type=1）
    查询我点赞的作品列表（type=2）
     */
    private fun loadDynamics(showLoading: Boolean) {
        if (showLoading) {
            FullScreenLoadingDialog.getInstance(this@ShareDynamicActivity).show()
        }
        viewModel.userVideoCollContentList(0, UserSessionManager.getInstance().uid.toString(), type)
                .observe(this) {
                    mDatabind.smartRefreshLayout.finishRefresh()
                    if (showLoading) {
                        FullScreenLoadingDialog.getInstance(this@ShareDynamicActivity).dismiss()
                    }
                    dynamics.clear()
                    if (it != null && it.contentList != null) {
                        dynamics.addAll(it.contentList!!)
                    }

                    adapter?.notifyDataSetChanged()
                    updateEmptyState()
                }
    }

    /*
    分页查询我的作品列表（type=1）
    分页查询我点赞的作品列表（type=2）
     */
    private fun loadMoreDynamics() {
        // The cursor is the content id of the last item in dynamics. With an empty list or null
        // content it falls back to 0, the same value a full load uses.
        var contentId = 0
        if (dynamics.size > 0) {
            val content = dynamics.last().content
            if (content != null) {
                contentId = content.id
            }
        }
        viewModel.userVideoCollContentList(contentId, UserSessionManager.getInstance().uid.toString(), type)
                .observe(this) {
                    // A null page leaves the list and adapter unchanged, but finishLoadMore still
                    // runs to end the load-more state. The empty placeholder is not re-evaluated
                    // here.
                    if (it != null && it.contentList != null) {
                        dynamics.addAll(it.contentList!!)
                        adapter?.notifyDataSetChanged()
                    }
                    mDatabind.smartRefreshLayout.finishLoadMore()
                }
    }

    private fun updateEmptyState() {
        if (dynamics.isEmpty()) {
            mDatabind.placeholderView.showEmpty()
        } else {
            mDatabind.placeholderView.showContent()
        }
    }

    /**
     * Null items and taps made while a share request is pending are ignored. The click is reported
     * to ContentReporter before content is checked, so an item without content is tracked but
     * never shared.
     */
    private fun shareDynamic(item: DynamicInfoBean?) {
        if (item != null) {
            if (!isSharing) {
                ContentReporter.trackShareClick(item, "消息", clanId, toUserIds, null)
                val videoCollectContent = item.content

                if (videoCollectContent != null) {
                    val id = videoCollectContent.id
                    // The flag is set before the request and cleared on any response, which blocks
                    // repeated taps from sending the same share twice.
                    isSharing = true
                    viewModel.shareDynamicUsers(id, toUserIds, clanId)
                            .observe(this) {
                                isSharing = false
                                // Success closes the screen. On failure the screen stays open and
                                // shows the server's retMsg, or a fallback text when retMsg is
                                // empty. For code 250028 that fallback differs from the one used
                                // for other failures.
                                if (it.requestSuccess()) {
                                    finish()
                                } else if (it.code == 250028) {
                                    if (!TextUtils.isEmpty(it.retMsg)) {
                                        ToastUtils.showShortFormatted(it.retMsg)
                                    } else {
                                        ToastUtils.showShortFormatted("作品不存在")
                                    }
                                } else {
                                    if (!TextUtils.isEmpty(it.retMsg)) {
                                        ToastUtils.showShortFormatted(it.retMsg)
                                    } else {
                                        ToastUtils.showShortFormatted("分享失败")
                                    }
                                }
                            }
                }
            }
        }
    }
}
