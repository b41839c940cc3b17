/*
 * Lets Kotlin code that takes a no-argument lambda trigger the fragment's accompany action without
 * knowing the fragment type.
 */
package com.jalvetor.mutter.ui.personalcenter.fragment;

import kotlin.jvm.functions.Function0;

/**
 * Adapts UserProfileFragment.onAccompanyClick() to a Kotlin Function0. invoke() always returns null.
 */
public final class UserProfileFragmentCallback implements Function0 {
    /**
     * Held for the callback's whole lifetime, so the fragment stays reachable as long as the
     * callback is.
     */
    public final UserProfileFragment $fragment;

    public UserProfileFragmentCallback(UserProfileFragment userProfileFragment) {
        this.$fragment = userProfileFragment;
    }

    @Override
    public final Object invoke() {
        this.$fragment.onAccompanyClick();
        return null;
    }
}
