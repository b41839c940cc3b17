/*
 * Callback asking a host to show or hide a given Fragment.
 */
package com.jalvetor.mutter.callback;

import androidx.fragment.app.Fragment;

public interface FragmentNavigator {
    void showFragment(Fragment fragment);

    void hideFragment(Fragment fragment);
}
