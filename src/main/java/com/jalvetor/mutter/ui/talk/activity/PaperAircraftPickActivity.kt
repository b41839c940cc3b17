/*
 * Shows the result of picking up a paper aircraft, driven only by intent extras read once in
 * initData. When userType is 0 it fills in and animates the sender's name, sex icon and circular
 * avatar, then after a fixed delay opens TalkActivity for that user and closes itself. Any other
 * userType hides those views and animates the not-picked image instead. The fields only carry the
 * extras into that single pass over the binding.
 */
package com.jalvetor.mutter.ui.talk.activity

import android.os.Bundle
import androidx.lifecycle.coroutineScope
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.base.activity.BaseDbActivity
import com.jalvetor.mutter.databinding.ActivityPaperAircraftPickBinding
import com.jalvetor.mutter.utils.setGone
import com.jalvetor.mutter.utils.setVisible
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PaperAircraftPickActivity : BaseDbActivity<ActivityPaperAircraftPickBinding>() {

    /**
     * Defaults to 0 when the extra is missing and is passed to TalkActivity.start as a string.
     */
    private var userId: Int = 0
    private var userName: String? = ""
    private var userHeader: String? = ""
    /**
     * Read with a default of 1; 0 hides the sex icon, and any value other than 1 or 0 shows the
     * girl icon.
     */
    private var userSex: Int = 1  //1,男 默认1
    private var userType: Int = 0  //0 捞到了 1 未捞到

    override fun initData(bundle: Bundle?) {
        userId = intent.getIntExtra("userId", 0)
        userSex = intent.getIntExtra("userSex", 1)
        userName = intent.getStringExtra("userName")
        userHeader = intent.getStringExtra("userHeader")
        userType = intent.getIntExtra("userType", 0)

        mDatabind.run {
            // Only exactly 0 takes the picked branch, so a missing extra (default 0) also counts
            // as picked; 1 or any other value shows the not-picked view.
            if (userType == 0) {
                paperAircraftPickName.setVisible()
                paperAircraftPickSex.setVisible()
                paperAircraftPickAvatar.setVisible()
                paperAircraftPickAvatarBorder.setVisible()
                paperAircraftNoPickIv.setGone()

                paperAircraftPickTitleIv.setImageResource(R.mipmap.paper_aircraft_pick_text_icon)
                paperAircraftPickBgIv.setImageResource(R.mipmap.paper_aircraft_pick_avatar_bg_icon)

                paperAircraftPickName.text = userName
                // Example: userSex 1 gives the boy icon and 2 the girl icon; 0 first sets the girl
                // icon, then the next line hides the view.
                paperAircraftPickSex.setImageResource(if (userSex == 1) R.mipmap.paper_aircraft_chat_boy_icon else R.mipmap.paper_aircraft_chat_girl_icon)
                if (userSex == 0) paperAircraftPickSex.setGone()

                // The placeholder and error image are the same oval, so a failing avatar load
                // still shows a default avatar.
                Glide.with(mActivity)
                    .applyDefaultRequestOptions(
                        RequestOptions()
                            .centerCrop()
                            .circleCrop()
                            .placeholder(R.mipmap.ic_pic_default_oval)
                            .error(R.mipmap.ic_pic_default_oval)
                    )
                    .load(UrlUtils.getRealHeadPath(userHeader))
                    .into(paperAircraftPickAvatar)


                // The four animations run together over 700 ms, moving alpha or scale to 1 from
                // whatever values the views hold when initData runs.
                paperAircraftPickName.run {
                    animate()
                        .alpha(1.0f)
                        .setDuration(700)
                        .start()
                }

                paperAircraftPickSex.run {
                    animate()
                        .alpha(1.0f)
                        .setDuration(700)
                        .start()
                }

                paperAircraftPickAvatar.run {
                    animate()
                        .scaleX(1.0f)
                        .scaleY(1.0f)
                        .setDuration(700)
                        .start()
                }

                paperAircraftPickAvatarBorder.run {
                    animate()
                        .alpha(1.0f)
                        .scaleX(1.0f)
                        .scaleY(1.0f)
                        .setDuration(700)
                        .start()
                }
                // The 1700 ms wait leaves about 1000 ms after the animations end; the coroutine is
                // cancelled if the activity is destroyed first, and then TalkActivity is not
                // started.
                lifecycle.coroutineScope.launch {
                    delay(1700)

                    TalkActivity.start(
                        mActivity,
                        userId.toString(),
                        "捞纸飞机"
                    )
                    finish()
                }
            } else {
                // No timer or navigation follows in this branch, so the screen stays until the
                // user leaves it.
                paperAircraftPickName.setGone()
                paperAircraftPickSex.setGone()
                paperAircraftPickAvatar.setGone()
                paperAircraftPickAvatarBorder.setGone()
                paperAircraftNoPickIv.setVisible()

                paperAircraftNoPickIv.run {
                    animate()
                        .scaleX(1.0f)
                        .scaleY(1.0f)
                        .setDuration(700)
                        .start()
                }

                paperAircraftPickTitleIv.setImageResource(R.mipmap.paper_aircraft_no_pick_text_icon)
                paperAircraftPickBgIv.setImageResource(R.mipmap.paper_aircraft_not_pick_bg_icon)
            }

        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_paper_aircraft_pick
    }

    companion object

}
