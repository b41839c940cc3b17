/*
 * Collects the text of a guild complaint plus media, then submits it through
 * GuildComplainViewModel. On start it asks for the complaint status and closes the page unless
 * that status is 0. The first picked file sets the media kind: one video, or up to three images.
 * Deleting every file lets the picker offer both kinds again. Submit checks the input, shows a
 * full-screen loading dialog, and sends either the video path or the image paths. The dialog
 * closes on any result, and the page closes on result 0.
 */
package com.jalvetor.mutter.ui.personalcenter.activity

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.base.activity.BaseDbActivity
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog
import com.jalvetor.mutter.databinding.ActivityGuildComplainBinding
import com.jalvetor.mutter.ui.personalcenter.adapter.GuildComplainImageAdapter
import com.jalvetor.mutter.ui.personalcenter.viewmodel.GuildComplainViewModel
import com.jalvetor.mutter.utils.GlideImageEngine
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.utils.addTextChangedListener
import com.jalvetor.mutter.utils.showToast
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener

/**
 * 公会投诉页面
 */
class GuildComplainActivity : BaseDbActivity<ActivityGuildComplainBinding>() {

    // 图片集合
    private val mediaList: ArrayList<LocalMedia> = ArrayList()

    // 图片适配器
    private val mImageAdapter: GuildComplainImageAdapter =
        GuildComplainImageAdapter(mediaList)

    // 选择类型
    private var selectMimeType = SelectMimeType.ofAll()

    /**
     * Created lazily, on first use in observeViewModel.
     */
    private val viewModel: GuildComplainViewModel by lazy {
        ViewModelProvider(this).get(GuildComplainViewModel::class.java)
    }

    private fun observeViewModel() {
        viewModel.guildComplainStatus.observe(this) { status ->
            if (status == null || status != 0) {
                // Both null and any non-zero status close the page, so the form stays open only
                // for status 0.
                finish()
            }
        }

        // The loading dialog is dismissed on every result. Only 0 counts as success.
        viewModel.submitResult.observe(this) { result ->
            FullScreenLoadingDialog.getInstance(this).dismiss()
            if (result != null && result == 0) {
                showToast("提交申诉成功")
                finish()
            }
        }

        // The request is sent after both observers are attached.
        viewModel.getGuildComplainStatus()
    }

    override fun initData(savedInstanceState: Bundle?) {

        setStatusBarStyle(104)

        observeViewModel()

        // 图片点击事件
        mImageAdapter.setOnItemClickListener { adapter, view, position ->
            if (mImageAdapter.getItemViewType(position) == 1) {
                // Only items the adapter reports as type 1 open the picker, and each pick returns
                // at most one file.
                PictureSelector.create(this)
                    .openGallery(selectMimeType)
                    .setImageEngine(GlideImageEngine.getInstance())
                    .setMaxSelectNum(1)
                    .forResult(object : OnResultCallbackListener<LocalMedia?> {
                        override fun onResult(mediaList: ArrayList<LocalMedia?>?) {
                            if (mediaList != null && !mediaList.isEmpty()) {
                                val localMedia = mediaList[0]!!
                                // The kind is fixed only by the first file. A video sets the max
                                // count to 1 and limits the picker to video. An image sets the max
                                // count to 3 and limits it to images, so later picks match the
                                // first.
                                if (this@GuildComplainActivity.mediaList.size == 0) {
                                    if (PictureMimeType.isHasVideo(localMedia.mimeType)) {
                                        mImageAdapter.setMaxCount(1)
                                        selectMimeType = SelectMimeType.ofVideo()
                                    } else {
                                        mImageAdapter.setMaxCount(3)
                                        selectMimeType = SelectMimeType.ofImage()
                                    }
                                }
                                // The qualified name is needed because the callback parameter is
                                // also called mediaList. Without it, the file would go into the
                                // picker's result list, not the activity's.
                                this@GuildComplainActivity.mediaList.add(localMedia)
                                mImageAdapter.notifyDataSetChanged()
                            }
                        }

                        override fun onCancel() {}
                    })
            }
        }

        // The file is removed at the tapped position. Once the list is empty, the picker offers
        // all types again.
        mImageAdapter.addOnItemChildClickListener(R.id.ivDelete) { adapter, view, position ->
            mediaList.removeAt(position)
            mImageAdapter.notifyDataSetChanged()
            if (mediaList.size == 0) {
                selectMimeType = SelectMimeType.ofAll()
            }
        }

        mDatabind.recyclerView.adapter = mImageAdapter
        // After every edit, shows the current length over 500, for example "12/500".
        mDatabind.editText.addTextChangedListener { s, _, _, _ ->
            mDatabind.tvCount.text = "${mDatabind.editText.text?.length}/500"
        }

        // 提交
        ViewClickUtils.throttleClick(mDatabind.submit) {
            val content = mDatabind.editText.text?.toString()
            // Checks run in order: empty text first, then no media, and only then the upload.
            when {
                content.isNullOrEmpty() -> showToast("请输入申诉内容")
                mediaList.size == 0 -> showToast("请选择申诉图片或视频")
                else -> {
                    // 申诉
                    FullScreenLoadingDialog.getInstance(this).show()
                    val first = mediaList[0]
                    // Since every file matches the kind of the first one, the first file decides
                    // the call. A video sends its single path. Images send every path, so two
                    // images give a list of two.
                    if (PictureMimeType.isHasVideo(first.mimeType)) {
                        viewModel.submitVideoComplain(first.realPath, content)
                    } else {
                        val list = ArrayList<String>().apply {
                            mediaList.forEach {
                                add(it.realPath)
                            }
                        }
                        viewModel.uploadImage(list, content)
                    }
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return  R.layout.activity_guild_complain
    }

}
