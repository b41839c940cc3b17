/*
 * Hands the activity to ActivityHelper.init first and only then calls the base onCreate, in an
 * abstract BaseActivity with two ModelPresenter type parameters.
 */
package com.jalvetor.mutter.base.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.jalvetor.mutter.personalcenter.presenter.ModelPresenter;

public abstract class IBaseActivity$AA<M extends ModelPresenter, MM extends ModelPresenter> extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        ActivityHelper.init(this);
        super.onCreate(savedInstanceState);
    }
}
