/*
 * Lets the user choose up to five soul tags in each category, either during sign-up or while
 * editing a profile. initData reads the page type from the intent, shows the matching buttons,
 * opens a loading dialog and asks the view model for the tag list. The observer in bindListeners
 * copies that list into the shared tags list; in edit mode it also marks tags the current user
 * already has. TagAdapter and TagViewHolder draw each category as a flexbox of chips built by
 * createTagView, and clicking a chip changes isSelect and selTagNum on those same beans. accept
 * reads the beans back, joins the chosen ids with commas and passes them to saveSelfTags, whose
 * result observer then navigates or finishes.
 */
package com.jalvetor.mutter.ui.soultag.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.R.id
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.analytics.SignUpTracker
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog
import com.jalvetor.mutter.ui.home.activity.HomeActivity
import com.jalvetor.mutter.ui.soultag.bean.SoulTagBean
import com.jalvetor.mutter.ui.soultag.viewmodel.SoulTagsViewModel
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import com.google.android.flexbox.FlexboxLayout
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_edit_soul_tags.*

class EditSoulTagsActivity : BaseActivity(), Consumer<View> {

    private val viewModel: SoulTagsViewModel by viewModels()
    // Backing list for TagAdapter; it is refilled in place by the soul tags observer, and chip
    // clicks change its beans, so it is the only record of the current selection that accept later
    // reads.
    private val tags: MutableList<SoulTagBean> = mutableListOf()
    // Only PAGE_REGISTER and PAGE_EDIT_PROFILE change the button layout in initData; any other
    // value leaves the layout file's defaults.
    private var pageType = "PAGE_REGISTER"
    // Start of the time span reported to SignUpTracker as the time spent on this page.
    private var startTime: Long = 0
    private var inviteCode: String? = null

    companion object Launcher{
        /**
         * The extra keys written here must match the ones initData reads back.
         */
        fun launch(context: Context, pageType: String, inviteCode: String) {
            val intent = Intent(context, EditSoulTagsActivity::class.java)
            intent.putExtra("PAGE_TYPE", pageType)
            intent.putExtra("PAGE_INVITE_CODE", inviteCode)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_edit_soul_tags
    }

    override fun initData(savedInstanceState: Bundle?) {
        //设置状态栏样式
        setStatusBarStyle(104)
        //为rv设置布局管理器
        soulTagsRecycler.layoutManager = LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false)
        //为rv设置adapter
        soulTagsRecycler.adapter = TagAdapter()
        //设置点击事件监听
        bindListeners()

        // Set before the tags load, so the reported time includes loading.
        startTime = System.currentTimeMillis()
        if (intent != null) {
            // A missing extra falls back to register mode.
            pageType = intent.getStringExtra("PAGE_TYPE") ?: "PAGE_REGISTER"
            inviteCode = intent.getStringExtra("PAGE_INVITE_CODE")
        }
        if (pageType == "PAGE_REGISTER") {
            skip.visibility = View.VISIBLE
            save.visibility = View.GONE
            vEnterAppBg.visibility = View.VISIBLE
            enterApp.visibility = View.VISIBLE
            enterApp.isEnabled = true
            close.visibility = View.GONE
        } else if (pageType == "PAGE_EDIT_PROFILE") {
            skip.visibility = View.GONE
            save.visibility = View.VISIBLE
            vEnterAppBg.visibility = View.GONE
            enterApp.visibility = View.GONE
            // Save starts disabled; createTagView enables it on the first accepted chip click.
            save.isEnabled = false
            close.visibility = View.VISIBLE
        }
        // Dismissed by the soul tags observer; if that LiveData never emits, the dialog stays up.
        FullScreenLoadingDialog.getInstance(this).show()
        viewModel.refreshSoulTags()
        if (pageType == "PAGE_REGISTER") {
            SignUpTracker.trackLabelViewed()
        }
    }

