package com.jalvetor.mutter;

import android.util.SparseIntArray;

import androidx.databinding.DataBinderMapper;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Sized up front; 365 is a starting capacity, not a limit.
   */
  private static final SparseIntArray layoutIdLookup = new SparseIntArray(365);
}
