/*
 * Shows the weekly ranking for one song: the current user's own rank card at the top and a list of
 * entries below. initViews reads ids and song details from the arguments, attaches the adapter
 * with its avatar and follow handlers, then asks the view model for the rank info. bindRankInfo
 * passes the user's entry to bindSelfInfo and copies the other entries into rankList, which backs
 * the adapter. The card's sing button passes the song id, name, singer and its own label to
 * RoomNavigator.
 */
package com.jalvetor.mutter.ui.record.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.base.fragment.BaseDbFragment
import com.jalvetor.mutter.net.callback.ApiObserver
import com.jalvetor.mutter.net.error.ApiException
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.databinding.FragmentSongRatingListBinding
import com.jalvetor.mutter.network.api.FriendApi
import com.jalvetor.mutter.ui.record.activity.SongAggregationActivity
import com.jalvetor.mutter.ui.record.adapter.SongRatingListAdapter
import com.jalvetor.mutter.ui.record.bean.RankInfo
import com.jalvetor.mutter.ui.record.bean.SongRankInfo
import com.jalvetor.mutter.ui.record.viewmodel.RecordSongListViewModel
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.RoomNavigator
import com.jalvetor.mutter.utils.ViewClickUtils
import kotlinx.android.synthetic.main.fragment_song_rating_list.*

class SongRatingListFragment : BaseDbFragment<FragmentSongRatingListBinding>() {

    companion object {
        /**
         * Stores all five values under the keys that initViews reads back.
         */
        fun newInstance(
            tabId: Int,
            groupSongId: Int,
            songId: String,
            songName: String,
            singer: String
        ): SongRatingListFragment {
            val fragment = SongRatingListFragment()
            val bundleData = Bundle()
            bundleData.putInt("fragment_song_rating_tab_id", tabId)
            bundleData.putInt("fragment_song_rating_group_song_id", groupSongId)
            bundleData.putString("fragment_song_rating_song_id", songId)
            bundleData.putString("fragment_song_rating_song_name", songName)
            bundleData.putString("fragment_song_rating_singer", singer)
            fragment.arguments = bundleData
            return fragment
        }
    }

    private var tabId: Int = 0
    private var groupSongId: Int = 0
    private var songId: String? = null
    private var songName: String? = null
    private var singer: String? = null

    private val viewModel: RecordSongListViewModel by lazy {
        ViewModelProvider(this).get(RecordSongListViewModel::class.java)
    }
    private val adapter: SongRatingListAdapter by lazy {
        SongRatingListAdapter(rankList)
    }
    // Backing list given to the adapter; bindRankInfo swaps its contents and the follow handler
    // edits items in place.
    private val rankList: ArrayList<RankInfo> = arrayListOf()

    @SuppressLint("NotifyDataSetChanged")
    private fun loadRankInfo() {
        // A null reply is ignored, so the current card and list stay as they are.
        viewModel.getSongRankInfo(groupSongId)
            .observe(this) {
                it?.let { info ->
                    bindRankInfo(info)
                }
            }
    }

    private fun bindRankInfo(info: SongRankInfo) {
        info.selfInfo?.let {
            bindSelfInfo(it)
        }
        // A non-null rankData replaces the list as a whole. When it is null or empty, the list is
        // hidden and the error view shows its empty state instead.
        info.rankData?.let {
            rankList.clear()
            rankList.addAll(it)
            mDatabind.recyclerView.adapter?.notifyDataSetChanged()
        }
        if (info.rankData.isNullOrEmpty()) {
            mDatabind.recyclerView.visibility = View.GONE
            mDatabind.errorView.visibility = View.VISIBLE
            mDatabind.errorView.showEmpty()
        }
    }

    private fun loadTypeface(context: Context, path: String): Typeface = Typeface.createFromAsset(context.assets, path)

    private fun setupAdapters() {
        adapter.apply {
            onAvatarClick = {
                RoomNavigator.openPersonalCenter(context, it)
            }
            // Follows optimistically: right after the request is sent, the item is marked followed
            // and its row redrawn. The earlier value is kept so an error can restore it.
            onFollowClick = { targetId, pos ->
                val item = rankList[pos]
                val oldFollowed = item.followed
                FriendApi.addFollowApply(targetId, 0, object : ApiObserver<Any>() {
                    override fun onSuccess(result: Any?) {

                    }

                    // The item is found again with indexOf instead of reusing pos, since the list
                    // may have been replaced while the request ran. If it is gone, the index is -1
                    // and no row is redrawn.
                    override fun onError(error: ApiException?) {
                        item.followed = oldFollowed
                        val index = rankList.indexOf(item)
                        if (index >= 0) adapter.notifyItemChanged(index)
                    }
                })
                rankList[pos].followed = true
                adapter.notifyItemChanged(pos)
            }
        }
        mDatabind.recyclerView.adapter = adapter
    }

