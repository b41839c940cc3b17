/*
 * A full-screen dialog for creating a room, filled by show() from the RoomThemeManager cache or
 * from the network. updateThemes resets all selection flags and preselects the topic and tag of
 * the session's current room, or else the first topic. Two horizontal lists share state:
 * themeBeans feeds the topic row and themeInfos feeds the tag row of the selected topic. Clicks
 * change isSelected flags on these beans and set selectedThemeInfo, then redraw the rows.
 * setOnConfirmListener must be called to wire the confirm button, which passes roomName, the
 * selected tag's type and tagId, and mode.
 */
package com.jalvetor.mutter.ui.home.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.RotateAnimation
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.net.callback.ApiObserver
import com.jalvetor.mutter.net.error.ApiException
import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.net.scheduler.ApiSchedulers
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.databinding.ItemSubRoomMainThemBinding
import com.jalvetor.mutter.manage.bean.RoomThemeBean
import com.jalvetor.mutter.manager.RoomSloganManager
import com.jalvetor.mutter.manager.RoomThemeManager
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.KeyboardUtils2
import com.jalvetor.mutter.utils.StatusBarUtils
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.RoundImageView

class CreateRoomDialog(context: Context, roomType: Int = 0) : AppCompatDialog(context, R.style.Dialog) {
    private var roomType = 0
    /**
     * Topics rendered by roomThemeRecycler0, filled only by updateThemes; which topic is chosen
     * lives in each bean's isSelected flag.
     */
    private var themeBeans: MutableList<RoomThemeBean> = ArrayList()
    /**
     * Tags of the selected topic rendered by roomThemeRecycler; replaced whenever a different
     * topic becomes selected.
     */
    private var themeInfos: MutableList<RoomThemeBean.RoomThemeInfo> = ArrayList()
    private var modelInfos: MutableList<RoomThemeBean.RoomModelInfo> = ArrayList()
    /**
     * The chosen tag: whether it is null alone decides if confirm is enabled, and its first room
     * type and tagId are what the confirm callback receives (0 for each when null).
     */
    private var selectedThemeInfo: RoomThemeBean.RoomThemeInfo? = null
    private var selectedModelInfo: RoomThemeBean.RoomModelInfo? = null
    /**
     * Topic that updateThemes marked selected last, kept so the next preselection can clear its
     * flag before choosing another.
     */
    private var selectedThemeBean: RoomThemeBean? = null

    /**
     * Runs after the properties declared above but before roomName, roomNameSuggestions and mode
     * further down are initialized, so nothing reached synchronously from initView may read those
     * three.
     */
    init {
        this.roomType = roomType
        initView()
    }

