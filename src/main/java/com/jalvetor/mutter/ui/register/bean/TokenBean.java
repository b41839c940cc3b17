package com.jalvetor.mutter.ui.register.bean;

import java.io.Serializable;

/**
 * Reply of a login: the session token (tk) and, for a third-party login, that party's token and user key, which
 * the registration screen uses to fetch the third-party profile.
 */
public class TokenBean implements Serializable {
    public String tk;
    public ThirdTokenInfoBean thirdPartyTk;

    /**
     * The third party's access token and user key (openid).
     */
    public static class ThirdTokenInfoBean implements Serializable {
        public String thirdToken;
        public String thirdUserKey;
    }
}
