/*
 * Shows a popup listing the options of one category, chosen by type, and reports the tapped option
 * through a callback. Construction inflates the binding, attaches a RecyclerView backed by the
 * adapter over items, and starts loading options from TeamTypeViewModel for the room's first tag
 * id. When the LiveData emits, the matching list of the first TeamTypeBean is appended to items.
 * Tapping a row passes its text to the callback and dismisses the popup. Bound rows are coloured
 * by comparing their text with CreateTeamPresenter's current selection for the same category.
 */
package com.jalvetor.mutter.ui.room.dialog

import ai.zile.app.base.adapter.BindingViewHolder
import ai.zile.app.base.adapter.OnItemClickListener
import ai.zile.app.base.adapter.OnViewHolderBoundListener
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.core.app.ComponentActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableArrayList
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.databinding.ItemTeamTypeBinding
import com.jalvetor.mutter.databinding.TeamTypeDialogBinding
import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.ui.room.bean.TeamTypeBean
import com.jalvetor.mutter.ui.room.bean.TeamTypeItemBean

class TeamTypeDialog(
    activity: ComponentActivity,
    type: Int,
    typeStr: (String) -> Unit
) : PopupWindow(activity), OnItemClickListener<TeamTypeItemBean>, OnViewHolderBoundListener {
    /**
     * 1 shows gameMode, 2 shows phaseList and 3 shows labelList. Any other value leaves the list
     * empty and colours no rows.
     */
    var type = 1
        private set
    private var typeCallback: (String) -> Unit = {}
    /**
     * This is read once, while the popup is being built, from the first entry of the current
     * room's tagIds. It is the key passed to loadTypes.
     */
    private var tagId = RoomController.getInstance().getRoom().tagIds[0]

    /**
     * The view model is created lazily on first use in observeTypes, after the init block has set
     * activity. The `as FragmentActivity` cast throws unless the activity passed in is a
     * FragmentActivity.
     */
    val viewModel: TeamTypeViewModel by lazy {
        TeamTypeViewModel(this.activity!!.application).apply { initFliterAttribute(this@TeamTypeDialog.activity as FragmentActivity) }
    }
    var items = ObservableArrayList<TeamTypeItemBean>()
        private set
    /**
     * The adapter wraps the same items list that addItems fills. The dialog registers itself as
     * both the bound listener and the click listener.
     */
    private val adapter: TeamTypeAdapter by lazy {
        TeamTypeAdapter(this.activity!!, items).apply {
            boundListener = this@TeamTypeDialog
            clickListener = this@TeamTypeDialog
        }
    }

    private var binding: TeamTypeDialogBinding? = null
    var activity: ComponentActivity? = null
        private set

    companion object {
        private val TAG = TeamTypeDialog::class.java.simpleName

        fun create(
            activity: ComponentActivity,
            type: Int,
            typeStr: (String) -> Unit
        ): TeamTypeDialog {
            return TeamTypeDialog(activity, type, typeStr)
        }

        // Restores the host window's alpha once the popup is gone
        private fun dismissDialog(teamTypeDialog: TeamTypeDialog) {
            teamTypeDialog.dismiss()
            val activity = teamTypeDialog.activity!!
            activity.window.attributes.alpha = 1f
        }
    }

    /**
     * This block must stay below the activity property. Initializers run in declaration order, so
     * an earlier block would have activity reset to null before the lazy members read it.
     */
    init {
        this.activity = activity
        this.type = type
        typeCallback = typeStr
        init()
    }

    private fun init() {
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(activity),
            R.layout.team_type_dialog,
            null,
            false
        )
        contentView = binding!!.root
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        isOutsideTouchable = true
        isFocusable = true
        // Every dismissal goes through dismissDialog, including an outside touch and onItemClick.
        setOnDismissListener { dismissDialog(this) }
        binding!!.setDialog(this)
        binding!!.recyclerView.layoutManager = LinearLayoutManager(binding!!.recyclerView.context)
        binding!!.recyclerView.adapter = adapter
        observeTypes()
    }

    private fun observeTypes() {
        // typeBeans is never empty here, because postTypeList posts only non-empty lists, so index
        // 0 exists for each emission. The activity is the lifecycle owner.
        viewModel.loadTypes(tagId).observe(activity!!, Observer { typeBeans: List<TeamTypeBean>? ->
            val typeBean = typeBeans!![0]
            when (type) {
                1 -> addItems(typeBean.gameMode)
                2 -> addItems(typeBean.phaseList)
                3 -> addItems(typeBean.labelList)
            }
        })
    }

    /**
     * Null entries become rows with empty text rather than being skipped.
     */
    private fun addItems(list: List<String?>) {
        for (s in list) {
            items.add(TeamTypeItemBean(s.orEmpty()))
        }
    }

    /**
     * The callback runs before dismiss, so it receives the tapped text while the popup is still
     * showing.
     */
    override fun onItemClick(v: View, item: TeamTypeItemBean) {
        typeCallback(item.info)
        dismiss()
    }

    /**
     * A row's text is drawn in #FFFFFF when it equals the presenter's current selection for this
     * dialog's type, and in #676870 otherwise. For example, with type 2, a row whose info equals
     * selectedPhase() gets #FFFFFF. Rows are re-coloured each time they are bound.
     */
    override fun onViewHolderBound(
        holder: BindingViewHolder<out ViewDataBinding>,
        position: Int,
        viewType: Int
    ) {
        val binding = holder.binding
        if (binding is ItemTeamTypeBinding) {
            if (type == 1) {
                val gameMode = CreateTeamPresenter.selectedGameMode()
                val item = binding.item
                if (gameMode == item!!.info) {
                    binding.typeText.setTextColor(Color.parseColor("#FFFFFF"))
                } else {
                    binding.typeText.setTextColor(Color.parseColor("#676870"))
                }
            } else if (type == 2) {
                val phaseList = CreateTeamPresenter.selectedPhase()
                val item = binding.item
                if (phaseList == item!!.info) {
                    binding.typeText.setTextColor(Color.parseColor("#FFFFFF"))
                } else {
                    binding.typeText.setTextColor(Color.parseColor("#676870"))
                }
            } else if (type == 3) {
                val labelList = CreateTeamPresenter.selectedLabel()
                val item = binding.item
                if (labelList == item!!.info) {
                    binding.typeText.setTextColor(Color.parseColor("#FFFFFF"))
                } else {
                    binding.typeText.setTextColor(Color.parseColor("#676870"))
                }
            }
        }
    }
}