    private fun initView() {
        setContentView(R.layout.dialog_create_room)
        val window = window
        if (null != window) {
            window.setWindowAnimations(R.style.dialog_animation)
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
            // Full width and height with bottom gravity make the dialog cover the screen;
            // ADJUST_PAN pans the window rather than resizing it when the keyboard opens.
            window.attributes.width = WindowManager.LayoutParams.MATCH_PARENT
            window.attributes.height = WindowManager.LayoutParams.MATCH_PARENT
            // 需要修改布局的全屏即可
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            // Dark status bar icons are requested only for the light palette.
            if (!isDarkMode) {
                StatusBarUtils.setLightStatusBar(window, true)
            }
            window.setGravity(Gravity.BOTTOM)
        }
        // Tag row of the selected topic.
        findViewById<RecyclerView>(R.id.roomThemeRecycler)!!.run {
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(this@CreateRoomDialog.context, RecyclerView.HORIZONTAL, false)
            adapter = RoomThemeAdapter()
            val spacing = DisplayUtils.dp2px(4.5f)
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    // Reads themeInfos at layout time so it tracks the current topic: 4.5dp only
                    // at the row's outer edges, nothing between items. With a single item the
                    // index-0 case wins and only the left edge gets spacing.
                    val itemCount = themeInfos.size
                    val index = parent.getChildLayoutPosition(view)
                    if (index == 0) {
                        outRect.left = spacing
                        outRect.right = 0
                    } else if (index == itemCount - 1) {
                        outRect.left = 0
                        outRect.right = spacing
                    } else {
                        outRect.left = 0
                        outRect.right = 0
                    }
                }
            })
        }

        // Topic row.
        findViewById<RecyclerView>(R.id.roomThemeRecycler0)!!.run {
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(this@CreateRoomDialog.context, RecyclerView.HORIZONTAL, false)
            adapter = RoomThemeMainAdapter()
            val edgeSpacing = DisplayUtils.dp2px(14f)
            val itemSpacing = DisplayUtils.dp2px(6.5f)

            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    // Inner sides get 6.5dp and outer edges 14dp; with three topics the left/right
                    // offsets are 14/6.5, 6.5/6.5, 6.5/14, so neighbouring items sit 13dp apart.
                    val itemCount = themeBeans.size
                    val index = parent.getChildLayoutPosition(view)
                    if (index == 0) {
                        outRect.left = edgeSpacing
                        outRect.right = itemSpacing
                    } else if (index == itemCount - 1) {
                        outRect.left = itemSpacing
                        outRect.right = edgeSpacing
                    } else {
                        outRect.left = itemSpacing
                        outRect.right = itemSpacing
                    }
                }
            })
        }

        // Dark palette restyling, applied only when isDarkMode is true.
        if (isDarkMode) {
            findViewById<ConstraintLayout>(R.id.clBase)!!.setBackgroundColor(AppUtils.getColor2(R.color.color_171425))
            findViewById<TextView>(R.id.tv_title)!!.run {
                setTextColor(AppUtils.getColor2(R.color.color_ffffff))
                text = "房间类型"
            }
            findViewById<TextView>(R.id.tv_room_type_tips)!!.run {
                setTextColor(AppUtils.getColor2(R.color.color_A38AFF))
            }
            findViewById<ImageView>(R.id.closeBtn)!!.run {
                setColorFilter(Color.parseColor("#FFFFFF"))
            }
            findViewById<ConstraintLayout>(R.id.clRoom)!!.run {
                setBackgroundResource(R.drawable.rectangle_201e34_r12)
            }
            findViewById<TextView>(R.id.tv_room_type)!!.run {
                setTextColor(AppUtils.getColor2(R.color.color_ffffff))
            }
            findViewById<TextView>(R.id.roomSloganTv)!!.run {
                setTextColor(AppUtils.getColor2(R.color.color_ffffff))
            }
            findViewById<LinearLayout>(R.id.nextBtn)!!.run {
                setBackgroundResource(R.drawable.rectangle_312d4f_30)
            }
            findViewById<AppCompatTextView>(R.id.nextTv)!!.run {
                setTextColor(AppUtils.getColor2(R.color.color_ffffff))
            }
            findViewById<AppCompatImageView>(R.id.nextIcon)!!.run {
                setColorFilter(Color.parseColor("#FFFFFF"))
            }
            findViewById<ImageView>(R.id.ivRoomClear)!!.setColorFilter(Color.parseColor("#FFFFFF"))
            findViewById<EditText>(R.id.editRoomName)!!.run {
                setBackgroundResource(R.drawable.rectangle_333056_r12)
                setTextColor(AppUtils.getColor2(R.color.color_ffffff))
            }
            findViewById<ConstraintLayout>(R.id.clRoomTitle)!!.setBackgroundResource(R.drawable.rectangle_201e34_r12)
            findViewById<TextView>(R.id.confirmBtn)!!.text = "切换房间"
        }

        initListener()
    }

    /**
     * Getter returning false; read by initView, show and loadThemes to pick their branch.
     */
    val isDarkMode: Boolean
        get() = false

    private fun initListener() {
        ViewClickUtils.throttleClick(findViewById<ImageView>(R.id.closeBtn)!!) { dismiss() }
        // Clearing also resets roomName directly and reopens the keyboard on the field.
        ViewClickUtils.throttleClick(findViewById<ImageView>(R.id.ivRoomClear)!!) {
            findViewById<EditText>(R.id.editRoomName)!!.run {
                setText("")
                roomName = ""
                KeyboardUtils2.showSoftInput(this)
            }
        }
        // Replaces the name with a random suggestion for the current topic and spins the icon
        // once; with no suggestions loaded the click does nothing.
        ViewClickUtils.throttleClickWithInterval(findViewById<LinearLayout>(R.id.nextBtn)!!, { v ->
            roomNameSuggestions.takeIf { it.isNotEmpty() }?.let { suggestions ->
                findViewById<EditText>(R.id.editRoomName)!!.run {
                    setText(suggestions[suggestions.indices.random()])
                    setSelection(this.text.toString().length)
                }
                findViewById<AppCompatImageView>(R.id.nextIcon)!!.run {
                    // Pivot is the icon's center in pixels (width / 2, height / 2), one full turn
                    // over 300 ms.
                    val rotateAnimation = RotateAnimation(
                        0f, 360f,
                        width / 2f,
                        height / 2f
                    )
                    rotateAnimation.duration = 300
                    startAnimation(rotateAnimation)
                }
            }
        }, 10)
        findViewById<EditText>(R.id.editRoomName)!!.run {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

                // Stores the trimmed text in roomName, which confirm sends; typing " Chat " leaves
                // roomName = "Chat". updateConfirmButton depends only on selectedThemeInfo, so
                // edits never change the button's enabled state.
                override fun afterTextChanged(s: Editable?) {
                    s?.run {
                        val name = trim().toString()
                        updateConfirmButton()
                        roomName = name
                    }
                }
            })
        }
    }

    /**
     * Passed unchanged to the confirm callback; every assignment in this class sets it to 1.
     */
    private var mode = 1

    private fun resetMode() {
        mode = 1
    }

    private var roomName = ""

    private var roomNameSuggestions: MutableList<String> = ArrayList()

    /**
     * Replaces the suggestions with the slogans of topicId only when that list is non-null and
     * non-empty; otherwise the previous suggestions are kept.
     */
    private fun loadNameSuggestions(topicId: Int) {
        val list = RoomSloganManager.getSlogans(topicId)
        if (list.isNullOrEmpty().not()) {
            roomNameSuggestions.clear()
            roomNameSuggestions.addAll(list!!)
        }
    }

    /**
     * super.show() runs first so isShowing is already true when a network response arrives.
     * Non-empty cached themes are used directly; otherwise they are fetched.
     */
    override fun show() {
        super.show()
        if (isDarkMode) {
            loadThemes()
        } else {
            RoomThemeManager.themes.takeIf { !it.isNullOrEmpty() }?.let {
                updateThemes(it)
            } ?: loadThemes()
        }
    }

    /**
     * Enabled exactly when a tag is selected; a blank name is rejected separately at confirm time.
     */
    private fun updateConfirmButton() {
        if (selectedThemeInfo == null) {
            findViewById<TextView>(R.id.confirmBtn)!!.isEnabled = false
        } else {
            findViewById<TextView>(R.id.confirmBtn)!!.isEnabled = true
        }
    }


    /**
     * Fetches the topic list, maps it through BaseBeanMapper and composes ApiSchedulers'
     * transformer before the observer handles the result.
     */
    private fun loadThemes() {
        HttpManager.getInstance()
            .mapApiService
            .observeRoomThemes(UrlUtils.getHostUrl("get_topic_tag_type"))
            .map(HttpManager.BaseBeanMapper())
            .compose(ApiSchedulers.getIoMainTransformer())
            .subscribe(object : ApiObserver<List<RoomThemeBean>?>() {
                override fun onSuccess(data: List<RoomThemeBean>?) {
                    // Stops once ActivityUtils reports the context invalid, so no views are
                    // touched afterwards.
                    if (!ActivityUtils.isContextValid(context)) {
                        return
                    }
                    if (!isDarkMode) {
                        // Light mode stores the result in RoomThemeManager, which the next show()
                        // reads first.
                        RoomThemeManager.setThemes(data)
                    } else {
                        // Otherwise each tag whose first room type is 15 or 16 is removed from a
                        // mutable copy, and the copy replaces the topic's list only if something
                        // was removed.
                        data?.forEach {
                            val list = it.roomTagInfoVoList?.toMutableList()
                            var hasModify = false
                            if (list != null) {
                                val iterator = list.iterator()
                                while (iterator.hasNext()) {
                                    val roomThemeInfo = iterator.next()
                                    if (roomThemeInfo.roomTypeInfoVoList?.getOrNull(0)?.type == 16
                                        || roomThemeInfo.roomTypeInfoVoList?.getOrNull(0)?.type == 15) {
                                        iterator.remove()
                                        hasModify = true
                                    }
                                }
                                if (hasModify) {
                                    it.roomTagInfoVoList = list
                                }
                            }
                        }
                    }

                    // A response arriving after dismissal changes no views.
                    if (isShowing){
                        updateThemes(data)
                    }
                }

                // Errors are ignored; the dialog keeps whatever lists it had.
                override fun onError(e: ApiException) {

                }
            })
    }

    /**
     * Installs the confirm click handler and returns this for chaining. The blank check reads the
     * EditText, while the callback receives the trimmed roomName, the selected tag's first room
     * type and its tagId.
     */
    fun setOnConfirmListener(confirm: (roomName: String, roomType: Int, tagId: Int, mode: Int) -> Unit): CreateRoomDialog {
        ViewClickUtils.throttleClick(findViewById<TextView>(R.id.confirmBtn)!!) {
            val name = findViewById<EditText>(R.id.editRoomName)!!.text.toString()
            if (name.isBlank()) {
                ToastUtils.showShortFormatted("请输入房间主题")
                return@throttleClick
            }
            confirm.invoke(
                roomName,
                selectedThemeInfo?.roomTypeInfoVoList?.getOrNull(0)?.type ?: 0,
                selectedThemeInfo?.tagId ?: 0,
                mode
            )
        }
        return this
    }

    /**
     * Renders themeBeans by position; holders and updateThemes call notifyDataSetChanged after
     * changing the list or flags.
     */
    inner class RoomThemeMainAdapter : RecyclerView.Adapter<RoomThemeMainHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RoomThemeMainHolder {
            return RoomThemeMainHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_sub_room_main_them, parent, false))
        }

        override fun onBindViewHolder(holder: RoomThemeMainHolder, position: Int) {
            holder.bind(themeBeans[position])
        }

        override fun getItemCount(): Int = themeBeans.size

    }

    inner class RoomThemeMainHolder(private val binding: ItemSubRoomMainThemBinding) : RecyclerView.ViewHolder(
        binding.root
    ) {

        /**
         * Selected topics get bold text and the outlined background; others get the normal style.
         */
        fun bind(info: RoomThemeBean) {
            if (info.isSelected) {
                binding.topicNameTv.setTextColor(ContextCompat.getColor(context, R.color.color_7F5CFF))
                binding.topicNameTv.setTypeface(null, Typeface.BOLD);
                binding.topicNameTv.setBackgroundResource(R.drawable.stroke_rectangle_7f5cff_f5f2ff_r30_w1)
            } else {
                binding.topicNameTv.setTextColor(ContextCompat.getColor(context, R.color.color_4B4B4B))
                binding.topicNameTv.setTypeface(null, Typeface.NORMAL);
                binding.topicNameTv.setBackgroundResource(R.drawable.rectangle_faf7ff_r30)
            }
            binding.topicNameTv.text = info.topicName
            // Clicking an unselected topic clears the flags of every topic and all their tags,
            // selects this topic and makes its first tag the selected one.
            ViewClickUtils.throttleClickWithInterval(binding.topicNameTv, { v ->
                if (!info.isSelected) {
                    themeBeans.forEach {
                        it.isSelected = false
                        it.roomTagInfoVoList?.forEach {
                            it.isSelected = false
                        }
                    }
                    info.isSelected = true

                    // New suggestions are loaded; the name is overwritten with a random one only
                    // when a tag from a different topic was selected before, so a first pick keeps
                    // what the user typed.
                    if (selectedThemeInfo == null) {
                        loadNameSuggestions(info.topicId)
                    } else if (selectedThemeInfo!!.topicId != info.topicId) {
                        loadNameSuggestions(info.topicId)
                        roomNameSuggestions.takeIf { it.isNotEmpty() }?.let {
                            findViewById<EditText>(R.id.editRoomName)!!.run {
                                setText(it[it.indices.random()])
                                setSelection(this.text.toString().length)
                            }
                        }
                    }

                    // With a null tag list selectedThemeInfo becomes null below, which disables
                    // confirm.
                    info.roomTagInfoVoList?.let {
                        themeInfos.clear()
                        themeInfos.addAll(it)
                    }
                    selectedThemeInfo = info.roomTagInfoVoList?.getOrNull(0)
                    selectedThemeInfo?.isSelected = true
                    updateConfirmButton()
                    resetMode()
                    selectedThemeInfo?.let {
                        updateRoomTypeTips(it)
                    }
                    // Both rows are redrawn because flags changed in both.
                    findViewById<RecyclerView>(R.id.roomThemeRecycler)!!.adapter?.notifyDataSetChanged()
                    findViewById<RecyclerView>(R.id.roomThemeRecycler0)!!.adapter?.notifyDataSetChanged()
                }
            }, 10)
        }
    }

    /**
     * Renders themeInfos, inflating with the dialog's layoutInflater.
     */
    inner class RoomThemeAdapter : RecyclerView.Adapter<RoomThemeHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RoomThemeHolder {
            return RoomThemeHolder(layoutInflater.inflate(
                R.layout.item_sub_room_theme, parent, false))
        }

        override fun onBindViewHolder(holder: RoomThemeHolder, position: Int) {
            holder.bind(themeInfos[position])
        }

        override fun getItemCount(): Int = themeInfos.size

    }

    inner class RoomThemeHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * ivBg is visible only for the tag whose isSelected is true; the cover URL goes through
         * UrlUtils before loading.
         */
        fun bind(info: RoomThemeBean.RoomThemeInfo) {
            itemView.findViewById<TextView>(R.id.theme)!!.text = info.tagName
            itemView.findViewById<RoundImageView>(R.id.ivIcon)!!.run {
                ImageUtils.loadImageSized(context, this, UrlUtils.resolveImageUrl(info.tagCover), R.color.color_FAF7FF)
            }
            itemView.findViewById<ImageView>(R.id.ivBg)!!.visibility = if (info.isSelected) View.VISIBLE else View.GONE
            // Selecting a tag clears tag flags across all topics but leaves topic flags, so only
            // the tag row is redrawn.
            ViewClickUtils.throttleClickWithInterval(itemView, { v ->
                if (!info.isSelected) {
                    themeBeans.forEach {
                        it.roomTagInfoVoList?.forEach {
                            it.isSelected = false
                        }
                    }
                    info.isSelected = true
                    findViewById<RecyclerView>(R.id.roomThemeRecycler)!!.adapter?.notifyDataSetChanged()

                    // Same suggestion rule as the topic row: load always, overwrite the name only
                    // when the topic differs from the previous tag's.
                    if (selectedThemeInfo == null) {
                        loadNameSuggestions(info.topicId)
                    } else if (selectedThemeInfo!!.topicId != info.topicId) {
                        loadNameSuggestions(info.topicId)
                        roomNameSuggestions.takeIf { it.isNotEmpty() }?.let {
                            findViewById<EditText>(R.id.editRoomName)!!.run {
                                setText(it[it.indices.random()])
                                setSelection(this.text.toString().length)
                            }
                        }
                    }

                    // The clicked tag becomes the value used by confirm and by the type tip.
                    selectedThemeInfo = info
                    updateConfirmButton()
                    resetMode()
                    updateRoomTypeTips(info)
                }
            }, 10)
        }
    }

    /**
     * Shows the first room type's name through the room_type format string; a null or empty type
     * list leaves the previous tip, and a null typeName formats as an empty string.
     */
    fun updateRoomTypeTips(info: RoomThemeBean.RoomThemeInfo) {
        info.roomTypeInfoVoList?.run {
            if (isNotEmpty()) {
                findViewById<TextView>(R.id.tv_room_type_tips)!!.text = AppUtils.getFormattedString(R.string.room_type, this[0]?.typeName ?: "")
            }
        }
    }


    /**
     * Rebuilds every selection from data; null or empty data changes nothing. Any exception
     * inside, such as room.tagIds[0] on an empty list, is swallowed by runCatching and the method
     * simply stops there.
     */
    fun updateThemes(data: List<RoomThemeBean>?) {
        kotlin.runCatching {
            data.takeIf { !it.isNullOrEmpty() }?.let { themes ->
                selectedThemeInfo = null
                selectedModelInfo = null
                // All topic, tag and type flags are cleared first so selections from an earlier
                // call don't carry over.
                themeBeans.clear()
                themeInfos.clear()

                themes.forEach { themeBean ->
                    themeBean.isSelected = false
                    themeBean.roomTagInfoVoList.takeIf { !it.isNullOrEmpty() }?.let { themeInfos ->
                        themeInfos.forEach {
                            it.isSelected = false
                            it.roomTypeInfoVoList.takeIf { !it.isNullOrEmpty() }?.forEach {
                                it.isSelected = false
                            }
                        }
                    }
                }

                // themes is non-empty here, so themeBeans[0] in the fallback always exists.
                themeBeans.addAll(themes)

                // With a session room, its title fills the name field and topics are searched for
                // a tag equal to room.tagIds[0]; selectedThemeInfo is overwritten for each topic
                // tried and ends null if none matches.
                val matchedThemeBean = UserSessionManager.getInstance().room?.let { room ->
                    findViewById<EditText>(R.id.editRoomName)!!.setText(room.roomTitle)
                    themeBeans.firstOrNull { themeBean ->
                        selectedThemeInfo = themeBean.roomTagInfoVoList.takeIf { !it.isNullOrEmpty() }?.find {
                            it.tagId == room.tagIds[0]
                        }?.also { themeInfo ->
                            themeInfo.isSelected = true

                            //没有对应的房间模式则不许设置选中
                            selectedModelInfo = themeInfo.roomTypeInfoVoList.takeIf { !it.isNullOrEmpty() }?.find { item ->
                                item.type == room.roomType
                            }?.also {
                                // The topic is highlighted and its tags shown only when the tag
                                // also offers a type equal to room.roomType; otherwise the search
                                // still stops here with the tag selected, no topic highlighted and
                                // themeInfos left empty.
                                it.isSelected = true
                                selectedThemeBean?.isSelected = false
                                selectedThemeBean = themeBean
                                themeBean.isSelected = true
                                themeBean.roomTagInfoVoList?.let {
                                    themeInfos.clear()
                                    themeInfos.addAll(it)
                                }
                            }

                            themeInfo.roomTypeInfoVoList.takeIf { !it.isNullOrEmpty() }?.let {
                                modelInfos.addAll(it)
                            }
                        }
                        // firstOrNull stops at the first topic in which a matching tag was found.
                        selectedThemeInfo != null
                    }
                }

                //当没有找到对应主题的时候，则默认选择第一个
                if (matchedThemeBean == null) {
                    // Used when there is no session room or no topic holds its tag: selects the
                    // first topic, its first tag and that tag's first type.
                    selectedThemeBean?.isSelected = false
                    selectedThemeBean = themeBeans[0]
                    themeBeans[0].isSelected = true
                    themeBeans[0].roomTagInfoVoList?.let {
                        themeInfos.clear()
                        themeInfos.addAll(it)
                    }
                    selectedThemeInfo = themeBeans[0].roomTagInfoVoList?.getOrNull(0)?.also {
                        it.isSelected = true

                        selectedModelInfo = it.roomTypeInfoVoList?.getOrNull(0)?.also { model ->
                            model.isSelected = true

                            it.roomTypeInfoVoList.takeIf { list -> !list.isNullOrEmpty() }?.let { list ->
                                modelInfos.addAll(list)
                            }
                        }
                    }
                }

                // Suggestions and the type tip follow the chosen tag's topic.
                selectedThemeInfo?.let {
                    loadNameSuggestions(it.topicId)
                    updateRoomTypeTips(it)
                }

                mode = 1
                // A random suggestion is set only when the field is still blank, so a session
                // room's title is kept; setText also updates roomName through the text watcher.
                findViewById<EditText>(R.id.editRoomName)!!.run {
                    if (text.toString().isBlank()) {
                        roomNameSuggestions.takeIf { it.isNotEmpty() }?.let {
                            setText(it[it.indices.random()])
                            setSelection(this.text.toString().length)
                        }
                    }
                }

                resetMode()
                // Confirm state and both rows are refreshed only after all selections are settled.
                updateConfirmButton()
                findViewById<RecyclerView>(R.id.roomThemeRecycler)!!.adapter?.notifyDataSetChanged()
                findViewById<RecyclerView>(R.id.roomThemeRecycler0)!!.adapter?.notifyDataSetChanged()
            }
        }
    }

    override fun dismiss() {
        super.dismiss()
    }
}
