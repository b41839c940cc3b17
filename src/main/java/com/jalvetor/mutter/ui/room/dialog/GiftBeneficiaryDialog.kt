/*
 * Shows a bottom-anchored list of gift receivers, one row per UserInfo, with avatar, name and an
 * amount line. The constructor stores its arguments and calls initView. initView inflates the
 * layout, sets up the window, attaches a lazily built adapter over items and copies receivers into
 * items. The dialog registers itself as the adapter's bound and click listener, so
 * onViewHolderBound fills each row from items plus the stored sourceType, amount and returnList.
 * With sourceType 11 each row looks up its own entry in returnList; any other value shows the one
 * shared amount on every row.
 */
package com.jalvetor.mutter.ui.room.dialog

import ai.zile.app.base.adapter.BindingViewHolder
import ai.zile.app.base.adapter.OnItemClickListener
import ai.zile.app.base.adapter.OnViewHolderBoundListener
import ai.zile.app.base.utils.immersionbar.standard.ImmersionBar
import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.core.app.ComponentActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableArrayList
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.databinding.DialogGiftBeneficiaryBinding
import com.jalvetor.mutter.databinding.DialogGiftBeneficiaryItemBinding
import com.jalvetor.mutter.manage.api.bean.GiftReturnBean
import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.mine.ui.expectencounter.bean.TacticMessageHistoryBean
import com.jalvetor.mutter.ui.register.bean.UserInfo
import com.jalvetor.mutter.utils.ImageUtils

class GiftBeneficiaryDialog(
    activity: ComponentActivity,
    amount: Int,
    receivers: List<UserInfo>,
    returnList: List<GiftReturnBean>,
    sourceType: Int
) : Dialog(activity, R.style.Dialog),
    OnItemClickListener<Any>,
    OnViewHolderBoundListener {

    private var binding: DialogGiftBeneficiaryBinding? = null
    var activity: ComponentActivity? = null
        private set
    private var amount = 0
    private var sourceType = -1
    private var receivers: List<UserInfo>? = null
    private var returnList: List<GiftReturnBean>? = null
    /**
     * onViewHolderBound casts every entry to UserInfo, so only UserInfo objects may be added here.
     */
    val items = ObservableArrayList<Any>()

    /**
     * Built on first access, which is the assignment in initView after init has set activity;
     * reading it before that point would hit activity!! while it is still null.
     */
    private val adapter: GiftBeneficiaryAdapter by lazy {
        GiftBeneficiaryAdapter(activity!!, items).apply {
            boundListener = this@GiftBeneficiaryDialog
            clickListener = this@GiftBeneficiaryDialog
        }
    }

    /** 房间id */
    private val selfUid = RoomController.getInstance().roomId

    init {
        this.activity = activity
        this.amount = amount
        this.receivers = receivers
        this.returnList = returnList
        this.sourceType = sourceType
        initView()
    }

    private fun initView() {
        // Inflates with a null parent, so the root gets its layout params only through
        // setContentView; setDialog hands this dialog to the layout's binding variable.
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.dialog_gift_beneficiary, null, false)
        binding!!.setDialog(this)
        setContentView(binding!!.root)
        this.setCanceledOnTouchOutside(true)
        setCancelable(true)
        initWindow()
        binding?.recyclerView!!.run {
            layoutManager = LinearLayoutManager(context)
            adapter = this@GiftBeneficiaryDialog.adapter
        }
        // Receivers are copied into items only here; setReceivers later replaces the field but not
        // the rows already in items.
        receivers?.run {
            items.addAll(this)
        }
    }

    /**
     * Anchors the window to the bottom at full width and content height, keeps the soft keyboard
     * hidden and applies the dialog_tran_animation style.
     */
    private fun initWindow() {
        window?.run {
            val lp = attributes
            lp.gravity = Gravity.BOTTOM
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            decorView.layoutParams = lp
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
            setWindowAnimations(R.style.dialog_tran_animation)
        }
        ImmersionBar.with(activity as Activity, this).init()
    }

    override fun onItemClick(view: View, item: Any) {
        if (item is TacticMessageHistoryBean) {

        }
    }

    fun setAmount(amount: Int) {
        this.amount = amount
    }

    fun setSourceType(sourceType: Int) {
        this.sourceType = sourceType
    }

    fun setReceivers(receivers: List<UserInfo>?) {
        this.receivers = receivers
    }

    fun setReturnList(returnList: List<GiftReturnBean>?) {
        this.returnList = returnList
    }

    companion object {
        private var instance: GiftBeneficiaryDialog? = null
        private val TAG = GiftBeneficiaryDialog::class.java.simpleName

        fun getInstance() = instance

        fun getOrCreate(
            activity: ComponentActivity,
            amount: Int,
            receivers: List<UserInfo>,
            returnList: List<GiftReturnBean>,
            sourceType: Int
        ): GiftBeneficiaryDialog {
            // When getInstance returns a dialog, its fields are updated through the setters and
            // that same object is returned; otherwise a new dialog is built, which runs initView
            // and fills items from receivers.
            return getInstance()?.apply {
                setAmount(amount)
                setReceivers(receivers)
                setReturnList(returnList)
                setSourceType(sourceType)
            } ?: GiftBeneficiaryDialog(activity, amount, receivers, returnList, sourceType)
        }
    }

    override fun onViewHolderBound(holder: BindingViewHolder<out ViewDataBinding>, position: Int, viewType: Int) {
        when (val binding = holder.binding) {
            is DialogGiftBeneficiaryItemBinding -> {
                // The row position indexes straight into items, so items and the adapter's list
                // must stay in step.
                val userInfo = (items[position] as UserInfo)
                ImageUtils.loadImageSized(
                    activity,
                    binding.ivAvatar,
                    UrlUtils.resolveImageUrl(userInfo.avatar),
                    R.mipmap.ic_pic_default_oval
                )
                binding.tvName.text = userInfo.userName
                if (sourceType == 11) {  //银币
                    // The first returnList entry whose toUserId equals the row's uid supplies the
                    // values; e.g. with an entry of toUserId 7, returnCoin 30 and charmValue 0,
                    // the row for uid 7 shows "30" and hides both charm views.
                    val returnBean = returnList?.firstOrNull { it.toUserId == userInfo.uid }
                    // With no matching entry, the amount is left blank.
                    binding.tvDiamond.text = (returnBean?.returnCoin?.toString() ?: "")
                    binding.tvDiamond2.text = ("银币")
                    // A missing entry or a null charmValue counts as 0, so the charm pair is shown
                    // only for a positive value.
                    if ((returnBean?.charmValue ?: 0) > 0) {
                        binding.tvCharm.text = (returnBean?.charmValue?.toString() ?: "")
                        binding.tvCharm.visibility = View.VISIBLE
                        binding.tvCharm2.visibility = View.VISIBLE
                    } else {
                        binding.tvCharm.visibility = View.GONE
                        binding.tvCharm2.visibility = View.GONE
                    }

                } else {
                    // Every row shows the same dialog-wide amount, not a per-receiver value.
                    binding.tvDiamond.text = (amount.toString())
                    binding.tvDiamond2.text = ("钻石")
                    binding.tvCharm.visibility = View.GONE
                    binding.tvCharm2.visibility = View.GONE
                }
            }
        }
    }
}
