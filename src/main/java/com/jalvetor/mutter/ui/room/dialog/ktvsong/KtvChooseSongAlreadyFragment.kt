/*
 * Shows the room's queue of already-chosen KTV songs and lets users act on its entries.
 * refreshSongList asks KtvSongViewModel.electionList for the queue. It refills the shared songList
 * in place, which SettingAdapter reads, then updates the pinned header showing the current user's
 * first entry and the empty-state views. Reloads come from onResume, pull-to-refresh, flagOne
 * changes while resumed, and the end of every song operation. Row and header buttons send top,
 * next or delete codes through submitSongOperation, while owners and admins also get a button that
 * inserts the host mic.
 */
package com.jalvetor.mutter.ui.room.dialog.ktvsong

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.base.fragment.BaseDbFragment
import com.jalvetor.mutter.common.dialog.CommonDialog
import com.jalvetor.mutter.databinding.DialogFragmentAlreadySongBinding
import com.jalvetor.mutter.databinding.ItemKtvChooseSongAlreadyBinding
import com.jalvetor.mutter.manager.RoomAdminManager
import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.ui.room.bean.SongInfo
import com.jalvetor.mutter.ui.room.viewmodel.KtvSongViewModel
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.throttleClick

/**
 * 已点列表
 */
class KtvChooseSongAlreadyFragment : BaseDbFragment<DialogFragmentAlreadySongBinding>() {
    /**
     * Operation type codes passed as the second argument of operateSong; in this class KTV_OK is
     * sent only by the host-mic button.
     */
    companion object {

        const val KTV_OK = "11"

        const val KTV_TOP = "12"

        const val KTV_NEXT = "13"

        const val KTV_DELETE = "99"

    }

    override fun getLayoutId(): Int = R.layout.dialog_fragment_already_song

    /**
     * Obtained from the activity's ViewModelProvider, so it is shared with other fragments of that
     * activity; it stays null without an activity, and then every load and operation does nothing.
     */
    private var viewModel: KtvSongViewModel? = null

    /**
     * The current user's first song in the queue, or null when they have none; recomputed by
     * updateTopSong on each reload and read by the header's click handlers at click time.
     */
    var currentSong: SongInfo? = null
        private set

    /**
     * Zero-based queue position of currentSong; 0 when there is no such song.
     */
    var currentIndex: Int = 0
        private set

