/*
 * Lets a caller ask the view to hide its loading indicator.
 */
package com.jalvetor.mutter.personalcenter.contract;

public interface LoadingView {
    void hideLoading();
}
