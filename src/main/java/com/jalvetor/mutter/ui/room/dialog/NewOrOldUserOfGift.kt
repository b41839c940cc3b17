/*
 * Shows a gift offer to a new or returning user, lets them tick gifts they have not bought yet,
 * and submits the ticked ids for purchase. On creation it sets type to 1 or 2 from the session
 * user's newUser flag and shows the matching background. It then loads the gift list at once, or
 * only after the SVGA background finishes when the stored "ROOM_GIFT_FIRST_GET" flag is true.
 * onGiftClicked keeps a selection flag and an id fragment per slot, and submit joins the fragments
 * and buys through the nested UserGiftViewModel, which turns GiftRepository's RoomApi calls into
 * LiveData. Each buy result that is emitted makes roomGiftBlock refresh and closes the dialog.
 */
package com.jalvetor.mutter.ui.room.dialog

import ai.zile.app.base.repository.ApiSource
import ai.zile.app.base.retrofit.BaseResult
import ai.zile.app.base.retrofit.ResultException
import com.jalvetor.mutter.utils.FileNameUtils
import ai.zile.app.base.utils.immersionbar.standard.ImmersionBar
import ai.zile.app.base.viewmodel.BaseViewModel
import android.app.Application
import android.app.Dialog
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.app.ComponentActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.analytics.EventTracker
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.databinding.NewOrOldUserOfGiftBinding
import com.jalvetor.mutter.manager.AnalyticsManager
import com.jalvetor.mutter.network.api.RoomApi
import com.jalvetor.mutter.ui.personalcenter.activity.MyWalletPerActivity
import com.jalvetor.mutter.ui.room.bean.UserGiftGoodsListBean
import com.jalvetor.mutter.ui.room.block.RoomGiftBlock
import com.jalvetor.mutter.utils.DownloadManager2
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.SpHelper
import com.jalvetor.mutter.utils.SvgaUtils
import com.jalvetor.mutter.utils.ToastUtils
import com.opensource.svgaplayer.SVGACallback

/**
 * 新老用户礼物领取弹窗
 */
