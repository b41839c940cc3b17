/*
 * Abstract base binding that exposes one LottieAnimationView as a final public field, assigned
 * once in the constructor after ViewDataBinding is set up.
 */
package com.jalvetor.mutter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

public abstract class LottieMicLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LottieAnimationView lottieView;

  protected LottieMicLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LottieAnimationView lottieView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lottieView = lottieView;
  }
}
