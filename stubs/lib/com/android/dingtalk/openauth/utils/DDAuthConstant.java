// Stand-in for the DingTalk open-auth SDK (com.alibaba.android:ddopenauth, not served): the extras of the
// callback intent that DingTalk starts <package>.ddauth.DDAuthActivity with.
package com.android.dingtalk.openauth.utils;

public class DDAuthConstant {
    public static final String AUTH_LOGIN_TYPE_APP = "app";
    public static final String CALLBACK_EXTRA_AUTH_CODE = "authCode";
    public static final String CALLBACK_EXTRA_ERROR = "error";
    public static final String CALLBACK_EXTRA_STATE = "state";
    public static final String CALLBACK_EXTRA_TYPE = "type";
}