    @SuppressLint("SetTextI18n")
    private fun bindSelfInfo(info: RankInfo) {
        // 加载头像
        context?.let { ctx ->
            ImageUtils.loadImageWithPlaceholder(
                ctx,
                rivSongRatingListSingSongHeader,
                UrlUtils.resolveImageUrl(info.userPic),
                R.mipmap.ic_pic_default_oval
            )

            // 设置字体
            try {
                // If the font asset can't be loaded, the exception is caught and the tip keeps its
                // current typeface.
                tvSongRatingListSingSongTip.typeface = loadTypeface(ctx, "font/score_type.ttf")
            } catch (e: Exception) {
            }
        }

        // 加载排行
        when(info.sorNum) {
            // sorNum 0 means the user has no rank, so the medal image is hidden and a dash is
            // shown in its place.
            0 -> {
                ivSongRatingListSingSongIndex.visibility = View.INVISIBLE
                tvSongRatingListSingSongTip.visibility = View.VISIBLE
                tvSongRatingListSingSongTip.text = "-"
            }
            // Ranks 1 to 3 show a medal image and hide the text; any other value, such as 12, is
            // shown as text.
            1, 2, 3-> {
                ivSongRatingListSingSongIndex.visibility = View.VISIBLE
                tvSongRatingListSingSongTip.visibility = View.INVISIBLE

                when(info.sorNum) {
                    1 -> ivSongRatingListSingSongIndex.setImageResource(R.mipmap.ic_record_rank_one)
                    2 -> ivSongRatingListSingSongIndex.setImageResource(R.mipmap.ic_record_rank_two)
                    3 -> ivSongRatingListSingSongIndex.setImageResource(R.mipmap.ic_record_rank_three)
                }
            }
            else -> {
                ivSongRatingListSingSongIndex.visibility = View.INVISIBLE
                tvSongRatingListSingSongTip.visibility = View.VISIBLE
                tvSongRatingListSingSongTip.text = info.sorNum.toString()
            }
        }

        // 加载昵称
        tvSongRatingListSingSongNickname.text = info.userName

        // 加载按钮
        if (info.sorNum == 0) {
            // With no rank, the tip and the button get the no-entry texts. Otherwise the tip shows
            // the score with its unit suffix and the button offers to sing again.
            tvSongRatingListSingSongTipInfo.text = "本周还没有符合上榜条件的作品"
            tvSongRatingListToSingSong.text = "演唱踢榜"
        } else {
            tvSongRatingListSingSongTipInfo.text = "${info.score}分"
            tvSongRatingListToSingSong.text = "再次演唱"
        }
        // 加载权限
        activity?.let { act ->
            if (act is SongAggregationActivity) {
                // Only a host of type SongAggregationActivity can hide the button; under any other
                // host it stays visible.
                if (!act.isCopyrightEnabled) {
                    tvSongRatingListToSingSong.visibility = View.GONE
                }
            }
        }

        // 注册点击事件
        ViewClickUtils.throttleClick(rivSongRatingListSingSongHeader) {
            onHeaderClick(info, it)
        }
        ViewClickUtils.throttleClick(tvSongRatingListToSingSong) {
            onSingClick(it)
        }
    }

    private fun onHeaderClick(info: RankInfo, view: View) {
        RoomNavigator.openPersonalCenter(context, info.userId)
    }

    private fun onSingClick(view: View) {
        // The button's label, set in bindSelfInfo to one of two texts, is passed along with the
        // song details. songId, songName and singer are null if the arguments were missing.
        RoomNavigator.openRecordPrepareMusic(context, songId, songName, singer, 0, tvSongRatingListToSingSong.text.toString())
    }

    override fun getLayoutId(): Int = R.layout.fragment_song_rating_list

    // Arguments are read first because loadRankInfo uses groupSongId and the sing button uses the
    // song fields. The adapter is attached before any data arrives, so the notify in bindRankInfo
    // reaches it.
    override fun initViews() {
        arguments?.let {
            tabId = it.getInt("fragment_song_rating_tab_id")
            groupSongId = it.getInt("fragment_song_rating_group_song_id")
            songId = it.getString("fragment_song_rating_song_id")
            songName = it.getString("fragment_song_rating_song_name")
            singer = it.getString("fragment_song_rating_singer")
        }
        setupAdapters()
        loadRankInfo()
    }
}
