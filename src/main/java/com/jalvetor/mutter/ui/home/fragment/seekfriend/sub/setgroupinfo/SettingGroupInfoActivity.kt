/*
 * Runs the screen that edits a clan's cover picture, name and announcement, and that can disband
 * the clan. The three fields start from intent extras injected in initView. navigateToSettingInfo
 * opens an edit route, and initObserver applies SettingInfoBean values posted on RxBus tag 1. Each
 * text or picture change sends all three current fields through updateGroupInfo, so the fields
 * must hold the latest values before that call. After a save, the screen posts RxBus and EventBus
 * notices and clears FriendManager's groupList.
 */
package com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.setgroupinfo

import ai.zile.app.base.retrofit.RxSchedulers
import ai.zile.app.base.ui.BaseActivity
import ai.zile.app.base.utils.immersionbar.standard.ImmersionBar
import ai.zile.app.base.bus.RxBus
import androidx.databinding.ObservableArrayList
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.common.dialog.ConfirmDialog
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog
import com.jalvetor.mutter.databinding.FragmentHomeSeekFriendSettingGroupInfoBinding
import com.jalvetor.mutter.manager.FriendManager
import com.jalvetor.mutter.ui.cp.event.FriendListChangeEvent
import com.jalvetor.mutter.ui.home.event.GroupAllReadEvent
import com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.searchgroup.bean.SearchClanBean
import com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.setgroupinfo.sub.setinfo.bean.SettingInfoBean
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.UCropEntity
import com.uber.autodispose.AutoDispose
import org.greenrobot.eventbus.EventBus
import java.io.File

@Route(path = "/home/fragment/seekfriend/settinggroupinfo")
class SettingGroupInfoActivity : BaseActivity<SettingGroupInfoViewModel, FragmentHomeSeekFriendSettingGroupInfoBinding>() {
    @JvmField
    @Autowired(name = "clanHeadPic")
    var clanHeadPic: String = ""

    @JvmField
    @Autowired(name = "clanName")
    var clanName: String = ""

    @JvmField
    @Autowired(name = "clanAnnouncement")
    var clanAnnouncement: String = ""

    private val clanList: ObservableArrayList<SearchClanBean> =ObservableArrayList()

