/*
 * Holds fourteen views as public final fields, including a switch, an edit field, a cover image,
 * three rounded text buttons, two images, a list, a title container and a plain View. The
 * protected constructor sets each field once from arguments a subclass supplies, and callers then
 * reach the views through these fields without further lookups. uploadLine is typed only as View,
 * so callers get no subtype methods from it.
 */
package com.jalvetor.mutter.databinding;

import ai.zile.app.base.view.round.RoundTextView;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvetor.mutter.view.RoundImageView;
import com.jalvetor.mutter.view.SwitchView;

public abstract class ActivityUploadVideoBinding extends ViewDataBinding {
  @NonNull
  public final SwitchView receiveMessageSwitch;

  @NonNull
  public final TextView tvUploadEditCover;

  @NonNull
  public final ImageView uploadBackIv;

  @NonNull
  public final RoundImageView uploadCoverRiv;

  @NonNull
  public final EditText uploadEdit;

  @NonNull
  public final TextView uploadEditLengthTv;

  @NonNull
  public final RoundTextView uploadFriendsRtv;

  @NonNull
  public final View uploadLine;

  @NonNull
  public final ImageView uploadLocationIv;

  @NonNull
  public final TextView uploadLocationTv;

  @NonNull
  public final RoundTextView uploadPublishRtv;

  @NonNull
  public final ConstraintLayout uploadTitleCl;

  @NonNull
  public final RoundTextView uploadToppicRtv;

  @NonNull
  public final RecyclerView uploadToppicRv;

  /**
   * The fourteen view arguments come in field declaration order, which is alphabetical by name and
   * differs from any id table order. A subclass must pass each view in exactly this position, or a
   * field will hold the wrong view or the cast will fail.
   */
  protected ActivityUploadVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SwitchView receiveMessageSwitch, TextView tvUploadEditCover, ImageView uploadBackIv,
      RoundImageView uploadCoverRiv, EditText uploadEdit, TextView uploadEditLengthTv,
      RoundTextView uploadFriendsRtv, View uploadLine, ImageView uploadLocationIv,
      TextView uploadLocationTv, RoundTextView uploadPublishRtv, ConstraintLayout uploadTitleCl,
      RoundTextView uploadToppicRtv, RecyclerView uploadToppicRv) {
    // _localFieldCount goes straight to ViewDataBinding, and nothing here reads it again.
    super(_bindingComponent, _root, _localFieldCount);
    this.receiveMessageSwitch = receiveMessageSwitch;
    this.tvUploadEditCover = tvUploadEditCover;
    this.uploadBackIv = uploadBackIv;
    this.uploadCoverRiv = uploadCoverRiv;
    this.uploadEdit = uploadEdit;
    this.uploadEditLengthTv = uploadEditLengthTv;
    this.uploadFriendsRtv = uploadFriendsRtv;
    this.uploadLine = uploadLine;
    this.uploadLocationIv = uploadLocationIv;
    this.uploadLocationTv = uploadLocationTv;
    this.uploadPublishRtv = uploadPublishRtv;
    this.uploadTitleCl = uploadTitleCl;
    this.uploadToppicRtv = uploadToppicRtv;
    this.uploadToppicRv = uploadToppicRv;
  }
}
