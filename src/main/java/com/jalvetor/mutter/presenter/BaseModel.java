package com.jalvetor.mutter.presenter;

/**
 * The type every model (the data side of a presenter) has, as {@link BaseView} is for views:
 * ModelPresenter holds its model through it.
 */
public interface BaseModel {
}
