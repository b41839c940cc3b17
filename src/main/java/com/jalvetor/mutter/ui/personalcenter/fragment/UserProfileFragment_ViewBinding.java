/*
 * Binds the views of a UserProfileFragment layout to that fragment's fields and clears them again
 * later. The constructor looks up each id inside the given root view and stores the view on the
 * matching field. unbind nulls the same fields and drops the fragment reference. Construction must
 * therefore come first, and unbind may run only once. The lookups fail when an id is absent or the
 * view has a different class, so the layout, the ids and the field types must stay in step.
 */
package com.jalvetor.mutter.ui.personalcenter.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.view.RoundImageView;
import com.google.android.flexbox.FlexboxLayout;

public class UserProfileFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment while bindings are live. A null value means unbind has already run, and
     * unbind uses that to refuse a second call.
     */
    private UserProfileFragment target;

    /**
     * Expects source to be the root whose subtree holds every id below, such as the fragment's
     * inflated layout. The string passed with each lookup names the field in the error raised when
     * that view is missing or has the wrong class.
     */
    @UiThread
    public UserProfileFragment_ViewBinding(UserProfileFragment target, View source) {
        // Stored before any lookup so that unbind can later reach the same fragment whose fields
        // were filled here.
        this.target = target;

        // Each line writes straight into a fragment field, so those fields must be at least
        // package-visible. The class passed must match the field's declared type.
        target.llDynamic = Utils.findRequiredViewAsType(source, R.id.ll_dynamic, "field 'llDynamic'", LinearLayout.class);
        target.tvDynamicTitle = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_title, "field 'tvDynamicTitle'", TextView.class);
        target.rvDynamicPic = Utils.findRequiredViewAsType(source, R.id.rv_dynamic_pic, "field 'rvDynamicPic'", RecyclerView.class);
        target.llDynamicPicAdd = Utils.findRequiredViewAsType(source, R.id.ll_dynamic_pic_add, "field 'llDynamicPicAdd'", LinearLayout.class);
        target.llContract = Utils.findRequiredViewAsType(source, R.id.ll_contract, "field 'llContract'", LinearLayout.class);
        // The mentor block is bound as a set of views, including a Group and a FrameLayout. The
        // fragment can toggle that Group to show or hide several of these views together.
        target.llMentor = Utils.findRequiredViewAsType(source, R.id.ll_mentor, "field 'llMentor'", LinearLayout.class);
        target.ivMentorArrow = Utils.findRequiredViewAsType(source, R.id.iv_mentor_arrow, "field 'ivMentorArrow'", ImageView.class);
        target.clMentor = Utils.findRequiredViewAsType(source, R.id.cl_mentor, "field 'clMentor'", ConstraintLayout.class);
        target.ivMentorIcon = Utils.findRequiredViewAsType(source, R.id.iv_mentor_icon, "field 'ivMentorIcon'", ImageView.class);
        target.ivMentorIconBg = Utils.findRequiredViewAsType(source, R.id.iv_mentor_icon_bg, "field 'ivMentorIconBg'", ImageView.class);
        target.tvMentorValue = Utils.findRequiredViewAsType(source, R.id.tv_mentor_value, "field 'tvMentorValue'", TextView.class);
        target.tvMentorValueMax = Utils.findRequiredViewAsType(source, R.id.tv_mentor_value_max, "field 'tvMentorValueMax'", TextView.class);
        target.tvMentorPrenticeNow = Utils.findRequiredViewAsType(source, R.id.tv_mentor_prentice_now, "field 'tvMentorPrenticeNow'", TextView.class);
        target.tvMentorPrenticeOld = Utils.findRequiredViewAsType(source, R.id.tv_mentor_prentice_old, "field 'tvMentorPrenticeOld'", TextView.class);
        target.tvMentorMasterName = Utils.findRequiredViewAsType(source, R.id.tv_mentor_master_name, "field 'tvMentorMasterName'", TextView.class);
        target.groupMasterInfo = Utils.findRequiredViewAsType(source, R.id.group_master_info, "field 'groupMasterInfo'", Group.class);
        target.flMaster = Utils.findRequiredViewAsType(source, R.id.fl_master, "field 'flMaster'", FrameLayout.class);
        target.rivMasterHeader = Utils.findRequiredViewAsType(source, R.id.riv_master_header, "field 'rivMasterHeader'", RoundImageView.class);
        target.ivMasterHat = Utils.findRequiredViewAsType(source, R.id.iv_master_hat, "field 'ivMasterHat'", ImageView.class);
        target.tvContractTitle = Utils.findRequiredViewAsType(source, R.id.tv_contract_title, "field 'tvContractTitle'", TextView.class);
        // Here the field name and the layout id differ (rvContract from contract_list,
        // rvContractEmpty from contract_empty_list). Renaming either side means changing this line
        // by hand.
        target.rvContract = Utils.findRequiredViewAsType(source, R.id.contract_list, "field 'rvContract'", RecyclerView.class);
        target.rvContractEmpty = Utils.findRequiredViewAsType(source, R.id.contract_empty_list, "field 'rvContractEmpty'", RecyclerView.class);
        // The room views come from ids prefixed user_profile_room, while the fields use the
        // shorter clRoom and rivRoom names.
        target.clRoom = Utils.findRequiredViewAsType(source, R.id.cl_user_profile_room, "field 'clRoom'", ConstraintLayout.class);
        target.rivRoomCover = Utils.findRequiredViewAsType(source, R.id.riv_user_profile_room_cover, "field 'rivRoomCover'", RoundImageView.class);
        target.tvRoomName = Utils.findRequiredViewAsType(source, R.id.tv_user_profile_room_name, "field 'tvRoomName'", TextView.class);
        target.tvRoomOnlineCount = Utils.findRequiredViewAsType(source, R.id.tv_user_profile_room_online_count, "field 'tvRoomOnlineCount'", TextView.class);
        // The tag area is a FlexboxLayout from the flexbox library, so the layout must declare
        // that exact class under this id.
        target.llSoulTag = Utils.findRequiredViewAsType(source, R.id.ll_soul_tag, "field 'llSoulTag'", LinearLayout.class);
        target.soulTagLayout = Utils.findRequiredViewAsType(source, R.id.soulTagLayout, "field 'soulTagLayout'", FlexboxLayout.class);
        target.llSoulTagAdd = Utils.findRequiredViewAsType(source, R.id.llSoulTagAdd, "field 'llSoulTagAdd'", LinearLayout.class);
        target.llUserProfileGuard = Utils.findRequiredViewAsType(source, R.id.llUserProfileGuard, "field 'llUserProfileGuard'", LinearLayout.class);
        target.ryGuard = Utils.findRequiredViewAsType(source, R.id.ryGuard, "field 'ryGuard'", RecyclerView.class);
        target.tvGuardEmpty = Utils.findRequiredViewAsType(source, R.id.tvGuardEmpty, "field 'tvGuardEmpty'", TextView.class);
        // From here the ids are camelCase, unlike the snake_case ids above. Each line still has to
        // match its id exactly as written in the layout.
        target.tvUserProfileClan = Utils.findRequiredViewAsType(source, R.id.tvUserProfileClan, "field 'tvUserProfileClan'", TextView.class);
        target.llUserProfileClan = Utils.findRequiredViewAsType(source, R.id.llUserProfileClan, "field 'llUserProfileClan'", LinearLayout.class);
        target.clUserProfileClan = Utils.findRequiredViewAsType(source, R.id.clUserProfileClan, "field 'clUserProfileClan'", ConstraintLayout.class);
        target.ivUserProfileClanFlag = Utils.findRequiredViewAsType(source, R.id.ivUserProfileClanFlag, "field 'ivUserProfileClanFlag'", ImageView.class);
        target.rivUserProfileClanCover = Utils.findRequiredViewAsType(source, R.id.rivUserProfileClanCover, "field 'rivUserProfileClanCover'", RoundImageView.class);
        target.tvUserProfileClanName = Utils.findRequiredViewAsType(source, R.id.tvUserProfileClanName, "field 'tvUserProfileClanName'", TextView.class);
        target.tvUserProfileClanLevel = Utils.findRequiredViewAsType(source, R.id.tvUserProfileClanLevel, "field 'tvUserProfileClanLevel'", TextView.class);
        target.ivUserProfileClanLevel = Utils.findRequiredViewAsType(source, R.id.ivUserProfileClanLevel, "field 'ivUserProfileClanLevel'", ImageView.class);
        target.tvUserProfileClanId = Utils.findRequiredViewAsType(source, R.id.tvUserProfileClanId, "field 'tvUserProfileClanId'", TextView.class);
        target.tvUserProfileClanPersonCount = Utils.findRequiredViewAsType(source, R.id.tvUserProfileClanPersonCount, "field 'tvUserProfileClanPersonCount'", TextView.class);
        target.tvUserProfileClanPrestige = Utils.findRequiredViewAsType(source, R.id.tvUserProfileClanPrestige, "field 'tvUserProfileClanPrestige'", TextView.class);
        target.groupUserProfileClan = Utils.findRequiredViewAsType(source, R.id.groupUserProfileClan, "field 'groupUserProfileClan'", Group.class);
        target.ivUserProfileClanEmpty = Utils.findRequiredViewAsType(source, R.id.ivUserProfileClanEmpty, "field 'ivUserProfileClanEmpty'", ImageView.class);
        target.llToSingSong = Utils.findRequiredViewAsType(source, R.id.llToSingSong, "field 'llToSingSong'", LinearLayout.class);
        target.tvToSingSong = Utils.findRequiredViewAsType(source, R.id.tvToSingSong, "field 'tvToSingSong'", TextView.class);
        target.llGameCareer = Utils.findRequiredViewAsType(source, R.id.ll_game_career, "field 'llGameCareer'", LinearLayout.class);
        target.tvGameCareerLevel = Utils.findRequiredViewAsType(source, R.id.tv_game_career_level, "field 'tvGameCareerLevel'", TextView.class);
        target.rvGameCareer = Utils.findRequiredViewAsType(source, R.id.rv_game_career, "field 'rvGameCareer'", RecyclerView.class);

        // vBottomPadding and clLimit use the untyped lookup, so those fields receive a plain View
        // with no cast. rvLimit between them is still checked as a RecyclerView.
        target.vBottomPadding = Utils.findRequiredView(source, R.id.vBottomPadding, "field 'vBottomPadding'");
        target.rvLimit = Utils.findRequiredViewAsType(source, R.id.rv_limit, "field 'rvLimit'", RecyclerView.class);
        target.clLimit = Utils.findRequiredView(source, R.id.cl_limit, "field 'clLimit'");
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads the fragment into a local first, because the field is cleared before the per-view
        // fields are nulled.
        UserProfileFragment target = this.target;
        // A second unbind, or one after the reference was already cleared, lands here and throws
        // instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls exactly the fields set in the constructor, in the same order. Any field added
        // there must also be cleared here, or the fragment keeps that view after unbind.
        target.llDynamic = null;
        target.tvDynamicTitle = null;
        target.rvDynamicPic = null;
        target.llDynamicPicAdd = null;
        target.llContract = null;
        target.llMentor = null;
        target.ivMentorArrow = null;
        target.clMentor = null;
        target.ivMentorIcon = null;
        target.ivMentorIconBg = null;
        target.tvMentorValue = null;
        target.tvMentorValueMax = null;
        target.tvMentorPrenticeNow = null;
        target.tvMentorPrenticeOld = null;
        target.tvMentorMasterName = null;
        target.groupMasterInfo = null;
        target.flMaster = null;
        target.rivMasterHeader = null;
        target.ivMasterHat = null;
        target.tvContractTitle = null;
        target.rvContract = null;
        target.rvContractEmpty = null;
        target.clRoom = null;
        target.rivRoomCover = null;
        target.tvRoomName = null;
        target.tvRoomOnlineCount = null;
        target.llSoulTag = null;
        target.soulTagLayout = null;
        target.llSoulTagAdd = null;
        target.llUserProfileGuard = null;
        target.ryGuard = null;
        target.tvGuardEmpty = null;
        target.tvUserProfileClan = null;
        target.llUserProfileClan = null;
        target.clUserProfileClan = null;
        target.ivUserProfileClanFlag = null;
        target.rivUserProfileClanCover = null;
        target.tvUserProfileClanName = null;
        target.tvUserProfileClanLevel = null;
        target.ivUserProfileClanLevel = null;
        target.tvUserProfileClanId = null;
        target.tvUserProfileClanPersonCount = null;
        target.tvUserProfileClanPrestige = null;
        target.groupUserProfileClan = null;
        target.ivUserProfileClanEmpty = null;
        target.llToSingSong = null;
        target.tvToSingSong = null;
        target.llGameCareer = null;
        target.tvGameCareerLevel = null;
        target.rvGameCareer = null;
        // The two untyped View fields and the limit RecyclerView are cleared last, matching the
        // order in which they were bound.
        target.vBottomPadding = null;
        target.rvLimit = null;
        target.clLimit = null;
    }
}
