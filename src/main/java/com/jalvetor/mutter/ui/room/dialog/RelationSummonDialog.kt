/*
 * Shows a dialog that lists the user's contract relations and lets them summon one into the
 * current room. The activity-scoped view model supplies a LiveData list. The dialog observes it
 * only between onStart and onStop and copies each update into the list handed to the adapter.
 * Tapping an item opens a confirmation dialog. Confirming sends the room id, room type and the
 * item's user id to the view model, and a toast appears once a non-null result arrives.
 */
package com.jalvetor.mutter.ui.room.dialog

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.common.dialog.AnimatedDialog
import com.jalvetor.mutter.common.dialog.ConfirmDialog
import com.jalvetor.mutter.databinding.DialogRelationSummonLayoutBinding
import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.ui.room.adapter.RelationSummonAdapter
import com.jalvetor.mutter.ui.room.bean.ContractRelationInfo
import com.jalvetor.mutter.ui.room.viewmodel.ContractRelationViewModel
import com.jalvetor.mutter.utils.ToastUtils

class RelationSummonDialog(
    private val activity: FragmentActivity,
) : AnimatedDialog(activity) {

    private var binding: DialogRelationSummonLayoutBinding? = null
    private var viewModel: ContractRelationViewModel? = null
    private var adapter: RelationSummonAdapter? = null
    private var relationLiveData: LiveData<List<ContractRelationInfo>?>? = null
    private val relationObserver = Observer<List<ContractRelationInfo>?> {
        onDataChanged(it)
    }
    /**
     * One instance is handed to the adapter and then only cleared and refilled in place, never
     * reassigned, so the adapter keeps the list that onDataChanged updates.
     */
    private var relations: ArrayList<ContractRelationInfo> = ArrayList()

    init {
        setup()
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun setup() {
        // The view model is scoped to the activity, so this dialog shares one instance with
        // anything else in the same activity that asks for it.
        viewModel = ViewModelProvider(activity).get(ContractRelationViewModel::class.java)
        // This runs only if binding is already set when setup is called; otherwise no adapter is
        // created, and the later notifyDataSetChanged call does nothing.
        binding?.run {
            adapter = RelationSummonAdapter(relations).apply {
                itemClickListener = {
                    confirmSummon(it)
                }
            }
            recyclerView.adapter = adapter
        }
        // The LiveData is only fetched here; observing it waits until onStart.
        relationLiveData = viewModel?.getContractRelationCallListInfo()
    }

    override fun onStart() {
        super.onStart()
        // observeForever ignores lifecycles, so it is paired with the removal in onStop, and
        // reusing one observer instance keeps repeated shows from registering twice.
        relationLiveData?.observeForever(relationObserver)
    }

    override fun onStop() {
        relationLiveData?.removeObserver(relationObserver)
        super.onStop()
    }

    private fun onDataChanged(list: List<ContractRelationInfo>?) {
        // Clearing first means no stale rows survive a null update; null and empty lists both end
        // with the empty tip visible, e.g. an empty list sets it GONE and then back to VISIBLE.
        relations.clear()
        if (list == null) {
            binding?.emptyTipText?.visibility = View.VISIBLE
        } else {
            binding?.emptyTipText?.visibility = View.GONE
            relations.addAll(list)
            if (list.isEmpty()) {
                binding?.emptyTipText?.visibility = View.VISIBLE
            }
        }
        adapter?.notifyDataSetChanged()
    }

    private fun confirmSummon(info: ContractRelationInfo) {
        val confirmDialog = ConfirmDialog(activity)
        // The title is built from the relation's contractName and username.
        confirmDialog.setTitle("是否确认召唤「" + info.contractName + "」&" + info.username + "?")
        confirmDialog.setOnConfirmListener {
            onSummonConfirmed(info, it)
        }
        confirmDialog.show()
    }

    private fun onSummonConfirmed(info: ContractRelationInfo, dialog: ConfirmDialog) {
        // Each confirmation starts a new request whose result is observed for the activity's
        // lifecycle.
        viewModel?.toCallContractRelationUser(
            RoomController.getInstance().roomId,
            RoomController.getInstance().roomType,
            info.userId
        )?.observe(activity) {
            onSummonResult(it)
        }
    }

    private fun onSummonResult(bean: BaseBean<*>?) {
        // Any non-null response counts as success; a null one gives no feedback at all.
        if (bean != null) {
            ToastUtils.showShortFormatted("召唤成功")
        }
    }

    override fun createContentView(group: ViewGroup?): View {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.dialog_relation_summon_layout,
            group,
            false
        )
        // This assumes inflate returned a binding; a null here would throw.
        return binding!!.root
    }

    override fun initContent() {
    }

}
