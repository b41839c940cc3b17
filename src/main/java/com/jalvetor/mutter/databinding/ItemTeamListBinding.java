/*
 * Declares the twelve typed views of the item_team_list row and the team info it shows, plus the
 * static factories that create or attach a binding for that layout. The concrete subclass receives
 * the views through the constructor and decides what setInfo does; getInfo only returns the stored
 * field. Each inflate or bind form ends in ViewDataBinding with R.layout.item_team_list, passing
 * the default component where the caller gives none.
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
 * Binding for the item_team_list layout (written for the room dialogs part in the form of the given bindings).
 */
public abstract class ItemTeamListBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView actionButton;

  @NonNull
  public final android.view.View captainMark;

  @NonNull
  public final android.widget.ImageView levelBadge;

  @NonNull
  public final android.widget.FrameLayout levelContainer;

  @NonNull
  public final android.widget.TextView levelText;

  @NonNull
  public final android.widget.TextView nameText;

  @NonNull
  public final android.widget.ImageView nobleIcon;

  @NonNull
  public final android.widget.TextView playerNumText;

  @NonNull
  public final android.widget.TextView teamType;

  @NonNull
  public final android.widget.TextView teamLevel;

  @NonNull
  public final android.widget.TextView teamTag;

  @NonNull
  public final android.widget.ImageView avatar;

  /**
   * Marked bindable and protected so the subclass's setInfo can write it and its click handler can
   * read it; it stays null until set.
   */
  @Bindable
  protected com.jalvetor.mutter.ui.room.bean.TeamInfo info;

  /**
   * Parameters arrive in the layout's slot order 1 to 12, from actionButton to avatar. Several
   * share a type, so a reordering of the subclass's casts would still compile but would put views
   * in the wrong fields.
   */
  protected ItemTeamListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView actionButton,
      android.view.View captainMark,
      android.widget.ImageView levelBadge,
      android.widget.FrameLayout levelContainer,
      android.widget.TextView levelText,
      android.widget.TextView nameText,
      android.widget.ImageView nobleIcon,
      android.widget.TextView playerNumText,
      android.widget.TextView teamType,
      android.widget.TextView teamLevel,
      android.widget.TextView teamTag,
      android.widget.ImageView avatar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.captainMark = captainMark;
    this.levelBadge = levelBadge;
    this.levelContainer = levelContainer;
    this.levelText = levelText;
    this.nameText = nameText;
    this.nobleIcon = nobleIcon;
    this.playerNumText = playerNumText;
    this.teamType = teamType;
    this.teamLevel = teamLevel;
    this.teamTag = teamTag;
    this.avatar = avatar;
  }

  @NonNull
  public static ItemTeamListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemTeamListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal returns whatever concrete binding the library maps to this layout id, typed
    // here as the abstract class.
    return ViewDataBinding.<ItemTeamListBinding>inflateInternal(inflater, R.layout.item_team_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTeamListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller must add the returned root to a container itself.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ItemTeamListBinding bind(@NonNull View view) {
    return (ItemTeamListBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_team_list);
  }

  /**
   * Abstract so that the subclass controls whether storing info triggers a rebind.
   */
  public abstract void setInfo(@Nullable com.jalvetor.mutter.ui.room.bean.TeamInfo info);

  public com.jalvetor.mutter.ui.room.bean.TeamInfo getInfo() {
    return info;
  }
}
