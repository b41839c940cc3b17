/*
 * Finds each view the room card holder needs inside an inflated item view, stores it in the
 * holder's fields, and clears those fields again on unbind. The constructor takes the holder and
 * its root view and must run on the UI thread. Each lookup fails at once if its id is absent or
 * the view has the wrong type. unbind drops the holder reference and nulls every field it filled,
 * and it may be called only once per binding.
 */
package com.jalvetor.mutter.ui.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.view.RoundImageView;
import com.opensource.svgaplayer.SVGAImageView;

public class HomeSingAdapter$HomeSingListViewHolder_ViewBinding implements Unbinder {
   /**
    * Holder whose fields are filled here; it becomes null after unbind, which is how a second
    * unbind is detected.
    */
   private HomeSingAdapter.HomeSingListViewHolder target;

   /**
    * Lookups run in declaration order, so the first missing id stops the constructor and leaves
    * every later field unset.
    */
   @UiThread
   public HomeSingAdapter$HomeSingListViewHolder_ViewBinding(HomeSingAdapter.HomeSingListViewHolder target, View source) {
      this.target = target;
      // findRequiredViewAsType searches source for the id and casts the result to the given class;
      // the quoted text names the field in the error raised when the view is missing or of another
      // type.
      target.ivBackground = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'ivBackground'", ImageView.class);
      target.ivSkinBg = Utils.findRequiredViewAsType(source, R.id.ivSkinBg, "field 'ivSkinBg'", ImageView.class);
      target.svgaBackground = Utils.findRequiredViewAsType(source, R.id.svgaSkinBg, "field 'svgaBackground'", SVGAImageView.class);
      target.ivClanLevel = Utils.findRequiredViewAsType(source, R.id.iv_clan_level, "field 'ivClanLevel'", ImageView.class);
      // This id and the one for tv_name come from the cn.smssdk.gui R class rather than the app's
      // own R class used for every other field.
      target.tv_title = Utils.findRequiredViewAsType(source, cn.smssdk.gui.R.id.tv_title, "field 'tv_title'", TextView.class);
      target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", RoundImageView.class);
      target.tv_game_state_tag = Utils.findRequiredViewAsType(source, R.id.tv_game_state_tag, "field 'tv_game_state_tag'", TextView.class);
      // Plain findRequiredView with no cast, because tv_pk_state_tag is declared as a View rather
      // than a TextView.
      target.tv_pk_state_tag = Utils.findRequiredView(source, R.id.tv_pk_state_tag, "field 'tv_pk_state_tag'");
      target.llRoomTag = Utils.findRequiredViewAsType(source, R.id.ll_room_tag, "field 'llRoomTag'", LinearLayout.class);
      target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
      target.ivTagIcon = Utils.findRequiredViewAsType(source, R.id.iv_tag_icon, "field 'ivTagIcon'", ImageView.class);
      target.llSongInfo = Utils.findRequiredViewAsType(source, R.id.ll_song_info, "field 'llSongInfo'", LinearLayout.class);
      target.tvSongInfo = Utils.findRequiredViewAsType(source, R.id.tv_song_info, "field 'tvSongInfo'", TextView.class);
      target.iv_little_Avatar = Utils.findRequiredViewAsType(source, R.id.iv_little_Avatar, "field 'iv_little_Avatar'", RoundImageView.class);
      target.tv_name = Utils.findRequiredViewAsType(source, cn.smssdk.gui.R.id.tv_name, "field 'tv_name'", TextView.class);
      target.tv_hot_count = Utils.findRequiredViewAsType(source, R.id.tv_hot_count, "field 'tv_hot_count'", TextView.class);
      target.lavHot = Utils.findRequiredViewAsType(source, R.id.lav_hot, "field 'lavHot'", LottieAnimationView.class);
      // Same untyped lookup: the adapter only changes the visibility of cl_chorus_avatars, so it
      // is held as a View.
      target.cl_chorus_avatars = Utils.findRequiredView(source, R.id.cl_chorus_avatars, "field 'cl_chorus_avatars'");
      target.iv_chorus_Avatar1 = Utils.findRequiredViewAsType(source, R.id.iv_chorus_Avatar1, "field 'iv_chorus_Avatar1'", RoundImageView.class);
      target.iv_chorus_Avatar2 = Utils.findRequiredViewAsType(source, R.id.iv_chorus_Avatar2, "field 'iv_chorus_Avatar2'", RoundImageView.class);
      target.iv_chorus_Avatar3 = Utils.findRequiredViewAsType(source, R.id.iv_chorus_Avatar3, "field 'iv_chorus_Avatar3'", RoundImageView.class);
      target.tv_chorus_count = Utils.findRequiredViewAsType(source, R.id.tv_chorus_count, "field 'tv_chorus_count'", TextView.class);
      target.tv_game_player_count = Utils.findRequiredViewAsType(source, R.id.tv_game_player_count, "field 'tv_game_player_count'", TextView.class);
      target.lottieRedPack = Utils.findRequiredViewAsType(source, R.id.lottie_red_pack, "field 'lottieRedPack'", LottieAnimationView.class);
      // lottieLuckBag is cast to ImageView while lottieRedPack beside it is a LottieAnimationView;
      // each cast must match its field's declared type in the holder.
      target.lottieLuckBag = Utils.findRequiredViewAsType(source, R.id.lottie_luck_bag, "field 'lottieLuckBag'", ImageView.class);
   }

   @Override
   @CallSuper
   public void unbind() {
      // The field is copied to a local first so the null check and the clearing below work on one
      // reference.
      HomeSingAdapter.HomeSingListViewHolder target = this.target;
      if (target != null) {
         // Nulling target before clearing the fields sends any later unbind call to the else
         // branch.
         this.target = null;
         target.ivBackground = null;
         target.ivSkinBg = null;
         target.svgaBackground = null;
         target.ivClanLevel = null;
         target.tv_title = null;
         target.iv_cover = null;
         target.tv_game_state_tag = null;
         target.tv_pk_state_tag = null;
         target.llRoomTag = null;
         target.tv_type = null;
         target.ivTagIcon = null;
         target.llSongInfo = null;
         target.tvSongInfo = null;
         target.iv_little_Avatar = null;
         target.tv_name = null;
         target.tv_hot_count = null;
         target.lavHot = null;
         target.cl_chorus_avatars = null;
         target.iv_chorus_Avatar1 = null;
         target.iv_chorus_Avatar2 = null;
         target.iv_chorus_Avatar3 = null;
         target.tv_chorus_count = null;
         target.tv_game_player_count = null;
         target.lottieRedPack = null;
         target.lottieLuckBag = null;
      } else {
         // Reached on a second unbind; the holder's fields are already null at this point.
         throw new IllegalStateException("Bindings already cleared.");
      }
   }
}
