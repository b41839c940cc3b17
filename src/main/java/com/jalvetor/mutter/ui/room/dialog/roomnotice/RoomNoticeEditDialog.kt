/*
 * Bottom-sheet dialog for editing the room's play-info text, either typed by hand or filled from a
 * horizontal list of room entries. The constructor builds all views, creates both presenters and
 * calls joinRoom. The presenters report back through the RoomPlayView and RoomStartView methods
 * here. Sending uploads the trimmed text as JSON, shows a loading dialog chosen by isVerifying,
 * and dismisses this dialog. The upload callbacks then hide the same kind of loading dialog and
 * show a toast. For that reason, setVerifying must not change between a send and its result.
 */
package com.jalvetor.mutter.ui.room.dialog.roomnotice

import android.annotation.SuppressLint
import android.graphics.Rect
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDialog
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog
import com.jalvetor.mutter.common.dialog.LoadingDialog
import com.jalvetor.mutter.contract.RoomJoinApi
import com.jalvetor.mutter.contract.JsonUploadCallback
import com.jalvetor.mutter.contract.RoomPlayView
import com.jalvetor.mutter.contract.RoomStartView
import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.room.presenter2.RoomListPresenter
import com.jalvetor.mutter.room.presenter2.RoomSettingsPresenter
import com.jalvetor.mutter.ui.room.bean.resp.RoomStartInfo
import com.jalvetor.mutter.ui.room.dialog.roomnotice.adpter.RoomNoticeAdapter
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import org.json.JSONObject

/**
 * activity is used for the loading dialogs and for the finished-state checks before the UI is
 * touched.
 */
