package com.jalvetor.mutter.ui.dynamic.fragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * The entry point through which Hilt_SquareDynamicFragment injects SquareDynamicFragment, in the form Hilt writes for a fragment.
 */
@OriginatingElement(
    topLevelClass = SquareDynamicFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface SquareDynamicFragment_GeneratedInjector {
  void injectSquareDynamicFragment(SquareDynamicFragment squareDynamicFragment);
}
