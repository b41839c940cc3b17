/*
 * Builds a prompt that names the profile fields the current user has left empty, with a button
 * that opens the profile editor. initViews takes the list from buildMissingInfoText and styles it
 * bold, at 14dp and in color_9e34f9, then wires the close and go buttons.
 */
package com.jalvetor.mutter.ui.home.dialog

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.common.dialog.AnimatedBaseDialog
import com.jalvetor.mutter.ui.personalcenter.activity.EditUserInfoPerActivity
import com.jalvetor.mutter.ui.register.bean.UserInfo
import com.jalvetor.mutter.utils.ViewClickUtils
import kotlinx.android.synthetic.main.dialog_complete_profile.*

class CompleteProfileDialog(context: Context) : AnimatedBaseDialog(context) {
    override fun createContentView(group: ViewGroup?): View {
        return layoutInflater.inflate(R.layout.dialog_complete_profile, group, false)
    }

    override fun initViews() {
        //请将自己的资料完善到100%，你还缺（头像）
        val builder = SpannableStringBuilder()
        val missingInfo = buildMissingInfoText()
        // The prefix before missingInfo is 19 characters including its trailing space, so the
        // spans cover only the missing-field text; with two fields missing they run from 19 to 24.
        val len = 19 + missingInfo.length
        builder.append("请将自己的资料完善到100%，你还缺 ").append(missingInfo)
        builder.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_9e34f9)),
            19,
            len,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        builder.setSpan(StyleSpan(Typeface.BOLD), 19, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.setSpan(
            AbsoluteSizeSpan(14, true),
            19,
            len,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        text2.movementMethod = LinkMovementMethod.getInstance()
        text2.text = builder
        ViewClickUtils.throttleClick(close) {
            dismiss()
        }
        // Opens EditUserInfoPerActivity, then closes this prompt.
        ViewClickUtils.throttleClick(go) {
            val intent = Intent(context, EditUserInfoPerActivity::class.java)
            context.startActivity(intent)
            dismiss()
        }
    }

    //请将自己的资料完善到100%，你还缺（头像、昵称）
    private fun buildMissingInfoText(): String {
        // Each of the five fields that is empty or unset adds a two-character label plus a
        // separator, in a fixed order.
        val userInfo = UserInfo.BuildSelf()
        val sb = StringBuffer()
        if (TextUtils.isEmpty(userInfo.avatar)) {
            sb.append("头像、")
        }

        if (TextUtils.isEmpty(userInfo.userName)) {
            sb.append("昵称、")
        }

        // A sex of zero or below counts as unset.
        if (userInfo.sex <= 0) {
            sb.append("性别、")
        }

        // A birthday of 0 counts as unset.
        if (userInfo.birthday == 0L) {
            sb.append("生日、")
        }

        if (TextUtils.isEmpty(userInfo.city)) {
            sb.append("城市、")
        }

        var info = ""

        // Each label ends with a separator, so dropping the last character removes the trailing
        // one: two missing fields give 6 characters, trimmed to 5. With nothing missing the result
        // is an empty string.
        if (sb.length > 1) {
            info = sb.substring(0, sb.length - 1)
        }



        return info

    }
}