    private fun bindListeners() {
        ViewClickUtils.throttleClick(close, this)
        ViewClickUtils.throttleClick(skip, this)
        ViewClickUtils.throttleClick(save, this)
        ViewClickUtils.throttleClick(enterApp, this)

        // A null or empty emission still dismisses the dialog but keeps the previous list on
        // screen.
        viewModel.getSoulTags().observe(this) {
            FullScreenLoadingDialog.getInstance(this).dismiss()
            if (!it.isNullOrEmpty()) {
                tags.clear()
                tags.addAll(it)
                // Only edit mode rebuilds selection from the user's saved tags; register mode
                // keeps whatever isSelect and selTagNum the view model delivered.
                if (pageType == "PAGE_EDIT_PROFILE") {
                    for (t in tags) {
                        // Reset before counting so a repeated emission does not add to an old
                        // count.
                        t.selTagNum = 0
                        if (t.children == null) continue
                        for (bean in t.children!!) {
                            bean.isSelect = isTagSelected(bean.id)
                            if (bean.isSelect) {
                                t.selTagNum++
                            }
                        }
                    }
                }
                soulTagsRecycler.adapter?.notifyDataSetChanged()
            }
        }

        viewModel.getSaveSelfTagsResult().observe(this) {
            FullScreenLoadingDialog.getInstance(this).dismiss()
            // Comparing with true treats a null result as failure.
            if (true == it) {
                UserSessionManager.instance.refreshSelfUserInfo(false)
                ToastUtils.showShortText("灵魂签设置成功！")
                if (pageType == "PAGE_REGISTER") {
                    // Register mode continues to home; edit mode just closes and returns to the
                    // previous screen.
                    router.startActivity(HomeActivity::class.java)
                }
                finish()
            } else {
                ToastUtils.showShortText("灵魂签设置失败！")
            }
        }
    }

    inner class TagAdapter : RecyclerView.Adapter<TagViewHolder>() {

        override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
            holder.bind(tags[position], position)
        }

        override fun getItemCount(): Int {
            return tags.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder {
            return TagViewHolder(layoutInflater.inflate(R.layout.item_sort_soul_tag, parent, false))
        }
    }

