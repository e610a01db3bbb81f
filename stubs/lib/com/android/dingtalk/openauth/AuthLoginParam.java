// Stand-in for the DingTalk open-auth SDK (com.alibaba.android:ddopenauth, not served): the auth request
// that LoginIdpActivity builds; only the members the app calls.
package com.android.dingtalk.openauth;

public class AuthLoginParam {
    public final String appId;
    public final String redirectUri;
    public final String responseType;
    public final String scope;
    public final String prompt;

    private AuthLoginParam(AuthLoginParamBuilder builder) {
        appId = builder.appId;
        redirectUri = builder.redirectUri;
        responseType = builder.responseType;
        scope = builder.scope;
        prompt = builder.prompt;
    }

    public static class AuthLoginParamBuilder {
        private String appId;
        private String redirectUri;
        private String responseType;
        private String scope;
        private String prompt;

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

        public AuthLoginParamBuilder responseType(String responseType) {
            this.responseType = responseType;
            return this;
        }

        public AuthLoginParamBuilder scope(String scope) {
            this.scope = scope;
            return this;
        }

        public AuthLoginParamBuilder prompt(String prompt) {
            this.prompt = prompt;
            return this;
        }

        public AuthLoginParam build() {
            return new AuthLoginParam(this);
        }
    }
}
