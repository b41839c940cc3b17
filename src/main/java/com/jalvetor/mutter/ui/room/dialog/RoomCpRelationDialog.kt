/*
 * Runs a two-step dialog in which the user picks a relationship with another user and then sends a
 * bind request. In the first step a list of relations is shown, with adjacent items overlapping,
 * and taps on locked relations are refused. The first confirm click stores the selected relation
 * in relationBean and switches the layout to the second step, which shows both avatars and two
 * sub-type chips. The second and later confirm clicks post the request through an activity-scoped
 * view model and close the dialog on certain result codes. relationBean being null marks the first
 * step, and relationSubType carries the chosen sub-type into the request.
 */
package com.jalvetor.mutter.ui.room.dialog

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.common.dialog.AnimatedBaseDialog
import com.jalvetor.mutter.databinding.DialogRoomCpRelationBinding
import com.jalvetor.mutter.ui.room.adapter.RoomCPChoiceRelationAdapter
import com.jalvetor.mutter.ui.room.bean.HeartbeatRelationBean
import com.jalvetor.mutter.ui.room.bean.RoomCPRelationBindPopUpsVo
import com.jalvetor.mutter.ui.room.viewmodel.RoomCpViewModel
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.ViewClickUtils

/**
 * The activity scopes the view model and is the lifecycle owner for observing the request result.
 */
class RoomCpRelationDialog(private val activity: FragmentActivity, private val dataInfo: RoomCPRelationBindPopUpsVo, private val relationList: List<HeartbeatRelationBean>): AnimatedBaseDialog(activity) {
    private var dataBinding: DialogRoomCpRelationBinding? = null
    private var adapter: RoomCPChoiceRelationAdapter? = null
    /**
     * Stays null until the first confirm click, and the shown code never clears it afterwards.
     */
    private var relationBean: HeartbeatRelationBean? = null
    /**
     * Starts at 0, is replaced by relationInfo's sub-type on entering step two, and then changes
     * with each chip tap; a null value is sent as 0.
     */
    private var relationSubType: Int? = 0

    /**
     * Activity scope means this dialog shares one RoomCpViewModel instance with the rest of the
     * activity.
     */
    private val viewModel by lazy { ViewModelProvider(activity).get(RoomCpViewModel::class.java) }

