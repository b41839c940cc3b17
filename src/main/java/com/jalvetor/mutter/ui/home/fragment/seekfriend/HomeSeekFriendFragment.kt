/*
 * Shows a paged list of people to befriend and wires the home page's entry points: quick match,
 * chat lobby, group square, search, soul match and a gender filter. On refresh, the cursor and
 * page flag are reset and loadData asks the view model for rows with the lastValue cursor and
 * genderFilter; each response replaces or extends dataList before the adapter redraws. The adapter
 * calls back into onViewHolderBound, which fills each row and picks a join-room or greeting action
 * from the user's roomId. Two activity-scoped view models are shared with other screens:
 * SoulMatchViewModel feeds match tags, the remaining match count and quick-match results through
 * LiveData observed in initData, and MainViewModel reports the chat lobby join status. A
 * full-screen loading dialog is shown before each request and dismissed by the observer that
 * receives its answer.
 */
package com.jalvetor.mutter.ui.home.fragment.seekfriend

import ai.zile.app.base.adapter.BindingViewHolder
import ai.zile.app.base.adapter.OnItemClickListener
import ai.zile.app.base.adapter.OnViewHolderBoundListener
import ai.zile.app.base.ui.BaseFragment
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.ObservableArrayList
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.analytics.EventTracker
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.base.activity.ActivityRouter
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog
import com.jalvetor.mutter.databinding.FragmentHomeSeekFriendBinding
import com.jalvetor.mutter.databinding.FragmentHomeSeekFriendListItem01Binding
import com.jalvetor.mutter.ui.dynamic.activity.SoulMatchActivity
import com.jalvetor.mutter.ui.find.activity.SearchActivity
import com.jalvetor.mutter.ui.home.bean.GuideCompleteTagBean
import com.jalvetor.mutter.ui.home.bean.HealthyHelper
import com.jalvetor.mutter.ui.home.bean.HomeSeekFriendBean
import com.jalvetor.mutter.ui.home.dialog.CompleteProfileDialog
import com.jalvetor.mutter.ui.home.dialog.EditTagsGuideDialog
import com.jalvetor.mutter.ui.home.dialog.MatchRoomDialog
import com.jalvetor.mutter.ui.home.dialog.SexualFilterPopup
import com.jalvetor.mutter.ui.home.fragment.rank.adapter.HomeSeekFriendItemAdapter
import com.jalvetor.mutter.ui.home.viewmodel.MainViewModel
import com.jalvetor.mutter.ui.home.viewmodel.SoulMatchViewModel
import com.jalvetor.mutter.ui.personalcenter.dialog.HealthLimitDialog
import com.jalvetor.mutter.ui.talk.activity.TalkActivity
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.DateUtils2
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.RoomNavigator
import com.jalvetor.mutter.utils.SpHelper
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.ViewClickUtils

class HomeSeekFriendFragment : BaseFragment<HomeSeekFriendViewmodel, FragmentHomeSeekFriendBinding>(), OnItemClickListener<Any>, OnViewHolderBoundListener{
    /**
     * Backing list shared with the adapter; it holds untyped rows, and every change made in
     * loadData is followed by notifyDataSetChanged.
     */
    val dataList = ObservableArrayList<Any>()
    /**
     * Built on first access, which is in initData; the fragment registers itself as both
     * listeners, so row binding and clicks are handled here.
     */
    val adapter by lazy { HomeSeekFriendItemAdapter(mContext, dataList).apply {
        this.boundListener = this@HomeSeekFriendFragment
        this.clickListener = this@HomeSeekFriendFragment
    } }
    /**
     * Only acts as a flag: 1 makes the next response replace the list, any other value makes it
     * append. Load-more sets it to 2 and it is never counted up.
     */
    var pageNumber: Int = 1
    var hasNextPage: Boolean = false
    /**
     * Paging cursor returned by the previous response; 0.0 asks for the first page.
     */
    var lastValue: Double = 0.0

    override fun onResume() {
        super.onResume()
        // 页面重新显示时刷新匹配次数
        soulMatchViewModel.refreshMatchCount()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home_seek_friend
    }

