/*
 * Connects each view field of a RoomUserCardBlock to its view in a layout and later releases them,
 * following the ButterKnife Unbinder contract. The constructor looks up every id inside the given
 * source view and writes the result straight into the target's fields, so those fields must be
 * reachable from this package. unbind must run once, after which every field the constructor
 * assigned is null again. The constructor and unbind touch the same set of fields and must be kept
 * in step when a field is added or removed.
 */
package com.jalvetor.mutter.ui.room.block;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.view.AvatarView;
import com.jalvetor.mutter.view.CpValueView;
import com.jalvetor.mutter.view.GenderView;
import com.opensource.svgaplayer.SVGAImageView;

public class RoomUserCardBlock_ViewBinding implements Unbinder {
  /**
   * The block whose fields are filled; unbind sets it to null and uses that null as the marker
   * that bindings were already cleared.
   */
  private RoomUserCardBlock target;

  /**
   * Must run on the UI thread and only after the layout has been inflated into source, since every
   * lookup here is required and none may come back empty.
   */
  @UiThread
  public RoomUserCardBlock_ViewBinding(RoomUserCardBlock target, View source) {
    this.target = target;

    // findRequiredViewAsType searches source for the id and casts the view to the given class; a
    // missing view or a view of another type ends in an IllegalStateException whose message uses
    // the quoted field description, so a renamed layout id fails at bind time.
    target.mSliceRoomUserCard = Utils.findRequiredViewAsType(source, R.id.debris_user_info_room_user_card, "field 'mSliceRoomUserCard'", ConstraintLayout.class);
    target.mIvMore = Utils.findRequiredViewAsType(source, R.id.iv_right_more_id, "field 'mIvMore'", ImageView.class);
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_user_head_id, "field 'mIvHead'", AvatarView.class);
    target.iv_user_head = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'iv_user_head'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name_id, "field 'mTvName'", TextView.class);
    target.mIvGender = Utils.findRequiredViewAsType(source, R.id.useriv_gender_id, "field 'mIvGender'", GenderView.class);
    target.mTvId = Utils.findRequiredViewAsType(source, R.id.id_room_tv_id_id, "field 'mTvId'", TextView.class);
    target.mTvWealth = Utils.findRequiredViewAsType(source, R.id.tv_user_wealth_id, "field 'mTvWealth'", TextView.class);
    target.mTvCharm = Utils.findRequiredViewAsType(source, R.id.tv_user_charm_id, "field 'mTvCharm'", TextView.class);
    // findRequiredView applies no cast and returns a plain View, so mTvFollow, mTvFollowed,
    // mTvMessage and the other fields filled this way must be declared with a type that accepts
    // View.
    target.mTvFollow = Utils.findRequiredView(source, R.id.cl_follow, "field 'mTvFollow'");
    target.mTvFollowed = Utils.findRequiredView(source, R.id.cl_followed, "field 'mTvFollowed'");
    target.mTvMessage = Utils.findRequiredView(source, R.id.cl_user_msg_id, "field 'mTvMessage'");
    target.mTvGift = Utils.findRequiredViewAsType(source, R.id.cl_send_gift_id, "field 'mTvGift'", TextView.class);
    target.mTvInviteAuction = Utils.findRequiredViewAsType(source, R.id.tv_invite_auction_id, "field 'mTvInviteAuction'", TextView.class);
    target.mTvInvite = Utils.findRequiredViewAsType(source, R.id.tv_invite_microphone_id, "field 'mTvInvite'", TextView.class);
    target.mTvPushMicUp = Utils.findRequiredViewAsType(source, R.id.tv_set_mic_up_id_id, "field 'mTvPushMicUp'", TextView.class);
    target.mTvPushDownMic = Utils.findRequiredViewAsType(source, R.id.tv_set_down_mic_id, "field 'mTvPushDownMic'", TextView.class);
    target.mTvMessageOff = Utils.findRequiredViewAsType(source, R.id.tv_forbidden_forbidden_words_id, "field 'mTvMessageOff'", TextView.class);
    target.mTvMessageOn = Utils.findRequiredViewAsType(source, R.id.tv_abolition_of_the_ban, "field 'mTvMessageOn'", TextView.class);
    target.mTvMicOff = Utils.findRequiredViewAsType(source, R.id.tv_card_mic_off_id, "field 'mTvMicOff'", TextView.class);
    target.mTvMicOn = Utils.findRequiredViewAsType(source, R.id.tv_card_mic_on_id, "field 'mTvMicOn'", TextView.class);
    target.mTvMicLock = Utils.findRequiredViewAsType(source, R.id.tv_card_mic_lock_id, "field 'mTvMicLock'", TextView.class);
    target.mCpView = Utils.findRequiredViewAsType(source, R.id.value_view_cp_view_id, "field 'mCpView'", CpValueView.class);
    target.mTvAgeConstellationCity = Utils.findRequiredViewAsType(source, R.id.tv_user_age_userinfo_city_id, "field 'mTvAgeConstellationCity'", TextView.class);
    target.ivLevelBadge = Utils.findRequiredViewAsType(source, R.id.iv_level_label, "field 'ivLevelBadge'", ImageView.class);
    target.ivNoble = Utils.findRequiredViewAsType(source, R.id.iv_noble, "field 'ivNoble'", ImageView.class);
    target.userTitle = Utils.findRequiredViewAsType(source, R.id.userTitle, "field 'userTitle'", ImageView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_u_level, "field 'tvLevel'", TextView.class);
    target.tvUTag1 = Utils.findRequiredViewAsType(source, R.id.tvUTag1, "field 'tvUTag1'", TextView.class);
    target.tvUTag2 = Utils.findRequiredViewAsType(source, R.id.tvUTag2, "field 'tvUTag2'", TextView.class);
    target.tvUTag3 = Utils.findRequiredViewAsType(source, R.id.tvUTag3, "field 'tvUTag3'", TextView.class);
    target.ivUTagMore = Utils.findRequiredViewAsType(source, R.id.ivUTagMore, "field 'ivUTagMore'", ImageView.class);
    // groupUTag is kept as a plain View while matchGroup below is typed as a ConstraintLayout
    // Group, so only matchGroup can be used through the Group API without a cast.
    target.groupUTag = Utils.findRequiredView(source, R.id.groupUTag, "field 'groupUTag'");
    target.matchGroup = Utils.findRequiredViewAsType(source, R.id.matchGroup, "field 'matchGroup'", Group.class);
    target.soulMatchProgress = Utils.findRequiredViewAsType(source, R.id.soulMatchProgress, "field 'soulMatchProgress'", ProgressBar.class);
    target.soulMatchPercent = Utils.findRequiredViewAsType(source, R.id.soulMatchPercent, "field 'soulMatchPercent'", TextView.class);
    // The SVGAImageView fields bound here and below (ivSVGAImageView, svgRing, svgaBg) must be
    // SVGA player views in the layout or the typed lookup fails.
    target.ivSVGAImageView = Utils.findRequiredViewAsType(source, R.id.ivSVGAImageView, "field 'ivSVGAImageView'", SVGAImageView.class);
    target.vWClose = Utils.findRequiredView(source, R.id.vWClose, "field 'vWClose'");
    target.ivAvatarRedCP = Utils.findRequiredViewAsType(source, R.id.ivAvatarRedCP, "field 'ivAvatarRedCP'", ImageView.class);
    target.tv_contract_name = Utils.findRequiredViewAsType(source, R.id.tv_contract_name, "field 'tv_contract_name'", TextView.class);
    target.tv_cp_value = Utils.findRequiredViewAsType(source, R.id.tv_cp_value, "field 'tv_cp_value'", TextView.class);
    target.cl_cp = Utils.findRequiredView(source, R.id.cl_cp, "field 'cl_cp'");
    target.iv_bg  = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'",ImageView.class);
    target.ivUserNew  = Utils.findRequiredViewAsType(source, R.id.ivUserNew, "field 'ivUserNew'",ImageView.class);
    target.cl_cp_info  = Utils.findRequiredView(source, R.id.cl_cp_info, "field 'cl_cp_info'");
    target.svgRing  = Utils.findRequiredViewAsType(source, R.id.svga_ring, "field 'svgRing'",SVGAImageView.class);
    target.tvNewCpLevel  = Utils.findRequiredViewAsType(source, R.id.tv_new_cp_level, "field 'tvNewCpLevel'",TextView.class);
    target.svgaBg  = Utils.findRequiredViewAsType(source, R.id.svga_bg, "field 'svgaBg'",SVGAImageView.class);
    target.ivRechargeFlag = Utils.findRequiredViewAsType(source, R.id.ivRechargeFlag, "field 'ivRechargeFlag'", ImageView.class);
  }

  /**
   * Releases every view reference written by the constructor so the block no longer holds the
   * layout after its views are gone; because of CallSuper, subclasses overriding it must call this
   * version.
   */
  @Override
  @CallSuper
  public void unbind() {
    RoomUserCardBlock target = this.target;
    // A second call, or any call after clearing, finds target already null and throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The instance field is cleared before the target fields, working through the local copy, so
    // the binding drops the block even while the field resets run.
    this.target = null;

    // Each field reset mirrors one assignment in the constructor, in the same order, which makes a
    // missed field easy to spot when comparing the two lists.
    target.mSliceRoomUserCard = null;
    target.mIvMore = null;
    target.mIvHead = null;
    target.iv_user_head = null;
    target.mTvName = null;
    target.mIvGender = null;
    target.mTvId = null;
    target.mTvWealth = null;
    target.mTvCharm = null;
    target.mTvFollow = null;
    target.mTvFollowed = null;
    target.mTvMessage = null;
    target.mTvGift = null;
    target.mTvInviteAuction = null;
    target.mTvInvite = null;
    target.mTvPushMicUp = null;
    target.mTvPushDownMic = null;
    target.mTvMessageOff = null;
    target.mTvMessageOn = null;
    target.mTvMicOff = null;
    target.mTvMicOn = null;
    target.mTvMicLock = null;
    target.mCpView = null;
    target.mTvAgeConstellationCity = null;
    target.ivLevelBadge = null;
    target.ivNoble = null;
    target.userTitle = null;
    target.tvLevel = null;
    target.tvUTag1 = null;
    target.tvUTag2 = null;
    target.tvUTag3 = null;
    target.ivUTagMore = null;
    target.groupUTag = null;
    target.matchGroup = null;
    target.soulMatchProgress = null;
    target.soulMatchPercent = null;
    target.ivSVGAImageView = null;
    target.vWClose = null;
    target.ivAvatarRedCP = null;
    target.tv_contract_name = null;
    target.tv_cp_value = null;
    target.cl_cp = null;
    target.iv_bg = null;
    target.ivUserNew = null;
    target.cl_cp_info = null;
    target.svgRing = null;
    target.tvNewCpLevel = null;
    target.svgaBg = null;
    target.ivRechargeFlag = null;
  }
}
