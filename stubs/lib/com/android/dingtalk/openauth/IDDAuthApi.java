// Stand-in for the DingTalk open-auth SDK (com.alibaba.android:ddopenauth, not served): the auth API handle.
package com.android.dingtalk.openauth;

public interface IDDAuthApi {
    boolean authLogin();
}
