/*
 * Lets the user pick, crop and upload pictures of the two sides of an identity card, then hands
 * both uploaded paths back through an EventBus post. initView fills faceUrl and emblemUrl from
 * intent extras and shows any that are present. It also wires taps on each card image to
 * pickIdCardImage with side index 0 or 1, and wires the submit button. pickIdCardImage runs the
 * permission and crop flow, then observes the view model's upload LiveData while a full-screen
 * loading dialog is shown. It stores the returned path in the field for that index and enables
 * submit once both paths are non-null. Submit checks both paths and then the agreement checkbox,
 * posts an IdCardBean and finishes.
 */
package com.jalvetor.mutter.ui.personalcenter.activity

import ai.zile.app.base.ui.BaseActivity
import android.graphics.Color
import android.widget.ImageView
import androidx.databinding.ObservableArrayList
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog
import com.jalvetor.mutter.databinding.IdCardActivityBinding
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.searchgroup.bean.SearchClanBean
import com.jalvetor.mutter.ui.personalcenter.bean.IdCardBean
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.RoomNavigator
import com.jalvetor.mutter.utils.StatusBarUtils
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.UCropEntity
import com.jalvetor.mutter.utils.ViewClickUtils
import java.io.File
import org.greenrobot.eventbus.EventBus

@Route(path = "/home/idcardactivity")
class IdCardActivity : BaseActivity<IdCardViewModel, IdCardActivityBinding>() {

    /**
     * Server path of the portrait side. It stays null until an intent extra or a successful upload
     * sets it, and together with emblemUrl it decides whether submit is enabled.
     */
    var faceUrl: String? = null
    var emblemUrl: String? = null

    private val searchClanList = ObservableArrayList<SearchClanBean>()

    /**
     * Makes the status bar transparent with light text (dark font off); initView calls it before
     * the base view is set up.
     */
    fun setupStatusBar() {
        StatusBarUtils.setTransparentStatusBar(this, true)
        StatusBarUtils.setStatusBarColor(this, Color.TRANSPARENT)
        StatusBarUtils.setStatusBarDarkFont(this, false)
    }

    /**
     * index 0 stores the result in faceUrl and 1 in emblemUrl; any other index only loads the
     * picture. Free-style cropping is off so the crop keeps its fixed frame, and compression is
     * off because the view model compresses before uploading.
     */
    fun pickIdCardImage(img: ImageView, index: Int) {
        val builder = UCropEntity.Builder.from(this)
        builder.freeStyleCrop = false
        builder.compressEnabled = false
        AppUtils.showPhotoPermissionDialog(this, builder, object : UCropEntity.SelectListener {
            override fun selectSuccess(file: File?) {
                // Dismissed inside the observer below, which also runs when the view model posts
                // null for a failed compression or upload.
                FullScreenLoadingDialog.getInstance(this@IdCardActivity).show()
                ToastUtils.showShortFormatted("正在上传证件")
                viewModel.uploadImg(
                    mContext,
                    file!!
                ).observe(this@IdCardActivity) { imagePath: String? ->
                    if (binding != null) {
                        // A null path leaves the picture and the stored path for this side
                        // unchanged, so an earlier upload of the same side still counts.
                        if (imagePath != null) {
                            ImageUtils.loadImageDefault(
                                mContext,
                                img,
                                UrlUtils.resolveImageUrl(imagePath)
                            )

                            // 0: portrait side, 1: national emblem side
                            when (index) {
                                0 ->
                                    faceUrl = imagePath

                                1 ->
                                    emblemUrl = imagePath
                            }
                        }
                        binding.commitPhoto.isEnabled = faceUrl != null && emblemUrl != null
                    }
                    FullScreenLoadingDialog.getInstance(this@IdCardActivity).dismiss()

                }
            }

            // No loading dialog has been shown at this point, so there is nothing to dismiss.
            override fun selectFailed(e: Throwable?) {
            }
        })
    }

    override fun initView() {
        // Injection runs first so any routed fields are set before the intent values are read.
        ARouter.getInstance().inject(this)
        setupStatusBar()
        initBaseView()
        binding.apply {
            setActivity(this@IdCardActivity)
            lifecycleOwner = this@IdCardActivity
            // A missing extra leaves the field null. isNotEmpty below only skips loading the
            // picture; an empty string is still non-null for the enable and submit checks.
            intent.getStringExtra("idCardFaceUrl")?.also {
                faceUrl = it
            }
            intent.getStringExtra("idCardEmblemUrl")?.also {
                emblemUrl = it
            }
            faceUrl?.apply {
                if (isNotEmpty())
                    ImageUtils.loadImageDefault(mContext, idCardFace, UrlUtils.resolveImageUrl(this))
            }
            emblemUrl?.apply {
                if (isNotEmpty())
                    ImageUtils.loadImageDefault(mContext, idCardEmblem, UrlUtils.resolveImageUrl(this))
            }

            ViewClickUtils.setOnClick(idCardFace) {
                pickIdCardImage(it as ImageView, 0)
            }
            ViewClickUtils.setOnClick(idCardEmblem) {
                pickIdCardImage(it as ImageView, 1)
            }
            ViewClickUtils.setOnClick(tvLoginUserAgreementId) {
                // Opens the agreement page from a host url built from a string resource, with an
                // empty title.
                RoomNavigator.openWebPage(
                    this@IdCardActivity, UrlUtils.getHostUrl(
                        AppUtils.getString2(
                            R.string.disclaimer_serviceRule1
                        )
                    ), ""
                )
            }
            // An interval of 0 lets every tap toggle the box. The enabled state depends only on
            // the two paths; the checkbox itself is checked at submit time.
            ViewClickUtils.setOnClickWithInterval(checkbox, {
                checkbox.isSelected = !checkbox.isSelected
                commitPhoto.isEnabled = faceUrl != null && emblemUrl != null
            }, 0)
            ViewClickUtils.setOnClick(commitPhoto) {
                // Checks run in order: portrait side, emblem side, then agreement. The first one
                // that fails shows a toast and stops the submit.
                if (faceUrl == null) {
                    ToastUtils.showShortFormatted("请上传身份证人像面")
                    return@setOnClick
                }
                if (emblemUrl == null) {
                    ToastUtils.showShortFormatted("请上传身份证国徽面")
                    return@setOnClick
                }
                if (!checkbox.isSelected) {
                    ToastUtils.showShortFormatted("请确认勾选用户协议")
                    return@setOnClick
                }
                // The result reaches EventBus subscribers of IdCardBean rather than an activity
                // result, and the screen closes right after posting.
                EventBus.getDefault().post(IdCardBean(faceUrl, emblemUrl))
                this@IdCardActivity.finish()
            }
        }



    }

    override fun getLayoutId(): Int {
        return R.layout.id_card_activity
    }

    /**
     * Left empty because setupStatusBar, called from initView, already sets up the status bar.
     */
    override fun initImmersionBar() {
    }

    /**
     * Nothing to load because the starting values come from the intent in initView.
     */
    override fun loadData() {
    }

}
