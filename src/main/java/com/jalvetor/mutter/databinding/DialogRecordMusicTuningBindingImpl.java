/*
 * Builds the concrete binding for dialog_record_music_tuning. A static table maps each view id to
 * a slot, and the public constructor has mapBindings walk the root's tree into a 12-slot array.
 * The private constructor casts slots 1 to 11 into the parent's fields and keeps slot 0 as the
 * root LinearLayout. There are no variables or expressions, so a rebind only clears the dirty
 * flag: invalidateAll sets it and schedules the rebind, and hasPendingBindings reports it.
 */
package com.jalvetor.mutter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalvetor.coolcp.R;

public class DialogRecordMusicTuningBindingImpl extends DialogRecordMusicTuningBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

  static {
    // These slot numbers are the bindings indexes the private constructor reads: songVolumeSeekBar
    // lands at bindings[1] and voiceNug at bindings[11].
    sViewsWithIds.put(R.id.songVolumeSeekBar, 1);
    sViewsWithIds.put(R.id.headphoneMonitorSwitch, 2);
    sViewsWithIds.put(R.id.headphoneVolumeSeekBar, 3);
    sViewsWithIds.put(R.id.reverbOff, 4);
    sViewsWithIds.put(R.id.reverbKtv, 5);
    sViewsWithIds.put(R.id.reverbStudio, 6);
    sViewsWithIds.put(R.id.reverbTheatre, 7);
    sViewsWithIds.put(R.id.reverbConcert, 8);
    sViewsWithIds.put(R.id.reverbMug, 9);
    sViewsWithIds.put(R.id.voiceGentle, 10);
    sViewsWithIds.put(R.id.voiceNug, 11);
  }

  // views
  @NonNull
  private final android.widget.LinearLayout rootLayout;

  public DialogRecordMusicTuningBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 12 is the array size: slot 0 for the root plus slots 1 to 11 from sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }

  private DialogRecordMusicTuningBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.SeekBar) bindings[1]
        , (com.jalvetor.mutter.view.SwitchView) bindings[2]
        , (android.widget.SeekBar) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[11]
    );
    // Throws ClassCastException unless the layout's root view is a LinearLayout.
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Resetting to 0 makes hasPendingBindings return false until invalidateAll runs again.
      this.dirtyFlags = 0;
    }
  }

  // dirty flag
  private long dirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
  flag mapping end*/
}
