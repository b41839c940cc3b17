/*
 * Shows one picked paper-aircraft user: avatar, name, message, category icon, remaining tries or
 * silver cost, new-user badge and activity label, plus a reply box. The dialog is its own
 * Consumer, so taps on more, send and again all go through accept and are passed to the
 * PickListener by view id. Data arrives through setChatData before show, or through refreshWith
 * when the dialog is reused. updateSeekCount rewrites only the count label and clears the input.
 * The send icon is disabled on each fill, and a text watcher re-enables it when the input has
 * text.
 */
package com.jalvetor.mutter.ui.talk.dialog

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.common.dialog.AnimatedBaseDialog
import com.jalvetor.mutter.ui.talk.bean.PaperAircraftDataChatListBean
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.DateUtils2
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.RoundImageView
import io.reactivex.functions.Consumer

class PaperAircraftPickDialog : AnimatedBaseDialog, Consumer<View?> {
    /**
     * With no listener set, accept ignores all three taps.
     */
    private var listener: PickListener? = null
    private var chatData: PaperAircraftDataChatListBean? = null

    constructor(context: Context) : super(context, R.style.DialogDark)

    interface PickListener {
        fun onAgain()
        // id is the target user's toUserId, which may be null. content is the trimmed input.
        fun onSend(id: Int?, content: String)
        fun onMore(id: Int?)
    }

    fun setListener(listener: PickListener) {
        this.listener = listener
    }

    override fun createContentView(parent: ViewGroup): View {
        return layoutInflater.inflate(R.layout.dialog_paper_aircraft_pick_layout, parent, false)
    }

    override fun initViews() {
        // All three views share this dialog as their throttled-click consumer, and accept tells
        // them apart by id.
        ViewClickUtils.throttleClick(findViewById<ImageView>(R.id.ivDialogPickMore), this)
        ViewClickUtils.throttleClick(findViewById<ImageView>(R.id.ivDialogPickTalk), this)
        ViewClickUtils.throttleClick(findViewById<LinearLayout>(R.id.llDialogPickAgain), this)
    }

    /**
     * Only stores the data. The views change on the next show or refreshWith.
     */
    fun setChatData(data: PaperAircraftDataChatListBean) {
        this.chatData = data
    }

    override fun show() {
        super.show()
        // Fills the views after the base show, so data given earlier through setChatData appears
        // once the dialog opens.
        initData()
    }

    /**
     * Clears the input before refilling, so text typed for the previous user is not carried over.
     */
    fun refreshWith(data: PaperAircraftDataChatListBean) {
        this.chatData = data
        findViewById<EditText>(R.id.etDialogPick).setText("")
        initData()
    }

