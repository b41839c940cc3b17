/*
 * Assigns the nine view fields of ShareSelectPerDialog from a source view and clears them on
 * unbind. Each lookup is both required and typed. unbind is one-shot: it forgets the target first,
 * so a second call throws.
 */
package com.jalvetor.mutter.ui.personalcenter.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;

public class ShareSelectPerDialog_ViewBinding implements Unbinder {
  private ShareSelectPerDialog target;

  @UiThread
  public ShareSelectPerDialog_ViewBinding(ShareSelectPerDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing, and also when the view is not of the
    // given class, such as a LinearLayout here. A layout change therefore shows up right at
    // binding time rather than as a later NullPointerException.
    target.container = Utils.findRequiredViewAsType(source, R.id.ll_container_id, "field 'container'", LinearLayout.class);
    target.shareWeChat = Utils.findRequiredViewAsType(source, R.id.ll_wechat_id_id, "field 'shareWeChat'", LinearLayout.class);
    target.shareWeChatCircle = Utils.findRequiredViewAsType(source, R.id.ll_wechat_circle_id_id, "field 'shareWeChatCircle'", LinearLayout.class);
    target.shareQq = Utils.findRequiredViewAsType(source, R.id.ll_qq_share_id, "field 'shareQq'", LinearLayout.class);
    target.shareQqZone = Utils.findRequiredViewAsType(source, R.id.ll_zone_share_id, "field 'shareQqZone'", LinearLayout.class);
    target.shareQrCode = Utils.findRequiredViewAsType(source, R.id.ll_two_code_share_id, "field 'shareQrCode'", LinearLayout.class);
    target.shareLink = Utils.findRequiredViewAsType(source, R.id.ll_link_share_id, "field 'shareLink'", LinearLayout.class);
    target.shareMore = Utils.findRequiredViewAsType(source, R.id.ll_more_share__id, "field 'shareMore'", LinearLayout.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel_id, "field 'cancel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and then the field is nulled, so a repeat call sees null and
    // throws "Bindings already cleared."
    ShareSelectPerDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the dialog drop its references to the views.
    target.container = null;
    target.shareWeChat = null;
    target.shareWeChatCircle = null;
    target.shareQq = null;
    target.shareQqZone = null;
    target.shareQrCode = null;
    target.shareLink = null;
    target.shareMore = null;
    target.cancel = null;
  }
}