    inner class TagViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @SuppressLint("SetTextI18n")
        fun bind(tagBean: SoulTagBean, index:Int) {
            // For example, a category named Music with 3 selected renders as "Music3/5".
            itemView.findViewById<TextView>(id.tagSortTitle).text = tagBean.name + tagBean.selTagNum + "/5"
            // Holders are recycled, so chips from the category bound before must be cleared first.
            itemView.findViewById<FlexboxLayout>(id.soulTagsLayout).removeAllViews()
            tagBean.children?.forEach { tag ->
                itemView.findViewById<FlexboxLayout>(id.soulTagsLayout).addView(createTagView(tag, tagBean, itemView.findViewById(id.tagSortTitle)))
            }

            // Only the last row gets a 95dp bottom margin; every other row is reset to 0, since a
            // recycled holder could otherwise carry the last row's margin to another position.
            if (index == tags.count()-1) {
                val params = itemView.layoutParams as RecyclerView.LayoutParams
                params.bottomMargin = DisplayUtils.dp2px(95f)
                itemView.layoutParams = params
            } else {
                val params = itemView.layoutParams as RecyclerView.LayoutParams
                params.bottomMargin = DisplayUtils.dp2px(0f)
                itemView.layoutParams = params
            }
        }

    }

    @SuppressLint("SetTextI18n")
    private fun createTagView(tag: SoulTagBean.Tag, tagBean: SoulTagBean, tagSortTitle: TextView): View {
        // Inflated with a null parent, so the root's XML layout params are not applied at
        // inflation time.
        val itemView = layoutInflater.inflate(R.layout.item_soul_tag, null, false)
        itemView.findViewById<TextView>(id.soulTag).text = tag.name
        if (tag.isSelect) {
            itemView.findViewById<TextView>(id.soulTag).setBackgroundResource(R.drawable.rectangle_primary_r18)
            itemView.findViewById<TextView>(id.soulTag).setTextColor(ContextCompat.getColor(this, R.color.color_ffffff))
        } else {
            itemView.findViewById<TextView>(id.soulTag).setBackgroundResource(R.drawable.stroke_d8dce3_r18_w1)
            itemView.findViewById<TextView>(id.soulTag).setTextColor(ContextCompat.getColor(this, R.color.color_121212))
        }

        // Clicks go through the throttle helper with an interval argument of 10.
        ViewClickUtils.throttleClickWithInterval(itemView.findViewById<TextView>(id.soulTag), {
            // A click is accepted when it deselects, or when the category has fewer than 5 chosen.
            // At selTagNum 5, tapping an unselected chip only shows the toast, while tapping a
            // selected one drops the count to 4.
            if (tag.isSelect || tagBean.selTagNum != 5) {
                // Enabled on any accepted toggle, even one that brings the selection back to how
                // it started.
                save.isEnabled = true
                if (!tag.isSelect) {
                    itemView.findViewById<TextView>(id.soulTag).setBackgroundResource(R.drawable.rectangle_primary_r18)
                    itemView.findViewById<TextView>(id.soulTag).setTextColor(ContextCompat.getColor(this, R.color.color_ffffff))
                    tagBean.selTagNum = tagBean.selTagNum + 1
                    tag.isSelect = true
                    // The title is updated directly instead of rebinding the row, which would
                    // rebuild every chip.
                    tagSortTitle.text = tagBean.name + tagBean.selTagNum + "/5"
                } else {
                    itemView.findViewById<TextView>(id.soulTag).setBackgroundResource(R.drawable.stroke_d8dce3_r18_w1)
                    itemView.findViewById<TextView>(id.soulTag).setTextColor(ContextCompat.getColor(this, R.color.color_121212))
                    tagBean.selTagNum = tagBean.selTagNum - 1
                    tag.isSelect = false
                    tagSortTitle.text = tagBean.name + tagBean.selTagNum + "/5"
                }
            } else {
                ToastUtils.showShortText("每个类别只能选择5个灵魂签哦")
            }
        },10)

        return itemView
    }

    // Receives the throttled clicks bound in bindListeners for close, skip, save and enterApp.
    override fun accept(v: View?) {
        when (v?.id) {
            R.id.close -> {
                onBackPressed()
            }
            R.id.skip -> {
                if (pageType == "PAGE_REGISTER") {
                    // Skip only collects the selected names for tracking; nothing is saved to the
                    // server.
                    val selectSoulTags = mutableListOf<String>()
                    for (t in tags) {
                        if (t.children == null) continue
                        for (bean in t.children!!) {
                            if (bean.isSelect) {
                                // The not-null assertion throws if a selected tag has no name.
                                selectSoulTags.add(bean.name!!)
                            }
                        }
                    }
                    UserSessionManager.instance.getUser()?.let {
                        // Identical to the enterApp call except for this true flag, which the
                        // enterApp branch passes as false.
                        SignUpTracker.trackEnterApp(
                            it.uid,
                            it.nid,
                            "${it.sex}",
                            it.avatar,
                            it.userName,
                            it.getBirthday(),
                            System.currentTimeMillis() - startTime,
                            0,
                            inviteCode,
                            selectSoulTags,
                            "标签页",
                            true,
                            ""
                        )
                    }
                }
                // Opens home without calling finish, and runs for any page type.
                router.startActivity(HomeActivity::class.java)
            }
            R.id.save -> {
                // Builds a list such as "3,7,12," whose trailing comma is cut off below.
                val tagIdSave = StringBuffer()
                for (t in tags) {
                    if (t.children == null) continue
                    for (bean in t.children!!) {
                        if (bean.isSelect) {
                            tagIdSave.append(bean.id.toString())
                            tagIdSave.append(",")
                        }
                    }
                }
                FullScreenLoadingDialog.getInstance(this).show()
                if (tagIdSave.isNotEmpty()) {
                    // For "3,7,12," (length 7), substring(0, 6) yields "3,7,12".
                    viewModel.saveSelfTags(tagIdSave.substring(0, tagIdSave.length - 1))
                } else {
                    // An empty string is sent when nothing is selected, so an edit can clear every
                    // tag.
                    viewModel.saveSelfTags("")
                }
            }
            R.id.enterApp -> {
                val tagIdSave = StringBuffer()
                val selectSoulTags = mutableListOf<String>()
                for (t in tags) {
                    if (t.children == null) continue
                    for (bean in t.children!!) {
                        if (bean.isSelect) {
                            tagIdSave.append(bean.id.toString())
                            tagIdSave.append(",")
                            selectSoulTags.add(bean.name!!)
                        }
                    }
                }
                // With selections, home opens only through the save result observer after a
                // successful save; with none, home opens at once and nothing is saved.
                if (tagIdSave.isNotEmpty()) {
                    FullScreenLoadingDialog.getInstance(this).show()
                    viewModel.saveSelfTags(tagIdSave.substring(0, tagIdSave.length - 1))
                } else {
                    router.startActivity(HomeActivity::class.java)
                }
                // Tracking runs right after the save request starts, before its result arrives, so
                // it is sent even if the save fails.
                if (pageType == "PAGE_REGISTER") {
                    UserSessionManager.instance.getUser()?.let {
                        SignUpTracker.trackEnterApp(
                            it.uid,
                            it.nid,
                            "${it.sex}",
                            it.avatar,
                            it.userName,
                            it.getBirthday(),
                            System.currentTimeMillis() - startTime,
                            0,
                            inviteCode,
                            selectSoulTags,
                            "标签页",
                            false,
                            ""
                        )
                    }
                }
            }
        }
    }

    // Scans every child of every category in the current user's tags for a matching id; no user or
    // no tags gives false. It is called once for each child in the edit-mode loop, so the cost
    // grows with the number of page tags times the number of user tags.
    private fun isTagSelected(tagId: Int): Boolean {
        UserSessionManager.instance.getUser()?.let {
            it.userTags?.let {t ->
                if (t.isNullOrEmpty()) return false
                for (userTag in t) {
                    val children = userTag?.children
                    if (children == null || children.isEmpty()) continue
                    for (bean in children) {
                        if (bean.id == tagId) {
                            return true
                        }
                    }
                }
            }
        }

        return false
    }

}
