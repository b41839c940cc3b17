/*
 * Holds final, non-null references to thirty views of one screen: thirteen image views, six
 * constraint layouts, five round text views, four text views, a RecyclerView and an SVGA animation
 * view. A subclass passes them through the protected constructor, which forwards the binding
 * component, root and local field count to ViewDataBinding before storing each view. The field
 * names carry only a type and a number, so a view's role has to be read from the layout itself.
 */
package com.jalvetor.mutter.databinding;

import ai.zile.app.base.view.round.RoundTextView;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.opensource.svgaplayer.SVGAImageView;

public abstract class ActivityPaperAircraftBinding extends ViewDataBinding {

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ConstraintLayout constraintLayout1;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final RoundTextView roundTextView1;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ConstraintLayout constraintLayout3;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final RoundTextView roundTextView2;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final ConstraintLayout constraintLayout4;

  @NonNull
  public final ImageView imageView7;

  @NonNull
  public final RoundTextView roundTextView3;

  @NonNull
  public final ConstraintLayout constraintLayout5;

  @NonNull
  public final ImageView imageView8;

  @NonNull
  public final RoundTextView roundTextView4;

  @NonNull
  public final ConstraintLayout constraintLayout6;

  @NonNull
  public final ImageView imageView9;

  @NonNull
  public final RoundTextView roundTextView5;

  @NonNull
  public final ImageView imageView10;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final ImageView imageView11;

  /**
   * Animation view from the SVGA player library. Like the other views it is only stored here, not
   * started.
   */
  @NonNull
  public final SVGAImageView svgaImageView;

  @NonNull
  public final ImageView imageView12;

  @NonNull
  public final ImageView imageView13;

  /**
   * The thirty views arrive in this parameter order, which mixes types, so a caller passing them
   * by position must follow the list exactly. Two arguments of the same type swapped would still
   * compile and bind the wrong view to the field.
   */
  protected ActivityPaperAircraftBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView1, ImageView imageView2, ImageView imageView3,
      ConstraintLayout constraintLayout1, ImageView imageView4, RoundTextView roundTextView1,
      ConstraintLayout constraintLayout2, TextView textView1, TextView textView2,
      RecyclerView recyclerView, ConstraintLayout constraintLayout3, ImageView imageView5,
      RoundTextView roundTextView2, ImageView imageView6, TextView textView3,
      ConstraintLayout constraintLayout4, ImageView imageView7, RoundTextView roundTextView3,
      ConstraintLayout constraintLayout5, ImageView imageView8, RoundTextView roundTextView4,
      ConstraintLayout constraintLayout6, ImageView imageView9, RoundTextView roundTextView5,
      ImageView imageView10, TextView textView4, ImageView imageView11, SVGAImageView svgaImageView,
      ImageView imageView12, ImageView imageView13) {
    // super runs first, as Java requires, so the base class is set up before any field is
    // assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.constraintLayout1 = constraintLayout1;
    this.imageView4 = imageView4;
    this.roundTextView1 = roundTextView1;
    this.constraintLayout2 = constraintLayout2;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.recyclerView = recyclerView;
    this.constraintLayout3 = constraintLayout3;
    this.imageView5 = imageView5;
    this.roundTextView2 = roundTextView2;
    this.imageView6 = imageView6;
    this.textView3 = textView3;
    this.constraintLayout4 = constraintLayout4;
    this.imageView7 = imageView7;
    this.roundTextView3 = roundTextView3;
    this.constraintLayout5 = constraintLayout5;
    this.imageView8 = imageView8;
    this.roundTextView4 = roundTextView4;
    this.constraintLayout6 = constraintLayout6;
    this.imageView9 = imageView9;
    this.roundTextView5 = roundTextView5;
    this.imageView10 = imageView10;
    this.textView4 = textView4;
    this.imageView11 = imageView11;
    this.svgaImageView = svgaImageView;
    this.imageView12 = imageView12;
    this.imageView13 = imageView13;
  }
}