    override fun createContentView(parent: ViewGroup?): View {
        dataBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent?.context), R.layout.dialog_room_cp_relation, parent, false)
        // Until this runs, dataBinding is null and every view access in show and bindViews
        // silently does nothing.
        return dataBinding!!.root
    }

    override fun initViews() {
        // Outside taps are ignored, so the dialog closes only through dismiss calls such as those
        // in onInviteResult.
        setDismissOnTouchOutside(false)
    }

    override fun show() {
        super.show()
        // defaultApplyTime is divided as milliseconds, so 180000 is shown as 3 minutes.
        dataBinding?.o?.text = "${dataInfo.defaultApplyTime / 1000 / 60}分钟内未选择将随机分配"

        // Removing index 0 first stops a repeated show from stacking another overlap decoration.
        if ((dataBinding?.g?.itemDecorationCount ?: 0) > 0)
            dataBinding?.g?.removeItemDecorationAt(0)
        dataBinding?.g?.addItemDecoration(object :
            RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: android.graphics.Rect,
                view: android.view.View,
                parent: androidx.recyclerview.widget.RecyclerView,
                state: androidx.recyclerview.widget.RecyclerView.State
            ) {
                // Every item after the first is pulled 14dp left, so it overlaps the previous
                // item.
                if(parent.getChildAdapterPosition(view) > 0) {
                    outRect.left = -DisplayUtils.dp2px(14f)
                }
            }
        })

        // With expireDays 7, the label reads the frame text followed by "(7天)".
        dataBinding?.h?.text = "${dataInfo.matchFrameText}(${dataInfo.expireDays}天)"

        adapter = RoomCPChoiceRelationAdapter(dataInfo.emotionalValue)

        dataBinding?.g?.adapter = adapter
        adapter?.submitList(relationList)
        adapter?.setOnItemClickListener { _, _, position ->
            val adapterData = adapter?.getItem(position)
            // A null threshold counts as 0 and is never locked; for example, unlock 100 against a
            // value of 80 only shows a toast.
            if ((adapterData?.unlockEmotionalValue?:0) > dataInfo.emotionalValue) {
                ToastUtils.showShortFormatted("暂未解锁")
                return@setOnItemClickListener
            }
            if (adapter?.selectedPosition == position) return@setOnItemClickListener
            adapter?.selectedPosition = position
            // Redrawing the whole list updates both the old and the new selected rows.
            adapter?.notifyDataSetChanged()
        }

        dataBinding?.k?.let { confirmView ->
            ViewClickUtils.throttleClick(confirmView) {
                if (relationBean == null) {
                    // The first click captures whichever item is currently selected and then swaps
                    // the layout to step two.
                    relationBean = adapter?.getItem(adapter!!.selectedPosition)
                    dataBinding?.e?.setImageResource(R.mipmap.icon_room_cp_title_relation_two)
                    dataBinding?.k?.text = "确定"
                    dataBinding?.h?.visibility = View.GONE
                    dataBinding?.g?.visibility = View.GONE
                    dataBinding?.a?.visibility = View.VISIBLE
                    this.relationSubType = relationBean?.relationInfo?.relationSubType
                    bindViews()
                } else {
                    // A missing user id or draw key is sent as 0 or an empty string, and each
                    // click posts again and adds its own observer.
                    viewModel.postRelationBindApply(dataInfo.relationToUserVo?.userId ?: 0, dataInfo.drawKey ?: "", relationBean?.relationType ?: 0, relationSubType ?: 0).observe(activity) { onInviteResult(it) }
                }

            }
        }
    }

    /**
     * Only 0 shows a toast; 41138 and 41139 close the dialog silently, while any other code or
     * null leaves it open.
     */
    private fun onInviteResult(code: Int?) {
        when(code) {
            0 -> {
                ToastUtils.showShortFormatted("已发送邀请")
                dismiss()
            }
            41138 -> {
                dismiss()
            }
            41139 -> {
                dismiss()
            }
        }
    }

    /**
     * Runs once from the first confirm click and fills step two from relationBean and dataInfo.
     */
    private fun bindViews() {

        ImageUtils.loadProcessedImage(context, dataBinding?.d, relationBean?.backgroundImage)
        ImageUtils.loadImageWithPlaceholder(context, dataBinding?.b, UrlUtils.resolveImageUrl(dataInfo.relationUserVo?.avatar), R.mipmap.ic_pic_default_oval)
        ImageUtils.loadImageWithPlaceholder(context, dataBinding?.c, UrlUtils.resolveImageUrl(dataInfo.relationToUserVo?.avatar), R.mipmap.ic_pic_default_oval)
        // Sex 1 gets the first border color, and any other value, including null, gets the second.
        if (dataInfo.relationUserVo?.sex == 1) dataBinding?.b?.setBorderColor(Color.parseColor("#3AAFFF"))
        else dataBinding?.b?.setBorderColor(Color.parseColor("#FF71F3"))
        if (dataInfo.relationToUserVo?.sex == 1) dataBinding?.c?.setBorderColor(Color.parseColor("#3AAFFF"))
        else dataBinding?.c?.setBorderColor(Color.parseColor("#FF71F3"))

        dataBinding?.i?.text = relationBean?.relationInfo?.relationSubName
        dataBinding?.j?.text = relationBean?.toRelationInfo?.relationSubName
        dataBinding?.m?.text = relationBean?.relationInfo?.relationSubName
        dataBinding?.n?.text = relationBean?.toRelationInfo?.relationSubName

        // Choosing m sends relationInfo's sub-type and shows it first in i; choosing n swaps the i
        // and j labels and sends toRelationInfo's sub-type.
        dataBinding?.m?.let { subView ->
            ViewClickUtils.throttleClick(subView) {
                relationSubType = relationBean?.relationInfo?.relationSubType
                dataBinding?.m?.setBackgroundResource(R.drawable.bg_room_cp_relation_sub)
                dataBinding?.n?.setBackgroundResource(R.drawable.bg_room_cp_relation_sub_normal)
                dataBinding?.i?.text = relationBean?.relationInfo?.relationSubName
                dataBinding?.j?.text = relationBean?.toRelationInfo?.relationSubName
            }
        }
        dataBinding?.n?.let { subView ->
            ViewClickUtils.throttleClick(subView) {
                relationSubType = relationBean?.toRelationInfo?.relationSubType
                dataBinding?.m?.setBackgroundResource(R.drawable.bg_room_cp_relation_sub_normal)
                dataBinding?.n?.setBackgroundResource(R.drawable.bg_room_cp_relation_sub)
                dataBinding?.i?.text = relationBean?.toRelationInfo?.relationSubName
                dataBinding?.j?.text = relationBean?.relationInfo?.relationSubName
            }
        }

    }




}
