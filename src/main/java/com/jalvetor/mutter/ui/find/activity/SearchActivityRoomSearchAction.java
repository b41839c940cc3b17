/*
 * Lets code holding a Kotlin Function0 start SearchActivity's room search: invoke calls
 * openRoomSearchAction on the stored activity and returns null.
 */
package com.jalvetor.mutter.ui.find.activity;

import kotlin.jvm.functions.Function0;

public final class SearchActivityRoomSearchAction implements Function0 {

    public final SearchActivity activity;

    public SearchActivityRoomSearchAction(SearchActivity activity) {
        this.activity = activity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        activity.openRoomSearchAction();
        return null;
    }
}
