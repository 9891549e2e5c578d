// Stand-in for com.kwai.auth.login.kwailogin.KwaiAuthRequest (Kuaishou auth SDK): an authorization request.
package com.kwai.auth.login.kwailogin;

public class KwaiAuthRequest {
    private final String state;

    private KwaiAuthRequest(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }

    public static class Builder {
        private String state;

        public Builder setState(String state) {
            this.state = state;
            return this;
        }

        /** Only the Kuaishou app could act on the mode, login type and platforms. */
        public Builder setAuthMode(String authMode) {
            return this;
        }

        public Builder setLoginType(int loginType) {
            return this;
        }

        public Builder setPlatformArray(String[] platforms) {
            return this;
        }

        public KwaiAuthRequest build() {
            return new KwaiAuthRequest(state);
        }
    }
}
