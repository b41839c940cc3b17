/*
 * Lets the user edit a remark for a friend passed in route data, prefilled from that friend's
 * tags. The text is sent through a UserTitlePresenter, which reports back through the PageView
 * callbacks onRemarkUpdated and onRemarkUpdateFailed. A counter tracks the text length, and the
 * confirm button shows a full-screen loading dialog while the update is pending.
 */
package com.jalvetor.mutter.ui.talk.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog
import com.jalvetor.mutter.pretendcp.api.PageView
import com.jalvetor.mutter.pretendcp.api.TextUpdateListener
import com.jalvetor.mutter.presenter3.UserTitlePresenter
import com.jalvetor.mutter.ui.cp.bean.resp.FriendRelationshipInfo
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import kotlinx.android.synthetic.main.activity_remark_lay.*

class RemarksActivity : BaseActivity(), PageView {
    // Readable from outside but set only in initData, to a UserTitlePresenter that receives this
    // activity as its PageView.
    var presenter: TextUpdateListener? = null
        private set
    private var friendInfo: FriendRelationshipInfo? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_remark_lay
    }

    override fun isShowAudioRoomView(): Boolean {
        return false
    }

    override fun initData(bundle: Bundle?) {
        setStatusBarStyle(104)
        // Registered before the prefill below so that setting the saved tags also updates the
        // counter.
        mEtRemark.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(s: Editable) {
                // Shows the current length over a fixed 20; for example, five characters give
                // "5/20".
                mTvCount.text = "${mEtRemark?.text?.length}/20"
            }
        })
        // Yields null when no friend is routed; a value of another type under this key makes the
        // cast throw.
        friendInfo = router.getRouteData().getSerializable("friend_info") as FriendRelationshipInfo?
        if(friendInfo!=null) {
            if (!TextUtils.isEmpty(friendInfo!!.tags)) {
                mEtRemark.setText(friendInfo!!.tags)
                mEtRemark.setSelection(friendInfo!!.tags.length)
            }
        }
        presenter = UserTitlePresenter(this)
        mEtRemark.requestFocus()
        // Throttled against rapid repeat taps. Without a friend it just closes; with one, the text
        // is sent as typed, empty text included, keyed by the friend's uid.
        ViewClickUtils.throttleClick(mTvConfirm) {
            if (friendInfo != null) {
                FullScreenLoadingDialog.getInstance(this).show()
                friendInfo?.let {
                    val friendUid = it.uid
                    presenter?.onTextUpdate(friendUid, mEtRemark.text.toString())
                }
            } else {
                finish()
            }
        }
    }

    // Keeps the screen open after dismissing the dialog, so the user can try again.
    override fun onRemarkUpdateFailed() {
        FullScreenLoadingDialog.getInstance(this).dismiss()
        ToastUtils.showShortRes(R.string.room_operate_error)
    }

    override fun onRemarkUpdated() {
        finish()
    }

    companion object
}
