/*
 * Shows the auction applications for the current room in a list and lets the user submit one. On
 * construction, initView builds an adapter over a list this dialog owns and attaches it to the
 * RecyclerView. Each call to show then fetches the list again through the activity-scoped view
 * model and refills that same list in place. A row's apply click goes through the view model, and
 * the dialog closes only when the observed result is true.
 */
package com.jalvetor.mutter.ui.room.dialog.auction

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.common.dialog.AnimatedDialog
import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.ui.room.adapter.AuctionApplyAdapter
import com.jalvetor.mutter.ui.room.bean.AuctionApplyRecordInfo
import com.jalvetor.mutter.ui.room.viewmodel.RoomAuctionViewModel

/**
 * Description: 拍卖申请列表
 */
class AuctionApplyDialog(private val activity: FragmentActivity) : AnimatedDialog(activity) {
    /**
     * Because the view model is obtained from the activity, this dialog gets the same instance as
     * anything else in that activity that asks for RoomAuctionViewModel.
     */
    private val viewModel: RoomAuctionViewModel by lazy {
        ViewModelProvider(activity).get(RoomAuctionViewModel::class.java)
    }
    private var applyList: ArrayList<AuctionApplyRecordInfo>? = null
    private var adapter: AuctionApplyAdapter? = null
    private fun initView() {
        // The adapter keeps a reference to this exact list, so loadApplies must clear and refill
        // it; assigning a new list would leave the adapter showing the old rows.
        applyList = ArrayList()
        adapter = AuctionApplyAdapter(applyList!!).apply {
            setOnApplyClickListener { goods ->
                viewModel.auctionApplyHandler(RoomController.getInstance().roomId, goods)
                    .observe(activity, Observer { state: Boolean ->
                        if (state) {
                            // A false result leaves the dialog open so the user can retry.
                            this@AuctionApplyDialog.dismiss()
                        }
                    })
            }
        }
        findViewById<RecyclerView>(com.jalvetor.mutter.R.id.rvDialogAuctionApply).adapter = adapter
    }

    override fun createContentView(parent: ViewGroup?): View {
        return layoutInflater.inflate(R.layout.dialog_auction_apply_layout, parent, false)
    }

    fun loadApplies() {
        viewModel.getAuctionApplyList(RoomController.getInstance().roomId).observe(activity, Observer {
            // A null result is skipped, so the rows from the previous load stay on screen.
            it?.let {
                applyList?.clear()
                applyList?.addAll(it)
                adapter?.notifyDataSetChanged()
            }
        })
    }

    override fun show() {
        super.show()
        // Loading after super.show means every showing refreshes the rows.
        loadApplies()
    }

    override fun initContent() {

    }

    /**
     * Declared after the properties, so applyList and adapter are assigned by initView after their
     * null initializers have run.
     */
    init {
        initView()
    }
}
