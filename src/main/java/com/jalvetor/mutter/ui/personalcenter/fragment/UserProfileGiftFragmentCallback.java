/*
 * Adapts UserProfileGiftFragment.openCustomProfileFromEntry to a Kotlin Function0: each invoke
 * calls it on the stored fragment and returns null, since the action yields no result.
 */
package com.jalvetor.mutter.ui.personalcenter.fragment;

import kotlin.jvm.functions.Function0;

public final class UserProfileGiftFragmentCallback implements Function0 {
    public final UserProfileGiftFragment $fragment;

    public UserProfileGiftFragmentCallback(UserProfileGiftFragment userProfileGiftFragment) {
        this.$fragment = userProfileGiftFragment;
    }

    @Override
    public final Object invoke() {
        this.$fragment.openCustomProfileFromEntry();
        return null;
    }
}
