/*
 * Lets code holding a Kotlin Function0 start SearchActivity's user search: invoke calls
 * openUserSearchAction on the stored activity and returns null.
 */
package com.jalvetor.mutter.ui.find.activity;

import kotlin.jvm.functions.Function0;

public final class SearchActivityUserSearchAction implements Function0 {

    public final SearchActivity activity;

    public SearchActivityUserSearchAction(SearchActivity activity) {
        this.activity = activity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        activity.openUserSearchAction();
        return null;
    }
}
