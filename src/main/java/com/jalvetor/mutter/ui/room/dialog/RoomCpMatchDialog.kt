/*
 * Shows a matchmaking result for the room's CP pairs and closes itself about five seconds after
 * being shown. On show, the number of matched pairs picks one of two layouts, each holding fixed
 * groups of avatar, name, mic-index and emotional-value views. Each pair from the room info is
 * drawn into the group at the same list index. A pair whose first user has a positive id gets
 * avatars, names, mic numbers and sex-based colors; otherwise its seats show placeholders. The
 * countdown writes the remaining seconds into a title view, and dismiss cancels and discards it.
 */
package com.jalvetor.mutter.ui.room.dialog

import android.graphics.Color
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.common.dialog.AnimatedBaseDialog
import com.jalvetor.mutter.databinding.DialogRoomCpMatchBinding
import com.jalvetor.mutter.ui.room.bean.RoomCpInfo
import com.jalvetor.mutter.ui.room.bean.RoomCpMatchUserMicInfo
import com.jalvetor.mutter.ui.room.bean.RoomCpUserMicInfo
import com.jalvetor.mutter.view.AvatarView

class RoomCpMatchDialog(
    private val activity: FragmentActivity,
    private val roomCpInfo: RoomCpInfo?,
) : AnimatedBaseDialog(activity) {

    private var binding: DialogRoomCpMatchBinding? = null
    private var countDownTimer: CountDownTimer? = null

    init {
        // A five-second countdown ticks about once a second; it is created once per dialog and
        // only started by show.
        countDownTimer = object : CountDownTimer(5000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division truncates, so 3200 ms remaining shows as 3s.
                binding?.slotTitle1?.text = "${millisUntilFinished / 1000}s"
            }

            override fun onFinish() {
                // The check avoids dismissing a dialog that has already been closed some other
                // way.
                if (isShowing) {
                    dismiss()
                }
            }
        }
    }

    /**
     * Groups the seven views that display one matched pair, so both layouts can be described as
     * lists of the same shape.
     */
    private data class PairViews(
        val ivAvatarLeft: AvatarView?,
        val ivAvatarRight: AvatarView?,
        val tvNameLeft: TextView?,
        val tvNameRight: TextView?,
        val tvMikeIndexLeft: TextView?,
        val tvMikeIndexRight: TextView?,
        val tvEmotionalValue: TextView?
    )

    private fun bindMicViews(
        info: RoomCpMatchUserMicInfo,
        avatarLeft: AvatarView?,
        avatarRight: AvatarView?,
        nameLeft: TextView?,
        nameRight: TextView?,
        mikeIndexLeft: TextView?,
        mikeIndexRight: TextView?,
        emotionalValue: TextView?
    ) {
        /**
         * Index 0 fills the left seats and index 1 the right; a missing list or missing entry
         * gives null.
         */
        val leftUser: RoomCpUserMicInfo? = info.userList?.getOrNull(0)
        val rightUser: RoomCpUserMicInfo? = info.userList?.getOrNull(1)

        /**
         * Only the left user's id picks the branch: a null or non-positive id draws the whole pair
         * as empty, even when a right user exists.
         */
        if ((leftUser?.userId ?: 0) > 0) {
            avatarLeft?.loadAvatarWithSex(leftUser?.avatar, 0, leftUser?.hatId ?: 0, leftUser?.sex ?: 0)
            // The right user is styled in this branch even when absent, with a null avatar and 0
            // for hat and sex.
            avatarRight?.loadAvatarWithSex(rightUser?.avatar, 0, rightUser?.hatId ?: 0, rightUser?.sex ?: 0)

            avatarLeft?.setBorderWidth(1)
            avatarRight?.setBorderWidth(1)

            nameLeft?.text = leftUser?.nickName
            nameRight?.text = rightUser?.nickName

            // For a null user, toString on the nullable index gives the text null.
            mikeIndexLeft?.text = leftUser?.micIndex.toString()
            mikeIndexRight?.text = rightUser?.micIndex.toString()

            // Only sex 1 gets the #3AAFFF border and the _1 background; any other value, including
            // 0 or null, gets the #FF71F3 style and the _2 background.
            if (leftUser?.sex == 1) {
                avatarLeft?.setBorderColor(Color.parseColor("#3AAFFF"))
                mikeIndexLeft?.setBackgroundResource(R.drawable.rectangle_gradient_room_cp_mic_six_1)
            } else {
                avatarLeft?.setBorderColor(Color.parseColor("#FF71F3"))
                mikeIndexLeft?.setBackgroundResource(R.drawable.rectangle_gradient_room_cp_mic_six_2)
            }

            if (rightUser?.sex == 1) {
                avatarRight?.setBorderColor(Color.parseColor("#3AAFFF"))
                mikeIndexRight?.setBackgroundResource(R.drawable.rectangle_gradient_room_cp_mic_six_1)
            } else {
                avatarRight?.setBorderColor(Color.parseColor("#FF71F3"))
                mikeIndexRight?.setBackgroundResource(R.drawable.rectangle_gradient_room_cp_mic_six_2)
            }
        } else {
            // No matched user on this pair: show the default seat placeholders
            avatarLeft?.setBorderWidth(0)
            avatarRight?.setBorderWidth(0)

            avatarLeft?.setPic(R.mipmap.ic_mic_cp_default)
            avatarRight?.setPic(R.mipmap.ic_mic_cp_default)

            nameLeft?.text = "号麦"
            nameRight?.text = "号麦"

            // Placeholder seats always use the _1 background on the left and _2 on the right,
            // whatever the users' sex.
            mikeIndexLeft?.text = "${leftUser?.micIndex}"
            mikeIndexRight?.text = "${rightUser?.micIndex}"

            mikeIndexLeft?.setBackgroundResource(R.drawable.rectangle_gradient_room_cp_mic_six_1)
            mikeIndexRight?.setBackgroundResource(R.drawable.rectangle_gradient_room_cp_mic_six_2)
        }

        /**
         * This is set in both branches, so an empty pair still shows its emotional value.
         */
        emotionalValue?.text = info.emotionalValue.toString()
    }

    override fun initViews() {
    }

    override fun dismiss() {
        super.dismiss()
        // The timer is cancelled after super.dismiss and then set to null, so a later show on this
        // same instance starts no countdown.
        countDownTimer?.cancel()
        countDownTimer = null
    }

    override fun show() {
        super.show()
        // The timer starts before the binding check, so the dialog still closes itself even if
        // nothing gets bound.
        countDownTimer?.start()
        val binding = this.binding ?: return
        val info =
            roomCpInfo?.matchUserList

        // Four or more matched pairs use the larger layout
        val isSixCp = (info?.size ?: 0) >= 4

        // Four or five pairs show clMatch9 with four slot groups; zero to three pairs, including a
        // null list, show clMatch7 with three.
        binding.clMatch7.visibility = if (isSixCp) View.GONE else View.VISIBLE
        binding.clMatch9.visibility = if (isSixCp) View.VISIBLE else View.GONE

        // List position, not slot number, decides where each pair goes; for example, in the larger
        // layout pair 0 lands in avatarSlot3 and avatarSlot4.
        val viewPairs = if (isSixCp) {
            listOf(
                PairViews(
                    binding.avatarSlot3,
                    binding.avatarSlot4,
                    binding.slotTitle11,
                    binding.slotTitle12,
                    binding.slotTitle8,
                    binding.slotTitle9,
                    binding.slotTitle13
                ),
                PairViews(
                    binding.avatarSlot7,
                    binding.avatarSlot8,
                    binding.slotCaption1,
                    binding.slotCaption2,
                    binding.slotTitle20,
                    binding.slotTitle21,
                    binding.slotCaption3
                ),
                PairViews(
                    binding.avatarSlot5,
                    binding.avatarSlot6,
                    binding.slotTitle17,
                    binding.slotTitle18,
                    binding.slotTitle14,
                    binding.slotTitle15,
                    binding.slotTitle19
                ),
                PairViews(
                    binding.avatarSlot1,
                    binding.avatarSlot2,
                    binding.slotTitle5,
                    binding.slotTitle6,
                    binding.slotTitle2,
                    binding.slotTitle3,
                    binding.slotTitle7
                )
            )
        } else {
            listOf(
                PairViews(
                    binding.avatarSlot9,
                    binding.avatarSlot10,
                    binding.slotCaption7,
                    binding.slotCaption8,
                    binding.slotCaption4,
                    binding.slotCaption5,
                    binding.slotCaption9
                ),
                PairViews(
                    binding.avatarSlot13,
                    binding.avatarSlot14,
                    binding.slotCaption19,
                    binding.slotCaption20,
                    binding.slotCaption16,
                    binding.slotCaption17,
                    binding.slotCaption21
                ),
                PairViews(
                    binding.avatarSlot11,
                    binding.avatarSlot12,
                    binding.slotCaption13,
                    binding.slotCaption14,
                    binding.slotCaption10,
                    binding.slotCaption11,
                    binding.slotCaption15
                )
            )
        }

        // Pairs beyond the available slot groups are skipped, e.g. a fifth pair in the four-group
        // layout. Groups with no pair keep whatever the layout shows by default.
        info?.forEachIndexed { index, i ->
            val pair = viewPairs.getOrNull(index) ?: return@forEachIndexed

            bindMicViews(
                i,
                pair.ivAvatarLeft,
                pair.ivAvatarRight,
                pair.tvNameLeft,
                pair.tvNameRight,
                pair.tvMikeIndexLeft,
                pair.tvMikeIndexRight,
                pair.tvEmotionalValue
            )
        }
    }

    override fun createContentView(group: ViewGroup?): View {
        // The view is inflated without attaching it to group, and the binding is kept so show can
        // fill it later.
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(group?.context),
            R.layout.dialog_room_cp_match,
            group,
            false
        )
        // This assumes inflate returned a binding; a null here would throw.
        return binding!!.root
    }
}
