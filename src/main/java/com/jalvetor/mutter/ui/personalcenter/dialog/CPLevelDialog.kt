/*
 * Shows a couple-level dialog with two avatars, the pair's names, the current level and its icon,
 * the next level and a progress bar, then two grids of level rewards and upgrade ways loaded from
 * the server. The layout binding is created in createContentView and sized in initContent. show()
 * fills the views after calling super.show(). Every binding access is null-safe, so any step
 * reached before inflation does nothing. The level-to-icon banding in setLevelIcon is shared by
 * the header and by each reward row. The reward request is sent on every show(), and its result
 * sets new adapters on both grids.
 */
package com.jalvetor.mutter.ui.personalcenter.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.common.dialog.AnimatedDialog
import com.jalvetor.mutter.databinding.DialogCpLevelBinding
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.manage.api.bean.UserAgreeBean
import com.jalvetor.mutter.net.callback.ApiObserver
import com.jalvetor.mutter.net.error.ApiException
import com.jalvetor.mutter.network.api.ServiceApi
import com.jalvetor.mutter.ui.personalcenter.bean.CoupleRewardBean
import com.jalvetor.mutter.ui.personalcenter.bean.CpGradeReward
import com.jalvetor.mutter.ui.personalcenter.bean.CpUpgradeWay
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.ImageUtils