class NewOrOldUserOfGift(
    val activity: ComponentActivity,
    val roomGiftBlock: RoomGiftBlock
) :
    Dialog(activity, R.style.Dialog) {
    companion object {
        fun create(activity: ComponentActivity, roomGiftBlock: RoomGiftBlock): NewOrOldUserOfGift {
            return NewOrOldUserOfGift(activity, roomGiftBlock)
        }

        private val TAG: String = NewOrOldUserOfGift::class.java.simpleName
    }

    /**
     * Assigned in initView, which runs from init, so it exists before any other member can use it.
     */
    lateinit var binding: NewOrOldUserOfGiftBinding
        private set

    /**
     * Stays null until loadGiftList receives at least three items; until then onGiftClicked
     * ignores taps and submit sends no request.
     */
    var gifts: List<UserGiftGoodsListBean>? = null

    /**
     * One flag per slot, toggled by onGiftClicked; each matches whether that slot's ivSelected
     * mark is visible.
     */
    var firstSelected: Boolean = false
    var secondSelected: Boolean = false
    var thirdSelected: Boolean = false

    /**
     * Sent with both API calls and chooses which SVGA asset playIntroAnimation plays.
     */
    var type = 2 //1:新用户 2:回归用户

    private val signatureShown: Boolean
    private var signature = ""
    private var giftHelper = DownloadManager2()

    /**
     * Created on first use, in loadGiftList; the host activity must also be a FragmentActivity for
     * the cast inside apply.
     */
    val viewModel: UserGiftViewModel by lazy {
        UserGiftViewModel(activity.application).apply { initFliterAttribute(activity as FragmentActivity) }
    }

    /**
     * A slot's fragment holds its giftId plus a trailing comma while selected, or nothing; submit
     * joins them in slot order, e.g. slots 1 and 3 with ids 7 and 12 give "7,12,".
     */
    var firstGiftIds = ""
    var secondGiftIds = ""
    var thirdGiftIds = ""

    /**
     * initView must run here, because setupContent writes through binding and may start the list
     * request immediately.
     */
    init {
        signatureShown = SpHelper.getInstance().getBooleanOrDefault(
            "SIGNATURE_IMG" + FileNameUtils.getFileName(
                signature
            ), false
        )
        initView()
    }

    /**
     * Inflates without a parent, hands this dialog to the layout's gift variable, then sets up the
     * window and the content, which needs the binding.
     */
    private fun initView() {
        binding =
            DataBindingUtil.inflate(
                layoutInflater,
                R.layout.new_or_old_user_of_gift,
                null,
                false
            )
        setContentView(binding.root)
        binding.setGift(this)

        configureWindow()
        setupContent()
    }

    private fun setupContent() {
        // A missing user or a newUser value of false or null selects type 2.
        if (UserSessionManager.getInstance().user?.newUser == true) {
            type = 1
            binding.svgaBackground.setImageResource(R.mipmap.new_or_old_user_of_gift_bg_01)
        } else {
            type = 2
            binding.svgaBackground.setImageResource(R.mipmap.new_or_old_user_of_gift_bg_02)
        }
        // 标记存在时，等动画结束后再加载礼物列表
        if (SpHelper.getInstance().getBooleanOrDefault("ROOM_GIFT_FIRST_GET", false).not()) {
            loadGiftList()
        } else {
            binding.animationLayout.setVisibility(View.VISIBLE)
            binding.giftLayout.setVisibility(View.GONE)
            // The callback only reacts to onFinished, so loading waits for a playback that ends,
            // which needs the non-looping mode playIntroAnimation asks for.
            binding.svgaBackground.callback = object : SVGACallback {
                override fun onFinished() {
                    loadGiftList()
                }

                override fun onPause() {}
                override fun onStep(frame: Int, percentage: Double) {}
            }
        }
    }

    /**
     * Centres the dialog and sizes it to its content, keeps the soft keyboard hidden, lets content
     * extend under the system bars, and applies ImmersionBar to the activity and this dialog.
     */
    private fun configureWindow() {
        window?.let {
            val wlp: WindowManager.LayoutParams = it.attributes
            wlp.gravity = Gravity.CENTER
            wlp.width = ViewGroup.LayoutParams.WRAP_CONTENT
            wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT

            it.decorView.layoutParams = wlp
            it.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
            it.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
        ImmersionBar.with(activity, this).init()
    }

    private fun loadGiftList() {
        // Each call observes a new LiveData for the activity's lifecycle. A list shorter than
        // three is ignored and the animation layout stays, so the one-item fallback from
        // fetchGiftGoods never fills the slots.
        viewModel.fetchGiftGoods(type).observe(activity, { gifts ->
            if (gifts.size < 3) return@observe
            this.gifts = gifts
            binding.animationLayout.setVisibility(View.INVISIBLE)
            binding.giftLayout.setVisibility(View.VISIBLE)
            // Slots 1 to 3 show items 0 to 2, and any items beyond the third are not shown; the
            // not-bought tag appears only for items whose isBuy is false.
            ImageUtils.loadProcessedImage(activity, binding.ivGift1, gifts[0].goodsIocn)
            binding.tvGiftName1.text = gifts[0].goodsName
            binding.tvGiftWorth1.text = gifts[0].goodsWorth.toString() + "币"
            if (!gifts[0].isBuy) {
                binding.tagNotBought1.setVisibility(View.VISIBLE)
            }
            ImageUtils.loadProcessedImage(activity, binding.ivGift2, gifts[1].goodsIocn)
            binding.tvGiftName2.text = gifts[1].goodsName
            binding.tvGiftWorth2.text = gifts[1].goodsWorth.toString() + "币"
            if (!gifts[1].isBuy) {
                binding.tagNotBought2.setVisibility(View.VISIBLE)
            }
            ImageUtils.loadProcessedImage(activity, binding.ivGift3, gifts[2].goodsIocn)
            binding.tvGiftName3.text = gifts[2].goodsName
            binding.tvGiftWorth3.text = gifts[2].goodsWorth.toString() + "币"
            if (!gifts[2].isBuy) {
                binding.tagNotBought3.setVisibility(View.VISIBLE)
            }
        })
    }

    /**
     * position is 1-based, and values other than 1 to 3 do nothing. Only items with isBuy false
     * can be toggled, and a second tap clears both the flag and that slot's id fragment.
     */
    fun onGiftClicked(position: Int) {
        gifts?.let {
            when (position) {
                1 -> {
                    if (!it[0].isBuy) {
                        firstSelected = !firstSelected
                        if (firstSelected) {
                            firstGiftIds = it[0].giftId.toString() + ","
                            binding.ivSelected1.setVisibility(View.VISIBLE)
                        } else {
                            firstGiftIds = ""
                            binding.ivSelected1.setVisibility(View.GONE)

                        }
                    }
                }
                2 -> {
                    if (!it[1].isBuy) {
                        secondSelected = !secondSelected
                        if (secondSelected) {
                            secondGiftIds = it[1].giftId.toString() + ","
                            binding.ivSelected2.setVisibility(View.VISIBLE)
                        } else {
                            secondGiftIds = ""
                            binding.ivSelected2.setVisibility(View.GONE)
                        }
                    }
                }
                3 -> {
                    if (!it[2].isBuy) {
                        thirdSelected = !thirdSelected
                        if (thirdSelected) {
                            thirdGiftIds = it[2].giftId.toString() + ","
                            binding.ivSelected3.setVisibility(View.VISIBLE)
                        } else {
                            thirdGiftIds = ""
                            binding.ivSelected3.setVisibility(View.GONE)
                        }
                    }
                }
            }
        }
    }

    /**
     * Starts the asset for the current type without looping; when it finishes, the callback set in
     * setupContent loads the list.
     */
    fun playIntroAnimation() {
        if (type == 1) {
            SvgaUtils.playAssetSvgaWithLoop(
                binding.svgaBackground,
                "roomgift/roomgift.svga",
                false
            )
        } else {
            SvgaUtils.playAssetSvgaWithLoop(
                binding.svgaBackground,
                "roomgift/roomgift2.svga",
                false
            )
        }

        // Writing false here means later dialogs load the list immediately instead of waiting for
        // an animation.
        SpHelper.getInstance().putBoolean("ROOM_GIFT_FIRST_GET", false)
    }

    /**
     * Any single selection yields at least two characters (a digit and a comma), so fewer than two
     * means no slot is selected.
     */
    fun submit() {
        var giftIds: CharSequence = firstGiftIds + secondGiftIds + thirdGiftIds
        if (giftIds.length < 2) {
            ToastUtils.showShortFormatted("请选择礼物")
            return
        }
        // Drops the trailing comma, e.g. "7,12," becomes "7,12".
        giftIds = giftIds.subSequence(0, giftIds.length - 1)
        gifts?.apply {
            // An Int 60022 or 60021 opens the wallet screen and reports two events. After any
            // emitted value the gift block refreshes and the dialog closes, but error codes that
            // buyGift does not emit leave it open.
            viewModel.buyGift(giftIds.toString(), type).observe(activity,
                { it ->
                    if (it is Int) {
                        if (it == 60022 || it == 60021) {
//                         当金币不足时，跳转充值页面
                            val intent = Intent(activity, MyWalletPerActivity::class.java)
                            activity.startActivity(intent)
                            EventTracker.report(
                                activity, "click_pay_entrance",
                                "page_from", "gift_giving"
                            )
                            AnalyticsManager.getInstance()
                                .reportEvent("giftboard_rechargeBtn_click")
                        }
                    }
                    roomGiftBlock.observeGiftGoods()
                    dismiss()
                })
        }
    }

    /**
     * Wraps GiftRepository's streams in dataStreamFliter and gives each call its own LiveData.
     */
    class UserGiftViewModel(application: Application) :
        BaseViewModel<GiftRepository>(application) {
        override fun getRepository(): GiftRepository {
            return GiftRepository()
        }

        /**
         * 礼物列表
         */
        fun fetchGiftGoods(type: Int): MutableLiveData<List<UserGiftGoodsListBean>> {
            // A null success, or a ResultException with code 0, emits a one-item default list.
            // Other ResultException codes only toast, and every error is also posted to error.
            var _fetch = MutableLiveData<List<UserGiftGoodsListBean>>()
            dataStreamFliter.subscribe(repository.getUserGiftGoodsList(type),
                {
                    if (it != null) {
                        _fetch.setValue(it)
                    } else {
                        _fetch.setValue(listOf( UserGiftGoodsListBean()))
                    }
                },
                { e ->
                    if (e is ResultException) {
                        if (e.code == 0) {
                            _fetch.setValue(listOf(UserGiftGoodsListBean()))
                        } else {
                            ToastUtils.showShortFormatted(e.message.toString())
                        }
                    }
                    error.setValue(e)
                })
            return _fetch
        }

        fun buyGift(giftId: String, type: Int): MutableLiveData<Any> {
            // Emits the result with a success toast, or "" for a null success or error code 0.
            // Codes 60022 and 60021 emit the code as an Int with a toast; other codes toast and
            // emit nothing.
            var _fetch = MutableLiveData<Any>()
            dataStreamFliter.subscribe(repository.useGiftGoodsBuy2(giftId, type),
                {
                    if (it != null) {
                        _fetch.setValue(it)
                        ToastUtils.showShortFormatted("购买成功")
                    } else {
                        _fetch.setValue("")
                    }
                },
                { e ->
                    if (e is ResultException) {
                        if (e.code == 0) {
                            _fetch.setValue("")
                            ToastUtils.showShortFormatted("购买成功")
                        } else if (e.code == 60022) {
                            _fetch.setValue(60022)
                            ToastUtils.showShortFormatted("金币不足")
                        } else if (e.code == 60021) {
                            _fetch.setValue(60021)
                            ToastUtils.showShortFormatted("金币不足")
                        } else {
                            ToastUtils.showShortFormatted(e.message.toString())
                        }
                    }
                    error.setValue(e)
                })
            return _fetch
        }
    }

    /**
     * Passes calls straight to RoomApi; useGiftGoodsBuy2 forwards to RoomApi.useGiftGoodsBuy.
     */
    class GiftRepository : ApiSource {
        //礼物列表
        fun getUserGiftGoodsList(type: Int): io.reactivex.Flowable<BaseResult<List<UserGiftGoodsListBean>>> {
            return RoomApi.getUserGiftGoodsList(type)
        }

        fun useGiftGoodsBuy2(giftId: String, type: Int): io.reactivex.Flowable<BaseResult<Any>> {
            return RoomApi.useGiftGoodsBuy(giftId,type)
        }
    }
}
