/*
 * A bottom-anchored dialog lists hot songs from RecordSongListViewModel and lets the user either
 * pick a song to open the record-prepare screen or start the upload flow. onCreateView inflates
 * the layout, and bindViews wires the clicks, the adapter and pull-to-refresh, then starts
 * observing the hot-song LiveData. Each emission goes through onSongsChanged, which refills the
 * songs list the adapter reads and toggles the placeholder. onStart positions the window and
 * attaches the listeners held in fields: a dismiss runs dismissCallback, and a cancel becomes a
 * dismiss().
 */
package com.jalvetor.mutter.ui.find.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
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
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.PagePlaceholderView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout

class SearchSongDialogFragment : DialogFragment() {

    /**
     * These views stay null until bindViews runs, so every use goes through a safe call.
     */
    private var refreshLayout: SmartRefreshLayout? = null
    var recyclerView: RecyclerView? = null
        private set
    private var placeholderView: PagePlaceholderView? = null

    /**
     * Called when the dialog is dismissed.
     */
    var dismissCallback: () -> Unit = {}
    // Held here because WeakListenerDialog keeps its listeners only weakly.
    private val dismissListener = DialogInterface.OnDismissListener { onDismissCallback(it) }
    /**
     * A cancel, such as an outside touch, which onCreateDialog enables, is turned into an explicit
     * DialogFragment.dismiss().
     */
    private val cancelListener = DialogInterface.OnCancelListener { onCancelDialog(it) }

    /**
     * The adapter was built with this exact list, so it is only cleared and refilled in place and
     * never reassigned.
     */
    private val songs = ArrayList<SongInfo>()
    private val adapter by lazy { RecordSongListAdapter(songs) }
    /**
     * Scoped to this dialog fragment, so it lives as long as the fragment does.
     */
    private val viewModel by lazy {
        ViewModelProvider(this).get(RecordSongListViewModel::class.java)
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun observeSongs() {
        // Uses the fragment as lifecycle owner, so delivery stops once the fragment is destroyed.
        viewModel.getHotSongListInfo().observe(this) { newList -> onSongsChanged(newList) }
    }

    /** Swap in the freshly-loaded page and refresh the empty-state placeholder. */
    private fun onSongsChanged(newList: List<SongInfo>?) {
        // Ends the spinner even when the load yields null, so a failed refresh does not stay
        // stuck.
        refreshLayout?.finishRefresh()
        // A null result keeps the previous songs; for example, 10 shown songs stay 10 and the
        // placeholder stays hidden. A non-null empty list clears them.
        newList?.let {
            songs.clear()
            songs.addAll(it)
            recyclerView?.adapter?.notifyDataSetChanged()
        }
        // Decided from the list after the update, so a null result on an empty list still shows
        // the empty state.
        if (songs.isEmpty()) placeholderView?.showEmpty() else placeholderView?.hide()
    }

    private fun onCloseClick(view: View?) = dismiss()

    /** Opens the upload flow unless the user's risk level forbids publishing. */
    private fun onUploadWorkClick(view: View) {
        val loginUser = UserSessionManager.getInstance().user
        // Only riskLevel 2 blocks publishing; a null user yields null here, which is not 2, so it
        // goes on to the upload screen.
        if (loginUser?.riskLevel == 2) {
            ToastUtils.showShortFormatted(
                AppUtils.getString2(R.string.no_level_publish_content)
            )
        } else {
            val intent = Intent(activity, UploadVideoActivity::class.java)
            // The upload screen reads its arguments under the "route_data" key.
            intent.putExtra("route_data", UploadVideoActivity.createArgs(2))
            startActivity(intent)

            // The analytics label depends on isGuildMember being 1; any other value, or no user,
            // gives the second label.
            val currentUser = UserSessionManager.getInstance().user
            val identity = if (currentUser?.isGuildMember == 1)
                "工会用户" else "普通用户"
            ContentReporter.trackCreateEntryClick(
                identity,
                "导入作品"
            )
        }
    }

    /**
     * Refresh listener callback: reloads the song list.
     */
    private fun onRefresh(it: RefreshLayout) {
        // Registers the hot-song observer again, whose next emission ends the refresh in
        // onSongsChanged.
        observeSongs()
    }

    private fun onDismissCallback(dialogInterface: DialogInterface) = dismissCallback()

    private fun onCancelDialog(dialogInterface: DialogInterface) = dismiss()

    /**
     * Must run on the freshly inflated layout; vWBg is dereferenced without a null check, so the
     * layout must contain it.
     */
    fun bindViews(view: View) {
        view.findViewById<View>(R.id.vWBg).setOnClickListener { onCloseClick(it) }

        recyclerView = view.findViewById(R.id.rvRecordSongList)
        refreshLayout = view.findViewById(R.id.srlRecordSongList)
        placeholderView = view.findViewById(R.id.data_failed_view)

        ViewClickUtils.throttleClick(view.findViewById<TextView>(R.id.tvRecordSongListUploadWork)) {
            onUploadWorkClick(it)
        }

        // The adapter is attached before any data arrives, so the list starts empty until the
        // first emission.
        recyclerView?.adapter = adapter
        adapter.onSongSelected = { songInfo ->
            RoomNavigator.openRecordPrepareMusic(
                activity,
                songInfo.songId, songInfo.songName,songInfo.singerName,0,"热门演唱"
            )
        }
        refreshLayout?.setOnRefreshListener { onRefresh(it) }
        observeSongs()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        context ?: return super.onCreateDialog(savedInstanceState)
        // Without a context, it falls back to the default dialog with no custom style or
        // outside-touch cancel.
        val ctx = context ?: return super.onCreateDialog(savedInstanceState)
        // Custom dialog class built with the app's Dialog style.
        val dialog = WeakListenerDialog(ctx, R.style.Dialog)
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view =
            inflater.inflate(R.layout.dialog_fragment_srarch_recommend_song, container, false)
        bindViews(view)
        return view
    }

    override fun onStart() {
        super.onStart()
        // The window exists only after super.onStart(), so sizing and anchoring happen here rather
        // than in onCreateDialog.
        val window = dialog?.window
        if (window != null) {
            window.setWindowAnimations(R.style.dialog_animation)
            val attrs = window.attributes
            attrs.gravity = Gravity.BOTTOM
            attrs.width = WindowManager.LayoutParams.MATCH_PARENT
            window.attributes = attrs
            // A transparent window background lets the layout draw its own background across the
            // full width.
            window.setBackgroundDrawable(ColorDrawable(0))
            // Lay the content out behind the status bar
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }

        val currentDialog = dialog
        // Runs on every start, so the same field-held listeners are set again each time.
        currentDialog?.setOnDismissListener(dismissListener)
        currentDialog?.setOnCancelListener(cancelListener)
    }

    override fun onDestroyView() {
        // Adds nothing beyond the superclass.
        super.onDestroyView()
    }

}
