/*
 * Shows the sign-in dialog. It loads the day list through an activity-scoped SignatureViewModel,
 * fills a grid of day cells, and lets the user sign for today or make up a missed day.
 * observeSignData drives the state: it picks the highlighted cell into selectedIndex, sets the
 * sign button, and refills adapterItems, which the adapter renders through onViewHolderBound. Taps
 * on a cell or on the button go to sign, which either commits a regular sign and reloads the list,
 * or opens SignatureTipDialog for a make-up sign. The adapter and the grid's span lookup both call
 * back into this dialog, so init wires them before attaching the adapter.
 */
package com.jalvetor.mutter.mine.ui.main.sub.signature.dialog

import ai.zile.app.base.adapter.BindingViewHolder
import ai.zile.app.base.adapter.OnItemClickListener
import ai.zile.app.base.adapter.OnViewHolderBoundListener
import android.app.Dialog
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.app.ComponentActivity
import androidx.databinding.ObservableArrayList
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.GridLayoutManager
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.analytics.RoomStatistics
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.databinding.MineMainSignatureBinding
import com.jalvetor.mutter.databinding.MineMainSignatureListItem01Binding
import com.jalvetor.mutter.databinding.MineMainSignatureListItem02Binding
import com.jalvetor.mutter.mine.ui.main.sub.signature.SignatureViewModel
import com.jalvetor.mutter.mine.ui.main.sub.signature.adapter.SignatureItemAdapter
import com.jalvetor.mutter.mine.ui.main.sub.signature.bean.SignatureCommitBean
import com.jalvetor.mutter.mine.ui.main.sub.signature.bean.SignatureItemBean
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.RoomNavigator
import com.jalvetor.mutter.utils.ToastUtils

// the bindings name these views after their ids; this dialog names them after their roles
private val MineMainSignatureBinding.extDescText get() = tip
private val MineMainSignatureBinding.signDaysText get() = day
private val MineMainSignatureBinding.signButton get() = signView
private val MineMainSignatureListItem01Binding.dayText get() = day
private val MineMainSignatureListItem01Binding.goodsNumText get() = count
private val MineMainSignatureListItem01Binding.goodsIconView get() = img
private val MineMainSignatureListItem01Binding.makeUpSignMark get() = tip
private val MineMainSignatureListItem01Binding.signedMark get() = signatured
private val MineMainSignatureListItem01Binding.selectedMark get() = CL
private val MineMainSignatureListItem02Binding.dayText get() = day
private val MineMainSignatureListItem02Binding.goodsNumText get() = count
private val MineMainSignatureListItem02Binding.goodsIconView get() = img
private val MineMainSignatureListItem02Binding.makeUpSignMark get() = tip
private val MineMainSignatureListItem02Binding.signedMark get() = signatured
private val MineMainSignatureListItem02Binding.selectedMark get() = CL

