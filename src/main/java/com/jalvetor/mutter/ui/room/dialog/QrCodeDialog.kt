/*
 * Shows a centered dialog with a room QR code image and a gift priced for every other user on the
 * mics, and lets the user send that gift and save the QR image. The constructor stores the
 * activity and code, then initView inflates the binding and fills it, and the layout receives this
 * dialog as its binding variable. sendGiftToMicUsers goes through GiftPresenter, whose callbacks
 * on this UserDetailView switch the layout to its sent state or show error toasts. The canClose
 * flag links the flows: a single-user present callback clears it, starting the save sets it again,
 * and tryClose reads it.
 */
package com.jalvetor.mutter.ui.room.dialog

import ai.zile.app.base.utils.immersionbar.standard.ImmersionBar
import android.app.Activity
import android.app.Dialog
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.core.app.ComponentActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableArrayList
import androidx.fragment.app.FragmentActivity
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.common.dialog.ConfirmDialog
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog
import com.jalvetor.mutter.databinding.QrCodeDialogBinding
import com.jalvetor.mutter.gift.callback.UserDetailView
import com.jalvetor.mutter.gift.presenter.GiftPresenter
import com.jalvetor.mutter.manage.bean.AgreementInfo
import com.jalvetor.mutter.manage.bean.LevelProgressBean
import com.jalvetor.mutter.manage.bean.PresentInfo
import com.jalvetor.mutter.manager.PresentManager
import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.mine.ui.profile.sub.accompany.bean.TodayRevenueBean
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean
import com.jalvetor.mutter.ui.purchase.bean.PackageInfoPurBean
import com.jalvetor.mutter.ui.register.bean.UserInfo
import com.jalvetor.mutter.ui.room.bean.RoomQRCodeBean
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.ImageSaver
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.UCropEntity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class QrCodeDialog(activity: ComponentActivity, qrCode: RoomQRCodeBean) :
    Dialog(activity, R.style.Dialog), UserDetailView {
    /**
     * Created on first use with this dialog as its view, so presenter results arrive through the
     * overrides at the end of the class.
     */
    private val presenter: GiftPresenter by lazy {
        GiftPresenter(this)
    }

    /**
     * Built lazily; at first access activity must be non-null and a FragmentActivity, or the !!
     * and the cast throw.
     */
    private val viewModel: CreatTeamViewModel by lazy {
        CreatTeamViewModel(this.activity!!.application).apply {
            initFliterAttribute(this@QrCodeDialog.activity as FragmentActivity)
        }
    }

    /**
     * Assigned in initView during construction; every callback that touches it relies on that
     * having run.
     */
    private lateinit var binding: QrCodeDialogBinding


    private var revenueList = ObservableArrayList<TodayRevenueBean>()

    private var onSaved: (String) -> Unit = {}
    /**
     * roomId and selfUid are read once, when the dialog is built, and do not follow later room or
     * session changes.
     */
    private var roomId = RoomController.getInstance().roomId
    private var selfUid = UserSessionManager.instance.uid

    /**
     * True means tryClose dismisses at once; false means it asks for confirmation first.
     */
    private var canClose = true

    /**
     * Placeholder only: init overwrites it before initView reads it, because property initializers
     * run before the init block in declaration order.
     */
    var qrCode: RoomQRCodeBean = RoomQRCodeBean(0, "", 0)

    var activity: ComponentActivity? = null
        private set

    /**
     * Order matters: activity and qrCode must be assigned before initView, which loads the code's
     * image and passes the activity to ImmersionBar in setupWindow.
     */
    init {
        this.activity = activity
        this.qrCode = qrCode
        initView()
    }

    /**
     * 保存二维码到相册
     */
    private fun saveQrCodeImage() {
        // An empty URL stops here with an error toast, before the loading dialog is shown.
        if (TextUtils.isEmpty(qrCode.qrCodeUrl)) {
            ToastUtils.showShortRes(R.string.data_err)
            return
        }
        FullScreenLoadingDialog.getInstance(activity).show()
        // Wraps the callback-based bitmap load in an Observable: a load failure or a failed
        // gallery write ends in onError, a successful write emits one empty string. If the
        // activity is already destroyed the callback emits nothing, so neither handler below runs.
        Observable.create<String> { emitter ->
            ImageUtils.loadBitmap(activity, UrlUtils.resolveImageUrl(qrCode.qrCodeUrl), object : ImageUtils.BitmapCallback {
                override fun onFailed() {
                    if (ActivityUtils.isDestroyed(activity)) { return }
                    emitter.onError(RuntimeException("..."))
                }
                override fun onLoaded(resource: Bitmap) {
                    if (ActivityUtils.isDestroyed(activity)) { return }
                    // The file name starts with the current time in milliseconds, so repeated
                    // saves get distinct names.
                    val saveSuccess = ImageSaver.saveImageToGallery(
                        resource,
                        "${System.currentTimeMillis()}icon_bill_list.png",
                        "image/png",
                        Bitmap.CompressFormat.PNG
                    )
                    if (!saveSuccess) {
                        emitter.onError(RuntimeException("..."))
                    } else {
                        emitter.onNext("")
                    }
                }
            })
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                FullScreenLoadingDialog.getInstance(activity).dismiss()
                ToastUtils.showShortRes(R.string.save_success)
            }, {
                FullScreenLoadingDialog.getInstance(activity).dismiss()
                ToastUtils.showShortRes(R.string.save_failed)
            })
    }

    private fun initView() {
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.qr_code_dialog, null, false)
        setContentView(binding.root)
        binding.dialog = this

        // Only mic seats holding a user other than the current user are counted; that count
        // multiplies the unit price below.
        qrCode?.let { qrCode ->
            val onMicState = RoomController.getInstance().mics
                .filter { it.micUser != null && it.micUser.uid != UserSessionManager.instance.uid }
            val micUsers = onMicState.map { it.micUser }
            val uidsSize = micUsers.size

            ImageUtils.loadProcessedImage(context, binding.ivQrCode, UrlUtils.resolveImageUrl(qrCode.qrCodeUrl))

            val present = PresentManager.getInstance().findPresent(qrCode.goodsId)
            if (present != null) {
                ImageUtils.loadProcessedImage(context, binding.ivGift, UrlUtils.resolveImageUrl(present.giftIcon))
                binding.tvGiftName.text = present.giftName
                // Total is unit price times that count, e.g. price 10 with 3 other users on the
                // mics gives 共30金币. If findPresent returns null, the gift views keep their layout
                // defaults.
                binding.tvGiftPrice.text = "共${present.price * uidsSize}金币"
            }
        }

        // Touching outside or pressing back cancels the dialog directly, without going through
        // tryClose, so canClose is not consulted on those paths.
        setCanceledOnTouchOutside(true)
        setCancelable(true)
        setupWindow()
    }

    /**
     * Maps the listed status codes to fixed string resources. For 60003 it shows the balance
     * warning when intention is 1 and a package-limit toast otherwise. Any other code shows
     * errorMessage when it is non-empty, otherwise the request_failed_s pattern filled with the
     * status, e.g. status 500 puts 500 into that pattern.
     */
    private fun showErrorMessage(status: Int, intention: Int, errorMessage: String?) {
        when (status) {
            40015 -> ToastUtils.showShortRes(R.string.text_user_not_in_room_s)

            40036 -> ToastUtils.showShortRes(R.string.room_pk_gift_limit)

            40099 -> ToastUtils.showShortRes(R.string.room_pk_gift_red)

            60028 -> ToastUtils.showShortRes(R.string.no_send_gift_to_self)

            60003 -> {
                if (intention == 1) {
                    AppUtils.showBalanceWarning(activity)
                } else {
                    ToastUtils.showShortRes(R.string.package_limit)
                }
            }

            130003 -> ToastUtils.showShortRes(R.string.contract_limit_s)

            130004 -> ToastUtils.showShortRes(R.string.contract_limit_opposite_s)

            130011 -> ToastUtils.showShortRes(R.string.contract_limit_expand)

            130012 -> ToastUtils.showShortRes(R.string.contract_limit_opposite_expand)

            130020 -> ToastUtils.showShortRes(R.string.contract_no_down)

            else -> if (errorMessage != null && errorMessage.isNotEmpty()) {
                ToastUtils.showShortFormatted(errorMessage)
            } else {
                ToastUtils.showShortFormatted(
                    String.format(
                        AppUtils.getString2(R.string.request_failed_s),
                        status
                    )
                )
            }
        }
    }

    /**
     * Centers the window at content size, keeps the soft keyboard hidden and lets content lay out
     * behind the system bars; ImmersionBar then styles the bars for this dialog, and its cast
     * needs a non-null activity.
     */
    private fun setupWindow() {
        val window = window
        if (window != null) {
            val layoutParams = window.attributes
            layoutParams.gravity = Gravity.CENTER
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            window.decorView.layoutParams = layoutParams
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
        }
        ImmersionBar.with(activity as Activity, this).init()
    }

    /**
     * 保存二维码
     */
    fun requestSavePermission() {
        // Set before the permission result arrives, so closing stops asking for confirmation even
        // if permission is refused or the save fails.
        canClose = true
        // Requests the storage permission group; saving runs only on success, and a refusal is
        // ignored without feedback.
        UCropEntity.Builder.from(activity).setMimeTypes(*com.yanzhenjie.permission.runtime.Permission.Group.STORAGE)
            .build()
            .start(object : UCropEntity.SimpleSelectListener() {
                override fun permissionSuccess() {
                    saveQrCodeImage()
                }

                override fun permissionFailed(e: Throwable) {
                }
            })
    }


    /**
     * 尝试关闭
     */
    fun tryClose() {
        if (canClose) {
            dismiss()
        } else {
            // The dialog stays open unless the user confirms; this path needs a non-null activity.
            ConfirmDialog(activity!!).apply {
                setTitle("您还没有保存二维码，确认关闭吗？")
                setOnConfirmListener {
                    this@QrCodeDialog.dismiss()
                }
            }.show()
        }
    }

    /**
     * Keeps the first occurrence of each user as judged by equals and preserves order. Each check
     * scans the result, so cost grows with the square of the list size; an empty list returns an
     * empty list.
     */
    fun removeDuplicates(list: List<UserInfo>): List<UserInfo> {
        val result = ArrayList<UserInfo>()
        for (info in list) {
            if (!result.contains(info)) {
                result.add(info)
            }
        }
        return result
    }

    /**
     * 发送给麦上用户
     */
    fun sendGiftToMicUsers() {
        // Same selection as in initView: occupied seats whose user is not the current user.
        val micUsers
                : List<UserInfo> = RoomController.getInstance().mics
            .filter { it.micUser != null && it.micUser.uid != UserSessionManager.instance.uid }
            .map { it.micUser }

        qrCode?.let {
            val present = PresentManager.getInstance().findPresent(it.goodsId)
            // Sends a count of 1 of the present looked up by goodsId, which may be null, to the
            // de-duplicated users, with the current user filtered out a second time.
            presenter.onPresentSentToUsers(
                RoomController.getInstance().roomId,
                RoomController.getInstance().roomType,
                present,
                1,
                true,
                removeDuplicates(micUsers.filterNot { user -> user.uid == UserSessionManager.instance.uid }).toTypedArray(),
                true
            )
        }
    }

    companion object {
        private var instance: QrCodeDialog? = null
        fun getInstance() = instance
        /**
         * Returns the stored instance when one is set; otherwise builds a new dialog for this
         * activity and code.
         */
        fun getInstance(activity: ComponentActivity, qrCode: RoomQRCodeBean): QrCodeDialog {
            var dialog = getInstance()
            if (dialog == null) {
                dialog = QrCodeDialog(activity, qrCode)
                dialog.qrCode = qrCode
            }
            return dialog
        }
    }

    override fun onUserError(status: Int, intention: Int, retMsg: String) {
        TODO("Not yet implemented")
    }

    override fun onPresentToUsers(users: Array<out UserInfo>?, present: PresentInfo?, count: Int, type: Int) {
        // Hides the send layout and shows the sent layout once a multi-user send is reported.
        binding.layoutSend.visibility = View.GONE
        binding.layoutSent.visibility = View.VISIBLE
    }

    override fun onCountLoaded(total: Int) {
        TODO("Not yet implemented")
    }

    override fun onLevelProgress(data: LevelProgressBean?) {
        TODO("Not yet implemented")
    }

    override fun onStatusError(status: Int, intention: Int, retMsg: String) {
        // Always passes intention 1, so status 60003 here shows the balance warning whatever
        // intention was reported.
        showErrorMessage(status, 1, retMsg)
    }

    override fun onPackageToUsers(users: Array<out UserInfo>?, bean: PackageInfoPurBean?, type: Int, index: Int, amount: Long) {
        TODO("Not yet implemented")
    }

    override fun onIdsResult(status: Int, intention: Int) {
        TODO("Not yet implemented")
    }

    override fun onPackageToUser(users: UserInfo?, bean: PackageInfoPurBean?, type: Int, index: Int, amount: Long) {
        TODO("Not yet implemented")
    }

    override fun onComplete() {
        TODO("Not yet implemented")
    }

    override fun onMessageError(status: Int, intention: Int, retMsg: String) {
        TODO("Not yet implemented")
    }

    override fun onPresentToUser(users: UserInfo?, present: PresentInfo?, count: Int, type: Int) {
        // Marks the dialog as holding an unsaved code, so tryClose asks for confirmation before
        // dismissing.
        this.canClose = false
    }

    override fun showGoodsListDetail(dataValue: List<GoodsNumInfoPerBean>?) {
        TODO("Not yet implemented")
    }

    override fun onAgreementToUser(user: UserInfo?, agreement: AgreementInfo?, count: Int) {
        TODO("Not yet implemented")
    }

    override fun sendGiftFailed(status: Int, intention: Int, errorMessage: String?) {
        TODO("Not yet implemented")
    }
}
