/*
 * Shows a slide-in panel for starting either a one-to-one PK between two room users or a team PK
 * between seat groups, and hands the choices to view models. A CreatePkEvent opens it. Each show
 * fetches users, resets PK defaults and attaches observers that fill the user grid and the time
 * labels, and each hide detaches them. Taps on the panel's views all go to accept, which switches
 * tabs, writes options into RoomPKViewModel, or opens wheel pickers whose results are written back
 * as seconds or minutes. The confirm buttons check room state through RoomController, start the
 * PK, post HideMaskEvent and hide; mic changes rebind seat avatars and refetch users.
 */
package com.jalvetor.mutter.ui.room.block

import android.annotation.SuppressLint
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.view.OptionsPickerView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.analytics.EventTracker
import com.jalvetor.mutter.base.BaseSlice
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.ui.register.bean.UserInfo
import com.jalvetor.mutter.ui.room.activity.RoomActivity
import com.jalvetor.mutter.ui.room.event.ClickMaskEvent
import com.jalvetor.mutter.ui.room.event.CreatePkEvent
import com.jalvetor.mutter.ui.room.event.HideMaskEvent
import com.jalvetor.mutter.ui.room.event.OnMicInfoChangedEvent
import com.jalvetor.mutter.ui.room.model.RoomPKViewModel
import com.jalvetor.mutter.ui.room.model.RoomViewModel
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.loadUrlImage
import com.jalvetor.mutter.utils.throttleClick
import com.jalvetor.mutter.utils.throttleClickWithInterval
import io.reactivex.functions.Consumer
import java.util.regex.Pattern
import kotlinx.android.synthetic.main.block_room_create_pk.view.*
import kotlinx.android.synthetic.main.item_pk_selection.view.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Serves as the one click Consumer for every throttled view it wires up, so accept tells the
 * sources apart by view id.
 */
class PKCreateBlock : BaseSlice<RoomActivity>(), Consumer<View> {

    /**
     * Both models are set in initViews from the activity's ViewModelProvider and must not be
     * touched before that; show, hide, accept and the adapter all read them.
     */
    private lateinit var roomModel : RoomViewModel
    private lateinit var pkModel : RoomPKViewModel
    /**
     * Backing list for SelectionAdapter, refilled wholesale by roomUsersObserver; grid positions
     * past its end bind as empty placeholders.
     */
    private val selectedUsers = mutableListOf<UserInfo>()

    //麦位模型
    private val roomMics9Model by lazy {
        // Built directly with its constructor on first use rather than through ViewModelProvider,
        // so activity must be non-null at that moment.
        RoomMics9Block.RoomMics9ViewModel(activity!!.application).apply {
            initFliterAttribute(activity)
        }
    }

    /**
     * Replaces the whole list and refreshes every row, since the adapter has no diffing or
     * per-item updates.
     */
    private val roomUsersObserver = Observer<List<UserInfo>> { userList ->
        selectedUsers.clear()
        selectedUsers.addAll(userList)

        rootView.rvSelection.adapter?.notifyDataSetChanged()
    }

    /**
     * Formats a duration in seconds: 125 gives minute 2 and seconds 5, shown as 2分5秒, while 45 has
     * minute 0 and shows only 45秒.
     */
    @SuppressLint("SetTextI18n")
    private val pkDurationObserver = Observer<Int> { duration ->
        val minute = duration / 60
        val seconds = duration % 60
        if (minute > 0) {
            rootView.tvTimePick.text = "${minute}分${seconds}秒"
        } else {
            rootView.tvTimePick.text = "${seconds}秒"
        }
    }

    /**
     * Shows the team PK length in whole minutes, as written to teamOption by showMinutePicker.
     */
    @SuppressLint("SetTextI18n")
    private val pkMinuteObserver = Observer<Int> { minute ->
        rootView.tvTimePick2.text = "${minute}分"
    }

    /**
     * Set of single characters the penalty filter rejects; createInputFilter checks each inserted
     * character against this text.
     */
    private val bannedWords = "[\u72ad\u51f5\u5ddb\u5196\u6c35\u5ef4\u7e9f\u8ba0\u793b\u4ebb\u9485\u5b80\u4ea0\u5fc4\u8fb6\u5f0b\u9963\u5202\u961d\u51ab\u5369\u7592\u8279\u758b\u8c78\u5182\u5338\u624c\u4e2c\u5c6e\u8864\u52f9\u5f73\u5f61]"

