package com.jalvetor.mutter.presenter;

/**
 * The type every view of a {@link BasePresenter} has: the presenters hold their views through it
 * (weakly) and call them back through the view interfaces that extend it.
 */
public interface BaseView {
}
