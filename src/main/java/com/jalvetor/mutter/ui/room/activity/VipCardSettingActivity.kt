/*
 * Shows the user's uploaded VIP card images in a grid, with upload, delete and pull-to-refresh.
 * initData wires the upload area, the delete confirmation, grid spacing and refresh, then observes
 * the view model's vipCardImages LiveData and starts the first load. Each list result tagged
 * "vipCarSetting" sets maxCount and the count label, and switches between the grid and the empty
 * upload area. Upload and delete each observe a LiveData from the view model and show a
 * full-screen loading dialog until it emits. maxCount is shared state: pickImage blocks new picks
 * once the adapter holds that many items.
 */
package com.jalvetor.mutter.ui.room.activity

import android.annotation.SuppressLint
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.base.activity.BaseDbActivity
import com.jalvetor.mutter.base.custom.BaseToolBar
import com.jalvetor.mutter.common.dialog.ConfirmDialog
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog
import com.jalvetor.mutter.databinding.ActivtiyVipCardSettingBinding
import com.jalvetor.mutter.ui.room.adapter.VipCardSettingAdapter
import com.jalvetor.mutter.ui.room.viewmodel.VipCardSettingViewModel
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.UCropEntity
import com.jalvetor.mutter.utils.throttleClick
import java.io.File

class VipCardSettingActivity : BaseDbActivity<ActivtiyVipCardSettingBinding>() {
    private var adapter: VipCardSettingAdapter? = null
    /**
     * Stays 50 until a list response supplies a limit. Both pickImage and the "(count/max)" label
     * read it.
     */
    private var maxCount = 50
    /**
     * Resolved on first use through getViewModel. ViewModelProvider scopes the view model to this
     * activity.
     */
    private val viewModelLazy = lazy {
        ViewModelProvider(this).get(VipCardSettingViewModel::class.java)
    }

    override fun getLayoutId(): Int {
        return R.layout.activtiy_vip_card_setting
    }

    override fun isShowAudioRoomView(): Boolean {
        return false
    }

    private fun getViewModel(): VipCardSettingViewModel = viewModelLazy.value

    @SuppressLint("SetTextI18n")
    override fun initData(savedInstanceState: Bundle?) {
        setStatusBarStyle(104)
        mDatabind.layoutUpload.throttleClick {
            pickImage()
        }
        adapter = VipCardSettingAdapter()
        adapter?.addOnItemChildClickListener(
            R.id.ivDelete
        ) { _, _, position ->
            ConfirmDialog(this@VipCardSettingActivity)
                .setTitle("确认是否删除")
                .setOnConfirmListener {
                    FullScreenLoadingDialog.getInstance(this@VipCardSettingActivity).show()
                    // Sends cardId 0 when the position no longer maps to an item.
                    getViewModel().deleteVipCardImage(
                        this@VipCardSettingActivity.adapter?.getItem(position)?.cardId
                            ?: 0
                    )
                        .observe(this@VipCardSettingActivity) {
                            FullScreenLoadingDialog.getInstance(this@VipCardSettingActivity)
                                .dismiss()
                            // A null result counts as failure: the dialog closes and the item
                            // stays in the list.
                            if (it != null) {
                                this@VipCardSettingActivity.adapter?.removeAt(position)
                                mDatabind?.vipCardCount?.text = "(${this@VipCardSettingActivity.adapter?.items?.size ?: 0}/$maxCount)"
                            }
                        }
                }.show()
        }
        mDatabind.rvVipCard.adapter = adapter
        // Drops an earlier decoration so the spacing is not applied twice if initData runs again
        // on this RecyclerView.
        if (mDatabind.rvVipCard.itemDecorationCount > 0) {
            mDatabind.rvVipCard.removeItemDecorationAt(0)
        }

        mDatabind.rvVipCard.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                val position = parent.getChildAdapterPosition(view)
                if (position == RecyclerView.NO_POSITION) {
                    return
                }

                // 设置上下空隙
                outRect.top = DisplayUtils.dp2px(10f)
                // Even positions are treated as the left column and odd ones as the right. For
                // example, position 3 gets a 5dp left inset and position 2 a 5dp right inset, so
                // adjacent items end up 10dp apart.
                if (position % 2 == 0) {
                    // 左列 Item
                    outRect.right = DisplayUtils.dp2px(5f)
                    outRect.left = 0
                } else {
                    // 右列 Item
                    outRect.right = 0
                    outRect.left = DisplayUtils.dp2px(5f)
                }
            }
        })

        mDatabind.refreshLayout.setOnRefreshListener {
            loadCardList()
        }

        getViewModel().vipCardImages.observe(this) {
            // Stops the refresh indicator for every emission, including results tagged for other
            // screens, before the tag check below.
            mDatabind.refreshLayout.finishRefresh()
            // 只处理本页面发起的请求结果
            if (it?.first != "vipCarSetting") {
                return@observe
            }
            val vipCardImages = it?.second
            maxCount = vipCardImages?.limit ?: 50
            mDatabind.tvBottomTips.text = "最多支持上传${maxCount}张图片"
            mDatabind?.vipCardCount?.text =
                "(${(vipCardImages?.cardList?.size ?: 0)}/${maxCount})"
            // The check is also true when cardList is null, so a missing list shows the upload
            // area the same way an empty list does.
            if (vipCardImages?.cardList?.isEmpty() != false) {
                mDatabind.rvVipCard.visibility = View.GONE
                mDatabind.layoutUpload.visibility = View.VISIBLE
            } else {
                mDatabind.rvVipCard.visibility = View.VISIBLE
                mDatabind.layoutUpload.visibility = View.GONE
                adapter?.submitList(vipCardImages?.cardList)
            }
            // The toolbar upload action is attached only after a list result has arrived.
            mDatabind.idToolbarId.setMenuText("上传") {
                pickImage()
            }
        }

        loadCardList()
    }

    private fun loadCardList() {
        getViewModel().getVipCardImageList("vipCarSetting")
    }

    private fun pickImage() {
        // With maxCount 50 and 50 items already shown, tapping upload only shows the limit toast.
        if ((adapter?.itemCount ?: 0) >= maxCount) {
            ToastUtils.showShortFormatted("已达最大上传数量，请删除其他图片后重试")
            return
        }
        // Requests compressed images cropped to a 16:9 aspect ratio.
        UCropEntity.Builder.from(this).apply {
            compressEnabled = true
            maxSelectCount = 2
            aspectRatioX = 16
            aspectRatioY = 9
        }.also {
            AppUtils.showPhotoPermissionDialog(
                this,
                it,
                object : UCropEntity.SelectListener {
                    override fun selectSuccess(file: File) {
                        FullScreenLoadingDialog.getInstance(this@VipCardSettingActivity).show()
                        ToastUtils.showShortFormatted("正在上传中")
                        // On success the list is not reloaded, so a new image appears only after
                        // the next refresh or load.
                        getViewModel().addVipCardImage(file).observe(this@VipCardSettingActivity) {
                            FullScreenLoadingDialog.getInstance(this@VipCardSettingActivity)
                                .dismiss()
                            if (it != null) {
                                ToastUtils.showShortFormatted("上传成功，请耐心等待审核")
                            }
                        }
                    }

                    override fun selectFailed(e: Throwable) {
                    }
                }
            )
        }
    }

    /**
     * Keeps the base toolbar setup and then recolors the menu text.
     */
    override fun toolBarSetting(toolbar: BaseToolBar) {
        super.toolBarSetting(toolbar)
        mDatabind.idToolbarId.setMenuColor(R.color.color_6F6F6F)
    }
}
