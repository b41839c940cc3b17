/*
 * Dialog that lets the user pick a meet gift from a grid, choose a quantity and send it to the
 * friend in friendInfo. Construction binds an activity-scoped SendGoodMeetViewModel, whose
 * goodsList feeds the adapter and whose goodsNum carries the send result. A send tap records
 * goodsId and giftNum, shows a full-screen loader and calls send. The goodsNum observer then hides
 * the loader, updates the cached balance, posts the gift as an IM message and dismisses.
 * Dismissing without a successful send finishes the host activity.
 */
package com.jalvetor.mutter.ui.talk.dialog

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jalvetor.coolcp.R
import com.jalvetor.mutter.R.id
import com.jalvetor.mutter.analytics.EventTracker
import com.jalvetor.mutter.base.im.bean.MessageSendStatus
import com.jalvetor.mutter.im.manager.ImManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.common.dialog.AnimatedBaseDialog
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog
import com.jalvetor.mutter.goods.GoodsNumCache
import com.jalvetor.mutter.ui.cp.bean.GoodsMeetBean
import com.jalvetor.mutter.ui.cp.bean.resp.FriendRelationshipInfo
import com.jalvetor.mutter.ui.personalcenter.activity.MyWalletPerActivity
import com.jalvetor.mutter.ui.present.view.GiftNumPopupWindow
import com.jalvetor.mutter.ui.talk.activity.TalkActivity
import com.jalvetor.mutter.ui.talk.bean.CustomTalkHistoryBean
import com.jalvetor.mutter.ui.talk.viewmodel.SendGoodMeetViewModel
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.ViewClickUtils

import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.item_send_meet.view.*

/**
 * 见面礼 选择
 */
