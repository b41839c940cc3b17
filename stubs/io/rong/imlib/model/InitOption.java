/*
 * Stand-in for the RongCloud IM SDK (cn.rongcloud.sdk:im_lib, not served by any registry):
 * the init options (only push on/off is set by the app).
 */
package io.rong.imlib.model;

public class InitOption {
    private final boolean enablePush;

    private InitOption(boolean enablePush) {
        this.enablePush = enablePush;
    }

    public boolean isEnablePush() {
        return enablePush;
    }

    public static class Builder {
        private boolean enablePush = true;

        public Builder enablePush(boolean enable) {
            enablePush = enable;
            return this;
        }

        public InitOption build() {
            return new InitOption(enablePush);
        }
    }
}