    /**
     * Lets content draw under the status bar instead of fitting system windows, and asks for dark
     * status-bar icons.
     */
    override fun initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .statusBarDarkFont(true,0.2f)
                .init()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home_seek_friend_setting_group_info
    }

    /**
     * inject must run first so the three fields hold the intent extras before the views are
     * filled; an empty field leaves that view untouched.
     */
    override fun initView() {
        ARouter.getInstance().inject(this)
        initBaseView()
        binding.activity = this
        binding.lifecycleOwner = this
        if (!clanHeadPic.isNullOrEmpty()) {
            //设置封面
            ImageUtils.loadDefaultImage(mContext, binding.ivClanHeadPic, UrlUtils.resolveImageUrl(clanHeadPic))
        }
        if (!clanName.isNullOrEmpty()) {
            binding.tvClanName.text = clanName
        }

        if (!clanAnnouncement.isNullOrEmpty()) {
            binding.tvClanAnnouncement.text = clanAnnouncement
        }

    }


    /**
     * Type 1 sends the current name and any other value sends the announcement; for example,
     * navigateToSettingInfo(2) opens the route with type=2 and content=clanAnnouncement.
     */
    fun navigateToSettingInfo(type: Int) {
        val text: String = if (type == 1) {
            clanName
        } else {
            clanAnnouncement
        }
        ARouter.getInstance().build("/home/fragment/seekfriend/settinginfo").
        withInt("type", type).
        withString("content", text).
        navigation()
    }




    /**
     * The subscription runs on the UI thread and is disposed through scopeProvider with the
     * activity's lifecycle; the empty error handler drops stream errors.
     */
    override fun initObserver() {
        //设置群信息
        RxBus.getDefault().toObservable(1, SettingInfoBean::class.java)
            .observeOn(RxSchedulers.ui).`as`(AutoDispose.autoDisposable(scopeProvider)).subscribe({ bean ->
                //取值
                if (bean.type == 1) {
                    // The field is updated along with the view because updateGroupInfo below reads
                    // the fields, not the views.
                    clanName = bean.content
                    binding.tvClanName.text = bean.content
                } else if (bean.type == 2) {
                    clanAnnouncement = bean.content
                    binding.tvClanAnnouncement.text = bean.content
                }
                // All four values are sent each time, so a name edit also resends the unchanged
                // cover and announcement.
                viewModel.updateGroupInfo(UserSessionManager.getInstance().uid, clanHeadPic

                        ,clanName,clanAnnouncement).observe(this) {
                    // updateGroupInfo emits a String on success or on a ResultException with code
                    // 0, and the Int 1 on other ResultExceptions, so this check skips the notices
                    // after a failed save.
                    if (it is String) {
                        RxBus.getDefault().post(2, "1")
                        RxBus.getDefault().post(3, "1")
                        // Tag 5 gets the new name only when the name was the edited field.
                        if (bean.type==1) RxBus.getDefault().post(5, clanName)
                        FriendManager.getInstance().groupList=null
                        EventBus.getDefault().post(FriendListChangeEvent(true))
                    }

                }

            }, { })
    }




  /*
    解散群
   */
  fun showDisbandDialog() {
      val confirmDialog = ConfirmDialog(this)
      confirmDialog.setTitle("是否确认解散家族，家族解散后7天内不可再次创建")
      // Disbanding runs through loadGroupInfo, which calls the repository's disbandClan; once it
      // emits any value, the screen posts GroupAllReadEvent and closes.
      confirmDialog.setOnConfirmListener { dialog: ConfirmDialog? ->
          viewModel.loadGroupInfo( UserSessionManager.getInstance().uid)
                  .observe(this) {
                      EventBus.getDefault().post(GroupAllReadEvent(true))
                      finish()
                  }
      }
      confirmDialog.show()
  }

    /**
     * 选择头像
     */
    fun pickGroupAvatar() {
        // After the permission dialog, selectSuccess uploads the image, stores the returned URL in
        // clanHeadPic, then saves it together with the current name and announcement.
        val uCropEntity = UCropEntity.Builder.from(this)
        uCropEntity.showProgress = true
        AppUtils.showPhotoPermissionDialog(this, uCropEntity, object : UCropEntity.SelectListener {
            override fun selectSuccess(file: File?) {
                FullScreenLoadingDialog.getInstance(this@SettingGroupInfoActivity).show()
                ToastUtils.showShortFormatted("正在上传头像")
                viewModel.uploadImg(mContext, file!!).observe(this@SettingGroupInfoActivity) {
                    // 上传失败时没有地址
                    if (it == null) {
                        FullScreenLoadingDialog.getInstance(this@SettingGroupInfoActivity).dismiss()
                        return@observe
                    }
                    // The field must be set before updateGroupInfo, because both that call and the
                    // image reload below read clanHeadPic.
                    clanHeadPic = it
                    viewModel.updateGroupInfo(UserSessionManager.getInstance().uid,clanHeadPic, clanName, clanAnnouncement)

                            .observe(this@SettingGroupInfoActivity) {
                        // This observer runs on whatever updateGroupInfo emits and dismisses the
                        // loading dialog at the end.
                        binding?.let { ImageUtils.loadDefaultImage(mContext, it.ivClanHeadPic, UrlUtils.resolveImageUrl(clanHeadPic)) }
                                RxBus.getDefault().post(2, "1")
                                RxBus.getDefault().post(3, "1")
                        FriendManager.getInstance().groupList=null
                        EventBus.getDefault().post(FriendListChangeEvent(true))
                        FullScreenLoadingDialog.getInstance(this@SettingGroupInfoActivity).dismiss()
                    }
                }
            }
            override fun selectFailed(throwable: Throwable?) {}
        })
    }

}
