/*
 * Adapts a one-argument Kotlin function onto SearchActivity: invoke casts its argument to Integer,
 * passes it to joinRoomFamilyAction and returns null.
 */
package com.jalvetor.mutter.ui.find.activity;

import kotlin.jvm.functions.Function1;

public final class SearchActivityIntegerCallback implements Function1 {

    public final SearchActivity activity;

    public SearchActivityIntegerCallback(SearchActivity activity) {
        this.activity = activity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        activity.joinRoomFamilyAction((Integer) obj);
        return null;
    }
}
