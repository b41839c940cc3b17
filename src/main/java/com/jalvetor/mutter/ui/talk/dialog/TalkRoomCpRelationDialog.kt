/*
 * Lists pending CP relation applications for a user and lets each one be agreed to or refused.
 * show creates a fresh adapter and observes the user's application list from the activity-scoped
 * RoomCpViewModel. It also attaches child click handlers for the agree and cancel buttons. Each
 * button posts the item's drawKey with an action code, 1 to agree or 2 to refuse. On a result of 0
 * the item is removed, and once the list is empty finishCallback runs and the dialog closes.
 */
package com.jalvetor.mutter.ui.talk.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.common.dialog.AnimatedBaseDialog
import com.jalvetor.mutter.databinding.DialogTalkRoomCpRelationBinding
import com.jalvetor.mutter.ui.room.bean.RoomCpRelationApplyInfo
import com.jalvetor.mutter.ui.room.viewmodel.RoomCpViewModel
import com.jalvetor.mutter.ui.talk.adapter.TalkRoomCPRelationAdapter
import com.jalvetor.mutter.utils.ToastUtils

class TalkRoomCpRelationDialog(private val activity: FragmentActivity, private val userId: Int) : AnimatedBaseDialog(activity){

    private var binding: DialogTalkRoomCpRelationBinding? = null
    private var adapter: TalkRoomCPRelationAdapter? = null

    /**
     * Created on first access and scoped to the activity, so this dialog shares the same ViewModel
     * instance as other code in that activity.
     */
    private val viewModel: RoomCpViewModel by lazy {
        ViewModelProvider(activity).get(RoomCpViewModel::class.java)
    }

    /**
     * Invoked only when the last pending application has been handled, just before the dialog is
     * dismissed.
     */
    var finishCallback: (() -> Unit)? = null

    override fun show() {
        super.show()
        adapter = TalkRoomCPRelationAdapter()
        binding?.rvRelation?.adapter = adapter
        viewModel.relationApplyList(userId).observe(activity){
            val list = it.dataInfo as List<RoomCpRelationApplyInfo>
            adapter?.submitList(list)
        }
        adapter?.addOnItemChildClickListener(R.id.tvAgree){ adapter1, view, position ->
            val item = adapter?.getItem(position)
            // Action code 1 means agree. If there is no item at the position, an empty drawKey is
            // sent.
            viewModel.postRelationReceive(item?.drawKey ?:"", 1)
                .observe(activity){
                    // Only a result equal to 0 counts as success. Null or any other value leaves
                    // the item in the list.
                    if (it != null && it == 0){
                        ToastUtils.showShortFormatted("已同意")
                        item?.let { info -> adapter?.remove(info) }
                        // This check runs after every removal. With three applications, the dialog
                        // closes on the third success.
                        if (adapter?.itemCount == 0){
                            finishCallback?.invoke()
                            dismiss()
                        }
                    }
                }
        }
        adapter?.addOnItemChildClickListener(R.id.tvCancel){ adapter1, view, position ->
            val item = adapter?.getItem(position)
            // Action code 2 means refuse. Apart from the code and the toast text, this path is the
            // same as agreeing.
            viewModel.postRelationReceive(item?.drawKey ?:"", 2)
                .observe(activity){
                    if (it != null && it == 0){
                        ToastUtils.showShortFormatted("已拒绝")
                        item?.let { info -> adapter?.remove(info) }
                        if (adapter?.itemCount == 0){
                            finishCallback?.invoke()
                            dismiss()
                        }
                    }
                }
        }
    }
    override fun initViews() {
        // An empty listener makes the root consume taps on the content.
        binding?.rootLayout?.setOnClickListener { _ -> }
    }

    override fun createContentView(parent: ViewGroup): View {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.dialog_talk_room_cp_relation,
            parent, false
        )
        return binding!!.root
    }
}