class SendGoodMeetDialog(context: Context, private val activity: AppCompatActivity) : AnimatedBaseDialog(context),
    Consumer<View> {
    var friendInfo: FriendRelationshipInfo? = null
    lateinit var sendGoodMeetViewModel: SendGoodMeetViewModel

    private var goodsList: List<GoodsMeetBean>? = null
    private var selectedGoods: GoodsMeetBean? = null
    private var adapter: Adapter? = null
    private var popupWindow: GiftNumPopupWindow? = null
    // Non-null only while a send request is pending, so accept ignores repeated send taps until
    // the goodsNum observer resets it.
    var goodsId:Int ?= null
    var giftNum :Int ?= null
    // Set only on a successful send, so the dismiss listener can tell a completed send from a
    // cancel.
    var sent = false

    init {
        initViewModel()
    }


    override fun initViews() {
        goodsList = ArrayList()
        // Balance text is read from GoodsNumCache, which the goodsNum observer refreshes after
        // each successful send.
        findViewById<TextView>(id.tv_equilibrium_id).text = GoodsNumCache.getInstance().item100CountText
        ViewClickUtils.throttleClick(findViewById(id.ll_view_gift_number_id), this)
        ViewClickUtils.throttleClick(findViewById(id.tv_send_id), this)
        ViewClickUtils.throttleClick(findViewById(id.ll_view_me_balance_id), this)
        adapter = Adapter()
        findViewById<RecyclerView>(id.recyclerView).layoutManager = GridLayoutManager(context, 2)
        findViewById<RecyclerView>(id.recyclerView).adapter = adapter
        // Any dismissal that is not a successful send closes the host activity too.
        setOnDismissListener{
            if(!sent) {
                activity.finish()
            }
        }
    }


    override fun accept(view: View) {
        when (view.id) {
            R.id.ll_view_gift_number_id -> {
                // The popup is built once on first tap and reused for later taps.
                if (popupWindow == null) {
                    showGiftNumPopup()
                }
                popupWindow!!.showAbove(findViewById(id.ll_view_gift_number_id))
            }

            R.id.ll_view_me_balance_id -> {
                val intent = Intent(context, MyWalletPerActivity::class.java)
                context.startActivity(intent)
            }

            R.id.tv_send_id ->{
                EventTracker.report(activity, "click_im_meetgift_send", null, null)
                if (selectedGoods == null) {
                    ToastUtils.showShortRes(R.string.please_select_gift)
                    return
                }
                // A null goodsId means no request is in flight.
                if(goodsId == null) {
                    FullScreenLoadingDialog.getInstance(activity).show()
                    // selectedGoods is a mutable property and cannot be smart-cast, so it is bound
                    // to a local here.
                    val goods = selectedGoods ?: return
                    goodsId = goods.goodsId
                    // Quantity comes from the label the popup writes "$n" into, so the text must
                    // parse as an integer.
                    giftNum = findViewById<TextView>(id.tv_view_gift_number_id).text.toString().toInt()
                    sendGoodMeetViewModel.send(
                        "${friendInfo?.uid}", goods.goodsSendId, giftNum
                    )
                }
            }
        }
    }

    private fun showGiftNumPopup() {
        popupWindow = GiftNumPopupWindow(activity)
        // ADJUST_NOTHING keeps the window from resizing and INPUT_METHOD_NEEDED lets the popup
        // receive keyboard input.
        popupWindow!!.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
        popupWindow!!.inputMethodMode = PopupWindow.INPUT_METHOD_NEEDED
        popupWindow!!.setOnNumSelectedListener { n ->
            val view = findViewById<TextView>(id.tv_view_gift_number_id)
            view.text = "$n"
        }
    }


    override fun createContentView(container: ViewGroup): View {
        return layoutInflater.inflate(R.layout.dialog_send_good_meet, container, false)
    }


    fun initViewModel() {
        sendGoodMeetViewModel = ViewModelProvider(activity).get(SendGoodMeetViewModel::class.java)
        // The view model is shared by every dialog on this activity, so old values are cleared
        // first; otherwise the new observers would replay a previous list or send result.
        sendGoodMeetViewModel.goodsList.value = null
        sendGoodMeetViewModel.goodsNum.value = null
        // Observers follow the activity's lifecycle, not the dialog's, so they stay registered
        // after dismissal.
        sendGoodMeetViewModel.goodsList.observe(activity) { res ->
            if (res!= null) {
                goodsList = res
                // Safe call because adapter is only created in initViews.
                adapter?.notifyDataSetChanged()
            }
        }

        sendGoodMeetViewModel.goodsNum.observe(activity) { res ->
            FullScreenLoadingDialog.getInstance(activity).dismiss()
            // A null value, such as the cleared one above, only hides the loader and resets the
            // pending fields below.
            if (res != null) {
                if (res.requestSuccess()) {
                    val bean = res.dataInfo
                    if (bean != null) {
                        GoodsNumCache.getInstance().setItem100Count(bean.num)
                    }
                    // goodsId and giftNum are set only when this result answers a send tap, so
                    // other deliveries post no message.
                    if(goodsId != null && giftNum != null) {
                        //send grift
                        val customTalkHistoryBean = CustomTalkHistoryBean.createSelfGiftMessage(
                            goodsId!!,
                            giftNum!!,
                            MessageSendStatus.SENT
                        )
                        val customMsg = customTalkHistoryBean.toGiftMessage()
                        // The message goes out with SENT status, and TalkActivity also appends the
                        // same bean locally so it shows at once.
                        ImManager.sendMessageNow(
                            "${friendInfo?.uid}",
                            MessageSendStatus.SENT,
                            customMsg,
                            null
                        )
                        if (activity is TalkActivity) {
                            activity.appendMessage(customTalkHistoryBean)
                        }
                    }
                    // sent must be true before dismiss, or the dismiss listener would finish the
                    // activity.
                    sent = true
                    dismiss()
                } else {
                    // One error code opens the balance warning; any other code shows a formatted
                    // failure toast.
                    if (res.code == 60003) AppUtils.showBalanceWarning(
                        activity
                    ) else ToastUtils.showShortText(
                        String.format(AppUtils.getString2(R.string.request_failed_s), res.code)
                    )
                }
            }
            // Cleared on every outcome so the send button works again.
            goodsId = null
            giftNum= null
        }
        sendGoodMeetViewModel.getApplyFriendGoodsList()
    }


    inner class Adapter : RecyclerView.Adapter<ItemHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_send_meet, parent, false)
            return ItemHolder(view)
        }

        override fun onBindViewHolder(vh: ItemHolder, position: Int) {
            // goodsList is replaced wholesale by the observer, and positions index into the
            // current list.
            vh.bind(goodsList!![position])
        }


        override fun getItemCount(): Int {
            return goodsList!!.size
        }
    }


    inner class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(data: GoodsMeetBean) {
            with(itemView) {
                // Identity comparison, so after a new list arrives no item matches the old
                // selection and none is highlighted.
                if (selectedGoods === data) {
                    iv_gif.setBorderWidth(2)
                    iv_select_id.visibility = View.VISIBLE
                } else {
                    iv_select_id.visibility = View.GONE
                    iv_gif.setBorderWidth(0)
                }
                // Tapping selects this item and rebinds every row so the previous highlight is
                // removed.
                setOnClickListener {
                    selectedGoods = data
                    adapter!!.notifyDataSetChanged()
                }
                tv_gift_name_id.text = data.goodsName
                tv_price_id.text = data.goodsWorth.toString()
                ImageUtils.loadProcessedImage(
                    context, iv_gif, UrlUtils.resolveImageUrl(
                        data.goodsIoc
                    )
                )
            }
        }
    }
}
