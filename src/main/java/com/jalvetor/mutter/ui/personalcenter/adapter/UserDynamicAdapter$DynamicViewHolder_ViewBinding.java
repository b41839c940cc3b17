/*
 * Connects each view field of a DynamicViewHolder to a child of its inflated row, and later
 * releases those references. The constructor runs once per holder, when the holder's own
 * constructor calls ButterKnife.bind, and stores the target so that unbind can clear the same
 * fields. Every lookup is by resource id, and most are cast to the declared view class. unbind may
 * run only once after construction; a second call throws. The field list in the constructor and in
 * unbind must match the fields annotated with @BindView in the holder.
 */
package com.jalvetor.mutter.ui.personalcenter.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.view.RoundImageView;
import com.google.android.flexbox.FlexboxLayout;
import com.opensource.svgaplayer.SVGAImageView;

public class UserDynamicAdapter$DynamicViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. A null value means the bindings have already been
   * cleared, and unbind checks for exactly that.
   */
  private UserDynamicAdapter.DynamicViewHolder target;

  @UiThread
  public UserDynamicAdapter$DynamicViewHolder_ViewBinding(UserDynamicAdapter.DynamicViewHolder target,
      View source) {
    // Stored before any lookup so that unbind can later reach the same holder.
    this.target = target;
    // Each lookup searches source for the id and casts the view to the given class. If the view is
    // missing or of the wrong type, it throws, and the quoted field description appears in the
    // message. The row layout and the holder's field types must therefore agree, or creating the
    // holder fails.
    target.dateDay = Utils.findRequiredViewAsType(source, R.id.tv_date_day, "field 'dateDay'", TextView.class
        );
    target.dateMonth = Utils.findRequiredViewAsType(source, R.id.tv_date_month, "field 'dateMonth'", TextView.class
        );
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class
        );
    target.vSpread = Utils.findRequiredViewAsType(source, R.id.tv_spread, "field 'vSpread'", TextView.class
        );
    target.comment = Utils.findRequiredViewAsType(source, R.id.iv_comment, "field 'comment'", ImageView.class
        );
    target.praiseIv = Utils.findRequiredViewAsType(source, R.id.iv_prise, "field 'praiseIv'", ImageView.class
        );
    target.praiseAnim = Utils.findRequiredViewAsType(source, R.id.iv_prise_anim, "field 'praiseAnim'", LottieAnimationView.class
        );
    target.praiseCount = Utils.findRequiredViewAsType(source, R.id.tv_praise_count, "field 'praiseCount'", TextView.class
        );
    target.praiseCountWithout = Utils.findRequiredViewAsType(source, R.id.tv_praise_count_without, "field 'praiseCountWithout'", TextView.class
        );
    target.commentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'commentCount'", TextView.class
        );
    target.commentCountWithout = Utils.findRequiredViewAsType(source, R.id.tv_comment_count_without, "field 'commentCountWithout'", TextView.class
        );
    // priseDelegate is declared as a plain View, so it uses findRequiredView, which checks only
    // that the view exists and does no type cast.
    target.priseDelegate = Utils.findRequiredView(source, R.id.tv_praise_delegate, "field 'priseDelegate'");
    // The nine picture slots and their container are all looked up at once. Every slot id must
    // exist in the row layout even when a post shows fewer pictures.
    target.clImages = Utils.findRequiredViewAsType(source, R.id.cl_image_container, "field 'clImages'", ConstraintLayout.class
        );
    target.ivImage1 = Utils.findRequiredViewAsType(source, R.id.iv_image1, "field 'ivImage1'", RoundImageView.class
        );
    target.ivImage2 = Utils.findRequiredViewAsType(source, R.id.iv_image2, "field 'ivImage2'", RoundImageView.class
        );
    target.ivImage3 = Utils.findRequiredViewAsType(source, R.id.iv_image3, "field 'ivImage3'", RoundImageView.class
        );
    target.ivImage4 = Utils.findRequiredViewAsType(source, R.id.iv_image4, "field 'ivImage4'", RoundImageView.class
        );
    target.ivImage5 = Utils.findRequiredViewAsType(source, R.id.iv_image5, "field 'ivImage5'", RoundImageView.class
        );
    target.ivImage6 = Utils.findRequiredViewAsType(source, R.id.iv_image6, "field 'ivImage6'", RoundImageView.class
        );
    target.ivImage7 = Utils.findRequiredViewAsType(source, R.id.iv_image7, "field 'ivImage7'", RoundImageView.class
        );
    target.ivImage8 = Utils.findRequiredViewAsType(source, R.id.iv_image8, "field 'ivImage8'", RoundImageView.class
        );
    target.ivImage9 = Utils.findRequiredViewAsType(source, R.id.iv_image9, "field 'ivImage9'", RoundImageView.class
        );
    target.flexboxLayout = Utils.findRequiredViewAsType(source, R.id.flexboxTopic, "field 'flexboxLayout'", FlexboxLayout.class
        );
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tvLocation, "field 'tvLocation'", TextView.class
        );
    // blankView is also a plain View and, like priseDelegate, skips the type cast.
    target.blankView = Utils.findRequiredView(source, R.id.blankView, "field 'blankView'");
    target.clVoice = Utils.findRequiredViewAsType(source, R.id.clVoice, "field 'clVoice'", ConstraintLayout.class
        );
    target.ivVoicePlay = Utils.findRequiredViewAsType(source, R.id.ivVoicePlay, "field 'ivVoicePlay'", ImageView.class
        );
    target.pbVoicePlay = Utils.findRequiredViewAsType(source, R.id.pbVoicePlay, "field 'pbVoicePlay'", ProgressBar.class
        );
    target.tvVoicePlayTime = Utils.findRequiredViewAsType(source, R.id.tvVoicePlayTime, "field 'tvVoicePlayTime'", TextView.class
        );
    // The confession-wall views are required as well, so the layout must contain them even for
    // rows whose card stays hidden.
    target.clConfessionWall = Utils.findRequiredViewAsType(source, R.id.cl_confession_wall, "field 'clConfessionWall'", ConstraintLayout.class
        );
    target.ivConfessionWallUserHat = Utils.findRequiredViewAsType(source, R.id.iv_confession_wall_user_hat, "field 'ivConfessionWallUserHat'", ImageView.class
        );
    target.rivConfessionWallUser = Utils.findRequiredViewAsType(source, R.id.iv_confession_wall_user, "field 'rivConfessionWallUser'", RoundImageView.class
        );
    target.ivConfessionWallToUserHat = Utils.findRequiredViewAsType(source, R.id.iv_confession_wall_to_user_hat, "field 'ivConfessionWallToUserHat'", ImageView.class
        );
    target.rivConfessionWallToUser = Utils.findRequiredViewAsType(source, R.id.iv_confession_wall_to_user, "field 'rivConfessionWallToUser'", RoundImageView.class
        );
    target.tvConfessionWallUserName = Utils.findRequiredViewAsType(source, R.id.tv_confession_wall_user_name, "field 'tvConfessionWallUserName'", TextView.class
        );
    target.tvConfessionWallAnonymityTag = Utils.findRequiredViewAsType(source, R.id.tv_confession_wall_anonymity_tag, "field 'tvConfessionWallAnonymityTag'", TextView.class
        );
    target.tvConfessionWallToUserName = Utils.findRequiredViewAsType(source, R.id.tv_confession_wall_to_user_name, "field 'tvConfessionWallToUserName'", TextView.class
        );
    target.tvConfessionWallType = Utils.findRequiredViewAsType(source, R.id.tv_confession_wall_type, "field 'tvConfessionWallType'", TextView.class
        );
    // Declared as SVGAImageView. The adapter both plays animations in this view and loads static
    // images into it.
    target.svgaConfessWall = Utils.findRequiredViewAsType(source, R.id.svga_confession_wall, "field 'svgaConfessWall'", SVGAImageView.class
        );
    target.ivConfessionWall = Utils.findRequiredViewAsType(source, R.id.iv_confession_wall, "field 'ivConfessionWall'", ImageView.class
        );
    target.tvConfessionWallContent = Utils.findRequiredViewAsType(source, R.id.tv_confession_wall_content, "field 'tvConfessionWallContent'", TextView.class
        );
  }

  /**
   * Any subclass that overrides unbind must call this implementation.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copies target to a local and clears the field before nulling the views. A repeated call then
    // fails the null check and throws instead of running a second time.
    UserDynamicAdapter.DynamicViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every injected field so the holder no longer keeps the row's views. A field added to
    // the holder needs a matching lookup in the constructor and a matching line here.
    target.dateDay = null;
    target.dateMonth = null;
    target.ivMore = null;
    target.tvContent = null;
    target.vSpread = null;
    target.comment = null;
    target.praiseIv = null;
    target.praiseAnim = null;
    target.praiseCount = null;
    target.praiseCountWithout = null;
    target.commentCount = null;
    target.commentCountWithout = null;
    target.priseDelegate = null;
    target.clImages = null;
    target.ivImage1 = null;
    target.ivImage2 = null;
    target.ivImage3 = null;
    target.ivImage4 = null;
    target.ivImage5 = null;
    target.ivImage6 = null;
    target.ivImage7 = null;
    target.ivImage8 = null;
    target.ivImage9 = null;
    target.flexboxLayout = null;
    target.tvLocation = null;
    target.blankView = null;
    target.clVoice = null;
    target.ivVoicePlay = null;
    target.pbVoicePlay = null;
    target.tvVoicePlayTime = null;
    target.clConfessionWall = null;
    target.ivConfessionWallUserHat = null;
    target.rivConfessionWallUser = null;
    target.ivConfessionWallToUserHat = null;
    target.rivConfessionWallToUser = null;
    target.tvConfessionWallUserName = null;
    target.tvConfessionWallAnonymityTag = null;
    target.tvConfessionWallToUserName = null;
    target.tvConfessionWallType = null;
    target.svgaConfessWall = null;
    target.ivConfessionWall = null;
    target.tvConfessionWallContent = null;
  }
}