    override fun initData() {
        // Refresh resets both the cursor and the page flag, so the response observer clears old
        // rows before adding new ones.
        binding.smartRefreshLayout.setOnRefreshListener{
            this.pageNumber = 1
            this.lastValue = 0.0
            loadData()
        }
        binding.smartRefreshLayout.setOnLoadMoreListener{
            // Set before the check so a later response appends; when the last response said there
            // is no next page, only the spinner is stopped.
            this.pageNumber = 2
            if (hasNextPage){
                loadData()
            } else {
                finishRefreshAndLoadMore()
            }
        }
        binding.setFragment(this)
        binding.lifecycleOwner = this
        binding.recyclerview.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@HomeSeekFriendFragment.adapter
        }
        // Dismisses the loading dialog, then builds the match dialog once and reuses it; a null
        // tag list leaves the dialog hidden.
        soulMatchViewModel.matchTags.observe(this, Observer {
            FullScreenLoadingDialog.getInstance(mActivity).dismiss()
            if (matchRoomDialog == null) {
                matchRoomDialog = MatchRoomDialog(requireContext(), MatchRoomCallback())
            }
            it?.let { tags ->
                matchRoomDialog?.bindTags(tags, soulMatchViewModel.getTopicSelection())
                matchRoomDialog?.show()
            }
        })
        soulMatchViewModel.matchCount.observe(this, Observer {
            // A null count becomes 0, which onChatMatchClick treats as no matches left today.
            remainingMatchCount = it ?: 0
        })
        soulMatchViewModel.quickMatchRoom.observe(this, Observer {
            FullScreenLoadingDialog.getInstance(activity).dismiss()
            var find = false
            // A null result or a room id of 0 means no room was found, so only the toast is shown;
            // otherwise the room type from the result is used to join.
            if (it != null && it.matchingRoomId != 0) {
                RoomNavigator.joinRoom(activity, it.matchingRoomId, it.matchingRoomType, "")
                find = true;
            }
            if (!find) {
                ToastUtils.showShortFormatted("当前没有该房间，快去创建吧")
            }
        })
    }

    /**
     * Both are finished because the same observer handles refresh and load-more responses.
     */
    private fun finishRefreshAndLoadMore() {
        binding.smartRefreshLayout.finishRefresh()
        binding.smartRefreshLayout.finishLoadMore()
    }

    var genderFilter = 0

    private val mainViewModel: MainViewModel by activityViewModels()
    private val soulMatchViewModel: SoulMatchViewModel by activityViewModels()
    private var matchRoomDialog: MatchRoomDialog? = null
    private var remainingMatchCount: Int = 0
    private var healthLimitDialog: HealthLimitDialog? = null

    override fun loadData() {
        // Each call observes the LiveData returned by this loadSeekFriend call, bound to the
        // fragment's lifecycle.
        viewModel.loadSeekFriend(lastValue, genderFilter).observe(this, Observer {
            // The list is cleared before the type check, so a refresh whose response is not a bean
            // leaves the list empty.
            if (pageNumber == 1) {
                dataList.clear()
            }
            finishRefreshAndLoadMore()
            if (it is HomeSeekFriendBean) {
                // These two values drive the next load-more: hasNextPage decides whether it
                // requests, lastValue is the cursor it sends.
                hasNextPage = it.nextPage
                lastValue = it.lastValue
                if (it.list != null) {
                    dataList.addAll(it.list)
                }
            } else {
                // A non-bean response on a later page keeps the rows already shown; the adapter is
                // still redrawn.
                println("loadData null ")
            }
            adapter.notifyDataSetChanged()
        })
    }
    /**
     * 开始匹配
     */
    fun startQuickMatch(){
        // This dialog is dismissed by the quickMatchRoom observer in initData.
        FullScreenLoadingDialog.getInstance(mActivity).show()
        soulMatchViewModel.startQuickMatch(1)
    }
    /**
     * 加入交友大厅
     */
    fun joinChatLobby() {
        FullScreenLoadingDialog.getInstance(mActivity).show()
        // The value is read as a pair: first tells whether the lobby can be joined, second carries
        // a numeric code. A null value only dismisses the loading dialog.
        mainViewModel.createStatusLiveData().observe(this, Observer {
            FullScreenLoadingDialog.getInstance(mActivity).dismiss()
            it?: return@Observer
            if (it.first) {
                ARouter.getInstance().build("/home/activity/chatlobby").navigation()
            } else {
                // Code 30001 adds a retry hint to the failure toast; any other code is shown on
                // its own, e.g. the failed text followed by ":" and the code.
                if ((it.second as Number).toInt() == 30001) {
                    ToastUtils.showShortFormatted(AppUtils.getString(R.string.join_room_failed_s) + ":" + (it.second as Number).toInt() + "稍后重试！");
                } else {
                    ToastUtils.showShortFormatted(AppUtils.getString(R.string.join_room_failed_s) + ":" + (it.second as Number).toInt());
                }
            }
        })
    }

    /**
     * 打开群广场
     */
    fun openGroupSquare() {
        ARouter.getInstance().build("/home/fragment/seekfriend/groupsquare").navigation()
    }

    fun onChatMatchClick() {
        EventTracker.reportMap(mActivity, "click_chat_match", null)
        // Guards run in order: daily count, attached activity, profile completion, then the
        // one-off tag guide; the first that stops returns without opening the match screen.
        if (remainingMatchCount == 0) {
            ToastUtils.showShortFormatted("今日匹配次数已用尽，请明日光临~")
            return
        }
        val activity = mActivity ?: return
        //未完善资料
        val percent = AppUtils.getProfileCompletionPercent()
        // Any completion below 100 shows the profile dialog instead of matching.
        if (percent < 100) {
            CompleteProfileDialog(activity).show()
            return
        }
        
        //在Fragment中获取用户数据的方法
        val user = UserSessionManager.getInstance().getUser()
        // Persisted record of how often and when the tag guide was last shown, kept in SpHelper
        // under this key.
        var guide: GuideCompleteTagBean? = SpHelper.getInstance().getObject("GUIDE_COMPLETE_SOUL_TAG", GuideCompleteTagBean::class.java)
        val now = System.currentTimeMillis()
        // The guide is considered only when exactly 19 matches remain, the user has no tags, and
        // the account time ct is more than 86,400,000 ms (24 hours) before now.
        if (remainingMatchCount == 19 && (user?.userTags?.isEmpty() == true || user?.userTags.isNullOrEmpty()) &&  now - user.ct > 24 * 60 * 60 * 1000) {

            // && binds tighter than ||, so this reads: no record yet, or not shown today and shown
            // fewer than 3 times. Example: shown twice, last time yesterday, so it shows,
            // showCount becomes 3 and it never shows again.
            if (guide == null || !DateUtils2.isToday(guide.time) && guide.showCount < 3) {
                EditTagsGuideDialog(activity).show()
                if (guide == null) {
                    guide = GuideCompleteTagBean()
                }
                guide.showCount++
                guide.time = now
                SpHelper.getInstance().putObject("GUIDE_COMPLETE_SOUL_TAG", guide)
                // Returning here means this tap opens the guide instead of the match screen and
                // uses no match.
                return
            }
        }

        val intent = Intent(activity, SoulMatchActivity::class.java)
        mActivity?.startActivity(intent)
        // Local count is lowered so later taps see the use at once; onResume asks the view model
        // to refresh it.
        remainingMatchCount--
    }
    /**
     * 发起搜索
     */
    fun onSearchClick() {
        // With healthy mode on, search is blocked by a limit dialog that is created once and
        // reused.
        if (HealthyHelper.instance().isHealthyModelOpen) {
            if (healthLimitDialog == null) {
                healthLimitDialog = HealthLimitDialog.create(mActivity)
            }
            healthLimitDialog!!.show()
        } else {
            ActivityRouter(mActivity as AppCompatActivity).startActivity(SearchActivity::class.java)
        }
    }

    override fun onItemClick(v: View, item: Any) {

    }

    /**
     * Only rows using the item-01 binding are filled; other view types are left as the adapter
     * bound them. userInfo must already be set on the binding, or the !! throws.
     */
    override fun onViewHolderBound(holder: BindingViewHolder<out ViewDataBinding>, position: Int, viewType: Int) {
        when(val holderBinding = holder.binding){
            is FragmentHomeSeekFriendListItem01Binding -> {
                val binding: FragmentHomeSeekFriendListItem01Binding = holderBinding
                val itemData = binding.userInfo!!
                ImageUtils.loadImageSized(mActivity,binding.ivAvatar, UrlUtils.resolveImageUrl(itemData.avatar), R.mipmap.ic_pic_default_oval)
                binding.tvUserName.text = itemData.userName
                // Every branch sets visibility explicitly because view holders are recycled and
                // must not keep another user's state.
                if (itemData.online){
                    binding.tvOnline.visibility = View.VISIBLE
                    binding.onlineDot.visibility = View.VISIBLE
                } else {
                    binding.tvOnline.visibility = View.GONE
                    binding.onlineDot.visibility = View.GONE
                }
                // Sex 1 shows the male icon, 2 the female icon; any other value makes the icon
                // INVISIBLE so the row keeps its layout space.
                if (itemData.sex == 1){
                    binding.ivSex.setImageResource(R.mipmap.ic_male)
                    binding.ivSex.visibility = View.VISIBLE
                } else if (itemData.sex == 2){
                    binding.ivSex.setImageResource(R.mipmap.ic_female)
                    binding.ivSex.visibility = View.VISIBLE
                } else {
                    binding.ivSex.visibility = View.INVISIBLE
                }
                // Age text comes from a format resource and the age from the birthday; the city is
                // added only when present, giving age·sign or age·sign·city.
                val ageDesc = AppUtils.getString(R.string.age).format(DateUtils2.getAge(itemData.birthday))
                val constellation = DateUtils2.getConstellationByMillis(itemData.birthday)
                if (TextUtils.isEmpty(itemData.city)){
                    binding.tvAgeInfo.text =  "${ageDesc}·${constellation}"
                } else {
                    binding.tvAgeInfo.text =  "${ageDesc}·${constellation}·${itemData.city}"
                }
                val soulTag = itemData.userTags
                // Each of the three labels shows the name of the first child of the matching tag
                // group; a missing group or child hides that label.
                val tag1 = soulTag?.getOrNull(0)?.children?.getOrNull(0)
                if (tag1 != null){
                    binding.tvTag1.text = tag1.name
                    binding.tvTag1.visibility = View.VISIBLE
                } else {
                    binding.tvTag1.visibility = View.GONE
                }
                val tag2 = soulTag?.getOrNull(1)?.children?.getOrNull(0)
                if (tag2 != null){
                    binding.tvTag2.text = tag2.name
                    binding.tvTag2.visibility = View.VISIBLE
                } else {
                    binding.tvTag2.visibility = View.GONE
                }
                val tag3 = soulTag?.getOrNull(2)?.children?.getOrNull(0)
                if (tag3 != null){
                    binding.tvTag3.text = tag3.name
                    binding.tvTag3.visibility = View.VISIBLE
                } else {
                    binding.tvTag3.visibility = View.GONE
                }
                // Empty descriptions fall back to a fixed signature text.
                if (TextUtils.isEmpty(itemData.desc)){
                    binding.tvSignature.text = "我的签名是伴唱君给的"
                } else {
                    binding.tvSignature.text = itemData.desc
                }

                // A positive roomId means the user is in a room: the animated room tag is shown,
                // and both the avatar and the action button join that room with type 0.
                if (itemData.roomId > 0){
                    binding.roomTagLayout.visibility = View.VISIBLE
                    binding.roomAnimView.playAnimation()
                    binding.tvRoomTag.text = itemData.tagName
                    binding.tvAction.text = "去找Ta"
                    binding.tvAction.background = resources.getDrawable(R.drawable.rectangle_gradient_bc55ff_953aff_r10)
                    binding.roomTagLayout.applyTopicColorBackground(itemData.topicColor)
                    ViewClickUtils.throttleClick(binding.ivAvatar){
                        // The source page is recorded before joining so the room screen can read
                        // it.
                        RoomNavigator.lastPageFrom = "Billboard"
                        RoomNavigator.joinRoom(activity, itemData.roomId, 0, "");
                    }
                    ViewClickUtils.throttleClick(binding.tvAction){
                        RoomNavigator.lastPageFrom = "Billboard"
                        RoomNavigator.joinRoom(activity, itemData.roomId, 0, "");
                    }
                    ViewClickUtils.throttleClick(binding.root){
                        // Users with riskLevel 2 never open a profile from the row, in either
                        // branch.
                        if (itemData.riskLevel != 2) {
                            RoomNavigator.openPersonalCenterInPage(ActivityRouter(mActivity as AppCompatActivity), itemData.userId, 0)
                        }
                    }
                    binding.ivHi.visibility = View.GONE
                } else {
                    binding.ivHi.visibility = View.VISIBLE
                    // The action button gets blank text here; the hi icon is shown with it
                    // instead.
                    binding.tvAction.text = "    "
                    // Already greeted: grey background and the icon untinted; not yet greeted:
                    // gradient background and the icon tinted white.
                    if (itemData.isHi) {
                        binding.tvAction.background = resources.getDrawable(R.drawable.rectangle_ced1d4_r15)
                        binding.ivHi.setImageResource(R.mipmap.fragment_home_seek_friend_bg_04)
                        binding.ivHi.imageTintList = null
                    } else {
                        binding.tvAction.background = resources.getDrawable(R.drawable.rectangle_gradient_bc55ff_953aff_r10)
                        binding.ivHi.setImageResource(R.mipmap.fragment_home_seek_friend_bg_04)
                        binding.ivHi.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(mActivity, R.color.color_ffffff))
                    }

                    binding.roomTagLayout.visibility = View.GONE
                    // Stops an animation a recycled holder may have started for a room row.
                    binding.roomAnimView.cancelAnimation()
                    ViewClickUtils.throttleClick(binding.root){
                        if (itemData.riskLevel != 2) {
                            RoomNavigator.openPersonalCenterInPage(ActivityRouter(mActivity as AppCompatActivity), itemData.userId, 0)
                        }
                    }
                    ViewClickUtils.throttleClick(binding.ivAvatar){
                        if (itemData.riskLevel != 2) {
                            RoomNavigator.openPersonalCenterInPage(ActivityRouter(mActivity as AppCompatActivity), itemData.userId, 0)
                        }
                    }
                    ViewClickUtils.throttleClick(binding.tvAction){
                        // Already greeted opens the chat with this page's source tag; otherwise
                        // the greeting request is sent, and on its answer the item is marked
                        // greeted and the button turns grey, while the icon tint changes only on
                        // the next bind.
                        if (itemData.isHi) {
                            TalkActivity.start(mActivity, itemData.userId.toString(), "HOME_SEEK_FRIEND")
                        } else {
                            viewModel.loadSeekFriendPage(itemData.userId).observe(this, Observer {
                                itemData.isHi = true
                                binding.tvAction.background = resources.getDrawable(R.drawable.rectangle_ced1d4_r15)
                            })
                        }
                    }
                }
            }
        }
    }

    fun showSexFilterDropdown(){
        // The label and arrow show the open state while the popup is up; the callback restores
        // them once a choice is made.
        binding.intorduce.setTextColor(Color.parseColor("#b933fd"))
        binding.selectionImg.setImageResource(R.mipmap.arrow_01)
        SexualFilterPopup.create(mActivity, genderFilter) { selectedGender ->
            binding.intorduce.setTextColor(Color.parseColor("#000000"))
            binding.selectionImg.setImageResource(R.mipmap.arrow_02)
            // Picking the current filter does nothing; a new one (0 any, 1 male, 2 female) updates
            // the label and reloads from the first page with a reset cursor.
            if (genderFilter != selectedGender) {
                when(selectedGender){
                    0 -> binding.intorduce.text = "不限"
                    1 -> binding.intorduce.text = "男生"
                    2 -> binding.intorduce.text = "女生"
                }
                genderFilter = selectedGender
                lastValue = 0.0
                pageNumber = 1
                loadData()
            }
        }.showAsDropDown(
            binding.ivSelectFriend,
            -DisplayUtils.dp2px(16f),
            0
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * 给背景设置渐变色
     */
    private fun View.applyTopicColorBackground(colorStr: String?) {
        // Null or blank color strings use the default gradient drawable.
        if (colorStr.isNullOrBlank()) {
            setBackgroundResource(R.drawable.rectangle_gradient_5bfbbd_4dd5b0_r8)
        } else {
            val startColor: Int
            val endColor: Int
            // Expects two comma-separated colors, e.g. "#FF0000,#00FF00" gives red on the left
            // fading to green on the right; only the first two entries are used, and a single
            // entry falls back to the default colors. Color.parseColor throws
            // IllegalArgumentException on text it cannot parse.
            val colors = colorStr.split(",")
            if (colors.size > 1) {
                startColor = Color.parseColor(colors[0])
                endColor = Color.parseColor(colors[1])
            } else {
                startColor = AppUtils.getColor2(R.color.color_5bfbbd)
                endColor = AppUtils.getColor2(R.color.color_4dd5b0)
            }

            val gradientDrawable = GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                intArrayOf(startColor, endColor)
            )

            // 统一设置圆角，8dp
            val cornerRadius = DisplayUtils.dp2px(8f).toFloat()
            // Eight values are the x and y radius for each of the four corners, all set to the
            // same 8dp.
            gradientDrawable.cornerRadii = floatArrayOf(
                cornerRadius, cornerRadius,
                cornerRadius, cornerRadius,
                cornerRadius, cornerRadius,
                cornerRadius, cornerRadius
            )

            background = gradientDrawable
        }
    }

    /**
     * Passed to MatchRoomDialog and invoked with the chosen room type and optional sex; the
     * loading dialog it shows is dismissed by the quickMatchRoom observer.
     */
    private inner class MatchRoomCallback : (Int, Int?) -> Unit {
        override fun invoke(roomType: Int, sex: Int?) {
            FullScreenLoadingDialog.getInstance(mActivity).show()
            soulMatchViewModel.requestQuickMatch(roomType, sex)
        }
    }
}
