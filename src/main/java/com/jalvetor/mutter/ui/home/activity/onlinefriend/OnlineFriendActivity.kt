/*
 * Shows a list of online users in a RecyclerView and lets the user open a chat with one of them.
 * initData shows a full-screen loading dialog and observes getOnlineFriends. A non-empty list is
 * copied into userList and FriendAdapter is notified; anything else shows the empty view.
 * FriendAdapter reads userList directly, and FriendHolder.bind fills one row from one UserInfo,
 * using levelConfig, read from SpHelper once per activity instance, to pick a level badge. Tapping
 * a row's friend-status view calls fetchFriendsByType for that uid and opens TalkActivity when the
 * result arrives.
 */
package com.jalvetor.mutter.ui.home.activity.onlinefriend

import ai.zile.app.base.ui.BaseActivity
import ai.zile.app.base.utils.immersionbar.standard.ImmersionBar
import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.jalvetor.mutter.R
import com.jalvetor.mutter.analytics.EventTracker
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog
import com.jalvetor.mutter.databinding.ActivityOnlineFriendBinding
import com.jalvetor.mutter.manage.bean.LevelConfigBean
import com.jalvetor.mutter.ui.register.bean.UserInfo
import com.jalvetor.mutter.ui.talk.activity.TalkActivity
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.DateUtils2
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.LevelBadgeUtils
import com.jalvetor.mutter.utils.SpHelper
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.GenderView
import com.jalvetor.mutter.view.RoundImageView
import kotlinx.android.synthetic.main.activity_online_friend.*

@Route(path = "/home/friend/onlinefriend")
class OnlineFriendActivity : BaseActivity<OnlineFrienViewModel, ActivityOnlineFriendBinding>() {
    
    private val viewModel: OnlineFrienViewModel by lazy { 
        OnlineFrienViewModel(application).apply { 
            initFliterAttribute(this@OnlineFriendActivity) 
        } 
    }
    // Built once when the activity is constructed from the list stored under LEVEL_BADGE_CONFIG. A
    // missing entry leaves it empty, so no row ever finds a badge picture.
    val levelConfig: List<LevelConfigBean> = mutableListOf<LevelConfigBean>().apply {
        SpHelper.getInstance().getList("LEVEL_BADGE_CONFIG", LevelConfigBean::class.java)?.let {
            addAll(it)
        }
    }
    
    // Backing list that FriendAdapter indexes into. Only initData changes it, and only when a
    // non-empty result arrives, so an empty reload keeps the old entries in memory.
    val userList = ArrayList<UserInfo>()
    
