/*
 * Bottom-anchored input dialog for writing and sending a paper-aircraft message. The user types
 * text or fills in random sample text, picks a content category and a block option from two
 * horizontal lists, and then sends. setContentList supplies the categories and their sample texts
 * and must run before a send, because sendResult needs the chosen category's classifyType and
 * returns without a request if it is missing. The send goes through PaperAircraftViewModel and is
 * observed on the host activity. processResponse reports the outcome to DriftTracker, calls
 * onSendListener and dismisses the dialog. clickCount, switchCount and showTimeMillis are shared
 * by the click handlers and reset on every show(), so tracking covers a single opening.
 */
package com.jalvetor.mutter.ui.talk.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.analytics.DriftTracker
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.databinding.DialogPaperAircraftSendBinding
import com.jalvetor.mutter.ui.talk.adapter.PaperAircraftTypeAdapter
import com.jalvetor.mutter.ui.talk.bean.PaperAircraftContentBean
import com.jalvetor.mutter.ui.talk.bean.PaperAircraftInfoBean
import com.jalvetor.mutter.ui.talk.viewmodel.PaperAircraftViewModel
import com.jalvetor.mutter.utils.SpanUtils
import com.jalvetor.mutter.utils.TextSpanUtils
import com.jalvetor.mutter.utils.addAfterTextChangedListener
import com.jalvetor.mutter.utils.setDebouncedClick
import com.jalvetor.mutter.utils.showToast
import kotlin.random.Random

