/*
 * Shows the spark level ladder for one relation. show reads sparkConfig from AppConfigManager,
 * lists it in a SparkAdapter and previews the entry for the dialog's level. Tapping a list item
 * swaps the preview to that item, comparing its level with the dialog's level to pick the done or
 * pre icon. The upgrade button opens a web page chosen from from, relationType and toUserId, then
 * dismisses. binding exists only after createContentView, so every view access goes through
 * binding?.
 */
package com.jalvetor.mutter.ui.home.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.chad.library.adapter4.BaseQuickAdapter
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.common.dialog.AnimatedDialog
import com.jalvetor.mutter.databinding.DialogSparkBinding
import com.jalvetor.mutter.manage.api.bean.UserAgreeBean
import com.jalvetor.mutter.manager.AppConfigManager
import com.jalvetor.mutter.ui.home.adapter.SparkAdapter
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.RoomNavigator
import com.jalvetor.mutter.utils.throttleClick

class SparkDialog(
    context: Context,
    private val from: String,
    private val level: Int,
    private val relationType: Int,
    private val toUserId: String
) : AnimatedDialog(context) {

    companion object

    private var binding: DialogSparkBinding? = null

    override fun createContentView(container: ViewGroup): View {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(container.context),
            R.layout.dialog_spark,
            container,
            false
        )
        return binding!!.root
    }

    override fun initContent() {
        binding?.rootLayout?.setOnClickListener(::onContainerClick)
    }

    private fun onContainerClick(view: View) {
        // 仅消费内容区域的点击
    }

    /**
     * For TALK, a known relation (relationType not -1) opens the new_cp_space page if it is a new
     * or old CP subclass and the bosom-friend space page otherwise, both with is_self=1;
     * relationType -1 opens h5_cpIntimate without it. For WEB, only a known relation opens the
     * transparent cpTask page. Any other from value navigates nowhere, and every path ends in
     * dismiss.
     */
    private fun onSendClick(view: View) {
        val context = context
        if (from == "TALK") {
            if (relationType != -1) {
                if (relationType == UserAgreeBean.SUBCLASS_NEW_CP || relationType == UserAgreeBean.SUBCLASS_OLD_CP) {
                    RoomNavigator.openWebViewWithBlackBar(
                        context,
                        UrlUtils.getHostUrl("new_cp_space") + "?toUserId=" + toUserId + "&is_self=1",
                        "",
                        true,
                        true
                    )
                } else {
                    RoomNavigator.openWebViewWithBlackBar(
                        context,
                        UrlUtils.getHostUrl("new_bosom_friend_space_info") + "?toUserId=" + toUserId + "&is_self=1",
                        "",
                        true,
                        true
                    )
                }
            } else {
                RoomNavigator.openWebViewWithBlackBar(
                    context,
                    UrlUtils.getHostUrl("h5_cpIntimate") + "?toUserId=" + toUserId,
                    "",
                    true,
                    true
                )
            }
        } else if (from == "WEB") {
            // H5处理
            if (relationType != -1) {
                RoomNavigator.openTransparentWebPage(
                    context,
                    UrlUtils.getHostUrl("cpTask") + "?toUserId=" + toUserId
                )
            }
        }
        dismiss()
    }

    /**
     * Rebuilds the adapter and its listener on every show, reading the config afresh each time.
     */
    override fun show() {
        super.show()

        val bean = AppConfigManager.instance.config
        val list = bean?.sparkConfig
        val adapter = SparkAdapter(level, list ?: emptyList())
        adapter.setOnItemClickListener { baseAdapter, view, position ->
            onItemClick(adapter, baseAdapter, view, position)
        }
        binding?.rvSpark?.adapter = adapter

        // Falls back to the last config entry when none matches level. For example, level 7 with
        // entries for levels 1 to 5 previews level 5, and since 7 >= 5 it uses iconDone. A null
        // list leaves entry null, so iconUrl is null too.
        val entry = list?.find { it.level == level } ?: list?.lastOrNull()


        // A level at or above the entry's level picks iconDone, below it iconPre, so an exact
        // match always shows iconDone.
        val iconUrl = if (level >= (entry?.level ?: 0)) entry?.iconDone else entry?.iconPre
        ImageUtils.loadDefaultImage(context, binding?.ivCover, iconUrl)
        binding?.tvName?.text = entry?.name
        binding?.tvDesc?.text = "互相关注且双方亲密值连续增长${entry?.days}天"

        binding?.tvUpgrade?.throttleClick(::onSendClick)
    }

    /**
     * Only the preview changes; the upgrade button still routes by the dialog's own fields. The
     * same done/pre rule as show applies: with level 2, tapping a level-4 item shows its iconPre.
     */
    private fun onItemClick(adapter: SparkAdapter, baseAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = adapter.getItem(position)
        val context = context

        if (item != null) {
            if (level >= item.level) {
                ImageUtils.loadDefaultImage(context, binding?.ivCover, item.iconDone)
            } else {
                ImageUtils.loadDefaultImage(context, binding?.ivCover, item.iconPre)
            }
        } else {
            ImageUtils.loadDefaultImage(context, binding?.ivCover, item?.iconPre)
        }

        binding?.tvName?.text = item?.name
        binding?.tvDesc?.text = "互相关注且双方亲密值连续增长${item?.days}天"
    }
}
