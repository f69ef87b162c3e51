// Stand-in for the Fyber SDK (com.fyber:fyber-sdk), which the registry does not serve. start()
// keeps the app id, user id and security token; the stand-in has no offers to show.
package com.fyber;

import android.app.Activity;

public final class Fyber {
    private static volatile Settings current;

    private Fyber() {
    }

    public static Settings with(String appId, Activity activity) {
        return new Settings(appId);
    }

    public static Settings getSettings() {
        return current;
    }

    public static final class Settings {
        private final String appId;
        private String userId;
        private String securityToken;

        Settings(String appId) {
            this.appId = appId;
        }

        public Settings withUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Settings withSecurityToken(String securityToken) {
            this.securityToken = securityToken;
            return this;
        }

        public Settings start() {
            current = this;
            return this;
        }

        public String getAppId() {
            return appId;
        }

        public String getUserId() {
            return userId;
        }

        public String getSecurityToken() {
            return securityToken;
        }
    }
}