    // Lets content draw under the status bar instead of fitting system windows, and switches the
    // status-bar icons to dark with a transparency of 0.
    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .fitsSystemWindows(false).statusBarDarkFont(true, 0.0f)
            .init()
    }

    // The adapter starts with an empty userList; rows appear only after initData's observer fills
    // the list and calls notifyDataSetChanged.
    override fun initView() {
        binding.setActivity(this)
        binding.setLifecycleOwner(this)
        binding.rvContent.adapter = FriendAdapter()
    }

    // bind looks up every view on each call, and each optional view gets an explicit visibility in
    // both branches, so a recycled row never keeps the badges of the user it showed before.
    inner class FriendHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @SuppressLint("SetTextI18n")
        fun bind(userInfo: UserInfo) {
            // A positive onlineInvisible hides the activity text and the new-user badge.
            if (userInfo.onlineInvisible > 0) {
                itemView.findViewById<TextView>(R.id.tvDesc).text = ""
                itemView.findViewById<ImageView>(R.id.ivUserNew).visibility = View.GONE
            } else {
                // An empty relative-time string leaves the description blank; otherwise only text
                // containing the marker checked on the next line is shown, wrapped in the
                // last-active format string.
                val activeStringByNow = DateUtils2.getRelativeTime(userInfo.lastLoginTime)
                if(!TextUtils.isEmpty(activeStringByNow)) {
                    // 仅在“刚刚”活跃时显示最近活跃文案
                    if(activeStringByNow.toString().contains("刚刚")) {
                        itemView.findViewById<TextView>(R.id.tvDesc).text = String.format(AppUtils.getString(com.jalvetor.coolcp.R.string.time_last_active_s), activeStringByNow);

                    }else{
                        itemView.findViewById<TextView>(R.id.tvDesc).text = ""
                    }
                }else{
                    itemView.findViewById<TextView>(R.id.tvDesc).text = ""
                }
            }
            itemView.findViewById<TextView>(R.id.tvName).text = userInfo.userName
            ImageUtils.loadImageSized(
                itemView.context,
                itemView.findViewById<RoundImageView>(R.id.ivAvatar),
                UrlUtils.resolveImageUrl(userInfo.avatar),
                com.jalvetor.coolcp.R.mipmap.ic_pic_default_oval
            )
            itemView.findViewById<GenderView>(R.id.sex).setSex(userInfo.sex)
            val age = DateUtils2.getAge(userInfo.birthday)

            val star = DateUtils2.getConstellationByMillis(userInfo.birthday)
            // A missing or empty city drops the separator as well, so age 25 with no city gives
            // just the age and constellation joined by a middle dot.
            val citystr = if(userInfo.city.isNullOrEmpty()) "" else "·${userInfo.city}"
            val altDesc = "${age}岁·${star}${citystr}"
            itemView.findViewById<TextView>(R.id.tvDesc).text = altDesc

            // 上次在线时间
            itemView.findViewById<TextView>(R.id.time).text = if (userInfo.onlineInvisible == 0) DateUtils2.getOnlineRelativeTime(userInfo.lastLoginTime).toString() else  ""
            // 新用户
            itemView.findViewById<ImageView>(R.id.ivUserNew).visibility = if (userInfo.isNewUser && userInfo.onlineInvisible <= 0) View.VISIBLE else View.GONE

            //充值标识
            if(userInfo.rechargeFlagIcon.isNullOrEmpty()){
                itemView.findViewById<ImageView>(R.id.ivRechargeFlag).visibility = View.GONE
            }else{
                itemView.findViewById<ImageView>(R.id.ivRechargeFlag).visibility = View.VISIBLE
                ImageUtils.loadProcessedImage(itemView.context, itemView.findViewById<ImageView>(R.id.ivRechargeFlag), userInfo.rechargeFlagIcon)
            }

            //是否流失回归用户
            if(userInfo.returnUserFlagIcon.isNullOrEmpty()){
                // Without a return-user flag icon, the level number and level label are hidden
                // too; they are shown only together with the return badge.
                itemView.findViewById<ImageView>(R.id.ivReturnUser).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.tvLevel).visibility = View.GONE
                itemView.findViewById<ImageView>(R.id.ivLevelLabel).visibility = View.GONE
            }else{

                itemView.findViewById<ImageView>(R.id.ivReturnUser).visibility = View.VISIBLE
                ImageUtils.loadProcessedImage(itemView.context, itemView.findViewById<ImageView>(R.id.ivReturnUser), userInfo.returnUserFlagIcon)
                itemView.findViewById<TextView>(R.id.tvLevel).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(R.id.ivLevelLabel).visibility = View.VISIBLE
                val level = userInfo.userLevel
                itemView.findViewById<TextView>(R.id.tvLevel).text = level.toString()
                // Picks the first config whose inclusive range contains the level, so level 10
                // with ranges 1–10 and 10–20 takes the first. With no match, the level text and
                // label stay visible but no badge picture is applied.
                val picUrl = levelConfig.firstOrNull { level <= it.maxLevel && level >= it.minLevel }
                picUrl?.let {
                    LevelBadgeUtils.setLevelBadge(itemView.context, itemView.findViewById(R.id.ivLevelLabel), itemView.findViewById(R.id.tvLevel), level, it.picUrl)
                }

            }

            ViewClickUtils.throttleClick(itemView) {
            }

            // Each tap starts a new fetch for this row's uid. Every emission reports a chat event
            // and opens TalkActivity with the uid as a string.
            ViewClickUtils.throttleClick(itemView.findViewById<View>(R.id.tvFriendStatus)) {
                (mViewModel as OnlineFrienViewModel).fetchFriendsByType(userInfo.uid).observe(this@OnlineFriendActivity, Observer<Any> {
                    EventTracker.report(this@OnlineFriendActivity, "chat", "page_from", "massage_list")
                    TalkActivity.start(this@OnlineFriendActivity, userInfo.uid.toString(), "在线用户")
                })
            }

            ViewClickUtils.throttleClick(itemView.findViewById<View>(R.id.tvFriendStatus)) {
                (mViewModel as OnlineFrienViewModel).fetchFriendsByType(userInfo.uid).observe(this@OnlineFriendActivity, Observer<Any> {
                    EventTracker.report(this@OnlineFriendActivity, "chat", "page_from", "massage_list")
                    TalkActivity.start(this@OnlineFriendActivity, userInfo.uid.toString(), "在线用户")
                })
            }

        }
    }

    inner class FriendAdapter : RecyclerView.Adapter<FriendHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FriendHolder {
            return FriendHolder(LayoutInflater.from(parent.context).inflate(com.jalvetor.coolcp.R.layout.item_online_friend02, parent, false))
        }

        /**
         * Rows are bound straight from userList by position, so it must match the last notified
         * size.
         */
        override fun onBindViewHolder(holder: FriendHolder, position: Int) {
            val info: UserInfo? = userList[position]
            info?.let { holder.bind(it) }
        }

        override fun getItemCount(): Int {
            return userList.size
        }

        /**
         * Uses the user's uid, widened to Long, as the item id, falling back to 0.
         */
        override fun getItemId(position: Int): Long {
            val info: UserInfo? = userList[position]
            return info?.uid?.toLong() ?: 0L
        }
    }

    // The dialog is dismissed on any emission. A result that is not a List, or is an empty list,
    // hides RL01 and shows the empty view; a non-empty list replaces userList and shows RL01.
    override fun initData() {
        super.initData()
        FullScreenLoadingDialog.getInstance(this).show()
        (mViewModel as OnlineFrienViewModel).getOnlineFriends().observe(this, Observer {
            FullScreenLoadingDialog.getInstance(this).dismiss()
            if (it is List<*>) {
                val temp = it as List<UserInfo>
                if (temp.size > 0) {
                    userList.clear()
                    userList.addAll(temp)
                    binding.rvContent.adapter?.notifyDataSetChanged()
                    emptyView.hide()
                    binding.RL01.visibility = View.VISIBLE
                } else {
                    binding.RL01.visibility = View.GONE
                    emptyView.showEmpty()
                }
            } else {
                emptyView.showEmpty()
                binding.RL01.visibility = View.GONE
            }
        })
    }

    // Runs the full load again, including the base initData and the loading dialog.
    fun refreshList() {
        initData()
    }

    /**
     * 内容布局
     */
    @LayoutRes
    override fun getLayoutId() = com.jalvetor.coolcp.R.layout.activity_online_friend
}