    /**
     * Runs once to wire the layout. Room type decides which sections and grid appear, and the
     * person/gift indicators start on person until pkCountOption says otherwise.
     */
    override fun initViews() {
        rootView.apply {
            // In any room type other than 5 only the individual PK section is shown, and the team
            // tab button is removed.
            if (RoomController.getInstance().getRoomType() != 5) {
                CLPK.visibility = View.VISIBLE
                CLTeamPK.visibility = View.GONE
                pk.setBackgroundResource(R.drawable.rectangle_464962_r15)
                teamPK.visibility=View.GONE
            }

            vByPerson.isSelected = true
            tvByPerson.isSelected = true
            vByGift.isSelected = false
            tvByGift.isSelected = false

            // Every view, including the root, routes its clicks to accept; the confirm and time
            // controls pass an interval of 300 to the throttle.
            pk.throttleClick(actListener = this@PKCreateBlock)
            teamPK.throttleClick(actListener = this@PKCreateBlock)
            throttleClick(actListener = this@PKCreateBlock)
            vByPerson.throttleClick(actListener = this@PKCreateBlock)
            vByGift.throttleClick(actListener = this@PKCreateBlock)
            tvConfirm.throttleClickWithInterval(actListener = this@PKCreateBlock, interval = 300)
            tvConfirm2.throttleClickWithInterval(actListener = this@PKCreateBlock, interval = 300)
            ivTimePick.throttleClickWithInterval(actListener = this@PKCreateBlock, interval = 300)
            tvTimePick.throttleClickWithInterval(actListener = this@PKCreateBlock, interval = 300)
            tvTimePick2.throttleClickWithInterval(actListener = this@PKCreateBlock, interval = 300)
            // The filter vets each inserted chunk first; the watcher then only has to enforce
            // length.
            EDPKPently.filters = arrayOf(createInputFilter())
            EDPKPently.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

                }

                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

                }

