/*
 * Shows a bottom dialog that lists a content item's ranking, fetched 10 entries per page through
 * WorkRankingViewModel. newInstance packs contentId and allNum into the arguments. onCreateView
 * inflates the layout, and initViews reads those arguments, wires the refresh and load-more
 * callbacks and loads page 1. refreshList replaces the shared rankings list and updates the user's
 * own rank, while loadMore appends to it. The adapter wraps that same list, so both only need to
 * notify it. onCreateDialog and onStart supply a full-width WeakListenerDialog at the bottom of
 * the screen and attach the dismiss and cancel listeners.
 */
package com.jalvetor.mutter.ui.dynamic.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.ui.dynamic.activity.WorksDetailActivity
import com.jalvetor.mutter.ui.dynamic.adapter.WorkRankingListAdapter
import com.jalvetor.mutter.ui.dynamic.bean.WorkRankingInfo
import com.jalvetor.mutter.ui.dynamic.model.WorkRankingViewModel
import com.jalvetor.mutter.ui.room.dialog.ktvsong.WeakListenerDialog
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.NumberFormatter2
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.PagePlaceholderView
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class WorkRankingDialogFragment : DialogFragment() {
    private var refreshLayout: SmartRefreshLayout? = null

    /**
     * This is readable from outside but set only here, and it is null until initViews runs.
     */
    var recyclerView: RecyclerView? = null
        private set

    private var placeholderView: PagePlaceholderView? = null

    /**
     * When arguments exist, initViews overwrites contentId and allNum, using 0 for a missing key.
     */
    var contentId = 0

    var allNum = 0L

    private var positionText: TextView? = null

    private var positionIcon: ImageView? = null

    private val rankings = ArrayList<WorkRankingInfo>()

    /**
     * The adapter wraps this same list instance, so clears and adds on rankings are what it shows
     * after notifyDataSetChanged.
     */
    private val adapter : WorkRankingListAdapter by lazy { WorkRankingListAdapter(rankings) }

    private val viewModel: WorkRankingViewModel by lazy {
        // The ViewModel is scoped to this fragment as its ViewModelStoreOwner.
        ViewModelProvider(this).get(WorkRankingViewModel::class.java)
    }

    fun setDismissCallback(callback: () -> Unit) {
        dismissCallback = callback
    }

    /**
     * This defaults to a no-op and runs through dismissListener whenever the dialog is dismissed.
     */
    private var dismissCallback: () -> Unit = {}
    // Held here because WeakListenerDialog keeps its listeners only weakly.
    private val dismissListener = DialogInterface.OnDismissListener { dismissCallback() }
    /**
     * Cancelling the dialog, by back press or an outside touch, dismisses the fragment as well,
     * not just its dialog.
     */
    private val cancelListener = DialogInterface.OnCancelListener { this@WorkRankingDialogFragment.dismiss() }


    /**
     * This is the 1-based page of the latest request. refreshList resets it and loadMore advances
     * it.
     */
    private var page = 1

    @SuppressLint("NotifyDataSetChanged")
    private fun loadMore() {
        // The page number advances before the request is sent and steps back when the load
        // returns nothing.
        page ++
        val requestedPage = page
        viewModel.getHotSongListInfo(contentId, page, 10).observe(this) { bean ->
            refreshLayout?.finishRefresh()
            refreshLayout?.finishLoadMore()
            // Example: after page 2 has loaded, a load asks for page 3. If page 3 comes back
            // empty, page returns to 2, so the next pull asks for page 3 again. If refreshList
            // reset page to 1 before the response arrived, page no longer equals requestedPage and
            // is left alone.
            if (bean?.rankList.isNullOrEmpty() && page == requestedPage) {
                page = requestedPage - 1
            }
            if (bean != null) {
                bean.rankList?.let {
                    // Entries are appended without deduplication, and a null rankList leaves the
                    // list as it is.
                    rankings.addAll(it)
                    recyclerView?.adapter?.notifyDataSetChanged()
                }
            }

            // The empty state depends on the whole accumulated list, not only on this page.
            if (rankings.size == 0) {
                placeholderView?.showEmpty()
            } else {
                placeholderView?.hide()
            }


        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun refreshList() {
        // Resetting page to 1 also makes any pending loadMore response skip its rollback.
        page = 1
        viewModel.getHotSongListInfo(contentId, page, 10).observe(this) { bean ->
            refreshLayout?.finishRefresh()
            if (bean != null) {
                bean.rankList?.let {
                    // The list is cleared only when a list arrives, so a null bean or a null
                    // rankList keeps the previous entries on screen.
                    rankings.clear()
                    rankings.addAll(it)
                    recyclerView?.adapter?.notifyDataSetChanged()
                }

                // Only a positive rank updates the header; 0 or less leaves the position views as
                // they were.
                if (bean.userRankNum > 0) {
                    showUserRank(bean.userRankNum)
                }
            }

            if (rankings.size == 0) {
                placeholderView?.showEmpty()
            } else {
                placeholderView?.hide()
            }
        }
    }

    private fun bindHeader(view: View) {
        val ivUser = view.findViewById<ImageView>(R.id.ivUser)
        // The avatar comes from the current session user, which may be null.
        val account = UserSessionManager.getInstance().user
        ImageUtils.loadImageSized(activity, ivUser, UrlUtils.resolveImageUrl(account?.avatar), R.mipmap.ic_pic_default_oval)

        val sendGiftButton = view.findViewById<TextView>(R.id.tvSendGift)
        ViewClickUtils.throttleClick(sendGiftButton) {
            val activity = this.activity
            // The gift dialog opens only when the host is WorksDetailActivity, but this dialog is
            // dismissed in every case.
            if (activity is WorksDetailActivity) {
                activity.showGiftDialog()
            }
            dismiss()
        }
    }

    fun initViews(view: View) {
        val args = arguments
        if (args != null) {
            contentId = args.getInt("contentId")
            allNum = args.getLong("allNum", 0)
        }

        positionText = view.findViewById<TextView>(R.id.tvPosition)
        positionIcon = view.findViewById<ImageView>(R.id.ivPosition)

        // Taps on the backdrop or the top area dismiss the fragment directly.
        view.findViewById<View>(R.id.vWBg).setOnClickListener { dismiss() }
        view.findViewById<View>(R.id.vWTop).setOnClickListener { dismiss() }

        val contentTv = view.findViewById<TextView>(R.id.tvNum)
        // allNum is shown in the compact format of NumberFormatter2.
        contentTv.text = NumberFormatter2.formatCompactLongCount(allNum)

        recyclerView = view.findViewById<RecyclerView>(R.id.rvRecordSongList)
        refreshLayout = view.findViewById<SmartRefreshLayout>(R.id.srlRecordSongList)
        placeholderView = view.findViewById<PagePlaceholderView>(R.id.data_failed_view)

        // All views are looked up before the adapter, the listeners and refreshList, because the
        // callbacks of refreshList use them.
        recyclerView?.adapter =  adapter

        refreshLayout?.setOnRefreshListener {
            refreshList()
        }
        refreshLayout?.setOnLoadMoreListener {
            loadMore()
        }

        bindHeader(view)

        // The first load starts during onCreateView, and its observer is bound to this fragment's
        // lifecycle.
        refreshList()


    }

    /**
     * Ranks 1 to 3 swap the number for a medal image and keep the text invisible but still laid
     * out. Other ranks show the number and hide the image. For example, rank 2 shows
     * work_ranking_2, while rank 7 shows the text "7".
     */
    fun showUserRank(rank: Int) {
        positionText?.text = rank.toString()
        when (rank) {
            1 -> {
                positionText?.visibility = View.INVISIBLE
                positionIcon?.visibility = View.VISIBLE
                positionIcon?.setImageResource(R.mipmap.work_ranking_1)
            }
            2 -> {
                positionText?.visibility = View.INVISIBLE
                positionIcon?.visibility = View.VISIBLE
                positionIcon?.setImageResource(R.mipmap.work_ranking_2)
            }
            3 -> {
                positionText?.visibility = View.INVISIBLE
                positionIcon?.visibility = View.VISIBLE
                positionIcon?.setImageResource(R.mipmap.work_ranking_3)
            }
            else -> {
                positionText?.visibility = View.VISIBLE
                positionIcon?.visibility = View.INVISIBLE
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Without a context the default dialog is returned. Otherwise a WeakListenerDialog with
        // R.style.Dialog is used, and it cancels on outside touch, which reaches cancelListener.
        var superDialog = context
        if (superDialog == null) {
            return super.onCreateDialog(savedInstanceState)
        }
        superDialog = context

        if (superDialog == null) {
            return super.onCreateDialog(savedInstanceState)
        } else {
            val dialog = WeakListenerDialog(superDialog, R.style.Dialog)
            dialog.setCanceledOnTouchOutside(true)
            return dialog
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dialog_fragment_work_gift_ranking, container, false)
        initViews(view)
        return view
    }

    override fun onStart() {
        super.onStart()
        // The window is restyled on each onStart: bottom gravity, full width, a transparent
        // background so the layout's own shape shows, and layout flags that let the content extend
        // behind the status bar.
        val window = this.dialog?.window
        if (window != null) {
            window.setWindowAnimations(R.style.dialog_animation)
            val params = window.attributes
            params.gravity = Gravity.BOTTOM
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            window.attributes = params
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.getDecorView().systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }

        val dialog = this.dialog
        if (dialog != null) {
            // The listeners are reattached on every onStart, and the fields keep the same
            // instances alive throughout.
            dialog.setOnDismissListener(dismissListener)
        }

        if (dialog != null) {
            dialog.setOnCancelListener(cancelListener)
        }
    }

    companion object Factory {

        /**
         * These keys must match the ones read back in initViews.
         */
        fun newInstance(contentId:Int, allNum: Long): WorkRankingDialogFragment {
            val fragment = WorkRankingDialogFragment()

            val args = Bundle()
            args.putInt("contentId", contentId)
            args.putLong("allNum", allNum)

            fragment.arguments = args
            return fragment
        }
    }

}
