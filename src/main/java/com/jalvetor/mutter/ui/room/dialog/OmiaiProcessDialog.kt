/*
 * Presents the matchmaking flow as a full-width dialog anchored at the bottom with its own window
 * animation, whose step views reflect the current stage. A caller sets the stage with setStep,
 * which stores it and shows one more step view per stage. submitStep later sends the following
 * stage for the room through the lazily built view model and closes the dialog. roomId is read
 * once at construction, and getOrCreate returns a stored instance unchanged when one exists.
 */
package com.jalvetor.mutter.ui.room.dialog

import ai.zile.app.base.utils.immersionbar.standard.ImmersionBar
import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.core.app.ComponentActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableArrayList
import androidx.fragment.app.FragmentActivity
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.databinding.OmiaiProcessDialogBinding
import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.mine.ui.profile.sub.accompany.bean.TodayRevenueBean

/**
 * 相亲流程对话框
 */
class OmiaiProcessDialog(activity: ComponentActivity) : Dialog(activity, R.style.Dialog) {
    private lateinit var binding: OmiaiProcessDialogBinding

    /**
     * Created on the first submitStep call; it needs activity to be a non-null FragmentActivity,
     * or the !! or the cast throws.
     */
    val viewModel: OmiaiProcessViewModel by lazy {
        OmiaiProcessViewModel(
            this.activity!!.application
        ).also { it.initFliterAttribute(this.activity as FragmentActivity) }
    }
    private val revenueList = ObservableArrayList<TodayRevenueBean>() //今日收入列表

    private var callback: (Int) -> Unit = {}
    /**
     * Read from RoomController once, when the dialog is built, so a reused dialog keeps the room
     * it was created for.
     */
    private var roomId: Int = RoomController.getInstance().roomId
    private var step = 0
    /**
     * Declared before init so that setupWindow can cast it to Activity; if it were null, that cast
     * would throw.
     */
    val activity: ComponentActivity? = activity

    init {
        setupView()
    }

    private fun setupView() {
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.omiai_process_dialog, null, false)
        binding.setDialog(this)

        setContentView(binding.root)

        setCanceledOnTouchOutside(true)
        setCancelable(true)

        setupWindow()
    }

    private fun setupWindow() {
        window?.run {
            val params: WindowManager.LayoutParams = attributes
            params.gravity = Gravity.BOTTOM
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            decorView.layoutParams = params

            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
            setWindowAnimations(R.style.dialog_omoai_animation)
        }

        ImmersionBar.with(activity as Activity, this).init()
    }

    /**
     * Sends the stage after the stored one, wrapping 3 back to 0: step 1 sends 2 and step 3 sends
     * 0. It observes the result with an empty body tied to activity, which must be non-null, and
     * dismisses immediately without waiting for a reply.
     */
    fun submitStep() {
        viewModel.sendAction(
            roomId,
            when (step) {
                3 -> 0
                else -> step + 1
            }.toByte()
        ).observe(activity!!) {
        }
        dismiss()
    }

    /**
     * Returns this so the call can be chained with setStep.
     */
    fun setCallback(call1: (Int) -> Unit): OmiaiProcessDialog {
        this.callback = call1
        return this
    }

    /**
     * Stores the step and shows that many step views. For example, step 2 makes stepView1 and
     * stepView2 visible, hides stepView3 and uses the b_02 background, the same one as step 1.
     * Values outside 0 to 3 are stored but change no views, and a null activity clears the
     * background.
     */
    fun setStep(step: Int): OmiaiProcessDialog {
        this.step = step
        when (step) {
            0 -> {
                binding.stepView1.setVisibility(View.GONE)
                binding.stepView2.setVisibility(View.GONE)
                binding.stepView3.setVisibility(View.GONE)
                binding.stepBackground.background = activity?.resources?.getDrawable(R.mipmap.block_room_mics_bg_b_01)
            }
            1 -> {
                binding.stepView1.setVisibility(View.VISIBLE)
                binding.stepView2.setVisibility(View.GONE)
                binding.stepView3.setVisibility(View.GONE)
                binding.stepBackground.background = activity?.resources?.getDrawable(R.mipmap.block_room_mics_bg_b_02)
            }
            2 -> {
                binding.stepView1.setVisibility(View.VISIBLE)
                binding.stepView2.setVisibility(View.VISIBLE)
                binding.stepView3.setVisibility(View.GONE)
                binding.stepBackground.background = activity?.resources?.getDrawable(R.mipmap.block_room_mics_bg_b_02)
            }
            3 -> {
                binding.stepView1.setVisibility(View.VISIBLE)
                binding.stepView2.setVisibility(View.VISIBLE)
                binding.stepView3.setVisibility(View.VISIBLE)
                binding.stepBackground.background = activity?.resources?.getDrawable(R.mipmap.block_room_mics_bg_b_03)
            }
        }
        return this
    }

    companion object {
        private val TAG = OmiaiProcessDialog::class.java.simpleName

        private var currentInstance: OmiaiProcessDialog? = null
        fun getInstance(): OmiaiProcessDialog? = currentInstance
        fun getOrCreate(activity: ComponentActivity) = when (val instance = getInstance()) {
            null -> OmiaiProcessDialog(activity)
            else -> instance
        }
    }
}
