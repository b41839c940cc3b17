/*
 * ButterKnife-convention binding for the chat banner. The constructor, reached from
 * ButterKnife.bind in the view's init, fills the five annotated fields from the inflated layout.
 * unbind nulls them, and may run only once.
 */
package com.jalvetor.mutter.ui.talk.view.chatTip;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.view.RoundImageView;

public class ChatTipView_ViewBinding implements Unbinder {
    private ChatTipView target;

    @UiThread
    public ChatTipView_ViewBinding(ChatTipView target, View source) {
        this.target = target;

        // Lookups are required and typed, so a missing id or a view of the wrong class fails
        // during init rather than leaving a field null. mFlContainer must be bound before init
        // attaches the swipe listener to it.
        target.mIvPic = Utils.findRequiredViewAsType(source, R.id.iv_head_id, "field 'mIvPic'", RoundImageView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_id, "field 'mTvTitle'", TextView.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content_id, "field 'mTvContent'", TextView.class);
        target.mFlContainer = Utils.findRequiredViewAsType(source, R.id.id_fl_container_id, "field 'mFlContainer'", FrameLayout.class);
        target.mLlCallBack = Utils.findRequiredViewAsType(source, R.id.ll_view_callback_id, "field 'mLlCallBack'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatTipView target = this.target;
        // A second unbind throws, because the first one nulled target.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mIvPic = null;
            target.mTvTitle = null;
            target.mTvContent = null;
            target.mFlContainer = null;
            target.mLlCallBack = null;
        }
    }
}
