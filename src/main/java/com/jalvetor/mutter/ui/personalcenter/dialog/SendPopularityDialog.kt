/*
 * Dialog for giving popularity to the user targetId a chosen number of times out of today's
 * remaining allowance. bind fills in the remaining count, the per-send value and the icon, and
 * resets the chosen count. Tapping tvSendCount toggles a list of counts built from the allowance,
 * and picking one goes through showSelectedCount. Tapping ivSend posts selectedCount through
 * RoomApiRequests.sendNobleHot and rebinds with the returned number. bean and selectedCount are
 * shared by these paths, so bind must be given data before the count list or sending do anything
 * useful.
 */
package com.jalvetor.mutter.ui.personalcenter.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.R.id
import com.jalvetor.mutter.common.dialog.AnimatedBaseDialog
import com.jalvetor.mutter.net.callback.ApiObserver
import com.jalvetor.mutter.net.error.ApiException
import com.jalvetor.mutter.network.api.RoomApiRequests
import com.jalvetor.mutter.ui.personalcenter.bean.NobleHotBean
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.ViewClickUtils

/**
 * 描述 赠送人气弹窗
 */
class SendPopularityDialog(
    context:Context,
    private val targetId:Int
):AnimatedBaseDialog(context){

    /**
     * Holds the latest data from bind. While it is null, the count list cannot open.
     */
    private var bean:NobleHotBean?=null
    /**
     * Number of times to send on the next request. bind resets it to 1 or 0, and picking a row in
     * the list changes it.
     */
    private var selectedCount = 1

    override fun createContentView(group: ViewGroup?): View {
        return layoutInflater.inflate(R.layout.dialog_send_popularity,group,false)
    }

    override fun initViews() {
        // Touching outside does not close the dialog; taps on root hide the count list instead.
        setCanceledOnTouchOutside(false)
        findViewById<ImageView>(id.ivClose).setOnClickListener { dismiss() }
        ViewClickUtils.throttleClick(findViewById<ImageView>(id.ivSend)){
            // Sends the current selectedCount. The returned Int, named position here, is written
            // into hotNum.
            RoomApiRequests.sendNobleHot(targetId,selectedCount,object :ApiObserver<Int>(){
                override fun onSuccess(position: Int?) {

                    // The result is ignored once the host context is finished or the dialog is
                    // closed, so views are not touched after teardown.
                    if (!ActivityUtils.isContextFinished(context) && isShowing){
                        // A null result becomes 0, which makes bind disable sending. When hotNum
                        // stays above 0, rebinding resets selectedCount to 1.
                        bean?.hotNum=position?:0
                        bind(bean)
                    }
                }

                override fun onError(e: ApiException?) {

                    if (!ActivityUtils.isContextFinished(context) && isShowing){

                        // When there is no exception, the error code is shown as -1.
                        val error = String.format(AppUtils.getString2(R.string.request_failed_s), e?.code ?: -1)
                        ToastUtils.showShortText(error)
                    }
                }

            })
        }
        ViewClickUtils.throttleClick(findViewById<TextView>(id.tvSendCount)){
            toggleSelection()
        }
        // Tapping the background collapses the count list, with an interval argument of 500.
        ViewClickUtils.throttleClickWithInterval(findViewById<ConstraintLayout>(id.root),{
            findViewById<RecyclerView>(id.rvSelection).visibility= View.GONE
        },500)
        // One adapter instance lives for the whole dialog, and toggleSelection refills it.
        findViewById<RecyclerView>(id.rvSelection).adapter = SelectionAdapter()
    }

    private fun toggleSelection() {
        // Acts as a toggle: an open list is closed and nothing else happens.
        if (findViewById<RecyclerView>(id.rvSelection).visibility == View.VISIBLE) {
            findViewById<RecyclerView>(id.rvSelection).visibility= View.GONE
            return
        } else {
            // With 1 or fewer sends remaining there is nothing else to pick, so the list never
            // opens.
            if ((bean?.hotNum ?: 0) <= 1) return
            val adapter = findViewById<RecyclerView>(id.rvSelection).adapter
            if(adapter is SelectionAdapter){
                adapter?.let {
                    bean?.let {
                        if (it.hotNum > 0) {
                            val list = mutableListOf<Int>()
                            // Offers every count from 1 to hotNum except the current one. For
                            // example, hotNum 4 with selectedCount 1 gives 2, 3, 4.
                            for(i in 1..it.hotNum){
                                if(i!= selectedCount){
                                    list.add(i)
                                }
                            }
                            adapter.setItems(list)
                        } else {
                            adapter.setItems(listOf())
                        }
                    }
                    // setItems does not notify the adapter, so this full refresh is needed for the
                    // new list to show.
                    adapter.notifyDataSetChanged()
                }
            }
            findViewById<RecyclerView>(id.rvSelection).visibility= View.VISIBLE
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showSelectedCount(count: Int) {
        // Called from a list row. It updates the label, closes the list and stores the count used
        // by the next send.
        findViewById<TextView>(id.tvSendCount).text = count.toString() + "次"
        findViewById<RecyclerView>(id.rvSelection).visibility= View.GONE
        selectedCount = count
    }

    @SuppressLint("SetTextI18n")
    fun bind(bean:NobleHotBean?){
        // A null bean leaves the texts as they were but disables both buttons.
        if(bean == null) {
            findViewById<TextView>(id.tvSendCount).isEnabled  = false
            findViewById<ImageView>(id.ivSend).isEnabled = false
        } else {
            findViewById<TextView>(id.tvTimesRest).text = "今日剩余次数：${bean.hotNum}次"
            findViewById<TextView>(id.tvPopCount).text = "单次赠送人气：${bean.hotValue}"
            // The choice resets on each bind: 1 when any sends remain and 0 otherwise, matching
            // the enabled state.
            if (bean.hotNum > 0) {
                findViewById<TextView>(id.tvSendCount).text = "1次"
                selectedCount = 1
                findViewById<TextView>(id.tvSendCount).isEnabled  = true
                findViewById<ImageView>(id.ivSend).isEnabled = true
            } else {
                findViewById<TextView>(id.tvSendCount).text = "0次"
                selectedCount = 0
                findViewById<TextView>(id.tvSendCount).isEnabled  = false
                findViewById<ImageView>(id.ivSend).isEnabled = false
            }
            ImageUtils.loadDefaultImage(context,findViewById<ImageView>(id.ivNoble),bean.nobleIcon)
        }
        // Stored after the views are updated, so toggleSelection and the send result read the
        // latest data.
        this.bean=bean
    }

    override fun createShowAnimation(): Animation {
        return AnimationUtils.loadAnimation(context, R.anim.fade_in)
    }

    override fun createDismissAnimation(): Animation {
        return AnimationUtils.loadAnimation(context,R.anim.fade_out)
    }

    inner class SelectionAdapter: RecyclerView.Adapter<SelectionViewHolder>() {

        /**
         * Holds the counts on offer. setItems replaces the contents wholesale.
         */
        private val selections = mutableListOf<Int>()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectionViewHolder {
            return SelectionViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_count_selection, parent, false)
            )
        }

        override fun onBindViewHolder(holder: SelectionViewHolder, position: Int) {
            holder.bindCount(selections[position])
        }

        override fun getItemCount(): Int = selections.size

        fun setItems(data: List<Int>) {
            selections.clear()
            selections.addAll(data)
        }
    }

    inner class SelectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @SuppressLint("SetTextI18n")
        fun bindCount(count: Int) {
            itemView.findViewById<TextView>(id.tvCount).text = "$count"+"次"
            // The click listener is set again on every bind, so a recycled row reports its current
            // count.
            ViewClickUtils.throttleClickWithInterval(itemView,{
                showSelectedCount(count)
            },500)
        }
    }
}
