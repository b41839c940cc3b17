/*
 * Gives typed access to the views of mics9_pk_result_dialog and holds one bindable variable, a
 * Mics9PkResultDialog. The views fall into a few groups. There are the LinearLayouts
 * contentLayout, teamLayout and resultLayout, and two parallel sets of four rows that share an
 * index: rankItemN with rankAvatarN, rankNameN and rankCountN, and teamItemN with teamAvatarN,
 * teamNameN and teamCountN. The rest are two score texts, clickTarget, two title images and
 * emptyLayout. Every view field is final and set once. Only mDialog changes, through the abstract
 * setDialog, and getDialog reads it back.
 */
package com.jalvetor.mutter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.coolcp.R;

/**
 * Binding for the mics9_pk_result_dialog layout, the base of the given Mics9PkResultDialogBindingImpl: the fields in the order of the
 * Impl's constructor arguments. Slot 1 (clickTarget) is found by its tag.
 */
public abstract class Mics9PkResultDialogBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout contentLayout;

  /**
   * Row N of this set is rankItemN together with rankAvatarN, rankNameN and rankCountN. Code that
   * fills a row must use fields with the same number, or one row's data lands in another.
   */
  @NonNull
  public final android.widget.LinearLayout rankItem1;

  @NonNull
  public final android.widget.LinearLayout rankItem2;

  @NonNull
  public final android.widget.LinearLayout rankItem3;

  @NonNull
  public final android.widget.LinearLayout rankItem4;

  @NonNull
  public final android.widget.LinearLayout teamLayout;

  /**
   * Same row rule as the rank set: teamItemN goes with teamAvatarN, teamNameN and teamCountN.
   */
  @NonNull
  public final android.widget.LinearLayout teamItem1;

  @NonNull
  public final android.widget.LinearLayout teamItem2;

  @NonNull
  public final android.widget.LinearLayout teamItem3;

  @NonNull
  public final android.widget.LinearLayout teamItem4;

  @NonNull
  public final android.widget.LinearLayout resultLayout;

  @NonNull
  public final android.widget.TextView blueScoreText;

  @NonNull
  public final android.widget.TextView clickTarget;

  @NonNull
  public final android.widget.TextView rankCount1;

  @NonNull
  public final android.widget.TextView rankCount2;

  @NonNull
  public final android.widget.TextView rankCount3;

  @NonNull
  public final android.widget.TextView rankCount4;

  @NonNull
  public final com.jalvetor.mutter.view.RoundImageView rankAvatar1;

  @NonNull
  public final com.jalvetor.mutter.view.RoundImageView rankAvatar2;

  @NonNull
  public final com.jalvetor.mutter.view.RoundImageView rankAvatar3;

  @NonNull
  public final com.jalvetor.mutter.view.RoundImageView rankAvatar4;

  @NonNull
  public final android.widget.TextView rankName1;

  @NonNull
  public final android.widget.TextView rankName2;

  @NonNull
  public final android.widget.TextView rankName3;

  @NonNull
  public final android.widget.TextView rankName4;

  @NonNull
  public final android.widget.TextView redScoreText;

  /**
   * Despite its name this is an SVGA animation view, not a ViewGroup, so it has no child views to
   * fill in.
   */
  @NonNull
  public final com.opensource.svgaplayer.SVGAImageView emptyLayout;

  @NonNull
  public final android.widget.TextView teamCount1;

  @NonNull
  public final android.widget.TextView teamCount2;

  @NonNull
  public final android.widget.TextView teamCount3;

  @NonNull
  public final android.widget.TextView teamCount4;

  @NonNull
  public final com.jalvetor.mutter.view.RoundImageView teamAvatar1;

  @NonNull
  public final com.jalvetor.mutter.view.RoundImageView teamAvatar2;

  @NonNull
  public final com.jalvetor.mutter.view.RoundImageView teamAvatar3;

  @NonNull
  public final com.jalvetor.mutter.view.RoundImageView teamAvatar4;

  @NonNull
  public final android.widget.TextView teamName1;

  @NonNull
  public final android.widget.TextView teamName2;

  @NonNull
  public final android.widget.TextView teamName3;

  @NonNull
  public final android.widget.TextView teamName4;

  @NonNull
  public final android.widget.ImageView leftTitleImage;

  @NonNull
  public final android.widget.ImageView rightTitleImage;

  @Bindable
  @Nullable
  protected com.jalvetor.mutter.ui.room.dialog.Mics9PkResultDialog mDialog;

  /**
   * All but three parameters are a LinearLayout, TextView or RoundImageView, so a swapped argument
   * compiles but silently points a field at the wrong view. Any change to this parameter list must
   * be matched at the call site, argument by argument.
   */
  protected Mics9PkResultDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout contentLayout,
      android.widget.LinearLayout rankItem1,
      android.widget.LinearLayout rankItem2,
      android.widget.LinearLayout rankItem3,
      android.widget.LinearLayout rankItem4,
      android.widget.LinearLayout teamLayout,
      android.widget.LinearLayout teamItem1,
      android.widget.LinearLayout teamItem2,
      android.widget.LinearLayout teamItem3,
      android.widget.LinearLayout teamItem4,
      android.widget.LinearLayout resultLayout,
      android.widget.TextView blueScoreText,
      android.widget.TextView clickTarget,
      android.widget.TextView rankCount1,
      android.widget.TextView rankCount2,
      android.widget.TextView rankCount3,
      android.widget.TextView rankCount4,
      com.jalvetor.mutter.view.RoundImageView rankAvatar1,
      com.jalvetor.mutter.view.RoundImageView rankAvatar2,
      com.jalvetor.mutter.view.RoundImageView rankAvatar3,
      com.jalvetor.mutter.view.RoundImageView rankAvatar4,
      android.widget.TextView rankName1,
      android.widget.TextView rankName2,
      android.widget.TextView rankName3,
      android.widget.TextView rankName4,
      android.widget.TextView redScoreText,
      com.opensource.svgaplayer.SVGAImageView emptyLayout,
      android.widget.TextView teamCount1,
      android.widget.TextView teamCount2,
      android.widget.TextView teamCount3,
      android.widget.TextView teamCount4,
      com.jalvetor.mutter.view.RoundImageView teamAvatar1,
      com.jalvetor.mutter.view.RoundImageView teamAvatar2,
      com.jalvetor.mutter.view.RoundImageView teamAvatar3,
      com.jalvetor.mutter.view.RoundImageView teamAvatar4,
      android.widget.TextView teamName1,
      android.widget.TextView teamName2,
      android.widget.TextView teamName3,
      android.widget.TextView teamName4,
      android.widget.ImageView leftTitleImage,
      android.widget.ImageView rightTitleImage) {
    // _localFieldCount sizes the base class's table of observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
    this.rankItem1 = rankItem1;
    this.rankItem2 = rankItem2;
    this.rankItem3 = rankItem3;
    this.rankItem4 = rankItem4;
    this.teamLayout = teamLayout;
    this.teamItem1 = teamItem1;
    this.teamItem2 = teamItem2;
    this.teamItem3 = teamItem3;
    this.teamItem4 = teamItem4;
    this.resultLayout = resultLayout;
    this.blueScoreText = blueScoreText;
    this.clickTarget = clickTarget;
    this.rankCount1 = rankCount1;
    this.rankCount2 = rankCount2;
    this.rankCount3 = rankCount3;
    this.rankCount4 = rankCount4;
    this.rankAvatar1 = rankAvatar1;
    this.rankAvatar2 = rankAvatar2;
    this.rankAvatar3 = rankAvatar3;
    this.rankAvatar4 = rankAvatar4;
    this.rankName1 = rankName1;
    this.rankName2 = rankName2;
    this.rankName3 = rankName3;
    this.rankName4 = rankName4;
    this.redScoreText = redScoreText;
    this.emptyLayout = emptyLayout;
    this.teamCount1 = teamCount1;
    this.teamCount2 = teamCount2;
    this.teamCount3 = teamCount3;
    this.teamCount4 = teamCount4;
    this.teamAvatar1 = teamAvatar1;
    this.teamAvatar2 = teamAvatar2;
    this.teamAvatar3 = teamAvatar3;
    this.teamAvatar4 = teamAvatar4;
    this.teamName1 = teamName1;
    this.teamName2 = teamName2;
    this.teamName3 = teamName3;
    this.teamName4 = teamName4;
    this.leftTitleImage = leftTitleImage;
    this.rightTitleImage = rightTitleImage;
  }

  /**
   * Abstract here, so the concrete subclass supplies the body that stores the dialog and passes it
   * on to the views.
   */
  public abstract void setDialog(@Nullable com.jalvetor.mutter.ui.room.dialog.Mics9PkResultDialog dialog);

  @Nullable
  public com.jalvetor.mutter.ui.room.dialog.Mics9PkResultDialog getDialog() {
    // Returns the stored dialog, or null if none has been set.
    return mDialog;
  }

  @NonNull
  public static Mics9PkResultDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated tree to root; false leaves root only as a source of
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static Mics9PkResultDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here; inflateInternal inflates the dialog layout and returns the
    // binding of its root.
    return ViewDataBinding.<Mics9PkResultDialogBinding>inflateInternal(inflater, R.layout.mics9_pk_result_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static Mics9PkResultDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root element's layout_ attributes are not applied.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static Mics9PkResultDialogBinding bind(@NonNull View view) {
    // Binds a view already inflated from mics9_pk_result_dialog instead of inflating a new one.
    return (Mics9PkResultDialogBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.mics9_pk_result_dialog);
  }
}
