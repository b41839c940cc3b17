/*
 * Lists the current user's auction applications for the room and lets the user cancel one. Showing
 * the dialog fetches the list through RoomAuctionViewModel and refills the adapter's records. A
 * cancel tap opens a ConfirmDialog, and confirming it observes the view model's cancel request. A
 * true result shows a toast, posts AuctionMyApplyCancelEvent and closes the dialog.
 */
package com.jalvetor.mutter.ui.room.dialog.auction

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.common.dialog.AnimatedDialog
import com.jalvetor.mutter.common.dialog.ConfirmDialog
import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.ui.room.adapter.AuctionMyApplyAdapter
import com.jalvetor.mutter.ui.room.bean.AuctionApplyRecordInfo
import com.jalvetor.mutter.ui.room.event.AuctionMyApplyCancelEvent
import com.jalvetor.mutter.ui.room.viewmodel.RoomAuctionViewModel
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.ToastUtils
import org.greenrobot.eventbus.EventBus

class AuctionMyApplyDialog(private val activity: FragmentActivity) : AnimatedDialog(activity) {
    private val viewModel: RoomAuctionViewModel by lazy {
        ViewModelProvider(activity).get(RoomAuctionViewModel::class.java)
    }

    private var applyRecords: ArrayList<AuctionApplyRecordInfo>? = null

    private var adapter: AuctionMyApplyAdapter? = null

    init {
        setupAdapter()
    }

    /**
     * Runs from init, so the RecyclerView is looked up during construction and the record list
     * starts empty.
     */
    private fun setupAdapter() {
        applyRecords = ArrayList()
        adapter = AuctionMyApplyAdapter(applyRecords!!)
        adapter?.setOnCancelClickListener(::showCancelConfirm)
        findViewById<RecyclerView>(com.jalvetor.mutter.R.id.rvDialogAuctionMyApply).adapter = adapter
    }

    private fun showCancelConfirm(recordId: String) {
        val builder = ConfirmDialog(activity).setTitle(AppUtils.getString2(R.string.auction_cancel_dialog_tip_s))
        builder.setOnConfirmListener { confirmCancel(recordId, it) }.show()
    }

    /**
     * The request uses the room id held by RoomController at the moment of confirmation, together
     * with the tapped record's id.
     */
    private fun confirmCancel(recordId: String, dialog: ConfirmDialog) {
        viewModel.auctionApplyHandler(RoomController.getInstance().roomId, recordId).observe(activity) {
            onCancelResult(it)
        }
    }

    /**
     * A false result does nothing: no message, and the dialog stays open with its list unchanged.
     */
    private fun onCancelResult(cancelled: Boolean) {
        if (cancelled) {
            ToastUtils.showShortFormatted(AppUtils.getString2(R.string.auction_cancel_s))
            EventBus.getDefault().post(AuctionMyApplyCancelEvent())
            dismiss()
        }
    }

    /**
     * Null data keeps the current list; otherwise the list is cleared and refilled in place, then
     * the whole adapter is redrawn.
     */
    private fun updateRecords(data: List<AuctionApplyRecordInfo>?) {
        data?.let {
            applyRecords?.clear()
            applyRecords?.addAll(it)
            adapter?.notifyDataSetChanged()
        }
    }

    override fun createContentView(parent: ViewGroup?): View {
        return layoutInflater.inflate(R.layout.dialog_auction_my_apply_layout, parent, false)
    }

    override fun initContent() {
    }

    fun loadRecords() {
        viewModel.getAuctionApplyList(RoomController.getInstance().roomId).observe(activity) {
            updateRecords(it)
        }
    }

    /**
     * Every show starts a fresh load after the dialog is on screen.
     */
    override fun show() {
        super.show()
        loadRecords()
    }
}