    private fun initData() {
        // When chatData is null, no view is touched.
        chatData?.let {
            ImageUtils.loadImageWithPlaceholder(context, findViewById<RoundImageView>(R.id.rivDialogPickHeader), UrlUtils.resolveImageUrl(it.toUserHeadPic), R.mipmap.ic_pic_default_oval)
            // Only types 1 to 4 set an icon. Other values, or null, leave whatever icon was shown
            // before.
            it.classifyType?.let { type ->
                when (type) {
                    1 -> findViewById<ImageView>(R.id.ivDialogPickTipIconType).setImageResource(R.mipmap.ic_dialog_paper_aircraft_pick_sing)
                    2 -> findViewById<ImageView>(R.id.ivDialogPickTipIconType).setImageResource(R.mipmap.ic_dialog_paper_aircraft_pick_cp)
                    3 -> findViewById<ImageView>(R.id.ivDialogPickTipIconType).setImageResource(R.mipmap.ic_dialog_paper_aircraft_pick_play)
                    4 -> findViewById<ImageView>(R.id.ivDialogPickTipIconType).setImageResource(R.mipmap.ic_dialog_paper_aircraft_pick_talk)
                }
            }
            // Send starts disabled and only the watcher below turns it back on.
            findViewById<ImageView>(R.id.ivDialogPickTalk).isEnabled = false
            findViewById<TextView>(R.id.tvDialogPickName).text = it.toUserNickName
            findViewById<TextView>(R.id.tvDialogPickContent).text = it.message
            // A positive seekNum shows the remaining tries, for example 3 gives "剩余3次机会".
            // Otherwise it shows the per-try price, for example seekNeedSilver 10 gives "10银币/次".
            if (it.driftUserInfoBean?.seekNum!! > 0) {
                findViewById<TextView>(R.id.tvDialogPickCount).text = "剩余" + (it.driftUserInfoBean?.seekNum) + "次机会"
            } else {
                findViewById<TextView>(R.id.tvDialogPickCount).text = "${it.driftUserInfoBean?.seekNeedSilver}银币/次"
            }

            if (it.newToUser) {
                findViewById<ImageView>(R.id.ivDialogPickUserNew).visibility = View.VISIBLE
            } else {
                findViewById<ImageView>(R.id.ivDialogPickUserNew).visibility = View.GONE
            }

            // An exact "在线" gets the green style with a dot. A string containing "今日活跃" gets the
            // blue style with no drawable. Anything else hides the label.
            val active = DateUtils2.getActiveStatus(it.toUserLastLoginTime)
            if ("在线" != active) {
                if (active.contains("今日活跃")) {
                    findViewById<TextView>(R.id.tvDialogPickOnline).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvDialogPickOnline).text = active
                    findViewById<TextView>(R.id.tvDialogPickOnline).setBackgroundResource(R.drawable.rectangle_004786_r4)
                    findViewById<TextView>(R.id.tvDialogPickOnline).setCompoundDrawables(null, null, null, null)
                    findViewById<TextView>(R.id.tvDialogPickOnline).setTextColor(AppUtils.getColor2(R.color.color_76BEFF))
                } else {
                    findViewById<TextView>(R.id.tvDialogPickOnline).visibility = View.GONE
                }
            } else {
                findViewById<TextView>(R.id.tvDialogPickOnline).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvDialogPickOnline).text = active
                findViewById<TextView>(R.id.tvDialogPickOnline).setBackgroundResource(R.drawable.rectangle_e3ffeb_r4)
                // setCompoundDrawables uses the drawable's bounds as they are, so the bounds are
                // set to its minimum size first.
                val drawable = findViewById<TextView>(R.id.tvDialogPickOnline).context.getDrawable(R.drawable.oval_00b630)
                if (drawable != null) {
                    drawable!!.setBounds(0, 0, drawable!!.minimumWidth, drawable!!.minimumHeight)
                    findViewById<TextView>(R.id.tvDialogPickOnline).setCompoundDrawables(drawable, null, null, null)
                }
                findViewById<TextView>(R.id.tvDialogPickOnline).setTextColor(AppUtils.getColor2(R.color.color_00B630))
            }

            // Enables send when the input is non-empty and disables it when empty. Whitespace
            // alone counts as non-empty here.
            findViewById<EditText>(R.id.etDialogPick).addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(editable: Editable) {
                    findViewById<ImageView>(R.id.ivDialogPickTalk).isEnabled = !TextUtils.isEmpty(editable.toString())
                }
            })
        }
    }

    /**
     * Does nothing until chatData is set. It does not change the stored driftUserInfoBean, so a
     * later initData shows the stored values again.
     */
    fun updateSeekCount(seekNum: Int, seekNeedSilver: Int) {
        if (chatData != null) {
            // Clearing the input also disables send through the watcher.
            findViewById<EditText>(R.id.etDialogPick).setText("")
            if (seekNum > 0) {
                findViewById<TextView>(R.id.tvDialogPickCount).text = "剩余" + seekNum + "次机会"
            } else {
                findViewById<TextView>(R.id.tvDialogPickCount).text = "${seekNeedSilver}银币/次"
            }
        }
    }

    /**
     * A null view or an unregistered id matches no branch and is ignored.
     */
    override fun accept(view: View?) {
        when (view?.id) {
            R.id.ivDialogPickMore -> if (null != listener) listener!!.onMore(chatData?.toUserId)
            R.id.llDialogPickAgain -> if (null != listener) listener!!.onAgain()
            R.id.ivDialogPickTalk -> {
                if (null != listener) {
                    // Passes the trimmed input, then clears the field, which disables send again
                    // through the watcher.
                    listener!!.onSend(chatData?.toUserId, findViewById<EditText>(R.id.etDialogPick).getText().toString().trim())
                    findViewById<EditText>(R.id.etDialogPick).setText("")
                }
            }
        }
    }
}