class CPLevelDialog(
    private val context: Context,
    private val userAgree: UserAgreeBean?,
    private val partnerAvatar: String?,
    private val ownNickname: String?
) : AnimatedDialog(context) {

    /**
     * Null until createContentView inflates the layout; every later use goes through safe calls.
     */
    private var binding: DialogCpLevelBinding? = null

    @SuppressLint("SetTextI18n")
    override fun show() {
        super.show()

        // The first avatar comes from the agreement's user info and the second from the
        // constructor argument, both with the intimate-avatar image as placeholder.
        ImageUtils.loadImageWithPlaceholder(
            context, binding?.ivUserAvatar,
            UrlUtils.resolveImageUrl(userAgree?.userInfo?.avatar),
            R.mipmap.icon_intimate_avatar
        )
        ImageUtils.loadImageWithPlaceholder(
            context,
            binding?.ivPartnerAvatar,
            UrlUtils.resolveImageUrl(partnerAvatar),
            R.mipmap.icon_intimate_avatar
        )
        binding?.tvNames?.text = "$ownNickname & ${userAgree?.userInfo?.userName}"
        // A missing agreement shows Lv0 here, while setLevelIcon below receives null and so picks
        // the last icon band.
        binding?.tvLevel?.text = "Lv${userAgree?.contractLevel ?: 0}"
        setLevelIcon(userAgree?.contractLevel, binding?.ivLevelIcon)

        binding?.tvCurrentLevel?.text = "Lv.${userAgree?.contractLevel ?: 0}"

        // Level 100 or above hides the next-level label; otherwise it shows the level plus one,
        // e.g. 37 gives Lv.38.
        if ((userAgree?.contractLevel ?: 0) >= 100) {
            binding?.tvNextLevel?.visibility = View.GONE
        } else {
            binding?.tvNextLevel?.text = "Lv.${userAgree?.let { it.contractLevel + 1 }}"
        }

        // The bar is only touched when the score is positive, so a zero or missing score leaves it
        // at its previous value.
        if ((userAgree?.contractScore?.toFloat() ?: 0f) > 0) {
            val score = userAgree?.contractScore?.toFloat() ?: 0f
            val levelScore = userAgree?.contractLevelScore?.toFloat() ?: 0f
            binding?.progressBar?.let { progressBar ->
                val progress = (score / levelScore * 100).toInt()
                progressBar.progress = progress
            }
        }

        // 获取奖励信息
        ServiceApi.fetchCoupleReward(object : ApiObserver<CoupleRewardBean>() {
            override fun onSuccess(data: CoupleRewardBean?) {
                bindRewardLists(data)
            }

            // Errors are ignored, so the reward and upgrade grids get no new adapters.
            override fun onError(exception: ApiException) {
            }

        })
    }

    /**
     * Maps a level to one of five icons in bands of twenty: 0..20, 21..40, 41..60, 61..80, and
     * everything else, which includes null, negatives and levels above 80. For example 45 selects
     * icon_cp_level_40 and 95 selects icon_cp_level_80.
     */
    private fun setLevelIcon(integer: Int?, view: ImageView?) {
        when {
            integer != null && integer in 0..20 -> {
                view?.setImageResource(R.mipmap.icon_cp_level_1)
            }

            integer != null && integer in 21..40 -> {
                view?.setImageResource(R.mipmap.icon_cp_level_20)
            }

            integer != null && integer in 41..60 -> {
                view?.setImageResource(R.mipmap.icon_cp_level_40)
            }

            integer != null && integer in 61..80 -> {
                view?.setImageResource(R.mipmap.icon_cp_level_60)
            }

            else -> {
                view?.setImageResource(R.mipmap.icon_cp_level_80)
            }
        }
    }

    override fun createContentView(parent: ViewGroup): View {
        // Inflated without attaching to the parent; the returned root is handed to the base
        // dialog.
        binding = DialogCpLevelBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return binding!!.root
    }

    override fun initContent() {
        val lp = binding?.layoutContent?.layoutParams
        // Fixes the content height at 79% of the screen, e.g. a 2000 px screen gives 1580 px.
        lp?.height = (DisplayUtils.getScreenHeight() * 0.79).toInt()
        binding?.layoutContent?.layoutParams = lp
        binding?.layoutContent?.setOnClickListener { onContainerClick(it) }
    }

    // Empty listener so that taps on the content are consumed.
    private fun onContainerClick(view: View) {

    }

    /**
     * Builds both two-column grids from the response; a null response or null list still sets an
     * adapter, just an empty one.
     */
    private fun bindRewardLists(coupleRewardBean: CoupleRewardBean?) {
        binding?.rvReward?.layoutManager = GridLayoutManager(context, 2)
        val rewardList = coupleRewardBean?.cpGradeRewardList ?: listOf()
        val levelAdapter = object : BaseQuickAdapter<CpGradeReward, QuickViewHolder>(rewardList) {

            override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
                return QuickViewHolder(R.layout.item_cp_level_reward, parent)
            }

            override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: CpGradeReward?) {
                item?.let {
                    holder.setText(R.id.tv_level, "Lv${it.level}")
                    holder.setText(R.id.tv_desc, it.goodDesc)

                    ImageUtils.loadDefaultImage(
                        context,
                        holder.getView(R.id.iv_cover),
                        UrlUtils.resolveImageUrl(it.goodsIcon)
                    )
                    // A null level is treated as 0, so it gets the first icon band.
                    setLevelIcon(it.level ?: 0, holder.getView(R.id.iv_level))
                }
            }

        }
        binding?.rvReward?.adapter = levelAdapter


        binding?.rvUpgradeWay?.layoutManager = GridLayoutManager(context, 2)
        val cpUpgradeWayList = coupleRewardBean?.cpUpgradeWayList ?: listOf()
        val upgradeAdapter = object : BaseQuickAdapter<CpUpgradeWay, QuickViewHolder>(cpUpgradeWayList) {
            override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
                return QuickViewHolder(R.layout.item_cp_level_upgrade, parent)
            }

            override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: CpUpgradeWay?) {
                item?.let {
                    // The upgrade description goes into the view with id tv_level in this row
                    // layout.
                    holder.setText(R.id.tv_level, it.desc)

                    ImageUtils.loadDefaultImage(
                        context,
                        holder.getView(R.id.iv_level),
                        UrlUtils.resolveImageUrl(it.icon)
                    )
                }
            }
        }
        binding?.rvUpgradeWay?.adapter = upgradeAdapter
    }
}
