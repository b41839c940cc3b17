/*
 * Builds a one-item header for a game share list, and all of its setup happens once when the view
 * is created, since binding does nothing. It shows or hides a game row based on the config, and a
 * clan row based on the stored group list, both read at creation time. Two buttons each fire their
 * callback only once per adapter: share calls click, and clan invite calls clickClan with the
 * captured group. Each button then switches to a greyed, finished style. Assign both callbacks
 * before the header is shown.
 */
package com.jalvetor.mutter.game.adpater

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseSingleItemAdapter
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.manage.bean.ConfigGameBean
import com.jalvetor.mutter.manager.FriendManager
import com.jalvetor.mutter.manager.GameConfigManager
import com.jalvetor.mutter.ui.cp.bean.resp.GroupListBean
import com.jalvetor.mutter.utils.loadHeadImage
import com.jalvetor.mutter.view.RoundImageView
import com.hjq.shape.view.ShapeTextView

class HeaderAdapter : BaseSingleItemAdapter<Any, HeaderAdapter.VH>() {
    /**
     * Called after the share button has been restyled, on the first tap only.
     */
    var click: () -> Unit = {}

    /**
     * Set on the first share tap and never cleared here, so later taps return early and click
     * cannot fire again.
     */
    var isClick = false

    var isClickClan = false

    /**
     * Receives the group that was captured when the view was created, not whatever FriendManager
     * holds at tap time.
     */
    var clickClan: (GroupListBean) -> Unit = {}

    class VH(view: View) : RecyclerView.ViewHolder(view)

    @SuppressLint("SetTextI18n")
    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_game_share_header, parent, false)

        val shareText: ShapeTextView = view.findViewById(R.id.one_key_share_text)

        /**
         * The guard and restyle run before the callback, so a second tap during click() is already
         * ignored.
         */
        shareText.setOnClickListener {
            if (isClick) {
                return@setOnClickListener
            }
            isClick = true
            shareText.setTextColor(Color.parseColor("#B3B3B3"))
            shareText.text = "已分享"
            shareText.shapeDrawableBuilder.setSolidColor(context.resources.getColor(R.color.color_F7F7F7))
                ?.intoBackground()
            click()
        }
        val clGame: LinearLayout = view.findViewById(R.id.clGame)
        val config: ConfigGameBean? = GameConfigManager.getInstanceLazy().config
        /**
         * The game row is hidden only when a config exists and gameWorldImOpen is 0; a null config
         * or any other value shows it.
         */
        if (config != null && config.gameWorldImOpen == 0) {
            clGame.visibility = View.GONE
        } else {
            clGame.visibility = View.VISIBLE
        }

        val lyClan: LinearLayout = view.findViewById(R.id.lyClan)
        val ivClan: RoundImageView = view.findViewById(R.id.ivClan)
        val tvClan: TextView = view.findViewById(R.id.tvClan)
        val button: ShapeTextView = view.findViewById(R.id.one_key_share_clan)
        /**
         * Read once here; a group list that appears or changes later is not shown, because
         * onBindViewHolder never refreshes the header.
         */
        val data = FriendManager.getInstance().groupList
        if (data != null) {
            lyClan.visibility = View.VISIBLE
            ivClan.loadHeadImage(data.clanHeadPic)
            // For example, clanName "Foo" with clanNum 12 shows "Foo(12)".
            tvClan.text = "${data.clanName}(${data.clanNum})"
            button.setOnClickListener {
                if (isClickClan) {
                    return@setOnClickListener
                }
                isClickClan = true
                button.setTextColor(Color.parseColor("#B3B3B3"))
                button.text = "已邀请"
                button.shapeDrawableBuilder.setSolidColor(context.resources.getColor(R.color.color_F7F7F7))
                    ?.intoBackground()
                clickClan(data)
            }
        } else {
            lyClan.visibility = View.GONE
        }


        return VH(view)
    }

    /**
     * Intentionally empty: the header's content comes entirely from onCreateViewHolder, and the
     * bound item is ignored.
     */
    override fun onBindViewHolder(holder: VH, item: Any?) {
    }
}
