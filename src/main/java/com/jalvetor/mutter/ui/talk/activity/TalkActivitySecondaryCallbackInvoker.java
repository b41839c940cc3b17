/*
 * Adapts a TalkActivity to Kotlin's Function0, so Kotlin code can call its resetSocialView as a
 * no-argument callback; invoke returns null as the Unit-style result.
 */
package com.jalvetor.mutter.ui.talk.activity;

import kotlin.jvm.functions.Function0;

/**
 * Wraps TalkActivity.resetSocialView as a Kotlin Function0.
 */
public final class TalkActivitySecondaryCallbackInvoker implements Function0 {
    public final TalkActivity activity;

    public TalkActivitySecondaryCallbackInvoker(TalkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        activity.resetSocialView();
        return null;
    }
}
