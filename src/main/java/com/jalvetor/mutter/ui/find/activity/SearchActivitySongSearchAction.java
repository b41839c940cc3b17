/*
 * Lets code holding a Kotlin Function0 start SearchActivity's song search: invoke calls
 * openSongSearchAction on the stored activity and returns null.
 */
package com.jalvetor.mutter.ui.find.activity;

import kotlin.jvm.functions.Function0;

public final class SearchActivitySongSearchAction implements Function0 {

    public final SearchActivity activity;

    public SearchActivitySongSearchAction(SearchActivity activity) {
        this.activity = activity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        activity.openSongSearchAction();
        return null;
    }
}
