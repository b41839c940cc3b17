/*
 * Shows one user's relations as a three-column grid and, when the user is viewing their own list,
 * lets them delete a relation. The user id and other details come in through the intent extras
 * that start sets. loadRelations and requestDeleteRelation each show a full-screen loading dialog,
 * observe LiveData from GameCareerModel and dismiss the dialog on the first result. Both methods
 * edit relationList, which the adapter shares. A tap opens the relation in one reused detail
 * dialog. A long press, only when isSelf is true, asks for confirmation and then deletes the
 * relation.
 */
package com.jalvetor.mutter.ui.personalcenter.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jalvetor.coolcp.R
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.base.activity.BaseDbActivity
import com.jalvetor.mutter.common.dialog.ConfirmDialog
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog
import com.jalvetor.mutter.databinding.ActivityConstrainRelationLayoutBinding
import com.jalvetor.mutter.ui.personalcenter.adapter.ConstraintRelationAdapter
import com.jalvetor.mutter.ui.personalcenter.bean.ConstraintRelationBean
import com.jalvetor.mutter.ui.personalcenter.dialog.ConstrainRelationDialog
import com.jalvetor.mutter.ui.personalcenter.event.ConstraintRelationEvent
import com.jalvetor.mutter.ui.personalcenter.viewmodel.GameCareerModel
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.RoomNavigator
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.ViewClickUtils

import org.greenrobot.eventbus.EventBus

class ConstrainRelationActivity : BaseDbActivity<ActivityConstrainRelationLayoutBinding>() {

    /**
     * Compared with the session uid in initData to decide isSelf, and passed to the list request.
     */
    private var userId: String? = null

    private var otherAvatar: String? = null

    private var otherName: String? = null

    private var hatId: Int = 0

    var relationAdapter: ConstraintRelationAdapter? = null

    private var isSelf: Boolean = false

    /**
     * Created on the first tap and reused for every later tap, with bindRelation called for each
     * new item.
     */
    var detailDialog: ConstrainRelationDialog?=null

    private val viewModel by viewModels<GameCareerModel>()

    /**
     * Shared with relationAdapter: loadRelations replaces its contents and a successful delete
     * removes one entry.
     */
    private val relationList: MutableList<ConstraintRelationBean> = ArrayList()

    companion object {
        // Puts the extras that initData reads back under the same keys.
        fun start(context: Context, userId: String?, otherAvatar: String?, otherName: String?, hatId: Int?) {
            val intent = Intent(context, ConstrainRelationActivity::class.java)
            intent.putExtra("userId", userId)
            intent.putExtra("otherAvatar", otherAvatar)
            intent.putExtra("otherName", otherName)
            intent.putExtra("hatId", hatId)
            context.startActivity(intent)
        }


    }

    override fun initData(bundle: Bundle?) {
        setStatusBarStyle(104)
        ViewClickUtils.throttleClick(mDatabind.ivBack) {
            finish()
        }
        ViewClickUtils.throttleClick(mDatabind.tvRule) {
            RoomNavigator.openWebPageWithScreen(
                this,
                UrlUtils.getHostUrl("heartbeat_relation_rule"),
                "",
                true
            )
        }
        // A missing hatId extra reads as 0.
        intent?.let {
            userId = it.getStringExtra("userId")
            otherAvatar = it.getStringExtra("otherAvatar")
            otherName = it.getStringExtra("otherName")
            hatId = it.getIntExtra("hatId", 0)
        }
        // A null userId never equals the uid string, so isSelf stays false and long presses do
        // nothing.
        isSelf = UserSessionManager.getInstance().uid.toString() == userId
        relationAdapter = ConstraintRelationAdapter(relationList)
        relationAdapter?.onItemLongClick = { bean ->
            if (isSelf){
                // The confirm listener captures the pressed bean, so the delete acts on the item
                // that was long-pressed.
                val confirmDialog = ConfirmDialog(this)
                    .setTitle("解除限定关系后无法恢复，是否解除？")
                    .setConfirmText("解除")
                confirmDialog.setOnConfirmListener {
                    requestDeleteRelation(bean)
                }
                confirmDialog.show()
            }
        }
        relationAdapter?.onItemClick = {
            if (detailDialog == null){
                detailDialog = ConstrainRelationDialog(this)
            }
            detailDialog?.bindRelation(it)
        }
        val linearLayoutManager = GridLayoutManager(this, 3)
        mDatabind.recyclerView.layoutManager = linearLayoutManager
        // Adds the fixed per-cell spacing from ContractWallSpaceItemDecoration.
        mDatabind.recyclerView.addItemDecoration(ContractWallSpaceItemDecoration())
        mDatabind.recyclerView.adapter = relationAdapter
        loadRelations()
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun requestDeleteRelation(relationBean: ConstraintRelationBean?) {
        relationBean ?: return
        FullScreenLoadingDialog.getInstance(this).show()
        // A null drawKey is sent as an empty string. Each call attaches a new observer tied to
        // this activity's lifecycle.
        viewModel.deleteConstraintRelationListInfo(relationBean.drawKey ?: "")
            .observe(this) {
                FullScreenLoadingDialog.getInstance(this).dismiss()
                // A null result, or a failure whose retMsg is empty, only closes the loading
                // dialog. On success the bean is removed from relationList (by equals), the grid
                // is redrawn, and a ConstraintRelationEvent is posted on the default EventBus.
                if (it != null) {
                    if (it.requestSuccess()) {
                        relationList.remove(relationBean)
                        relationAdapter?.notifyDataSetChanged()
                        EventBus.getDefault().post(ConstraintRelationEvent())
                    } else if (!TextUtils.isEmpty(it.retMsg)) {
                        ToastUtils.showShortFormatted(it.retMsg)
                    }
                }
            }
    }

    /**
     * Clears the list before adding anything, so a null response or null dataInfo leaves the grid
     * empty. notifyDataSetChanged runs in every case.
     */
    fun loadRelations() {
        FullScreenLoadingDialog.getInstance(this).show()
        viewModel.getConstraintRelationListInfo(userId ?: "")
            .observe(this) {
                FullScreenLoadingDialog.getInstance(this).dismiss()
                relationList.clear()
                if (it != null) {
                    val dataInfo = it.dataInfo
                    dataInfo?.let { relations ->
                        relationList.addAll(relations)
                    }
                }
                relationAdapter?.notifyDataSetChanged()
            }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_constrain_relation_layout
    }

    override fun isShowAudioRoomView(): Boolean {
        return false
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Each cell gets 6dp on the left and right and 4dp at the bottom, so neighbouring cells are
     * 12dp apart and rows are 4dp apart.
     */
    class ContractWallSpaceItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            outRect.left = DisplayUtils.dp2px(6f)
            outRect.right = DisplayUtils.dp2px(6f)
            outRect.top = DisplayUtils.dp2px(0f)
            outRect.bottom = DisplayUtils.dp2px(4f)
        }
    }
}