class SignatureDialog(context: ComponentActivity) : Dialog(context),
    OnItemClickListener<SignatureItemBean.Item>, OnViewHolderBoundListener {
    var binding: MineMainSignatureBinding? = null
        private set
    /**
     * The context passed in; it serves as the ViewModel store and as the lifecycle owner for every
     * observe call.
     */
    var activity: ComponentActivity? = context
        private set
    /**
     * Scoped to the activity's ViewModelStore, so dialogs opened from the same activity share one
     * SignatureViewModel.
     */
    val viewModel by lazy {
        ViewModelProvider(activity as ViewModelStoreOwner).get(SignatureViewModel::class.java)
    }
    /**
     * Refilled in place on each load, so the adapter keeps the same list instance. sign reads
     * adapterItems[signPosition - 1], which assumes day n sits at index n - 1.
     */
    val adapterItems = ObservableArrayList<SignatureItemBean.Item>()
    private val adapter by lazy { SignatureItemAdapter(activity!!, adapterItems) }
    /**
     * Adapter position whose cell shows the selection mark; -1 matches no position and hides the
     * mark everywhere.
     */
    var selectedIndex = 0
    private var signCallback: ((Int, Int, SignatureTipDialog) -> Unit)? = null

    init {
        // The layout's sign and close views and the day cells call back into this dialog, and
        // day 7 (view type 1) spans two of the grid's columns.
        binding = MineMainSignatureBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        with(binding!!) {
            dialog = this@SignatureDialog
            adapter.registerItemType(0, R.layout.mine_main_signature_list_item01)
            adapter.registerItemType(1, R.layout.mine_main_signature_list_item02)
            adapter.clickListener = this@SignatureDialog
            adapter.boundListener = this@SignatureDialog
            (recyclerview.layoutManager as GridLayoutManager).spanSizeLookup =
                GridSpanSizeLookup().also { it.dialog = this@SignatureDialog }
            recyclerview.adapter = adapter
        }
        observeSignData()
    }

    /**
     * Each call requests a fresh list into a new LiveData and adds an observer tied to the
     * activity's lifecycle. sign and ReferenceObserver call it again after a commit to reload the
     * list.
     */
    private fun observeSignData() {
        viewModel.getUserSignList().observe(activity!!) {
            with(binding!!) {
                extDescText.text = it.extDesc
                // Status 1 marks the day that can be signed now. The first such item becomes the
                // selection and enables the button.
                val signatureItemItem = it.list.find { item -> item.signStatus == 1 }
                selectedIndex = it.list.indexOf(signatureItemItem)
                // With no signable day, the button shows the already-signed text and the highlight
                // falls back to the last status-2 item, or to -1. Example: statuses 2,2,2,0,0,0,0
                // give selectedIndex 2; all zeros give -1.
                if (signatureItemItem == null) {
                    signButton.text = "已签到"
                    signButton.isSelected = false
                    val lastSignedItem = it.list.findLast { item -> item.signStatus == 2 }
                    selectedIndex = if (lastSignedItem == null) -1 else it.list.indexOf(lastSignedItem)
                } else {
                    signButton.text = "签到"
                    signButton.isSelected = true
                }

                adapterItems.clear()
                adapterItems.addAll(it.list)
                showSignDays(it.signTimes.toString())

            }
        }
    }

    /**
     * Builds the streak text with the five-character prefix and the final 天 at 10dp, and the count
     * at 14dp in color_7e3afb. The count starts at index 6, after the prefix and a space.
     */
    private fun showSignDays(signCount: String) {
        val content = "已连续签到 $signCount 天"
        val spannableString = SpannableString(content)
        // Offsets follow the length of the day count
        spannableString.setSpan(
            AbsoluteSizeSpan(DisplayUtils.dp2px(10f)),
            0,
            5,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            AbsoluteSizeSpan(DisplayUtils.dp2px(10f)),
            content.length - 1,
            content.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Example: signCount "12" gives a 10-character string, so the count spans 6..8 and the
        // final character spans 9..10.
        spannableString.setSpan(
            AbsoluteSizeSpan(DisplayUtils.dp2px(14f)),
            6,
            6 + signCount.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            ForegroundColorSpan(activity!!.resources.getColor(R.color.color_7e3afb)),
            6,
            6 + signCount.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding!!.signDaysText.text = spannableString
    }

    /**
     * signType 2 is a make-up sign: instead of committing here, it opens SignatureTipDialog with
     * that day's positionWorth. The worth is read from adapterItems[signPosition - 1], so
     * signPosition is 1-based; position 7 reads index 6. Any other signType commits through the
     * ViewModel.
     */
    fun sign(signType: Int, signPosition: Int) {
        if (signType == 2) {
            SignatureTipDialog.create(
                activity as ComponentActivity, signCallback ?: { _, _, _ -> },
                adapterItems[signPosition - 1].positionWorth, signPosition
            ).show()
        } else {
            // On each commit result, the list is reloaded and a success toast is shown. The
            // observer is bound to the activity's lifecycle.
            viewModel.commitSign(signType, signPosition).observe(activity!!, {
                observeSignData()
                ToastUtils.showShortFormatted("签到成功")
                // Joins the returned room only while the shared roomPromptCount is 0; a roomId of
                // 0 skips navigation.
                if (roomPromptCount == 0 && it.roomId != 0) {
                    RoomStatistics.setEnterFrom("签到")
                    RoomNavigator.joinRoomWithChangeType(
                        activity,
                        it.roomId,
                        it.roomType,
                        "",
                        "",
                        "",
                        false,
                        true,
                        0
                    )
                }
            })
        }
    }

    /**
     * Moves the highlight to the tapped cell and redraws every cell, since each bind compares its
     * position with selectedIndex. Status 1 commits today's regular sign, status 3 starts a
     * make-up sign for that day, and any other status only moves the highlight.
     */
    override fun onItemClick(v: View, item: SignatureItemBean.Item) {
        selectedIndex = adapterItems.indexOf(item)
        adapter.notifyDataSetChanged()
        if (item.signStatus == 1) {
            sign(1, 0)
        } else if (item.signStatus == 3) {
            sign(2, item.signPosition)
        }
    }

    /**
     * The button's isSelected is true only when observeSignData found a status-1 day, so tapping
     * an already-signed button does nothing.
     */
    fun signIfSelected() {
        if (binding!!.signButton.isSelected) {
            sign(1, 0)
        }
    }

    /**
     * Shared by every dialog instance; roomPromptCount gates the room join in sign.
     */
    companion object {
        private var roomPromptCount = 0
        private val TAG = SignatureDialog::class.java.simpleName
    }

    /**
     * Both cell layouts bind the same way; only the layout differs, chosen by viewTypeOf. Status 3
     * shows the make-up mark, status 2 the signed mark, and position == selectedIndex the
     * selection mark. Each visibility is set on every bind because RecyclerView reuses holders.
     */
    override fun onViewHolderBound(
        holder: BindingViewHolder<out ViewDataBinding>,
        position: Int,
        viewType: Int
    ) {
        when (holder.binding) {
            is MineMainSignatureListItem01Binding -> {
                with(holder.binding as MineMainSignatureListItem01Binding) {
                    // item is the binding's own variable; the !! below throws if it is still null
                    // at bind time.
                    val model = item
                    dayText.text = "第${model!!.signPosition}天"
                    goodsNumText.text = model.goodsNum.toString()
                    makeUpSignMark.visibility = if (model.signStatus == 3) View.VISIBLE else View.GONE
                    signedMark.visibility = if (model.signStatus == 2) View.VISIBLE else View.GONE
                    selectedMark.visibility = if (position == selectedIndex) View.VISIBLE else View.GONE
                    ImageUtils.loadDefaultImage(
                        activity,
                        goodsIconView,
                        UrlUtils.resolveImageUrl(model.goodsIcon)
                    )
                }
            }
            is MineMainSignatureListItem02Binding -> {
                with(holder.binding as MineMainSignatureListItem02Binding) {
                    val model = item
                    dayText.text = "第${model!!.signPosition}天"
                    goodsNumText.text = model.goodsNum.toString()
                    makeUpSignMark.visibility = if (model.signStatus == 3) View.VISIBLE else View.GONE
                    signedMark.visibility = if (model.signStatus == 2) View.VISIBLE else View.GONE
                    selectedMark.visibility = if (position == selectedIndex) View.VISIBLE else View.GONE
                    ImageUtils.loadDefaultImage(
                        activity,
                        goodsIconView,
                        UrlUtils.resolveImageUrl(model.goodsIcon)
                    )
                }
            }
        }
    }

    /**
     * Observer for a make-up commit result: reloads the list and shows the make-up success toast.
     * dialog must be assigned before the first value arrives, or the lateinit access throws. Any
     * value that is not a SignatureCommitBean fails the cast.
     */
    class ReferenceObserver<T> : Observer<T> {
        lateinit var dialog: SignatureDialog
        override fun onChanged(t: T) {
            val bean = t as SignatureCommitBean
            dialog.observeSignData()
            ToastUtils.showShortFormatted("补签成功")
        }
    }

    /**
     * Gives type-1 cells two spans and all others one. Example: for days 1 to 7, days 1 to 6 take
     * one span each and day 7 takes two. dialog must be set before the grid lays out; init does
     * this with also, before attaching the adapter.
     */
    class GridSpanSizeLookup : GridLayoutManager.SpanSizeLookup() {
        lateinit var dialog: SignatureDialog
        override fun getSpanSize(position: Int): Int {
            return if (dialog.adapter.getItemViewType(position) == 1) 2 else 1
        }
    }
}
