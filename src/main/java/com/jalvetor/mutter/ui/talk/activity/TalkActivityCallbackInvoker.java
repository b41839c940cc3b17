/*
 * Adapts a TalkActivity to Kotlin's Function0, so Kotlin code can call its refreshRelationState as
 * a no-argument callback; invoke returns null as the Unit-style result.
 */
package com.jalvetor.mutter.ui.talk.activity;

import kotlin.jvm.functions.Function0;

/**
 * Wraps TalkActivity.refreshRelationState as a Kotlin Function0.
 */
public final class TalkActivityCallbackInvoker implements Function0 {
    public final TalkActivity activity;

    public TalkActivityCallbackInvoker(TalkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        activity.refreshRelationState();
        return null;
    }
}
