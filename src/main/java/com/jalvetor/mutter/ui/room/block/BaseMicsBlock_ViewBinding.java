/*
 * Connects a BaseMicsBlock to the PK views of its inflated layout and releases them again. The
 * constructor looks up each id in the source view and writes the view into the block's field.
 * Utils.findRequiredView and findRequiredViewAsType fail when an id is missing or the view has
 * another type, and they quote the field name in the message. unbind reverses this once by nulling
 * the target reference and every field, so the block no longer holds views; a second call throws.
 */
package com.jalvetor.mutter.ui.room.block;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;
import com.opensource.svgaplayer.SVGAImageView;

public class BaseMicsBlock_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards signals that the bindings are
   * cleared.
   */
  private BaseMicsBlock target;

  /**
   * Annotated for the UI thread; source must contain every id below, or construction stops at the
   * first missing one.
   */
  @UiThread
  public BaseMicsBlock_ViewBinding(BaseMicsBlock target, View source) {
    this.target = target;

    target.ivPkOtherRoom = Utils.findRequiredViewAsType(source, R.id.ivPkOtherRoom, "field 'ivPkOtherRoom'", ImageView.class);
    target.tvPkTime = Utils.findRequiredViewAsType(source, R.id.tvPkTime, "field 'tvPkTime'", TextView.class);
    target.tvRedScore = Utils.findRequiredViewAsType(source, R.id.tvRedScore, "field 'tvRedScore'", TextView.class);
    target.tvBlueScore = Utils.findRequiredViewAsType(source, R.id.tvBlueScore, "field 'tvBlueScore'", TextView.class);
    target.ivPkResultLeft = Utils.findRequiredViewAsType(source, R.id.ivPkResultLeft, "field 'ivPkResultLeft'", ImageView.class);
    target.ivPkResultRight = Utils.findRequiredViewAsType(source, R.id.ivPkResultRight, "field 'ivPkResultRight'", ImageView.class);
    // Bound as a plain View with no type check, unlike the other fields.
    target.clBottom = Utils.findRequiredView(source, R.id.clBottom, "field 'clBottom'");
    target.tvExitPk = Utils.findRequiredViewAsType(source, R.id.tvExitPk, "field 'tvExitPk'", TextView.class);
    target.tvAnotherOne = Utils.findRequiredViewAsType(source, R.id.tvAnotherOne, "field 'tvAnotherOne'", TextView.class);
    // Each side has three avatar slots, and each slot is paired with a cover image bound further
    // down.
    target.ivUserLeft1 = Utils.findRequiredViewAsType(source, R.id.ivUserLeft1, "field 'ivUserLeft1'", ImageView.class);
    target.ivUserLeft2 = Utils.findRequiredViewAsType(source, R.id.ivUserLeft2, "field 'ivUserLeft2'", ImageView.class);
    target.ivUserLeft3 = Utils.findRequiredViewAsType(source, R.id.ivUserLeft3, "field 'ivUserLeft3'", ImageView.class);
    target.ivUserCoverLeft1 = Utils.findRequiredViewAsType(source, R.id.ivUserCoverLeft1, "field 'ivUserCoverLeft1'", ImageView.class);
    target.ivUserCoverLeft2 = Utils.findRequiredViewAsType(source, R.id.ivUserCoverLeft2, "field 'ivUserCoverLeft2'", ImageView.class);
    target.ivUserCoverLeft3 = Utils.findRequiredViewAsType(source, R.id.ivUserCoverLeft3, "field 'ivUserCoverLeft3'", ImageView.class);
    target.ivUserRight1 = Utils.findRequiredViewAsType(source, R.id.ivUserRight1, "field 'ivUserRight1'", ImageView.class);
    target.ivUserRight2 = Utils.findRequiredViewAsType(source, R.id.ivUserRight2, "field 'ivUserRight2'", ImageView.class);
    target.ivUserRight3 = Utils.findRequiredViewAsType(source, R.id.ivUserRight3, "field 'ivUserRight3'", ImageView.class);
    target.ivUserCoverRight1 = Utils.findRequiredViewAsType(source, R.id.ivUserCoverRight1, "field 'ivUserCoverRight1'", ImageView.class);
    target.ivUserCoverRight2 = Utils.findRequiredViewAsType(source, R.id.ivUserCoverRight2, "field 'ivUserCoverRight2'", ImageView.class);
    target.ivUserCoverRight3 = Utils.findRequiredViewAsType(source, R.id.ivUserCoverRight3, "field 'ivUserCoverRight3'", ImageView.class);
    target.ivVs = Utils.findRequiredViewAsType(source, R.id.ivVs, "field 'ivVs'", ImageView.class);
    // Typed as SVGAImageView, so the layout's svgaVs view must be of that class.
    target.svgaVs = Utils.findRequiredViewAsType(source, R.id.svgaVs, "field 'svgaVs'", SVGAImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseMicsBlock target = this.target;
    // A second call to unbind throws here, before anything else changes.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor is reset, so none keeps a reference to the released
    // layout.
    target.ivPkOtherRoom = null;
    target.tvPkTime = null;
    target.tvRedScore = null;
    target.tvBlueScore = null;
    target.ivPkResultLeft = null;
    target.ivPkResultRight = null;
    target.clBottom = null;
    target.tvExitPk = null;
    target.tvAnotherOne = null;
    target.ivUserLeft1 = null;
    target.ivUserLeft2 = null;
    target.ivUserLeft3 = null;
    target.ivUserCoverLeft1 = null;
    target.ivUserCoverLeft2 = null;
    target.ivUserCoverLeft3 = null;
    target.ivUserRight1 = null;
    target.ivUserRight2 = null;
    target.ivUserRight3 = null;
    target.ivUserCoverRight1 = null;
    target.ivUserCoverRight2 = null;
    target.ivUserCoverRight3 = null;
    target.ivVs = null;
    target.svgaVs = null;
  }
}