class PaperAircraftSendDialog(
    private val activity: AppCompatActivity,
    private val sendType: Int
) : Dialog(activity, R.style.inputDialog) {
    /**
     * Block option currently chosen in the block list. setupTypeList sets it to the default entry,
     * and sendResult reads it for classifyType and the tracking label.
     */
    private var selectedContent: PaperAircraftContentBean? = null
    private val viewModel by lazy {
        ViewModelProvider(activity).get(PaperAircraftViewModel::class.java)
    }
    
    /**
     * Category chosen in the type list. Its contentList feeds random fills, and its classifyType
     * is sent as the user type. It stays null until setContentList runs with a non-empty list.
     */
    private var pendingContent: PaperAircraftContentBean? = null
    /**
     * Passed into the hint by updateHint, so it must be set before setContentList for the hint to
     * show it.
     */
    var maxCount = 0
    var contentLimit = 0
    /**
     * Per-opening tracking counters: clickCount counts sends, random fills and list taps, while
     * switchCount counts only random-fill taps.
     */
    private var clickCount = 0
    private var switchCount = 0
    private var showTimeMillis = 0L


    private val binding: DialogPaperAircraftSendBinding by lazy {
        DataBindingUtil.inflate(
            LayoutInflater.from(activity),
            R.layout.dialog_paper_aircraft_send,
            null,
            false
        )
    }

    private val hintIds by lazy {
        arrayOf(
            R.string.hint_paper_send_talk,
            R.string.hint_paper_send_cp,
            R.string.hint_paper_send_sing,
            R.string.hint_paper_send_play
        )
    }

    init {
        setContentView(binding.root)
        setCanceledOnTouchOutside(true)
        window?.let { window ->
            val params = window.attributes
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            params.gravity = Gravity.BOTTOM
            window.decorView.layoutParams = params
            // Keeps the keyboard showing whenever the dialog window has focus.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        }
        bindViews()
    }

    private fun fillRandomContent() {
        // If there is no category yet, or the category has no sample texts, the edit box is left
        // as it is.
        if (pendingContent?.contentList.isNullOrEmpty()) return
        pendingContent?.contentList
            ?.shuffled()
            ?.pickRandomContent()
            ?.let { content ->
                binding.dialogPaperAircraftEdit.setText(content)
                // Moves the cursor to the end of the inserted text.
                binding.dialogPaperAircraftEdit.setSelection(binding.dialogPaperAircraftEdit.text.length)
            }
    }

    private fun List<String>.pickRandomContent(): String? {
        if (isEmpty()) return null
        // nextInt excludes the upper bound, so a list of 3 gives index 0, 1 or 2.
        return this[Random.nextInt(0, size)]
    }

    private fun updateHint(position: Int) {
        // Any position past the last hint reuses the first one; with four hints, position 5 gives
        // index 0.
        val index = if (position >= hintIds.size) 0 else position
        val hintSpan =
            SpanUtils.buildColoredSuffix(
                hintIds[index],
                maxCount.toString(),
                R.color.color_B8A5FF
            )
        binding.dialogPaperAircraftEdit.hint = hintSpan
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun setupTypeList() {
        val blockList = mutableListOf<PaperAircraftContentBean>().apply {
            add(
                PaperAircraftContentBean(
                    "屏蔽",
                    classifyType = 1,
                    isChecked = false
                )
            )
            add(
                PaperAircraftContentBean(
                    "不屏蔽",
                    classifyType = 0,
                    isChecked = true
                )
            )
        }
        val adapter =
            PaperAircraftTypeAdapter().apply {
                submitList(blockList)
                // The default selection is the entry built with isChecked = true, so a send
                // without tapping this list uses classifyType 0.
                selectedContent = blockList.firstOrNull { it.isChecked == true }
            }
        binding.dialogPaperAircraftBlockRv.layoutManager =
            LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        binding.dialogPaperAircraftBlockRv.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            clickCount++
            val items = adapter.items
            val item = adapter.getItem(position)
            selectedContent = item

            // Checks only the items whose classify matches the tapped one, and the full redraw
            // clears the old check mark.
            items.forEach { it.isChecked = it.classify == item?.classify }
            adapter.notifyDataSetChanged()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindViews() {
        binding.apply {
            // 标题渐变
            dialogPaperAircraftTitleTv.text = "扩列纸飞机"
            TextSpanUtils.applyTextGradient(dialogPaperAircraftTitleTv, R.color.color_FF95D6FA, R.color.color_FFF0B4F2)

            // 输入框文本变化监听
            dialogPaperAircraftEdit.addAfterTextChangedListener { editable ->
                dialogPaperAircraftNumTv.text = if (editable.isNullOrBlank()) "0/50" else "${editable.toString().length}/50"
            }

            // 关闭按钮
            dialogPaperAircraftBackIv.setDebouncedClick {
                dismiss()
            }

            // 发送按钮
            dialogPaperAircraftSendRtv.setDebouncedClick {
                // Only an empty box is rejected, and the rejected tap is not counted.
                if (dialogPaperAircraftEdit.text.toString().isEmpty()) {
                    showToast("请输入内容")
                    return@setDebouncedClick
                }
                clickCount++
                sendResult()
            }

            // 换一换按钮
            dialogPaperAircraftSwitchCl.setDebouncedClick {
                clickCount++
                switchCount++
                fillRandomContent()
            }

            setupTypeList()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setContentList(listContent: List<PaperAircraftContentBean>) {
        if (listContent.isEmpty()) return
        // The first item starts checked so that the list matches pendingContent.
        listContent.forEachIndexed { index, item ->
            item.isChecked = index == 0
        }
        pendingContent = listContent.firstOrNull()
        // Reads maxCount, so maxCount must be set before this call.
        updateHint(0)
        val adapter =
            PaperAircraftTypeAdapter().apply {
                submitList(listContent)
            }
        binding.dialogPaperAircraftTypeRv.layoutManager =
            LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        binding.dialogPaperAircraftTypeRv.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            clickCount++
            val items = adapter.items
            val item = adapter.getItem(position)
            items.forEach { it.isChecked = it.classify == item?.classify }
            pendingContent = item


            updateHint(position)
            // Puts in a new sample only when the box already holds non-blank text, so an empty box
            // stays empty.
            if (binding.dialogPaperAircraftEdit.text.toString().trim().isNotEmpty()) {
                fillRandomContent()
            }
            adapter.notifyDataSetChanged()
        }
    }

    private fun sendResult() {
        val classify = selectedContent?.classify
        val classifyType = selectedContent?.classifyType
        val userType = pendingContent?.classifyType
        val msg = binding.dialogPaperAircraftEdit.text.toString()
        val isDefaultPicture = userType == 1
        // Time since the last show(), measured before the request starts.
        val showDuration = System.currentTimeMillis() - showTimeMillis


        // Without both a block option and a category, no request is made and the user sees
        // nothing.
        if (classifyType == null || userType == null) return
        viewModel.sendPaperAircraft(
            msg,
            sendType,
            classifyType,
            userType,
            108
        ).observe(
            activity
        ) { processResponse(classified = classify, msg, isDefaultPicture, showDuration, it) }
    }

    private fun processResponse(
        classified: String?,
        msg: String,
        isDefaultPicture: Boolean,
        showDuration: Long,
        it: BaseBean<PaperAircraftInfoBean>
    ) {
        // Any non-zero code, including 31011, is tracked as a failed launch with drift id 0 and
        // the code as text.
        if (it.code != 0) {
            DriftTracker.trackLaunch(
                0,
                classified!!,
                msg,
                isDefaultPicture,
                showDuration,
                clickCount,
                switchCount,
                sendType,
                108,
                contentLimit,
                false,
                it.code.toString()
            )
        }

        when (it.code) {
            // Both codes need dataInfo; without it the method returns and the dialog stays open.
            // Only code 0 is tracked as a successful launch.
            0, 31011 -> {
                val model = it.dataInfo ?: return
                if (it.code == 0) {
                    DriftTracker.trackLaunch(
                        model.driftId!!,
                        classified!!,
                        msg,
                        isDefaultPicture,
                        showDuration,
                        clickCount,
                        switchCount,
                        sendType,
                        108,
                        contentLimit,
                        true,
                        ""
                    )
                }
                // The listener runs before dismiss, so the caller receives the returned info and
                // the sent text.
                onSendListener(model, msg)
                dismiss()
            }

            31012 -> {
                showToast("哎呀，捞到了一只")
            }

            else -> {
                // Other codes show the server message if there is one, and nothing otherwise.
                it.retMsg?.let { showToast(it) }
            }
        }
    }

    /**
     * Defaults to a no-op so processResponse can call it without a check; the host replaces it to
     * receive each completed send.
     */
    var onSendListener: (PaperAircraftInfoBean, String) -> Unit = { _, _ -> }

    override fun show() {
        super.show()
        // The counters and the start time reset on each showing, so tracking covers only this
        // opening.
        clickCount = 0
        switchCount = 0
        showTimeMillis = System.currentTimeMillis()

        binding.dialogPaperAircraftEdit.isFocusable = true
        binding.dialogPaperAircraftEdit.isFocusableInTouchMode = true
        // Focusing the edit box, together with the window's always-visible soft input mode, brings
        // up the keyboard.
        binding.dialogPaperAircraftEdit.requestFocus()
        binding.dialogPaperAircraftEdit.findFocus()

        DriftTracker.trackSendEditViewed()
    }
}
