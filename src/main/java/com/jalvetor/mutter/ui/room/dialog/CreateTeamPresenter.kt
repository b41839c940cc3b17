package com.jalvetor.mutter.ui.room.dialog

import android.app.Dialog
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.databinding.DataBindingUtil
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.databinding.CreateTeamDialogBinding
import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.ui.register.bean.UserInfo
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.ViewClickUtils

/**
 * Creating a team in a team room (from SetTeamBlock and TeamListDialog). It keeps the choices of
 * the create dialog: game mode, phase and label, each picked from TeamTypeDialog (types 1, 2 and
 * 3), which marks the current choice through selectedGameMode / selectedPhase / selectedLabel.
 * Creating sends the choices and the description through CreatTeamViewModel for the current room,
 * with the captain's level; the choices are cleared once the team is created.
 */
object CreateTeamPresenter {

    private var gameMode: String? = null
    private var phase: String? = null
    private var label: String? = null

    fun selectedGameMode(): String? = gameMode

    fun selectedPhase(): String? = phase

    fun selectedLabel(): String? = label

    fun create(activity: ComponentActivity): Dialog = createDialog(activity)

    fun createDialog(activity: ComponentActivity): Dialog = CreateTeamDialog(activity)

    private fun clear() {
        gameMode = null
        phase = null
        label = null
    }

    private class CreateTeamDialog(private val activity: ComponentActivity) : Dialog(activity, R.style.Dialog) {

        private val binding: CreateTeamDialogBinding = DataBindingUtil.inflate(
            LayoutInflater.from(activity), R.layout.create_team_dialog, null, false
        )

        private val viewModel: CreatTeamViewModel by lazy { CreatTeamViewModel(activity.application) }

        init {
            setContentView(binding.root)
            window?.apply {
                setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                setGravity(Gravity.BOTTOM)
            }
            showChoices()
            ViewClickUtils.throttleClick(binding.tvGameMode) { pick(1, binding.tvGameMode) }
            ViewClickUtils.throttleClick(binding.tvPhase) { pick(2, binding.tvPhase) }
            ViewClickUtils.throttleClick(binding.tvLabel) { pick(3, binding.tvLabel) }
            ViewClickUtils.throttleClick(binding.ivClose) { dismiss() }
            ViewClickUtils.throttleClick(binding.tvCreate) { createTeam() }
        }

        private fun showChoices() {
            gameMode?.let { binding.tvGameMode.text = it }
            phase?.let { binding.tvPhase.text = it }
            label?.let { binding.tvLabel.text = it }
        }

        /** Opens the type list under the row; the picked text becomes the choice of that type. */
        private fun pick(type: Int, anchor: TextView) {
            val popup = TeamTypeDialog.create(activity, type) { text ->
                when (type) {
                    1 -> gameMode = text
                    2 -> phase = text
                    3 -> label = text
                }
                showChoices()
            }
            // TeamTypeDialog restores the window's alpha when it closes.
            activity.window.attributes = activity.window.attributes.apply { alpha = 0.6f }
            popup.showAsDropDown(anchor)
        }

        private fun createTeam() {
            val mode = gameMode
            val teamPhase = phase
            if (TextUtils.isEmpty(mode) || TextUtils.isEmpty(teamPhase)) {
                ToastUtils.showShortText("请选择游戏模式和段位")
                return
            }
            val desc = binding.etDesc.text?.toString()?.trim() ?: ""
            viewModel.createTeam(
                RoomController.getInstance().roomId,
                UserInfo.BuildSelf().userLevel,
                mode ?: "",
                teamPhase ?: "",
                label ?: "",
                desc
            ).observe(activity) {
                clear()
                dismiss()
            }
        }
    }
}