                // Cuts the penalty to its first 10 characters. The setText here re-enters this
                // method, but the text is then exactly 10 long, so the branch is skipped and there
                // is no loop.
                override fun afterTextChanged(editable: Editable?) {
                    // 控制输入长度为10个字符
                    val input = EDPKPently.text.toString()
                    if (input.length > 10) {
                        val limitedInput = input.substring(0, 10)
                        EDPKPently.setText(limitedInput)
                        EDPKPently.setSelection(10) // 将光标移动到末尾
                    }
                }
            })

            // Both are scoped to the activity, so selections and options outlive this panel hiding
            // and showing; showWithAnimation resets them through resetDefaults.
            roomModel = ViewModelProvider(activity).get(RoomViewModel::class.java)
            pkModel = ViewModelProvider(activity).get(RoomPKViewModel::class.java)

            // In room type 5 the grid has 4 columns and position 0 spans all 4, so the first user
            // sits alone on the top row; other room types get no layout manager here.
            if (RoomController.getInstance().getRoomType() == 5) {
                rvSelection.layoutManager = GridLayoutManager(context, 4).apply {
                    spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                        override fun getSpanSize(position: Int): Int {
                            return when (position) {
                                0 -> 4
                                else -> 1
                            }
                        }
                    }
                }
            }
            rvSelection.adapter = SelectionAdapter()

            register()

            // Confirm is enabled only when both a red and a blue user are picked and pkUsers is
            // still null. Each side's observer rechecks the other's current value, so a change on
            // either side updates the button.
            pkModel.blueSelection.observe(activity, Observer { id ->
                rootView.tvConfirm.isEnabled = id != null && pkModel.redSelection.value != null
                        && pkModel.pkUsers.value == null
            })
            pkModel.redSelection.observe(activity, Observer { id ->
                rootView.tvConfirm.isEnabled = id != null && pkModel.blueSelection.value != null
                        && pkModel.pkUsers.value == null
            })
            // Value 2 highlights the gift option; every other value, including 1 or null,
            // highlights the person option.
            pkModel.pkCountOption.observe(activity, Observer { id ->
                when (id) {
                    2 -> {
                        rootView.vByPerson.isSelected = false
                        rootView.tvByPerson.isSelected = false
                        rootView.vByGift.isSelected = true
                        rootView.tvByGift.isSelected = true
                    }
                    else -> {
                        rootView.vByPerson.isSelected = true
                        rootView.tvByPerson.isSelected = true
                        rootView.vByGift.isSelected = false
                        rootView.tvByGift.isSelected = false
                    }
                }
            })

            // Seats are drawn here at setup and again on each OnMicInfoChangedEvent.
            RoomController.getInstance().mics.forEachIndexed { index, mic ->
                bindMicAvatar(mic.micUser, index)
            }
        }
    }
    
    /**
     * Accepts or rejects each inserted chunk as a whole, with a toast on the text checks. Typing
     * one Chinese character not in bannedWords passes, while pasting text holding one Latin
     * letter, digit, space, 。 or ， drops all of it.
     */
    fun createInputFilter(): InputFilter {
        return InputFilter { source, start, end, dest, dstart, dend ->
            if (TextUtils.isEmpty(source)) {
                return@InputFilter ""
            }
            // The first checks read the whole source, and the banned test reads character i. Any
            // failure returns "" and discards the entire inserted chunk. An empty source is a
            // deletion, and it passes through as "".
            for (i in start until end) {
                if (containsNonChinese(source) ||
                    containsLatinLetters(source) ||
                    source.toString().contains("。") ||
                    source.toString().contains("，")
                ) {
                    ToastUtils.showShortFormatted("惩罚内容只能输入文字")
                    return@InputFilter "" // 返回空字符串，阻止输入
                }

                // This is a plain character test on the bracketed string, not a regex match. An
                // inserted chunk is dropped when any of its characters appears in that string.
                if (bannedWords.contains(source[i])) return@InputFilter ""
            }
            // 返回原始 source，允许输入
            source.toString()
        }
    }


    //麦位模型
    fun getRoomMics9ViewModel() : RoomMics9Block.RoomMics9ViewModel {
        // The first call triggers the lazy construction; tvConfirm2 uses this model to send the
        // team PK.
        return roomMics9Model
    }


    /**
     * Compiles the pattern on every call and returns true as soon as one character falls outside
     * the range, such as a digit, space or Latin letter. An empty source returns false.
     */
    fun containsNonChinese(source: CharSequence): Boolean {
        // 正则表达式，用于匹配非汉字字符
        val pattern = Pattern.compile("[^\u4E00-\u9FA5]")
        val matcher = pattern.matcher(source)
        return matcher.find() // 如果找到匹配的字符，返回 true
    }

    /**
     * With find and the surrounding .* the match succeeds whenever one ASCII letter appears
     * anywhere, for example in 中a文.
     */
    fun containsLatinLetters(source: CharSequence): Boolean {
        // 正则表达式，用于匹配大写或小写英文字母
        val pattern = Pattern.compile(".*[a-zA-Z]+.*")
        val matcher = pattern.matcher(source)
        return matcher.find() // 如果找到英文字母，返回 true
    }

    /**
     * After this, list, duration and minute updates are ignored until showWithAnimation attaches
     * the observers again.
     */
    override fun hideWithAnimation(force: Boolean) {
        super.hideWithAnimation(force)
        roomModel.users.removeObserver(roomUsersObserver)
        pkModel.pkDuration.removeObserver(pkDurationObserver)
        pkModel.teamOption.removeObserver(pkMinuteObserver)
    }

    override fun getEnterAnimation(): Animation {
        return AnimationUtils.loadAnimation(activity, R.anim.slide_out_bottom)
    }

    /**
     * Fetch and reset are issued before the observers attach. LiveData hands each new observer the
     * current value, so the grid and labels fill from whatever the models hold at that point.
     */
    override fun showWithAnimation(force: Boolean) {
        roomModel.fetchUsers()
        pkModel.resetDefaults()
        roomModel.users.observe(activity, roomUsersObserver)
        pkModel.pkDuration.observe(activity, pkDurationObserver)
        pkModel.teamOption.observe(activity, pkMinuteObserver)
        super.showWithAnimation(force)
    }

    /**
     * Opens the panel and reports an enter_pk analytics event with no extra data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onEvent(event: CreatePkEvent) {
        show()
        EventTracker.report(
            activity, "enter_pk",
            null, null
        )
    }

    override fun getExitAnimation(): Animation {
        return AnimationUtils.loadAnimation(activity, R.anim.slide_in_bottom)
    }

    /**
     * Dispatches clicks by view id; a tap on a view with no branch here does nothing.
     */
    override fun accept(view: View) {
        when(view.id) {
            // Tab switch: shows one section, hides the other and swaps the highlight background
            // between the two tab buttons.
            R.id.pk -> {
                rootView.CLPK.visibility = View.VISIBLE
                rootView.CLTeamPK.visibility = View.GONE
                rootView.pk.setBackgroundResource(R.drawable.rectangle_b37e3bfc_r13)
                rootView.teamPK.setBackgroundResource(R.drawable.rectangle_464962_r15)
            }
            R.id.teamPK -> {
                rootView.CLPK.visibility = View.GONE
                rootView.CLTeamPK.visibility = View.VISIBLE
                rootView.pk.setBackgroundResource(R.drawable.rectangle_464962_r15)
                rootView.teamPK.setBackgroundResource(R.drawable.rectangle_b37e3bfc_r13)
            }
            // Only the model is written here; the pkCountOption observer in initViews moves the
            // highlight.
            R.id.vByPerson -> {
                pkModel.pkCountOption.value = 1
            }
            R.id.vByGift -> {
                pkModel.pkCountOption.value = 2
            }

            R.id.ivTimePick, R.id.tvTimePick -> {//选择pk时长
                showTimePicker()
            }

            R.id.tvTimePick2 -> {
                showMinutePicker()
            }

            // Individual PK. It refuses while a personal PK is running or while pendingReload is
            // set, which is reported as a team PK in progress. Otherwise it asks pkModel to create
            // the PK, clears the mask and hides.
            R.id.tvConfirm -> {//个人PK
                if (RoomController.getInstance().isPkOngoing()) {
                    ToastUtils.showShortFormatted("当前正在个人PK")
                    return
                }

                if (RoomController.getInstance().pendingReload) {
                    ToastUtils.showShortFormatted("当前正在团战PK")
                    return
                }
                pkModel.createPk()
                EventBus.getDefault().post(HideMaskEvent())
                hide()
            }

             // Team PK. It runs the same room-state checks as tvConfirm, then requires penalty
             // text and at least one seated user on each side.
             R.id.tvConfirm2 -> {//团战PK
                 if (RoomController.getInstance().isPkOngoing()) {
                     ToastUtils.showShortFormatted("当前正在个人PK")
                     return
                 }

                 if (RoomController.getInstance().pendingReload) {
                     ToastUtils.showShortFormatted("当前正在团战PK")
                     return
                 }

                 //检测输入框是否为空
                 if (rootView.EDPKPently.text == null || rootView.EDPKPently.text.length < 1){
                     ToastUtils.showShortFormatted("您还未填写惩罚内容")
                     return
                 }

                 //检测队伍是否满足规则
                 val list = RoomController.getInstance().mics
                 // Seats 1, 2, 5 and 6 form the red team and 3, 4, 7 and 8 the blue team; seat 0
                 // counts for neither. Indexing reaches 8, so mics needs at least 9 entries.
                 if (list[1].micUser == null && list[2].micUser == null && list[5].micUser == null && list[6].micUser == null) {
                     ToastUtils.showShortFormatted("红队至少需要一人")
                     return
                 }

                 if (list[3].micUser == null && list[4].micUser == null && list[7].micUser == null && list[8].micUser == null ) {
                     ToastUtils.showShortFormatted("蓝队至少需要一人")
                     return
                 }

                 //创建PK
                 getRoomMics9ViewModel().sendMicMessage(RoomController.getInstance().getRoomId(),pkModel.teamOption.value?:1
                 ,rootView.EDPKPently.text.toString()).observe(activity, Observer {
                     // Runs when the LiveData from sendMicMessage emits. The team length sent
                     // falls back to 1 minute when teamOption is null, and each tap makes a new
                     // call and observes its result.
                     pkModel.doNothing()
                     EventBus.getDefault().post(HideMaskEvent())
                     hide()
                 })
            }
        }
    }

    /**
     * Builds a two-wheel picker of minutes 0 to 30 and their seconds, limited so the total lies
     * between 10 and 1800 seconds.
     */
    private fun showTimePicker() {
        val options1Items: MutableList<String> = ArrayList()
        val options2Items: MutableList<List<String>> = ArrayList()


        // Minute 0 offers seconds 10..59, minute 30 offers only 0, and the rest offer 0..59. The
        // second wheel's index therefore means a different second count depending on the minute.
        for (i in 0..30) {
            options1Items.add("$i 分")
            val options2: MutableList<String> = ArrayList()
            when (i) {
                0 -> {
                    for (j in 10..59) {
                        options2.add("$j 秒")
                    }
                }

                30 -> {
                    for (j in 0..0) {
                        options2.add("$j 秒")
                    }
                }

                else -> {
                    for (j in 0..59) {
                        options2.add("$j 秒")
                    }
                }
            }
            options2Items.add(options2)
        }


        val pvCustomOptions: OptionsPickerView<String> = OptionsPickerBuilder(activity, { options1: Int, options2: Int, options3: Int, v: View? ->
            val seconds = when (options1) {
                // The index for minute 0 is shifted by 10 because its list starts at 10 seconds:
                // minute 0 index 5 gives 15, minute 2 index 15 gives 135, and minute 30 index 0
                // gives 1800.
                0 -> options2 + 10
                else -> (options1 * 60) + options2
            }
            // While the panel is shown, this write reaches pkDurationObserver, which rewrites
            // tvTimePick.
            pkModel.pkDuration.value = seconds
        }).setCancelText(activity.getString(com.jalvetor.coolcp.R.string.cancel_s))
            .setSubmitText(activity.getString(com.jalvetor.coolcp.R.string.confirm))
            .setContentTextSize(18)
            .setTitleSize(18)
            .setOutSideCancelable(true)
            .setSubmitColor(AppUtils.getColor2(com.jalvetor.coolcp.R.color.color_242323))
            .setCancelColor(AppUtils.getColor2(com.jalvetor.coolcp.R.color.color_242323))
            .setTextColorOut(AppUtils.getColor2(com.jalvetor.coolcp.R.color.color_999999))
            .setCancelColor(AppUtils.getColor2(com.jalvetor.coolcp.R.color.color_242323))
            .setDividerColor(AppUtils.getColor2(com.jalvetor.coolcp.R.color.color_eeeeee))
            .setTitleBgColor(AppUtils.getColor2(com.jalvetor.coolcp.R.color.color_ffffff))
            .setBgColor(AppUtils.getColor2(com.jalvetor.coolcp.R.color.color_ffffff))
            .isCenterLabel(false)
            .isDialog(false)
            .build()

        // The second list lines up with the first, one seconds list per minute entry, which is
        // what makes the linked wheels work.
        pvCustomOptions.setPicker(options1Items, options2Items)


        pvCustomOptions.show()
    }

    /**
     * Offers a single wheel of 1, 5 and then 10 to 30 minutes.
     */
    private fun showMinutePicker() {
        val options1Items: MutableList<String> = ArrayList()
        options1Items.add("1 分")
        options1Items.add("5 分")
        for (i in 10..30) {
            options1Items.add("$i 分")
        }


        val pvCustomOptions: OptionsPickerView<String> = OptionsPickerBuilder(activity, { options1: Int, options2: Int, options3: Int, v: View? ->

            val minute = when (options1) {
                0 -> {
                    1
                }
                1 -> {
                    5
                }
                else -> {
                    // Items from index 2 onward read 10, 11 and so on, so adding 8 maps them:
                    // index 2 gives 10 and the last index, 22, gives 30.
                    options1 + 8
                }
            }

            // teamOption feeds pkMinuteObserver and is the minute count tvConfirm2 sends.
            pkModel.teamOption.value = minute
        }).setCancelText(activity.getString(com.jalvetor.coolcp.R.string.cancel_s))
            .setSubmitText(activity.getString(com.jalvetor.coolcp.R.string.confirm))
            .setContentTextSize(18)
            .setTitleSize(18)
            .setOutSideCancelable(true)
            .setSubmitColor(AppUtils.getColor2(com.jalvetor.coolcp.R.color.color_242323))
            .setCancelColor(AppUtils.getColor2(com.jalvetor.coolcp.R.color.color_242323))
            .setTextColorOut(AppUtils.getColor2(com.jalvetor.coolcp.R.color.color_999999))
            .setCancelColor(AppUtils.getColor2(com.jalvetor.coolcp.R.color.color_242323))
            .setDividerColor(AppUtils.getColor2(com.jalvetor.coolcp.R.color.color_eeeeee))
            .setTitleBgColor(AppUtils.getColor2(com.jalvetor.coolcp.R.color.color_ffffff))
            .setBgColor(AppUtils.getColor2(com.jalvetor.coolcp.R.color.color_ffffff))
            .isCenterLabel(false)
            .isDialog(false)
            .build()

        pvCustomOptions.setPicker(options1Items)


        pvCustomOptions.show()
    }

    /**
     * Tapping the mask closes the panel.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ClickMaskEvent) {
        hide()
    }

    /**
     * Redraws seats 1 to 8 and refetches users, so both the team avatars and the selection grid
     * follow mic changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: OnMicInfoChangedEvent) {
        RoomController.getInstance().mics.forEachIndexed { index, mic ->
            bindMicAvatar(mic.micUser, index)
        }

        roomModel.fetchUsers()
    }

    override fun getLayoutRes(): Int {
        return com.jalvetor.coolcp.R.layout.block_room_create_pk
    }

    /**
     * Index 0 and anything above 8 draw nothing. An occupied seat falls back to the round profile
     * image and an empty one to the empty-mic image, while the URL is built from the user's avatar
     * or from null.
     */
    private fun bindMicAvatar(userInfo: UserInfo?, index: Int) {
        val defId = if (userInfo != null) {
            com.jalvetor.coolcp.R.mipmap.ic_pic_default_oval
        } else {
            com.jalvetor.coolcp.R.mipmap.ic_mic_default
        }
        when(index) {
            1 -> {
                ImageUtils.loadImageWithPlaceholder(rootView.context, rootView.head1, UrlUtils.getRealHeadPath(userInfo?.avatar), defId)
            }
            2 -> {
                ImageUtils.loadImageWithPlaceholder(rootView.context, rootView.head2, UrlUtils.getRealHeadPath(userInfo?.avatar), defId)
            }
            3 -> {
                ImageUtils.loadImageWithPlaceholder(rootView.context, rootView.head3, UrlUtils.getRealHeadPath(userInfo?.avatar), defId)
            }
            4 -> {
                ImageUtils.loadImageWithPlaceholder(rootView.context, rootView.head4, UrlUtils.getRealHeadPath(userInfo?.avatar), defId)
            }
            5 -> {
                ImageUtils.loadImageWithPlaceholder(rootView.context, rootView.head5, UrlUtils.getRealHeadPath(userInfo?.avatar), defId)
            }
            6 -> {
                ImageUtils.loadImageWithPlaceholder(rootView.context, rootView.head6, UrlUtils.getRealHeadPath(userInfo?.avatar), defId)
            }
            7 -> {
                ImageUtils.loadImageWithPlaceholder(rootView.context, rootView.head7, UrlUtils.getRealHeadPath(userInfo?.avatar), defId)
            }
            8 -> {
                ImageUtils.loadImageWithPlaceholder(rootView.context, rootView.head8, UrlUtils.getRealHeadPath(userInfo?.avatar), defId)
            }
            else -> {}
        }
    }

    /**
     * The row count is fixed at 9 in room type 5 and 10 otherwise, not tied to selectedUsers, so
     * users beyond that count are never shown.
     */
    inner class SelectionAdapter : RecyclerView.Adapter<SelectionViewHolder>() {
        override fun getItemCount(): Int {
            return if (RoomController.getInstance().getRoomType() == 5) 9 else 10
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectionViewHolder {
            return SelectionViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(com.jalvetor.coolcp.R.layout.item_pk_selection, parent, false)
            )
        }

        override fun onBindViewHolder(holder: SelectionViewHolder, position: Int) {
            // getOrNull turns positions past the list into empty placeholder rows.
            holder.bind(selectedUsers.getOrNull(position))
        }
    }

    inner class SelectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(userInfo: UserInfo?) {
            itemView.apply {
                if (userInfo == null) {
                    // Clearing the listener matters because a recycled row may still hold one from
                    // a user bound earlier.
                    setOnClickListener(null)
                    ivAvatar.visibility = View.INVISIBLE
                    ivSelect.visibility = View.INVISIBLE
                    ivPlaceholder.visibility = View.VISIBLE
                } else {
                    ivAvatar.loadUrlImage(UrlUtils.getRealHeadPath(userInfo.avatar), com.jalvetor.coolcp.R.mipmap.ic_pic_default_oval)
                    val tid = userInfo.uid

                    // A user matching red is drawn red; blue is checked only when red does not
                    // match.
                    val redId = pkModel.redSelection.value?.takeIf { tid == it }
                    val blueId = pkModel.blueSelection.value?.takeIf { tid == it }
                    if (redId != null) {
                        ivAvatar.setBorderColor(ContextCompat.getColor(context, R.color.color_f76a9d))
                        ivSelect.setBackgroundResource(R.mipmap.icon_pk_selection_red)
                    } else if (blueId != null) {
                        ivAvatar.setBorderColor(ContextCompat.getColor(context, R.color.color_55bde8))
                        ivSelect.setBackgroundResource(R.mipmap.icon_pk_selection_blue)
                    } else {
                        ivAvatar.setBorderColor(ContextCompat.getColor(context, android.R.color.transparent))
                        ivSelect.setBackgroundResource(R.drawable.oval_000000_70_r7_979797_w2)
                    }

                    ivAvatar.visibility = View.VISIBLE
                    ivPlaceholder.visibility = View.INVISIBLE
                    ivSelect.visibility = View.VISIBLE

                    setOnClickListener { v ->
                        val uid = userInfo.uid
                        val name = userInfo.userName
                        // The first pick fills red and the second fills blue. With red empty and
                        // this user not blue, the user becomes red. Otherwise, tapping the red
                        // user clears red, tapping another user while blue is empty makes them
                        // blue, and tapping the blue user clears blue. With both sides held by
                        // other users, a tap changes nothing. Only this row's border and badge are
                        // updated here; the Confirm observers react to the model writes.
                        if (pkModel.redSelection.value != null || pkModel.blueSelection.value == uid) {
                            if (pkModel.redSelection.value == uid) {
                                pkModel.redSelection.value = null
                                pkModel.redName.value = null
                                ivAvatar.setBorderColor(ContextCompat.getColor(context, android.R.color.transparent))
                                ivSelect.setBackgroundResource(R.drawable.oval_000000_70_r7_979797_w2)
                            } else if (pkModel.blueSelection.value == null && pkModel.redSelection.value != uid) {
                                pkModel.blueSelection.value = uid
                                pkModel.blueName.value = name
                                ivAvatar.setBorderColor(ContextCompat.getColor(context, R.color.color_55bde8))
                                ivSelect.setBackgroundResource(R.mipmap.icon_pk_selection_blue)
                            } else if (pkModel.blueSelection.value == uid) {
                                pkModel.blueSelection.value = null
                                pkModel.blueName.value = null
                                ivAvatar.setBorderColor(ContextCompat.getColor(context, android.R.color.transparent))
                                ivSelect.setBackgroundResource(R.drawable.oval_000000_70_r7_979797_w2)
                            }
                        } else {
                            pkModel.redSelection.value = uid
                            pkModel.redName.value = name
                            ivAvatar.setBorderColor(ContextCompat.getColor(context, R.color.color_f76a9d))
                            ivSelect.setBackgroundResource(R.mipmap.icon_pk_selection_red)
                        }
                    }
                }
            }
        }
    }
}
