/*
 * Adapts a one-argument Kotlin function onto SearchActivity's follow handling: invoke casts its
 * argument to UserInfo, passes it to followUserAction and returns null; other argument types throw
 * ClassCastException.
 */
package com.jalvetor.mutter.ui.find.activity;

import com.jalvetor.mutter.ui.register.bean.UserInfo;

import kotlin.jvm.functions.Function1;

public final class SearchActivityUserInfoCallback implements Function1 {

    public final SearchActivity activity;

    public SearchActivityUserInfoCallback(SearchActivity activity) {
        this.activity = activity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        activity.followUserAction((UserInfo) obj);
        return null;
    }
}
