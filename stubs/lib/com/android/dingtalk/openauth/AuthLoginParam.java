// Stand-in for the DingTalk open-auth SDK (com.alibaba.android:ddopenauth, not served): the auth request
// that LoginIdpActivity builds; only the members the app calls, keeping what the authorisation reads.
package com.android.dingtalk.openauth;

public class AuthLoginParam {
    public final String appId;
    public final String redirectUri;

    private AuthLoginParam(AuthLoginParamBuilder builder) {
        appId = builder.appId;
        redirectUri = builder.redirectUri;
    }

    public static class AuthLoginParamBuilder {
        private String appId;
        private String redirectUri;

        public static AuthLoginParamBuilder newBuilder() {
            return new AuthLoginParamBuilder();
        }

        public AuthLoginParamBuilder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public AuthLoginParamBuilder redirectUri(String redirectUri) {
            this.redirectUri = redirectUri;
            return this;
        }

        /**
         * Dropped, as are scope and prompt; the SDK sends them with the request.
         */
        public AuthLoginParamBuilder responseType(String responseType) {
            return this;
        }

        public AuthLoginParamBuilder scope(String scope) {
            return this;
        }

        public AuthLoginParamBuilder prompt(String prompt) {
            return this;
        }

        public AuthLoginParam build() {
            return new AuthLoginParam(this);
        }
    }
}
