/*
 * Lets the signed-in user view and replace their avatar as one step of a certification flow.
 * initData loads the current avatar from the session user and sends throttled clicks on the update
 * and next buttons to accept. Update opens a photo permission dialog with this activity as the
 * UCropEntity listener; a picked file is previewed locally, then uploaded, and the result is
 * reported by toast. Next opens SkillSelectionActivity and finishes this screen.
 */
package com.jalvetor.mutter.ui.play.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.analytics.EventTracker
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.net.callback.BaseObserver
import com.jalvetor.mutter.net.error.ApiException
import com.jalvetor.mutter.network.api.ServiceApi
import com.jalvetor.mutter.ui.register.bean.User
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.UCropEntity
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.RoundImageView
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_avatar_certification.*
import java.io.File

class AvatarAuthActivity : BaseActivity(), Consumer<View>, UCropEntity.SelectListener {


    override fun getLayoutId(): Int {
        return R.layout.activity_avatar_certification
    }

    override fun initData(savedInstanceState: Bundle?) {
        setStatusBarStyle(104)
        toolbar.setTitle(getString(R.string.certified_avatar))
        val user: User? = UserSessionManager.getInstance().user
        // With no session user, the avatar view keeps whatever the layout shows.
        if (user != null) {
            val ivAvatar = findViewById<RoundImageView>(R.id.ivAvatar)
            com.jalvetor.mutter.utils.ImageUtils.loadImageWithPlaceholder(
                this,
                ivAvatar,
                UrlUtils.resolveImageUrl(user.avatar),
                R.mipmap.ic_pic_default_oval
            )
        }
        ViewClickUtils.throttleClick(findViewById<TextView>(R.id.tvUpdateAvatar), this)
        ViewClickUtils.throttleClick(findViewById<TextView>(R.id.tvNext), this)
        EventTracker.report(this, "toplay_headapprove", null, null);
    }
    override fun selectFailed(throwable: Throwable) {
        ToastUtils.showShortFormatted(throwable.message)
    }

    override fun selectSuccess(file: File?) {
        // A null file means nothing was picked, so nothing is previewed or uploaded.
        file?:return
        val ivAvatar = findViewById<RoundImageView>(R.id.ivAvatar)
        // The preview is shown before the upload finishes and is not reverted, so it stays even if
        // the upload fails.
        ImageUtils.loadFileImageWithSize(this, ivAvatar, file, R.mipmap.ic_pic_default_oval)
        uploadAvatar(file)
    }

    override fun accept(view: View?) {
        when (view?.id) {
            R.id.tvUpdateAvatar -> {
                val builder = UCropEntity.Builder.from(this)
                builder.showProgress=true
                AppUtils.showPhotoPermissionDialog(this, builder, this)
            }

            R.id.tvNext -> {
                router.startActivity(SkillSelectionActivity::class.java)
                // Finishing here means going back from skill selection does not return to this
                // screen.
                finish()
            }
        }
    }

    private fun uploadAvatar(image: File) {
        ServiceApi.uploadUserPic(1, image, AvatarUploadCallback())
    }

    /**
     * A nested class, not inner, so it holds no reference to the activity and only shows toasts.
     */
    class AvatarUploadCallback : BaseObserver<String>() {
        override fun onSuccess(picUrl: String) {
            ToastUtils.showShortRes(R.string.you_pic_already_upload_verify_s);
        }

        override fun onError(e: ApiException) {
            // The ApiException code is formatted into the failure message.
            ToastUtils.showShortFormatted(String.format(AppUtils.getString2(R.string.upload_failed_s), e.code))
        }

    }

    /**
     * The empty body makes any call to overridePendingTransition on this activity do nothing.
     */
    override fun overridePendingTransition(enterAnim: Int, exitAnim: Int) {

    }

}
