/*
 * Binds the fourteen views a notice row holder needs, from the withdrawn-message texts and time to
 * the avatar, the station cover and the intimacy-recovery and pretend-CP card views. The
 * constructor fills each field from the row view, and unbind nulls the same fields so the holder
 * no longer keeps the views. unbind can run once per binding; a second call throws.
 */
package com.jalvetor.mutter.ui.talk.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;
import android.view.View;
import com.jalvetor.mutter.ui.talk.view.chat.TalkPretendCPCardView;
import com.jalvetor.mutter.ui.talk.view.message.RecoverIntimacyView;
import com.jalvetor.mutter.view.AvatarView;

/**
 * Binds the view fields of TalkActivity.NotifyMessageHolder from its row view and clears them in unbind().
 */
public class TalkActivity$NotifyMessageHolder_ViewBinding implements Unbinder {
  private TalkActivity.NotifyMessageHolder target;

  @UiThread
  public TalkActivity$NotifyMessageHolder_ViewBinding(TalkActivity.NotifyMessageHolder target, View source) {
    // target is kept only so that unbind can reach the holder later.
    this.target = target;

    target.tvSystemNotify = Utils.findRequiredViewAsType(source, R.id.tvSystemNotify, "field 'tvSystemNotify'", TextView.class);
    target.tvMessageTime = Utils.findRequiredViewAsType(source, R.id.tvMessageTime, "field 'tvMessageTime'", TextView.class);
    target.tvWithdrawMessageEdit = Utils.findRequiredViewAsType(source, R.id.tvWithdrawMessageEdit, "field 'tvWithdrawMessageEdit'", TextView.class);
    target.llWithdrawMessage = Utils.findRequiredViewAsType(source, R.id.llWithdrawMessage, "field 'llWithdrawMessage'", LinearLayout.class);
    target.tvWithdrawMessage = Utils.findRequiredViewAsType(source, R.id.tvWithdrawMessage, "field 'tvWithdrawMessage'", TextView.class);
    // llMessageNoImg and layoutSystemBigNotice are stored as plain View, so no class check is made
    // for them; every other lookup here also checks the view's class.
    target.llMessageNoImg = Utils.findRequiredView(source, R.id.llMessageNoImg, "field 'llMessageNoImg'");
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.ivHead, "field 'ivHead'", AvatarView.class);
    target.tvSystemMsg = Utils.findRequiredViewAsType(source, R.id.tvSystemMsg, "field 'tvSystemMsg'", TextView.class);
    target.layoutSystemBigNotice = Utils.findRequiredView(source, R.id.layoutSystemBigNotice, "field 'layoutSystemBigNotice'");
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tvMore, "field 'tvMore'", TextView.class);
    target.ivStationCover = Utils.findRequiredViewAsType(source, R.id.ivStationCover, "field 'ivStationCover'", ImageView.class);
    // Both card views are app classes; the layout ids must point at exactly these types, or the
    // lookup fails as soon as the row is bound.
    target.recoverIntimacyView = Utils.findRequiredViewAsType(source, R.id.recoverIntimacyView, "field 'recoverIntimacyView'", RecoverIntimacyView.class);
    target.pretendCPCardView = Utils.findRequiredViewAsType(source, R.id.pretendCPCardView, "field 'pretendCPCardView'", TalkPretendCPCardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TalkActivity.NotifyMessageHolder target = this.target;
    // target is read and cleared before the fields, so a repeated unbind throws here instead of
    // nulling the holder a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These assignments mirror the constructor one for one; a field added there has to be cleared
    // here too.
    target.tvSystemNotify = null;
    target.tvMessageTime = null;
    target.tvWithdrawMessageEdit = null;
    target.llWithdrawMessage = null;
    target.tvWithdrawMessage = null;
    target.llMessageNoImg = null;
    target.ivHead = null;
    target.tvSystemMsg = null;
    target.layoutSystemBigNotice = null;
    target.tvContent = null;
    target.tvMore = null;
    target.ivStationCover = null;
    target.recoverIntimacyView = null;
    target.pretendCPCardView = null;
  }
}
