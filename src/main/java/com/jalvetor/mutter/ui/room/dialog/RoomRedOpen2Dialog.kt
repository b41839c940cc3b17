/*
 * Shows a chat-room red packet being opened. A tap on the open button asks RoomRedOpen2ViewModel
 * to claim the packet, and a successful reply fills in the coin amount and runs a chain of
 * animators: the button flips, the top panel slides away, and the second panel and open area move
 * into place. The init block binds the packet owner's avatar and name and hooks up the
 * activity-scoped RoomRedViewModel, whose log result fills the claim list shown after tapping
 * tvLook. initViews routes every clickable view through a throttle to accept and builds the
 * animators, and each animator end listener returns early once the activity is destroyed.
 */
package com.jalvetor.mutter.ui.room.dialog

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.common.dialog.AnimatedBaseDialog
import com.jalvetor.mutter.ui.home.bean.ChatRoomRedPacketBean
import com.jalvetor.mutter.ui.room.bean.RedPackLogBean
import com.jalvetor.mutter.ui.room.viewmodel.RoomRedViewModel
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.utils.dpToPx
import com.jalvetor.mutter.utils.loadHeadImage
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.block_room_red_open2.*

class RoomRedOpen2Dialog(
    private val activity: AppCompatActivity,
    private var redPacket: ChatRoomRedPacketBean?
) : AnimatedBaseDialog(activity, R.style.Dialog2), Consumer<View> {

    // Built on first access, which is the ivOpen tap, rather than through a ViewModelProvider, so
    // it is not shared through the activity's ViewModelStore; initFliterAttribute is handed the
    // activity before the first request is made.
    val viewModel: RoomRedOpen2ViewModel by lazy {
        RoomRedOpen2ViewModel(activity.application).also {
            it.initFliterAttribute(activity)
        }
    }

    // Each animator stays null until initAnimators runs from initViews; every start goes through a
    // safe call, so a start before then does nothing.
    var rotateAnimator: ObjectAnimator? =null

    var translateTopAnimator: ObjectAnimator? =null

    var translateTop2Animator: ObjectAnimator? =null

    var alphaAnimator: ObjectAnimator? =null

    var translateOpenAnimator: ObjectAnimator? =null

    // Activity-scoped, so it can outlive this dialog and be shared with other dialogs of the same
    // activity; initViewModel assigns it.
    lateinit var roomRedViewModel: RoomRedViewModel

    // Both run during construction, so the log observer is registered before any tap can request a
    // log, and bindRedPacketInfo reads the synthetic views, so the content view must already exist
    // here.
    init {
        initViewModel()
        bindRedPacketInfo()
    }

    private fun initAnimators() {

        // Step one of the open sequence: ivOpen spins a full turn about its Y axis in 800 ms, and
        // when it ends the top panel starts sliding up while ivOpen and rlTop2 are hidden and
        // tvLook appears.
        rotateAnimator = ObjectAnimator.ofFloat(ivOpen, "rotationY", 0f, 360f)
        rotateAnimator?.duration = 800
        rotateAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                if (ActivityUtils.isActivityDestroyed(activity)) return
                translateTopAnimator?.start()
                rlTop2.visibility = View.GONE
                ivOpen.visibility = View.GONE
                tvLook.visibility = View.VISIBLE
            }
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationStart(animation: Animator) {}
        })

        // Step two: rlTop slides up 70 dp over 800 ms. Its start listener snaps clOpen 40 dp down,
        // and its end listener swaps rlTop for rlTop2 and starts the three final animators
        // together with both open-state animations.
        translateTopAnimator = ObjectAnimator.ofFloat(rlTop, "translationY", 0f, dpToPx(-70))
        translateTopAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                if (ActivityUtils.isActivityDestroyed(activity)) return
                rlTop.visibility = View.GONE
                rlTop2.visibility = View.VISIBLE

                translateTop2Animator?.start()
                alphaAnimator?.start()
                translateOpenAnimator?.start()
                ivOpenState2.playAnimation()
                ivOpenState.playAnimation()
            }
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationStart(animation: Animator) {
                // Move the open panel down immediately so it can slide back up afterwards
                ObjectAnimator.ofFloat(clOpen, "translationY", 0f, dpToPx(40)).let {
                    it.duration = 0
                    it.start()
                }

            }
        })
        translateTopAnimator?.duration = 800

        // rlTop2 enters from 70 dp above, the same distance rlTop left by, while alphaAnimator
        // fades it from opaque to clear over the same 800 ms.
        translateTop2Animator = ObjectAnimator.ofFloat(rlTop2, "translationY", dpToPx(-70), 0f)
        translateTop2Animator?.duration = 800

        alphaAnimator = ObjectAnimator.ofFloat(rlTop2, "alpha", 1f, 0f)
        alphaAnimator?.duration = 800

        // Returns clOpen from the 40 dp offset set at the start of step two to its resting place.
        translateOpenAnimator = ObjectAnimator.ofFloat(clOpen, "translationY", dpToPx(40), 0f)
        translateOpenAnimator?.duration = 800
    }

    // Both avatar views and both name views get the same owner data; a null userName leaves the
    // name views empty.
    private fun bindRedPacketInfo() {
        ivAvatarRed.loadHeadImage(
            UrlUtils.getRealHeadPath(redPacket?.avatar),
            R.mipmap.ic_pic_default_oval,
            0
        )
        ivAvatarRed2.loadHeadImage(
            UrlUtils.getRealHeadPath(redPacket?.avatar),
            R.mipmap.ic_pic_default_oval,
            0
        )
        tvName.text = redPacket?.userName
        tvName2.text = redPacket?.userName
    }

    override fun initViews() {
        ViewClickUtils.throttleClick(tvLook, this)
        ViewClickUtils.throttleClick(ivListClose, this)
        ViewClickUtils.throttleClick(ivBack, this)
        ViewClickUtils.throttleClick(ivTopClose, this)
        ViewClickUtils.throttleClick(ivOpenClose, this)
        ViewClickUtils.throttleClick(ivOpen, this)
        // Vertical list; the adapter starts empty because logList is null until a log loads.
        rcList.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        recordAdapter = RedRecordAdapter()
        rcList.adapter = recordAdapter
        initAnimators()
    }

    private var recordAdapter: RedRecordAdapter? = null

    inner class RedRecordAdapter : RecyclerView.Adapter<RedRecordViewHolder>() {

        override fun getItemCount(): Int {
            // Zero while logList is null, so onBindViewHolder is only called once a successful log
            // has been assigned, which keeps its non-null assertion from meeting a missing list.
            return logList?.size?: 0
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RedRecordViewHolder {
            var view = LayoutInflater.from(parent.context).inflate(R.layout.item_room_red, parent, false)
            return RedRecordViewHolder(view)
        }

        override fun onBindViewHolder(holder: RedRecordViewHolder, position: Int) {
            holder.bind(logList!![position])
        }
    }

    inner class RedRecordViewHolder(view: View): RecyclerView.ViewHolder(view) {

        /**
         * Looks up both text views on every bind and shows the claimer's name and amount exactly
         * as the bean gives them.
         */
        fun bind(item: RedPackLogBean) {
            itemView.findViewById<TextView>(com.jalvetor.mutter.R.id.tvLogName).text = item.userName
            itemView.findViewById<TextView>(com.jalvetor.mutter.R.id.tvMoney).text = item.money
        }
    }

    // Replaced as a whole by the log observer, which then calls notifyDataSetChanged.
    var logList: List<RedPackLogBean>? = null

    override fun accept(view: View?) {
        // A null view is ignored.
        view?: return
        when (view.id) {
            R.id.ivListClose -> {
                dismiss()
            }
            R.id.ivBack -> {
                // Goes back from the claim list to the opened state by hiding the list and showing
                // tvLook again.
                clList.visibility = View.GONE
                tvLook.visibility = View.VISIBLE
            }
            R.id.tvLook -> {
                // A missing packet or redId asks for the log of "0", while redId 42 becomes "42".
                // The list shows at once and fills when the observer receives the reply.
                roomRedViewModel.loadRedPackLog((redPacket?.redId?: 0).toString())
                clList.visibility = View.VISIBLE
                tvLook.visibility = View.GONE
            }
            R.id.ivTopClose -> {
                dismiss()
            }
            R.id.ivOpenClose -> {
                dismiss()
            }
            R.id.ivOpen -> {
                // Disabled before the request so further taps cannot send a second claim; nothing
                // here enables it again, and a failed claim dismisses the dialog.
                ivOpen.isEnabled = false
                // Each tap creates a new LiveData observed with the activity as lifecycle owner; a
                // missing redId is sent as 0.
                viewModel.requestOpenRedPack(redPacket?.redId?: 0).observe(activity, Observer {
                    // A null goodsInfo marks a failed open, including the empty bean the view
                    // model posts on any error.
                    if (it.goodsInfo != null) {
                        // On success the title and coin line change (money 5 shows +5金币), and the
                        // flip starts the open sequence.
                        tvOpenTitle.text = "领取成功"
                        tvCoin.text = "+${it.money}金币"
                        ivOpenState2.visibility = View.VISIBLE
                        rotateAnimator?.start()
                    } else {
                        dismiss()
                    }
                })
            }
        }
    }

    fun initViewModel() {
        roomRedViewModel = ViewModelProvider(activity).get(RoomRedViewModel::class.java)
        // The view model is shared through the activity, so a log left by an earlier dialog would
        // reach the new observer at once; clearing it first, with the null check below skipping
        // the cleared value, keeps old entries out of this list.
        roomRedViewModel.redPackLogLiveData.value = null
        roomRedViewModel.redPackLogLiveData.observe(activity, Observer {
            if (it != null && it.requestSuccess()) {
                // Only successful replies replace the list; a failed one leaves the current
                // entries as they were.
                logList = it.dataInfo as List<RedPackLogBean>
                recordAdapter?.notifyDataSetChanged()
            }
        })
    }

    override fun show() {
        super.show()
    }

    override fun createContentView(root: ViewGroup): View {
        // Inflated without attaching, with root passed only so the layout's parameters are
        // resolved.
        return layoutInflater.inflate(R.layout.block_room_red_open2, root, false)
    }
}
