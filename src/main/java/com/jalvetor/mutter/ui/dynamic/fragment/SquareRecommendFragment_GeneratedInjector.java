package com.jalvetor.mutter.ui.dynamic.fragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * The entry point through which Hilt_SquareRecommendFragment injects SquareRecommendFragment, in the form Hilt writes for a fragment.
 */
@OriginatingElement(
    topLevelClass = SquareRecommendFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface SquareRecommendFragment_GeneratedInjector {
  void injectSquareRecommendFragment(SquareRecommendFragment squareRecommendFragment);
}
