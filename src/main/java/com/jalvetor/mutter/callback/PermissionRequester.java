/*
 * Requests permissions for a Fragment and reports a List of Strings to an RxJava Observer.
 */
package com.jalvetor.mutter.callback;

import androidx.fragment.app.Fragment;

import io.reactivex.Observer;

import java.util.List;

public interface PermissionRequester {

    void requestPermissions(Fragment fragment, Observer<List<String>> callback, String rationale, boolean isNeedAsk, String... permissions);
}
