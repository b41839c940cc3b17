/*
 * Shows one user's soul tags as chips in a flexbox; start opens it with that user's id. initData
 * compares the id with the session user's uid to set isSelf, binds the close button and the tag
 * observer, then shows a loading dialog and asks SoulTagsViewModel to load. When the tags arrive,
 * the dialog closes and each child tag becomes one chip, coloured by isSelf or by whether the
 * session user holds that tag.
 */
package com.jalvetor.mutter.ui.soultag.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.R.id
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog
import com.jalvetor.mutter.ui.soultag.bean.SoulTagBean
import com.jalvetor.mutter.ui.soultag.viewmodel.SoulTagsViewModel
import com.jalvetor.mutter.utils.ViewClickUtils
import com.google.android.flexbox.FlexboxLayout

class UserSoulTagsActivity : BaseActivity() {
    companion object{
        fun start(context: Context, userId: String){
            val intent = Intent(context, UserSoulTagsActivity::class.java)
            // The "userId" key must match the one read in initData.
            intent.putExtra("userId", userId)
            context.startActivity(intent)
        }
    }

    private val viewModel: SoulTagsViewModel by viewModels()

    /**
     * Set in initData before any chip exists. When true, every chip gets the highlighted
     * background.
     */
    private var isSelf = false

    override fun getLayoutId(): Int = R.layout.activity_user_soul_tags



    /**
     * Returns true at the first child, in any of the session user's groups, whose id matches. No
     * session user or null lists give false. Example: children 3 and 7 give true for 7 and false
     * for 5.
     */
    private fun isTagSelected(tagId: Int):Boolean {
        UserSessionManager.getInstance().getUser()?.userTags?.takeIf { it.isNotEmpty() }?.forEach {
            it?.children?.takeIf { it.isNotEmpty() }?.forEach {
                if (it.id==tagId) return true
            }
        }
        return false
    }

    override fun initData(bundle: Bundle?) {
        // A missing extra becomes an empty id, which skips the load, so no dialog shows and the
        // layout stays empty.
        val userId: String = intent?.getStringExtra("userId") ?: ""
        isSelf = userId == UserSessionManager.getInstance().getUser()?.uid?.toString()
        bindListeners()
        if (userId.isNotBlank()) {
            FullScreenLoadingDialog.getInstance(this).show()
            viewModel.loadUserTags(userId)
        }

    }

    private fun onSoulTagsLoaded(list: List<SoulTagBean>?) {
        // Dismissed before the empty check, so the dialog also closes when nothing came back.
        FullScreenLoadingDialog.getInstance(this).dismiss()
        if (!list.isNullOrEmpty()) {
            addTagViews(list)
        }
    }
    /**
     * Groups get no view of their own. Only their children are added, in order, after whatever the
     * layout already holds.
     */
    private fun addTagViews(list:List<SoulTagBean>){
        list.forEach { soulTag->
            soulTag.children?.forEach { tag->
                findViewById<FlexboxLayout>(id.soulTagsLayout).addView(createTagView(tag))
            }
        }
    }

    private fun onCloseClicked(v: View) {
        finish()
    }

    private fun createTagView(tag:SoulTagBean.Tag): View {
        val view = layoutInflater.inflate(R.layout.item_soul_tag, null, false)
        view.findViewById<TextView>(id.soulTag).text = tag.name
        // Own profile and shared tags get rectangle_8862f5_r13, all others rectangle_302c4d_r13.
        // The text colour is the same in every branch.
        if (isSelf) {
            view.findViewById<TextView>(id.soulTag).setBackgroundResource(R.drawable.rectangle_8862f5_r13)
            view.findViewById<TextView>(id.soulTag).setTextColor(
                ContextCompat.getColor(this, R.color.color_ffffff)
            )
        } else if (isTagSelected(tag.id)) {
            view.findViewById<TextView>(id.soulTag).setBackgroundResource(R.drawable.rectangle_8862f5_r13)
            view.findViewById<TextView>(id.soulTag).setTextColor(
                ContextCompat.getColor(this, R.color.color_ffffff)
            )
        } else {
            view.findViewById<TextView>(id.soulTag).setBackgroundResource(R.drawable.rectangle_302c4d_r13)
            view.findViewById<TextView>(id.soulTag).setTextColor(
                ContextCompat.getColor(this, R.color.color_ffffff)
            )
        }
        return view
    }

    fun bindListeners(){
        ViewClickUtils.setOnClickListener(findViewById<ImageView>(id.close)) { onCloseClicked(it) }
        viewModel.getUserTags().observe(this){ onSoulTagsLoaded(it) }
    }

}
