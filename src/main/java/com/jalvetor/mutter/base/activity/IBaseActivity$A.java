/*
 * Runs ActivityHelper.init on the activity before the base onCreate, in an abstract BaseActivity
 * with one ModelPresenter type parameter.
 */
package com.jalvetor.mutter.base.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.jalvetor.mutter.personalcenter.presenter.ModelPresenter;

public abstract class IBaseActivity$A<M extends ModelPresenter> extends BaseActivity{
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        ActivityHelper.init(this);
        super.onCreate(savedInstanceState);
    }
}
