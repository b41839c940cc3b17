/*
 * Collects a group picture, name and announcement and creates the clan. Choosing a picture uploads
 * it at once and keeps the returned address in clanHeadPic, which onDoneClick later sends with the
 * trimmed name and announcement. On a successful create the cached group list in FriendManager is
 * cleared, FriendListChangeEvent is posted and the activity closes; on failure it stays open. Both
 * click handlers are public because the layout reaches them through data binding.
 */
package com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.creategroup

import ai.zile.app.base.ui.BaseActivity
import ai.zile.app.base.utils.immersionbar.standard.ImmersionBar
import com.alibaba.android.arouter.facade.annotation.Route
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog
import com.jalvetor.mutter.databinding.FragmentHomeSeekFriendCreateGruopBinding
import com.jalvetor.mutter.manager.FriendManager
import com.jalvetor.mutter.ui.cp.event.FriendListChangeEvent
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.UCropEntity
import org.greenrobot.eventbus.EventBus
import java.io.File

/**
 * Creates a clan (group): its picture (layoutSelectMembers), name (name) and announcement
 * (MSText). Opened from GroupSquareActivity.onCreateGroupClick.
 */
@Route(path = "/home/fragment/seekfriend/creatgroup")
class CreateGroupActivity : BaseActivity<CreateGroupViewModel, FragmentHomeSeekFriendCreateGruopBinding>() {
    /** Address of the uploaded group picture; empty until one is uploaded. */
    var clanHeadPic: String = ""

    override fun initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .statusBarDarkFont(true, 0.2f)
                .init()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home_seek_friend_create_gruop
    }

    override fun initView() {
        initBaseView()
        // Hands this activity to the layout's binding, so its views can call onSelectClick and
        // onDoneClick; lifecycleOwner lets bound data follow this activity's lifecycle.
        binding.activity = this
        binding.lifecycleOwner = this
    }

    /**
     * 选择群头像
     */
    fun onSelectClick() {
        val uCropEntity = UCropEntity.Builder.from(this)
        uCropEntity.showProgress = true
        AppUtils.showPhotoPermissionDialog(this, uCropEntity, object : UCropEntity.SelectListener {
            override fun selectSuccess(file: File?) {
                // A null file ends here, before the loading dialog is shown.
                file ?: return
                FullScreenLoadingDialog.getInstance(this@CreateGroupActivity).show()
                viewModel.uploadImg(mContext, file).observe(this@CreateGroupActivity) {
                    // The dialog is dismissed on every upload result, failures included, so it
                    // cannot stay on screen.
                    FullScreenLoadingDialog.getInstance(this@CreateGroupActivity).dismiss()
                    // 上传失败时没有地址
                    if (it == null) return@observe
                    // A later upload replaces the address of an earlier one.
                    clanHeadPic = it
                    ImageUtils.loadDefaultImage(mContext, binding.layoutSelectMembers, UrlUtils.resolveImageUrl(clanHeadPic))
                }
            }
            // A failed or cancelled selection is ignored, leaving any earlier picture in place.
            override fun selectFailed(throwable: Throwable?) {}
        })
    }

    /**
     * 创建家族
     */
    fun onDoneClick() {
        // Trimmed texts are sent as they are, and clanHeadPic may still be empty when no picture
        // was uploaded.
        val clanName = binding.name.text.toString().trim()
        val clanAnnouncement = binding.MSText.text.toString().trim()
        viewModel.createClan(UserSessionManager.getInstance().uid, clanHeadPic, clanName, clanAnnouncement).observe(this) {
            // The ViewModel emits 1 on an error code; anything else is success.
            if (it != 1) {
                // The cached group list is dropped before the event goes out, so anything handling
                // FriendListChangeEvent finds no old copy in FriendManager.
                FriendManager.getInstance().groupList = null
                EventBus.getDefault().post(FriendListChangeEvent(true))
                finish()
            }
        }
    }
}
