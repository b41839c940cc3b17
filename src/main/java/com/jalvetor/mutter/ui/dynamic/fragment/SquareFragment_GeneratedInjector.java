package com.jalvetor.mutter.ui.dynamic.fragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * The entry point through which Hilt_SquareFragment injects SquareFragment, in the form Hilt writes for a fragment.
 */
@OriginatingElement(
    topLevelClass = SquareFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface SquareFragment_GeneratedInjector {
  void injectSquareFragment(SquareFragment squareFragment);
}