class RoomNoticeEditDialog(private val activity: AppCompatActivity) :
    AppCompatDialog(activity, R.style.inputDialog), RoomPlayView, RoomStartView {
    private var recyclerView: RecyclerView? = null
    /**
     * The adapter holds this same list, so showRoomStarts refills it in place.
     */
    private val roomStartList: ArrayList<RoomStartInfo> by lazy {
        ArrayList()
    }
    private val adapter: RoomNoticeAdapter by lazy {
        RoomNoticeAdapter(roomStartList)
    }
    private var editPresenter: JsonUploadCallback? = null
    private var listPresenter: RoomJoinApi? = null

    private var sendView: TextView? = null
    private var contentInput: EditText? = null
    private var titleView: TextView? = null
    private var charCountView: TextView? = null
    /**
     * In this class it only appears in the counter text, for example "12/400".
     */
    private var maxLength: Int = 400
    /**
     * Decides which of the two loading dialogs is shown on send and which is dismissed when a
     * result arrives.
     */
    private var isVerifying: Boolean = false

    /**
     * Refreshes the send button's background after each edit.
     */
    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            updateSendButton()
        }

    }

    init {
        initViews()
    }

    fun setVerifying(verifying: Boolean) {
        isVerifying = verifying
    }


    @SuppressLint("SetTextI18n")
    private fun initViews() {
        // Must come before every findViewById below, or those lookups find nothing.
        setContentView(R.layout.dialog_room_notice_edit)
        window?.let {
            val lp = it.attributes
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            // Makes the window full width, as tall as its content, pinned to the bottom, with the
            // keyboard kept visible.
            it.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
            it.attributes = lp
            it.setGravity(Gravity.BOTTOM) // bottom
        }
        findViewById<View>(R.id.tv_cancel)?.let {
            ViewClickUtils.throttleClick(it) {
                onCancelClicked(it)
            }
        }

        editPresenter = RoomSettingsPresenter(this)
        listPresenter = RoomListPresenter(this)
        // The request starts while the dialog is still being built; the room type is sent as a
        // string made by concatenation.
        listPresenter!!.joinRoom(RoomController.getInstance().roomId, "" + RoomController.getInstance().roomType)

        recyclerView = findViewById(R.id.recyclerView)
        sendView = findViewById(R.id.ivSend)
        contentInput = findViewById(R.id.et_content)
        // This id comes from another module's R class.
        titleView = findViewById(cn.smssdk.gui.R.id.tv_title)
        charCountView = findViewById(R.id.charCount)
        // The counter uses the trimmed length, so "  hi  " shows 2.
        contentInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(editable: Editable?) {
                charCountView?.text =
                    editable.toString().trim().length.toString() + "/" + getMaxLength()
            }
        })
        contentInput?.addTextChangedListener(textWatcher)
        // Sets the starting background before any text exists.
        updateSendButton()
        sendView?.let { ViewClickUtils.throttleClick(it) { onSendClicked(it) } }
        setupPlayList()

        // Prefills the text after both watchers are attached, so the counter and the button
        // reflect it.
        RoomController.getInstance().room?.roomPlayInfo?.let { playInfo ->
            if (!TextUtils.isEmpty(playInfo)) {
                setContentText(playInfo)
            }
        }
    }

    /**
     * Puts the cursor after the text; any exception from setting the text is swallowed and leaves
     * the input as it was.
     */
    private fun setContentText(desc: String?) {
        desc?.let {
            try {
                contentInput?.setText(desc)
                val editText = contentInput?.text.toString()
                if (!TextUtils.isEmpty(editText)) {
                    contentInput?.setSelection(editText.length)
                }
            } catch (e: Exception) {
            }
        }
    }

    private fun onCancelClicked(view: View) {
        dismiss()
    }

    fun getMaxLength(): Int {
        return maxLength
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setupPlayList() {
        // Keeps a single selection by clearing every flag and then setting the tapped one. An
        // empty playTitle clears the input; otherwise playInfo is copied in, and a null playInfo
        // leaves the input unchanged.
        adapter.itemClickListener = { roomStartInfo ->
            // update selected properties
            roomStartList.forEach {
                it.isSelected = false
            }
            roomStartInfo?.isSelected = true
            adapter.notifyDataSetChanged()

            if (TextUtils.isEmpty(roomStartInfo?.playTitle)) {
                contentInput?.setText("")
            } else {
                roomStartInfo?.playInfo?.let { setContentText(it) }
            }
        }
        recyclerView?.adapter = adapter
        // With three items, position 0 gets 14dp left and 3.5dp right, position 2 the mirror of
        // that, and the middle item 3.5dp on each side, so neighbours sit 7dp apart. A lone item
        // matches the first branch only.
        recyclerView?.addItemDecoration(object : RecyclerView.ItemDecoration() {
            private val edgeSpacing = DisplayUtils.dp2px(14f)
            private val halfGap = DisplayUtils.dp2px(3.5f)

            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                val itemPosition = parent.getChildLayoutPosition(view)
                if (itemPosition == 0) {
                    outRect.left = edgeSpacing
                    outRect.right = halfGap
                } else if (itemPosition == roomStartList.size - 1) {
                    outRect.left = halfGap
                    outRect.right = edgeSpacing
                } else {
                    outRect.left = halfGap
                    outRect.right = halfGap
                }
            }
        })
    }

    fun isVerifying(): Boolean {
        return isVerifying
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun showRoomStarts(list: List<RoomStartInfo>?) {
        // Results that arrive after the activity is finishing are dropped; a null list leaves the
        // list empty.
        if (ActivityUtils.isFinished(activity)) return
        roomStartList.clear()
        list?.let { list ->
            roomStartList.addAll(list)
        }
        adapter.notifyDataSetChanged()
    }

    override fun showRoomStartEmpty() {

    }

    override fun show() {
        super.show()
        // Focus is requested after super.show so the keyboard attaches to the visible input.
        contentInput?.isFocusable = true
        contentInput?.isFocusableInTouchMode = true
        contentInput?.requestFocus()
    }

    private fun onSendClicked(view: View) {
        // Whitespace-only input counts as empty and only shows a toast.
        contentInput?.text.toString().trim().let { info ->
            if (TextUtils.isEmpty(info)) {
                ToastUtils.showShortText("请输入内容")
            } else {
                JSONObject().apply {
                    // The body holds a single entry with the trimmed text, and the first argument
                    // to uploadJson is null.
                    put("55", info)
                }.let {
                    editPresenter?.let { presenter ->
                        if (isVerifying()) {
                            LoadingDialog.getInstance(activity).show()
                        } else {
                            FullScreenLoadingDialog.getInstance(activity).show()
                        }
                        presenter.uploadJson(null, it)
                    }
                    // The dialog closes right away, even if there is no presenter; the outcome
                    // appears later as a toast from the callbacks.
                    dismiss()
                }
            }
        }
    }

    /**
     * Both backgrounds leave the button clickable; the empty-text check that actually blocks a
     * send is in onSendClicked.
     */
    fun updateSendButton() {
        val text = contentInput?.text?.toString()?.trim()
        if (TextUtils.isEmpty(text)) {
            sendView?.setBackgroundResource(R.drawable.rectangle_7f5cff_30_r30)
        } else {
            sendView?.setBackgroundResource(R.drawable.rectangle_7f5cff_r30)
        }
    }

    /**
     * Hides the loading dialog that matches the one shown on send, unless the activity is
     * finishing; the toast is shown in either case.
     */
    override fun onNoticeClear() {
        if (!ActivityUtils.isFinished(activity)) {
            if (isVerifying) {
                LoadingDialog.getInstance(activity).dismiss()
            } else {
                FullScreenLoadingDialog.getInstance(activity).dismiss()
            }
        }
        ToastUtils.showShortRes(R.string.you_room_desc_already_upload_verify_s)
    }

    override fun onNoticeShown(errorCode: Int, errorMsg: String?) {
        if (!ActivityUtils.isFinished(activity)) {
            if (isVerifying) {
                LoadingDialog.getInstance(activity).dismiss()
            } else {
                FullScreenLoadingDialog.getInstance(activity).dismiss()
            }
        }
        // Three codes map to fixed messages. Any other code shows the server's message, or, if
        // that is empty, the request_failed format filled with the code: code 500 with no message
        // shows that text with 500.
        when (errorCode) {
            40045 -> ToastUtils.showShortRes(R.string.contain_key_desc_s)
            40046 -> ToastUtils.showShortRes(R.string.room_desc_contain_key_s)
            40070 -> ToastUtils.showShortText("红包发送过程中不能锁房")
            else -> {
                if (!TextUtils.isEmpty(errorMsg)) {
                    ToastUtils.showShortText(errorMsg)
                } else {
                    ToastUtils.showShortText(
                        String.format(
                            AppUtils.getString2(R.string.request_failed_s),
                            errorCode
                        )
                    )
                }
            }
        }
    }
}
