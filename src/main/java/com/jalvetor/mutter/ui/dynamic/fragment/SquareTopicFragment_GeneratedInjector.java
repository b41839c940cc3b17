package com.jalvetor.mutter.ui.dynamic.fragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * The entry point through which Hilt_SquareTopicFragment injects SquareTopicFragment, in the form Hilt writes for a fragment.
 */
@OriginatingElement(
    topLevelClass = SquareTopicFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface SquareTopicFragment_GeneratedInjector {
  void injectSquareTopicFragment(SquareTopicFragment squareTopicFragment);
}