    override fun initViews() {
        viewModel = activity?.let { ViewModelProvider(it).get(KtvSongViewModel::class.java) }
        // flagOne acts only as a trigger and its value is ignored; the isResumed check keeps a
        // paused fragment from reloading, since onResume reloads anyway when it becomes visible
        // again.
        viewModel?.flagOne?.observe(this) {
            if (isResumed){
                refreshSongList()
            }
        }
        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setOnRefreshListener {
            refreshSongList()
        }
        // The adapter keeps a reference to songList itself, so refreshSongList can clear and
        // refill it without creating a new adapter.
        binding.rvSongList.adapter = SettingAdapter(songList)

        // Evaluated once here; a later change of owner or admin status does not show or hide the
        // button until views are initialized again.
        if (RoomController.getInstance().isRoomOwner || RoomAdminManager.isSelfAdmin()) {
            binding.btnChairMike.visibility = View.VISIBLE
        } else {
            binding.btnChairMike.visibility = View.GONE
        }
        binding.btnChairMike.throttleClick {
            // Sends the fixed song id "chair_mike" with the KTV_OK code and the user's own uid.
            viewModel?.operateSong("chair_mike", KTV_OK, UserSessionManager.getInstance().uid.toString())
                ?.observe(this) {
                    if (it != null) {
                        if (it.requestSuccess()) {
                            ToastUtils.showShortText("插入主持麦成功")
                        } else {
                            if (!it.retMsg.isNullOrEmpty()) {
                                ToastUtils.showShortText(it.retMsg)
                            } else {
                                ToastUtils.showShortText(
                                    String.format(
                                        AppUtils.getString2(R.string.request_failed_s), it.code
                                    )
                                )
                            }
                        }
                    }
                    // A null result means no response object came back; whatever the outcome, the
                    // list is reloaded afterward so the queue shows the server's current order.
                    if (null == it) {
                        ToastUtils.showShortText("插入主持麦成功失败")
                    }
                    refreshSongList()
                }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun refreshSongList() {
        // Each call observes a fresh LiveData with this fragment as owner. The whole list is
        // replaced, so a full notifyDataSetChanged is used; a null result leaves songList empty,
        // which hides the header and shows the empty views.
        viewModel?.electionList()?.observe(this) {
            songList.clear()
            if (it != null) {
                songList.addAll(it)
            }
            // Must run after songList is refilled, because it searches that list for the user's
            // entry.
            updateTopSong(songList)
            binding.refreshLayout.finishRefresh()
            binding.rvSongList.adapter?.notifyDataSetChanged()
            updateEmptyState()
        }
    }

    private val songList = arrayListOf<SongInfo>()

    /**
     * 刷新顶部显示的自己所点歌曲
     */

    private fun updateTopSong(songs: ArrayList<SongInfo>) {
        // postValue delivers the queue size to numberLive's observers asynchronously, not before
        // this method returns.
        viewModel?.numberLive?.postValue(songs.size)
        // Reset first so that a user who no longer has a song in the queue ends up with a hidden
        // header.
        currentSong = null
        currentIndex = 0
        binding.lyContent.visibility = View.GONE
        // Stops at the first match, so for a queue [A, me, B, me] the header uses index 1 and
        // shows the number "2".
        for ((index, song) in songs.withIndex()) {
            if (song?.userId == UserSessionManager.getInstance().uid) {
                currentSong = song
                currentIndex = index
                break
            }
        }

        if (null != currentSong) {
            binding.lyContent.visibility = View.VISIBLE
            ImageUtils.loadImageWithPlaceholder(
                activity,
                binding.ivAvatar,
                UrlUtils.resolveImageUrl(currentSong?.avatar + ""),
                R.mipmap.ic_pic_default_oval
            )
            val isAdmin =
                (RoomController.getInstance().isRoomOwner || RoomAdminManager.isSelfAdmin())
            binding.tvNumber.text = (currentIndex + 1).toString()
            binding.tvSongName.text = currentSong?.songName
            binding.tvNickName.text = currentSong?.nickName
            //是否是厂牌用户
            if (currentSong?.vendorId == 1) {
                binding.ivVendorFlag.visibility = View.VISIBLE
            } else {
                binding.ivVendorFlag.visibility = View.GONE
            }
            if (0 == currentIndex) {
                binding.ivPlaying.visibility = View.VISIBLE
                binding.tvNumber.visibility = View.GONE
                binding.ivPlaying.playAnimation()
            } else {
                binding.ivPlaying.visibility = View.GONE
                binding.tvNumber.visibility = View.VISIBLE
                binding.ivPlaying.cancelAnimation()
            }
            binding.ivTop.visibility = View.GONE
            binding.ivDelete.visibility = View.GONE
            binding.ivSwitch.visibility = View.GONE
            // Mirrors the row rules in SettingViewHolder.bind; since currentSong always belongs to
            // the current user, a non-admin gets switch at index 0 and delete at any later index,
            // while top stays admin-only.
            if (currentIndex == 0) {
                if (!isAdmin) {
                    if (UserSessionManager.getInstance().uid == currentSong?.userId)
                        binding.ivSwitch.visibility = View.VISIBLE
                } else {
                    binding.ivSwitch.visibility = View.VISIBLE
                }
            } else if (currentIndex == 1) {
                if (isAdmin) {
                    binding.ivDelete.visibility = View.VISIBLE
                } else {
                    if (UserSessionManager.getInstance().uid == currentSong?.userId)
                        binding.ivDelete.visibility = View.VISIBLE
                }
            } else {
                if (isAdmin) {
                    binding.ivTop.visibility = View.VISIBLE
                    binding.ivDelete.visibility = View.VISIBLE
                } else {
                    if (UserSessionManager.getInstance().uid == currentSong?.userId)
                        binding.ivDelete.visibility = View.VISIBLE
                }
            }
            // These lambdas read the currentSong property when clicked rather than a captured
            // copy, so after a reload they act on the newly found entry.
            binding.ivTop.throttleClick {
                submitSongOperation(KTV_TOP, currentSong)
            }

            binding.ivSwitch.throttleClick {
                submitSongOperation(KTV_NEXT, currentSong)
            }

            binding.ivDelete.throttleClick {
                // Delete asks for confirmation first; the request is sent only from the dialog's
                // save listener, and nothing happens when the fragment has no context.
                context?.let { it1 -> CommonDialog(it1).setConfirmText(AppUtils.getString2(R.string.ktv_delete_song_hint)).setOnSaveListener { dialog ->
                    submitSongOperation(KTV_DELETE, currentSong)
                }.show() }
            }
        }
    }

    private fun updateEmptyState() {
        // Driven only by songList size, so it must run after the list has been refilled.
        if (songList.size > 0) {
            binding.ivEmpty.visibility = View.GONE
            binding.tvEmpty.visibility = View.GONE
        } else {
            binding.ivEmpty.visibility = View.VISIBLE
            binding.tvEmpty.visibility = View.VISIBLE
        }
    }

    /**
     * Shared sender for top, next and delete. A null songId becomes an empty id. Success shows no
     * toast; failure shows the server message or the formatted code, and a null result shows a
     * generic failure toast. The list is reloaded afterward in every case.
     */
    fun submitSongOperation(type: String, song: SongInfo?) {
        viewModel?.operateSong(song?.songId ?: "", type, song?.userId.toString())
            ?.observe(this) {
                if (it != null && !it.requestSuccess()) {
                    if (!it.retMsg.isNullOrEmpty()) {
                        ToastUtils.showShortText(it.retMsg)
                    } else {
                        ToastUtils.showShortText(
                            String.format(
                                AppUtils.getString2(R.string.request_failed_s), it.code
                            )
                        )
                    }
                }
                if (null == it) {
                    ToastUtils.showShortText("失败")
                }
                refreshSongList()
            }
    }

    /**
     * Rows bind straight from the fragment's songList; being inner lets the holders call
     * submitSongOperation and use the fragment's context.
     */
    inner class SettingAdapter(private val songs: ArrayList<SongInfo>) :
        RecyclerView.Adapter<SettingViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SettingViewHolder {
            val binding = DataBindingUtil.inflate<ItemKtvChooseSongAlreadyBinding>(
                LayoutInflater.from(context), R.layout.item_ktv_choose_song_already, parent, false
            )
            return SettingViewHolder(binding)
        }

        override fun onBindViewHolder(holder: SettingViewHolder, position: Int) {
            // The position is passed along because a row's number and buttons depend on its place
            // in the queue, not only on the song.
            holder.bind(songs[position], position)
        }

        override fun getItemCount(): Int {
            return songs.size
        }
    }

    inner class SettingViewHolder(private val binding: ItemKtvChooseSongAlreadyBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(song: SongInfo?, position: Int) {
            ImageUtils.loadImageWithPlaceholder(
                activity,
                binding.ivUser,
                UrlUtils.resolveImageUrl(song?.avatar + ""),
                R.mipmap.ic_pic_default_oval
            )
            val isAdmin =
                (RoomController.getInstance().isRoomOwner || RoomAdminManager.isSelfAdmin())
            // The displayed number is one-based: position 2 shows "3".
            binding.tvNumber.text = (position + 1).toString()
            binding.tvUserName.text = song?.songName
            binding.tvAuthorName.text = song?.nickName

            //是否是厂牌用户
            if (song?.vendorId == 1) {
                binding.songVendorFlagView.visibility = View.VISIBLE
            } else {
                binding.songVendorFlagView.visibility = View.GONE
            }

            // Position 0 is the song now playing, so it shows the animation instead of a number;
            // other rows cancel the animation because holders are recycled.
            if (position == 0) {
                binding.ivPlay.visibility = View.VISIBLE
                binding.ivPlay.playAnimation()
                binding.tvNumber.visibility = View.GONE
            } else {
                binding.ivPlay.cancelAnimation()
                binding.ivPlay.visibility = View.GONE
                binding.tvNumber.visibility = View.VISIBLE
            }
            // All three buttons are hidden first so a recycled holder keeps none from its previous
            // row.
            binding.ivTop.visibility = View.GONE
            binding.ivDelete.visibility = View.GONE
            binding.ivSwitch.visibility = View.GONE
            // At position 0 the switch-to-next button appears for admins and the song's owner; at
            // position 1 delete appears for admins and the owner; from position 2 on, admins get
            // both top and delete while the owner gets delete only. For example, a non-admin's
            // song at position 3 shows just delete.
            if (position == 0) {
                if (!isAdmin) {
                    if (UserSessionManager.getInstance().uid == song?.userId)
                        binding.ivSwitch.visibility = View.VISIBLE
                } else {
                    binding.ivSwitch.visibility = View.VISIBLE
                }
            } else if (position == 1) {
                if (isAdmin) {
                    binding.ivDelete.visibility = View.VISIBLE
                } else {
                    if (UserSessionManager.getInstance().uid == song?.userId)
                        binding.ivDelete.visibility = View.VISIBLE
                }
            } else {
                if (isAdmin) {
                    binding.ivTop.visibility = View.VISIBLE
                    binding.ivDelete.visibility = View.VISIBLE
                } else {
                    if (UserSessionManager.getInstance().uid == song?.userId)
                        binding.ivDelete.visibility = View.VISIBLE
                }
            }
            // Listeners capture this bind call's song and are replaced on every rebind, so a
            // recycled row never acts on its previous song.
            binding.ivTop.throttleClick {
                submitSongOperation(KTV_TOP, song)
            }

            binding.ivSwitch.throttleClick {
                submitSongOperation(KTV_NEXT, song)
            }

            binding.ivDelete.throttleClick {
                context?.let { it1 -> CommonDialog(it1).setConfirmText(AppUtils.getString2(R.string.ktv_delete_song_hint)).setOnSaveListener { dialog ->
                    submitSongOperation(KTV_DELETE, song)
                }.show() }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Cleared here so that flagOne changes arriving while paused do not reload the list.
        isResumed = false
    }

    private var isResumed: Boolean = false

    override fun onResume() {
        super.onResume()
        isResumed = true
        // Reloads on every return to the foreground, which also covers any flagOne change skipped
        // while paused.
        refreshSongList()
    }
}
